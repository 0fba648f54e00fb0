// Stand-in for RxPermissions' com.tbruyelle.rxpermissions3.RxPermissionsFragment: a headless fragment that asks
// its activity for permissions (Fragment.requestPermissions -> Activity.requestPermissions) and reports each
// grant or denial, read from onRequestPermissionsResult (which FragmentActivity routes to the fragment), to the
// subject waiting for that permission.
package host;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import app.grant.PermissionResult;

public class HeadlessFragment extends Fragment {
    public static final int PERMISSIONS_REQUEST_CODE = 42;

    /** The subjects waiting for an answer, by permission name. */
    public final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

    public HeadlessFragment() {
    }

    public boolean isGranted(String permission) {
        Activity activity = requireActivity();
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        Activity activity = requireActivity();
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    public void requestPermissionsNow(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                // No subject waits for this permission (the request was not made through this fragment).
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = shouldShowRequestPermissionRationale(permissions[i]);
            subject.onNext(new PermissionResult(permissions[i], granted, rationale));
            subject.onComplete();
        }
    }
}
