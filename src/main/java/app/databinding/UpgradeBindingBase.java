/*
 * Abstract binding base for the upgrade layout. It stores seven views unchanged and exposes a
 * mutable BleUpgradeViewModel, which UpgradeBinding assigns in u0 and reads in j0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

public abstract class UpgradeBindingBase extends androidx.databinding.g_2 {
    /**
     * Null until UpgradeBinding.u0 receives variable id 1; j0 treats null as no file name and no
     * version, which hides both layouts.
     */
    public BleUpgradeViewModel viewModel;

    public final Button upgradeButton;

    public final Button cancelButton;

    public final LinearLayout progressLayout;

    public final LinearLayout contentLayout;

    public final TextView versionText;

    public final TextView statusText;

    public final TextView messageText;

    public UpgradeBindingBase(View view, Button upgradeButton, Button cancelButton, LinearLayout progressLayout, LinearLayout contentLayout, TextView versionText, TextView statusText, TextView messageText) {
        // The 2 here matches the two slots, 0 and 1, that UpgradeBinding passes to w0 and handles
        // in p0.
        super(null, view, 2);
        this.upgradeButton = upgradeButton;
        this.cancelButton = cancelButton;
        this.progressLayout = progressLayout;
        this.contentLayout = contentLayout;
        this.versionText = versionText;
        this.statusText = statusText;
        this.messageText = messageText;
    }
}
