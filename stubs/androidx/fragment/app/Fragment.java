// Stand-in for androidx.fragment.app.Fragment: a view-less (headless) fragment attached to a
// FragmentActivity through its FragmentManager; it can request permissions and receives the
// answer in onRequestPermissionsResult.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Fragment {
    X_2 manager;
    String tag;
    int containerId;
    boolean added;
    boolean retainInstance;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isAdded() {
        return added;
    }

    /**
     * Gives null when the fragment has not been added. The library's getParentFragmentManager
     * throws IllegalStateException instead.
     */
    public final FragmentManager getParentFragmentManager() {
        return (FragmentManager) manager;
    }

    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    /** Asks the system for the permissions; the answer arrives in onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        Activity activity = getActivity();
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
