/*
 * Dialog dismiss callback that passes PermissionState.DENIED to the owning view model's i. Kind 0
 * sends it on every dismissal. Any other kind sends it only while the owner's dismissCount is
 * zero.
 */
package app.permission;

import android.content.DialogInterface;

import app.state.PermissionState;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final PermissionViewModel owner;

    public PermissionDismissListener(PermissionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                PermissionViewModel permissionViewModel = owner;
                PermissionState state = PermissionState.DENIED;
                permissionViewModel.i(state);
                return;

            default:
                PermissionViewModel dismissCount = owner;
                // Once dismissCount is nonzero, a dismissal of this kind sends nothing.
                if (dismissCount.dismissCount == 0) {
                    dismissCount.i(PermissionState.DENIED);
                    return;
                }
        }
    }
}
