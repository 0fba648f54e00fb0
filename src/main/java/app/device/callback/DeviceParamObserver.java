/*
 * Updates the calibration detail screen from two sources, chosen by kind. Kind 0 shows or hides a
 * menu item by the size of a list, and any other kind renders one DeviceCalibration. Rendering
 * sets the toolbar title and time, keeps only the data entries whose proType matches the checked
 * radio button, and sorts them into the adapter. It also writes counts, limits and the version
 * into the emptyView header, then adjusts the dividers depending on whether any entries matched.
 */
package app.device.callback;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.curve.CurveComparator;
import app.databinding.RecyclerRadioBinding;
import app.model.DeviceCalibration;
import app.utils.AppUtils;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ui.device.DeviceParamActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceParamObserver implements Observer {
    public final int kind;
    public final DeviceParamActivity activity;

    public DeviceParamObserver(DeviceParamActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // i serves as the menu visibility flag in kind 0 and as the wanted proType in the other
        // branch.
        int i = 1;
        DeviceParamActivity deviceParamActivity = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                // The menu item appears only for two or more entries; for example, a size of 1
                // sets i to 0 and hides it.
                if (list.size() <= 1) {
                    i = 0;
                }
                deviceParamActivity.menuItem.setVisible(i != 0);
                return;
            default:
                DeviceCalibration deviceCalibration = (DeviceCalibration) obj;
                if (deviceCalibration == null) {
                    return;
                }
                RecyclerRadioBinding deviceParamBinding = (RecyclerRadioBinding) deviceParamActivity.binding;
                deviceParamBinding.toolbar.setTitle(deviceCalibration.getDisplayName());
                // The pattern starts with a four-digit year and substring(2) drops its first two
                // characters, so the subtitle shows a two-digit year.
                deviceParamBinding.toolbar.setSubtitle(AppUtils.formatDate(deviceCalibration.timestamp, "yyyy.MM.dd HH:mm:ss").substring(2));
                // rbPressure selects type 0, rbStrain keeps the initial 1, and rbTension selects
                // 5. Any other checked id, including none, gives -1, which matches only entries
                // whose proType is -1.
                int checkedRadioButtonId = deviceParamBinding.radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.rbPressure) {
                    i = 0;
                } else if (checkedRadioButtonId != R.id.rbStrain) {
                    if (checkedRadioButtonId == R.id.rbTension) {
                        i = 5;
                    } else {
                        i = -1;
                    }
                }
                deviceParamActivity.adapter.items.clear();
                List items = deviceParamActivity.adapter.items;
                deviceCalibration.getCalibration();
                // Keep only the entries of the selected type, then sort them
                ArrayList filtered = new ArrayList<>();
                List dataList = deviceCalibration.calibration.getDataList();
                // A null data list leaves filtered empty, so the adapter ends up empty and the
                // no-entries path below runs.
                if (dataList != null) {
                    for (CaliData data : (List<CaliData>) dataList) {
                        if (data.getProType() == i) {
                            filtered.add(data);
                        }
                    }
                    // Only the new filtered list is sorted, so the order of the calibration's own
                    // dataList is left as it was.
                    Collections.sort(filtered, new CurveComparator(9));
                }
                items.addAll(filtered);
                deviceParamActivity.adapter.d();
                CaliModel calibration = deviceCalibration.getCalibration();
                ((TextView) deviceParamActivity.emptyView.findViewById(R.id.tvTypeCount)).setText(String.valueOf(calibration.getModel().size()));
                ((TextView) deviceParamActivity.emptyView.findViewById(R.id.tvLeftLimit)).setText(String.valueOf(calibration.getLimitLeft()));
                ((TextView) deviceParamActivity.emptyView.findViewById(R.id.tvRightLimit)).setText(String.valueOf(calibration.getLimitRight()));
                // A null level list is shown as a count of 0 instead of failing on size().
                List dataLevelCdis = calibration.getDataLevelCdis();
                ((TextView) deviceParamActivity.emptyView.findViewById(R.id.tvLevelCount)).setText(String.valueOf(dataLevelCdis == null ? 0 : dataLevelCdis.size()));
                ((TextView) deviceParamActivity.emptyView.findViewById(R.id.tvVersion)).setText(calibration.getVersion());
                // The header with these summary values is made visible for every calibration,
                // whether or not any entries matched.
                deviceParamActivity.emptyView.setVisibility(0);
                // With no entries, the header divider is made visible (0) and the item divider is
                // given 0. Otherwise the header divider becomes INVISIBLE (4) and the items get
                // the divider colour.
                if (deviceParamActivity.adapter.items.isEmpty()) {
                    deviceParamActivity.headerDivider.setVisibility(0);
                    deviceParamActivity.divider.d(0);
                    return;
                }
                deviceParamActivity.headerDivider.setVisibility(4);
                MaterialDividerItemDecoration materialDividerItemDecoration = deviceParamActivity.divider;
                materialDividerItemDecoration.getClass();
                materialDividerItemDecoration.d(ContextCompat.getColor(deviceParamActivity, R.color.divider));
                ((RecyclerRadioBinding) deviceParamActivity.binding).recyclerView.g0(0);
                return;
        }
    }
}
