/*
 * Maps values for RluViewModel in one of two ways chosen by kind. Kind 0 ignores its input and
 * returns the view model's detail string. Any other kind parses its input as a number and, once
 * calibration has loaded, pairs it with the selected mode index to build either a plain CaliData
 * or a result from CheckResultFactory, recording in hasCalibration which one was built.
 */
package rlu;

import android.text.TextUtils;

import app.callback.Mapper;

import app.model.DeviceCalibration;

import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.ui.rlu.RluViewModel;

import storage.CheckResultFactory;

import java.util.Objects;

public final class CaliDataMapper implements androidx.arch.core.util.Function {
    public final int kind;
    public final RluViewModel model;

    public CaliDataMapper(RluViewModel rluViewModel, int i) {
        this.kind = i;
        this.model = rluViewModel;
    }

    @Override // app.callback.Mapper
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The incoming value is ignored. A null or empty detailLiveData reads as "1".
                Integer num = (Integer) obj;
                String str = this.model.detailLiveData.d();
                return TextUtils.isEmpty(str) ? "1" : str;
            default:
                String input = (String) obj;
                RluViewModel rluViewModel = this.model;
                // Returns null until RluCallbackHandler kind 0 sets calibrationLoaded after a
                // calibration read succeeds.
                if (!rluViewModel.calibrationLoaded) {
                    return null;
                }
                // clearBatch runs before the index and number are read, so it has already happened
                // even when those steps throw.
                rluViewModel.clearBatch();
                Integer index = rluViewModel.modeIndex.d();
                // A null modeIndex throws here, and non-numeric input throws
                // NumberFormatException below.
                Objects.requireNonNull(index);
                int intValue = index;
                int parseInt = Integer.parseInt(input);
                DeviceCalibration calibration = rluViewModel.calibrationLiveData.d();
                // Example: mode index 2 and input "15" with no calibration give CaliData(2, 15)
                // and hasCalibration false.
                if (calibration == null) {
                    rluViewModel.hasCalibration.k(Boolean.FALSE);
                    return new CaliData(intValue, parseInt);
                }
                rluViewModel.hasCalibration.k(Boolean.TRUE);
                return CheckResultFactory.create(calibration, intValue, parseInt);
        }
    }
}
