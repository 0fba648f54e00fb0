/*
 * Reacts to changes on CheckSettingActivity's switches and to its final save. Types 0 and 1 keep
 * switches E and F from both being off. Any other type hands the switch states to MMKV: the
 * checked switches among C, E and F as a comma list under show_type_v3, plus four booleans for
 * code, operator, mark number and remark. The activity then closes.
 */
package app.check.callback;

import functions.ClickConsumer;
import app.databinding.SettingsSwitchesBinding;
import app.settings.CheckSettings;
import common.ListUtils;
import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.CheckSettingActivity;
import com.tencent.mmkv.MMKV;

public final class SettingChangeListener implements ClickConsumer {
    public final int type;
    public final CheckSettingActivity activity;

    public SettingChangeListener(CheckSettingActivity checkSettingActivity, int i) {
        this.type = i;
        this.activity = checkSettingActivity;
    }

    @Override
    public final void accept(Object obj) {
        CheckSettingActivity checkSettingActivity = this.activity;
        switch (this.type) {
            case 0: {
                Boolean bool = (Boolean) obj;
                // Keeps at least one of the two switches on
                if (!bool.booleanValue() && !((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchF.isChecked()) {
                    ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchF.setChecked(true);
                    return;
                }
                return;
            }
            case 1: {
                Boolean bool2 = (Boolean) obj;
                // Mirror of type 0: turning F off while E is off turns E back on, so E ends on and
                // F off.
                if (!bool2.booleanValue() && !((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchE.isChecked()) {
                    ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchE.setChecked(true);
                    return;
                }
                return;
            }
            default: {
                CheckSettings checkSettings = (CheckSettings) obj;
                // Each checked switch adds its code with a trailing comma: C adds "0,", E adds
                // "1,", and F adds "5," through ListUtils.concat. For example, C and E checked
                // give "0,1,", and nothing checked gives an empty string.
                String concat = ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchC.isChecked() ? "0," : "";
                if (((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchE.isChecked()) {
                    concat = concat.concat("1,");
                }
                if (((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchF.isChecked()) {
                    concat = ListUtils.concat(concat, "5,");
                }
                MMKV.i().m("show_type_v3", concat);
                // Switch D maps to show_code, B to show_operator, A to show_mark_no and G to
                // show_remark.
                MMKV.i().o("show_code", ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchD.isChecked());
                MMKV.i().o("show_operator", ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchB.isChecked());
                MMKV.i().o("show_mark_no", ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchA.isChecked());
                MMKV.i().o("show_remark", ((SettingsSwitchesBinding) checkSettingActivity.contentBinding).mSwitchG.isChecked());
                // When the activity's type is 1, CheckActivity opens before the settings screen
                // finishes; other types only finish.
                if (checkSettingActivity.type == 1) {
                    AppUtils.startActivityOf(checkSettingActivity, CheckActivity.class);
                }
                checkSettingActivity.finish();
                return;
            }
        }
    }
}
