// Stand-in for RxPermissions' com.tbruyelle.rxpermissions3.RxPermissions as the app uses it: TRIGGER, and
// fragmentHolder, the lazy holder of the headless fragment (the app's R8-merged Lazy, whose get() the renamer
// called getViewModel()). request(permissions) asks the activity through that fragment and emits one
// PermissionResult per permission, as they are answered; granted ones are answered at once.
package permission;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import app.grant.PermissionResult;
import host.HeadlessFragment;

public class PermissionRequester {
    public static final Object TRIGGER = new Object();

    /** The lazy holder of the HeadlessFragment (get() or its renamed getViewModel()). */
    public Object fragmentHolder;

    public PermissionRequester() {
    }

    public HeadlessFragment getFragment() {
        Object holder = fragmentHolder;
        if (holder instanceof HeadlessFragment) {
            return (HeadlessFragment) holder;
        }
        if (holder instanceof java.util.function.Supplier) {
            return (HeadlessFragment) ((java.util.function.Supplier<?>) holder).get();
        }
        try {
            return (HeadlessFragment) holder.getClass().getMethod("getViewModel").invoke(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no headless fragment holder", e);
        }
    }

    /** RxPermissions.request(...): one PermissionResult per permission. Runs on the main thread. */
    public Observable<PermissionResult> request(String... permissions) {
        HeadlessFragment fragment = getFragment();
        List<Observable<PermissionResult>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (fragment.isGranted(permission)) {
                list.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }
            if (fragment.isRevoked(permission)) {
                list.add(Observable.just(new PermissionResult(permission, false, false)));
                continue;
            }
            PublishSubject<PermissionResult> subject = fragment.subjects.get(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissionsNow(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }
}
