package app.di;

import com.google.gson.Gson;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.logic.db.AppDatabase;

import app.dao.DeviceEntityInsertAdapter;
import app.dao.DeviceHelper;
import app.dao.ProductQueries;
import app.dao.ResultRepository;
import app.dao.SampleQueries;
import app.model.DeviceCalibration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Process-wide holder of the DAOs the screens use, all on the one AppDatabase. Fields are typed
 * Object because callers cast them to the DAO they expect: repository and resultRepository are
 * the same ResultRepository, and deviceHelper, deviceDao and dao the same DeviceHelper.
 */
public final class ServiceLocator {
    private static volatile ServiceLocator instance;

    public final Object database;
    public final Object productQueries;
    public final Object sampleQueries;
    public final Object resultRepository;
    public final Object repository;
    public final Object deviceHelper;
    public final Object deviceDao;
    public final Object dao;

    public ServiceLocator(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.productQueries = new ProductQueries(appDatabase);
        this.sampleQueries = appDatabase.sampleQueries();
        this.resultRepository = new ResultRepository(appDatabase);
        this.repository = this.resultRepository;
        this.deviceHelper = new DeviceHelper(appDatabase);
        this.deviceDao = this.deviceHelper;
        this.dao = this.deviceHelper;
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(AppDatabase.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the process instance (e.g. for a test database); null rebuilds it on next use.
     */
    public static void setInstance(ServiceLocator serviceLocator) {
        synchronized (ServiceLocator.class) {
            instance = serviceLocator;
        }
    }

    /**
     * Stores the reader's calibration in the device table (INSERT OR REPLACE by mac, update_time
     * now, data the calibration as JSON) on the IO scheduler, then hands the stored row to
     * callback on the main thread.
     */
    public void saveCalibration(String name, String mac, CaliModel caliModel, Object callback) {
        Single<DeviceCalibration> single = Single.fromCallable(() -> insertDevice(mac, name, caliModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscribe(single, callback);
    }

    /**
     * Same as saveCalibration.
     */
    public void saveCali(String name, String mac, CaliModel caliModel, Object callback) {
        saveCalibration(name, mac, caliModel, callback);
    }

    /**
     * Same as saveCalibration, with mac first.
     */
    public void updateCalibrationData(String mac, String name, CaliModel caliModel, Object callback) {
        saveCalibration(name, mac, caliModel, callback);
    }

    /**
     * Runs on the calling thread; returns the row as stored.
     */
    public DeviceCalibration insertDevice(String mac, String name, CaliModel caliModel) {
        DeviceCalibration deviceCalibration = new DeviceCalibration(mac, System.currentTimeMillis(), new Gson().toJson(caliModel), name);
        deviceCalibration.calibration = caliModel;
        DeviceHelper helper = (DeviceHelper) this.deviceHelper;
        AppDatabase appDatabase = (AppDatabase) helper.callback;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            ((DeviceEntityInsertAdapter) helper.context).insert(deviceCalibration);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
        return deviceCalibration;
    }

    /**
     * The screens pass their own observers; each is one of RxJava's observer kinds.
     */
    @SuppressWarnings("unchecked")
    private static <T> void subscribe(Single<T> single, Object callback) {
        if (callback instanceof SingleObserver) {
            single.subscribe((SingleObserver<? super T>) callback);
        } else if (callback instanceof Observer) {
            single.toObservable().subscribe((Observer<? super T>) callback);
        } else if (callback instanceof MaybeObserver) {
            single.toMaybe().subscribe((MaybeObserver<? super T>) callback);
        } else if (callback instanceof CompletableObserver) {
            single.ignoreElement().subscribe((CompletableObserver) callback);
        } else if (callback instanceof Consumer) {
            single.subscribe((Consumer<? super T>) callback, error -> {
            });
        } else {
            single.subscribe(value -> {
            }, error -> {
            });
        }
    }
}
