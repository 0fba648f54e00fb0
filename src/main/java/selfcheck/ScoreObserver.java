/*
 * Redraws the self-check result section each time the observed SelfCheckRecord changes. A null
 * record hides the dividers, the row container and the status text. Otherwise each of the record's
 * count entries becomes an inflated row showing a level icon, a formatted value, a formatted
 * percent and a status icon. Any row outside the tolerance makes the overall verdict fail, and the
 * verdict sets the status text's color and message.
 */
package selfcheck;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import record.SelfCheckRecord;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;

import java.text.DecimalFormat;

public final class ScoreObserver implements Observer {
    public final SelfCheckActivity activity;
    public final DecimalFormat valueFormat;
    public final DecimalFormat percentFormat;
    public final int okColor;

    public ScoreObserver(SelfCheckActivity activity, DecimalFormat valueFormat, DecimalFormat percentFormat, int okColor) {
        super();
        this.activity = activity;
        this.valueFormat = valueFormat;
        this.percentFormat = percentFormat;
        this.okColor = okColor;
    }

    @Override
    public void onChanged(Object value) {
        SelfCheckRecord result = (SelfCheckRecord) value;
        SelfCheckActivity activity = this.activity;
        // Old rows are removed first so repeated updates never stack rows from earlier records,
        // and a null record leaves the container empty.
        activity.binding.bottomSection.removeAllViews();
        if (result == null) {
            activity.binding.topDivider.setVisibility(View.GONE);
            activity.binding.bottomSection.setVisibility(View.GONE);
            activity.binding.bottomDivider.setVisibility(View.GONE);
            activity.binding.statusText.setVisibility(View.GONE);
        } else {
            activity.binding.topDivider.setVisibility(View.VISIBLE);
            activity.binding.bottomSection.setVisibility(View.VISIBLE);
            activity.binding.bottomDivider.setVisibility(View.VISIBLE);
            activity.binding.statusText.setVisibility(View.VISIBLE);
            boolean ok = true;

            // values, percents and the activity's levelResIds are read by the same index, so each
            // must hold at least count entries or the loop throws. With count zero no row is added
            // and ok stays true.
            for (int i = 0; i < result.count; ++i) {
                float levelValueNumber = (Float) result.values.get(i);
                float percent = (Float) result.percents.get(i);
                // Inflating with attachToRoot false gives the row the container's layout params;
                // the row is added explicitly at the end of the loop body.
                View levelView = activity.getLayoutInflater().inflate(R.layout.item_detail, activity.binding.bottomSection, false);
                ImageView levelIcon = (ImageView) levelView.findViewById(R.id.level_icon);
                TextView levelValue = (TextView) levelView.findViewById(R.id.level_value_text);
                TextView levelPercent = (TextView) levelView.findViewById(R.id.level_percent_text);
                ImageView statusIcon = (ImageView) levelView.findViewById(R.id.level_status_icon);
                levelIcon.setImageResource(activity.levelResIds[i]);
                levelValue.setText(valueFormat.format(levelValueNumber));
                levelPercent.setText(percentFormat.format(percent));
                // a level passes when its value lies within 0.2 of 1
                double diff = 1.0F - levelValueNumber;
                double absDiff = Math.abs(diff);
                if (absDiff <= 0.2) {
                    statusIcon.setImageResource(R.drawable.ic_success);
                } else {
                    if (diff > 0) { // below 1: down, above: up
                        statusIcon.setImageResource(R.drawable.ic_arrow_down);
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_arrow_up);
                    }
                    // One out-of-range row fails the whole check, and ok is never set back to true
                    // during a pass.
                    ok = false;
                }

                activity.binding.bottomSection.addView(levelView);
            }

            TextView statusText = activity.binding.statusText;
            // okColor is used only for a passing result; any failure shows red.
            statusText.setTextColor(ok ? okColor : Color.RED);
            statusText.setText(ok ? R.string.self_check_ok : R.string.self_check_fail);
        }

    }
}
