/*
 * Switches on the type fixed at construction so one click listener class can serve many screens.
 * The owner is cast to the class that type expects, so a mismatched pair fails with
 * ClassCastException at click time, not when the listener is built. Branches finish activities,
 * step through or start an upgrade sequence, add an operator, clear or toggle a dropdown, or flip
 * password masking. Any type without its own case finishes the owner as a BaseActivity.
 */
package app.ui.handlers;

import textfield.DropdownHelper;
import textfield.DropdownView;
import textfield.PasswordFieldHolder;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.k_2;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;
import com.mz.ssreader.ui.setting.OperatorActivity;

import app.utils.AppUtils;

import base.BaseActivity;

import java.io.InputStream;

/**
 * 点击监听器，按类型分派：
 *  0. 关闭ScanDeviceActivity
 *  1. BleUpgradeActivity：最后一步时开始升级，否则显示下一步
 *  2. OperatorActivity 添加操作员
 *  3. 清空输入框内容
 *  4. 切换下拉菜单
 *  5. 切换密码显示/隐藏
 *  6. 日期选择器点击
 *  其他. 关闭当前活动
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values outside 0 to 6 fall to the default branch.
     */
    public final int type;
    /**
     * Receiver of the click action; its runtime class must match what the chosen type casts it to.
     */
    public final Object owner;

    public ClickDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((ScanDeviceActivity) owner).finish();
                return;
            case 1:
                BleUpgradeActivity activity = (BleUpgradeActivity) owner;
                // Only the last step index (size minus one) starts the upgrade; earlier indexes
                // advance and show the next dialog. With three titles, clicks at index 0 and 1
                // advance, and a click at index 2 begins the upgrade.
                if (activity.currentIndex == activity.stepTitles.size() - 1) {
                    //开始升级
                    activity.confirmDialog.dismiss();
                    BleUpgradeViewModel upgradeViewModel = activity.viewModel;
                    // The block counter restarts at 1 for each new run.
                    upgradeViewModel.blockIndex = 1;
                    try {
                        //得到文件大小
                        InputStream fileStream = AppUtils.getApplication().getAssets().open("HLK_B40 V2.04(23030313).bin");
                        // available() on the freshly opened asset stream is taken as the byte
                        // count. If opening throws, the trace is printed and packetIndex keeps
                        // whatever value it had.
                        upgradeViewModel.packetIndex = fileStream.available();
                        fileStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ceiling division into 4096-byte chunks: 10000 bytes gives 2 plus remainder
                    // 1808, so totalPackets becomes 3, while exactly 8192 stays at 2.
                    upgradeViewModel.totalPackets = upgradeViewModel.packetIndex / 4096;
                    if (upgradeViewModel.packetIndex % 4096 != 0) {
                        upgradeViewModel.totalPackets += 1;
                    }
                    //更新起始时间计时
                    upgradeViewModel.startTime = System.currentTimeMillis();
                    upgradeViewModel.beginUpgrade();
                } else {
                    activity.currentIndex = activity.currentIndex + 1;
                    activity.showStepDialog();
                }
                return;
            case 2:
                int type = com.mz.ssreader.ui.setting.OperatorActivity.DEFAULT_TYPE;
                ((OperatorActivity) owner).addOperator();
                return;
            case 3:
                DropdownView dropdownView = (DropdownView) owner;
                EditText input = dropdownView.input;
                // A null input skips both the clear and the refresh.
                if (input != null) {
                    Editable editable = input.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    // Runs after the clear so the dropdown reflects the now empty text.
                    dropdownView.refresh();
                }
                break;
            case 4:
                ((DropdownHelper) owner).toggle();
                break;
            case 5:
                PasswordFieldHolder holder = (PasswordFieldHolder) owner;
                if (holder.passwordView != null) {
                    // The caret end is captured before the transformation method changes, because
                    // swapping it can move the cursor. It is put back afterwards.
                    int i2 = holder.passwordView.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is masked, so removing it
                    // reveals the text. Any other state installs masking, making each click a
                    // toggle.
                    if (holder.passwordView != null && holder.passwordView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        holder.passwordView.setTransformationMethod(null);
                    } else {
                        holder.passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, so restoring is
                    // skipped in that case.
                    if (i2 >= 0) {
                        holder.passwordView.setSelection(i2);
                    }
                    holder.refresh();
                }
                break;
            case 6:
                ((k_2) owner).h();
                throw null;
            default:
                ((BaseActivity) owner).finish();
                break;
        }
    }
}
