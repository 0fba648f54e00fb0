/*
 * Whenever the checked button in the radio group changes, takes the view model's mappedDevices
 * holder and passes the value from its d back in through k, ignoring the group and the checked id.
 */
package app.device.callback;

import android.widget.RadioGroup;

import androidx.lifecycle.C_2;

import com.mz.ssreader.ui.device.DeviceParamActivity;
import com.mz.ssreader.ui.device.DeviceParamViewModel;

public final class DeviceParamRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DeviceParamActivity activity;

    public DeviceParamRadioListener(DeviceParamActivity deviceParamActivity) {
        this.activity = deviceParamActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        DeviceParamActivity deviceParamActivity = this.activity;
        C_2 mappedDevices = ((DeviceParamViewModel) deviceParamActivity.viewModel).mappedDevices;
        mappedDevices.k(mappedDevices.d());
    }
}
