/*
 * Renders device rows in two styles chosen by position. The first deviceCount rows show a
 * formatted name and an action button. All later rows show the plain name, or an unknown-device
 * label when the name is empty, with no button and no divider.
 */
package app.ble;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mz.ssreader.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import bledata.BleDevice;
import result.CheckResult;
import app.utils.AppUtils;

public final class BleDeviceAdapter extends BaseQuickAdapter {
    /**
     * The number of leading rows drawn in the first style; at 0, every row uses the plain style.
     */
    public int deviceCount;

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        BleDevice bleDevice = (BleDevice) obj;
        int position = baseViewHolder.getBindingAdapterPosition();
        boolean z = false;
        if (position < this.deviceCount) {
            baseViewHolder.setText(R.id.title, CheckResult.formatName(bleDevice));
            baseViewHolder.setVisible(R.id.action_btn, true);
            // setGone(true) hides the divider, so only the last first-style row keeps it. With
            // deviceCount 3, rows 0 and 1 hide it, row 2 shows it, and rows 3 onward hide it
            // below.
            if (position != this.deviceCount - 1) {
                z = true;
            }
            baseViewHolder.setGone(R.id.divider, z);
            return;
        }
        baseViewHolder.setText(R.id.title, TextUtils.isEmpty(bleDevice.getName()) ? AppUtils.getString(R.string.unknown_device) : bleDevice.getName());
        baseViewHolder.setVisible(R.id.action_btn, false);
        baseViewHolder.setGone(R.id.divider, true);
    }

    public BleDeviceAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
