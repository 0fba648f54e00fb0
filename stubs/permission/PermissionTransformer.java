// Stand-in for RxPermissions' ensureEachCombined transformer: new PermissionTransformer(rxPermissions,
// permissions).apply(trigger) asks for the permissions on each trigger value and emits one combined
// PermissionResult (granted when all are granted; shouldShowRationale when any may still be explained).
package permission;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import app.grant.PermissionResult;

public class PermissionTransformer implements ObservableTransformer<Object, Object> {
    public final PermissionRequester requester;
    public final String[] permissions;

    public PermissionTransformer(PermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    @Override
    public Observable<Object> apply(Observable<Object> trigger) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return trigger.flatMap(t -> requester.request(permissions)
                .buffer(permissions.length)
                .map(list -> (Object) new PermissionResult(list)));
    }

    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(ObservableSource<?> trigger) {
        return apply(Observable.wrap((ObservableSource<Object>) trigger));
    }
}
