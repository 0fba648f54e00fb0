// Stand-in for androidx.fragment.app.FragmentActivity under its obfuscated name: a ComponentActivity
// with a FragmentManager for headless fragments; permission answers for a fragment's request go
// back to that fragment.
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.HashMap;
import java.util.Map;

public class F_2 extends ComponentActivity {
    /** Fragment requests get request codes above this, so they never meet the result launchers'. */
    static final int FRAGMENT_REQUEST_BASE = 0x8000;
    final Map<Integer, Object[]> fragmentRequests = new HashMap<>();
    FragmentManager fragmentManager;
    private int nextFragmentRequest;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager((FragmentActivity) this);
        }
        return fragmentManager;
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        int code = FRAGMENT_REQUEST_BASE + (nextFragmentRequest++ & 0x7fff);
        fragmentRequests.put(code, new Object[]{fragment, requestCode});
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] request = fragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onRequestPermissionsResult((Integer) request[1], permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (fragmentManager != null && !isChangingConfigurations()) {
            fragmentManager.destroyAll();
        }
        super.onDestroy();
    }
}
