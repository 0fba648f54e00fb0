// Stand-in for androidx.room.RoomTrackingLiveData: runs its query (a Callable) on the arch IO
// executor while it has active observers, and again whenever the invalidation tracker reports a
// write to one of its tables; the result is posted to the main thread. d()/e() come from z_2.
package room;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.z_2;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class RoomLiveData<T> extends z_2<T> {
    private final RoomDatabase database;
    private final InvalidationTracker tracker;
    private final boolean inTransaction;
    private final Callable<T> computeFunction;
    private final String[] tables;
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final AtomicBoolean computing = new AtomicBoolean(false);
    private final AtomicBoolean registered = new AtomicBoolean(false);

    private final InvalidationTracker.Observer observer = new InvalidationTracker.Observer() {
        @Override
        public String[] getTables() {
            return tables;
        }

        @Override
        public void onInvalidated(Set<String> changed) {
            ArchTaskExecutor.getInstance().executeOnMainThread(invalidationRunnable);
        }
    };

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (registered.compareAndSet(false, true)) {
                // Room registers a weak observer here via addWeakObserver; this stub holds a
                // strong one and never removes it.
                tracker.addObserver(observer);
            }
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            try {
                                // Room runs the refresh on the database's transaction executor and
                                // leaves the transaction to the generated callable; this stub
                                // opens one itself.
                                if (inTransaction) {
                                    database.beginTransaction();
                                    try {
                                        value = computeFunction.call();
                                        database.setTransactionSuccessful();
                                    } finally {
                                        database.endTransaction();
                                    }
                                } else {
                                    value = computeFunction.call();
                                }
                            } catch (Exception e) {
                                throw new RuntimeException("Exception while computing database live data.", e);
                            }
                        }
                        if (computed) {
                            postValue(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    };

    private final Runnable invalidationRunnable = new Runnable() {
        @Override
        public void run() {
            boolean active = hasActiveObservers();
            if (invalid.compareAndSet(false, true) && active) {
                ArchTaskExecutor.getIOThreadExecutor().execute(refreshRunnable);
            }
        }
    };

    public RoomLiveData(RoomDatabase database, InvalidationTracker tracker, boolean inTransaction, Callable<T> computeFunction, String[] tables) {
        this.database = database;
        this.tracker = tracker;
        this.inTransaction = inTransaction;
        this.computeFunction = computeFunction;
        this.tables = tables;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Room runs the refresh on the database's query or transaction executor and also registers
        // with its LiveData container; this stub uses the arch IO pool.
        ArchTaskExecutor.getIOThreadExecutor().execute(refreshRunnable);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
    }

    public String[] getTables() {
        return tables;
    }
}
