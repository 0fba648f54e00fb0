/*
 * Abstract binding base that stores one button and seven Material switches for a settings layout;
 * it declares no variables, and its constructor only keeps the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsSwitchesBinding extends ViewDataBinding {

    public final Button mActionButton;

    public final SwitchMaterial mSwitchA;

    public final SwitchMaterial mSwitchB;

    public final SwitchMaterial mSwitchC;

    public final SwitchMaterial mSwitchD;

    public final SwitchMaterial mSwitchE;

    public final SwitchMaterial mSwitchF;

    public final SwitchMaterial mSwitchG;

    public SettingsSwitchesBinding(
            View root,
            Button actionButton,
            SwitchMaterial switchA,
            SwitchMaterial switchB,
            SwitchMaterial switchC,
            SwitchMaterial switchD,
            SwitchMaterial switchE,
            SwitchMaterial switchF,
            SwitchMaterial switchG) {
        // A local field count of 0 means no observable data is tracked, so there is no
        // registration slot for subclasses to use.
        super(null, root, 0);
        this.mActionButton = actionButton;
        this.mSwitchA = switchA;
        this.mSwitchB = switchB;
        this.mSwitchC = switchC;
        this.mSwitchD = switchD;
        this.mSwitchE = switchE;
        this.mSwitchF = switchF;
        this.mSwitchG = switchG;
    }

}
