// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout (AndroidPicker WheelPicker): three
// linked wheels (android.widget.NumberPicker) for year, month and day, kept within a date range.
// Looks (curtain, curve, indicator, item space) are kept as settings; the wheels are the platform's.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    /** DateMode values. */
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    private final NumberPicker yearWheelView;
    private final NumberPicker monthWheelView;
    private final NumberPicker dayWheelView;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateFormatter formatter;
    private boolean resetWhenLinkage = true;
    private int dateMode = YEAR_MONTH_DAY;
    private int textSize;
    private int selectedTextSize;
    private boolean selectedTextBold;
    private boolean curtainEnabled;
    private boolean curvedEnabled;
    private int curvedMaxAngle = 90;
    private int itemSpace;
    private boolean indicatorEnabled;
    private int indicatorColor;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheelView = new NumberPicker(context);
        monthWheelView = new NumberPicker(context);
        dayWheelView = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{yearWheelView, monthWheelView, dayWheelView}) {
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        yearWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> changeMonth(newVal));
        monthWheelView.setOnValueChangedListener((picker, oldVal, newVal) ->
                changeDay(yearWheelView.getValue(), newVal));
        setRange(DateEntity.target(Calendar.getInstance().get(Calendar.YEAR) - 10, 1, 1),
                DateEntity.today(), null);
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        yearWheelView.setVisibility(dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH ? VISIBLE : GONE);
        monthWheelView.setVisibility(dateMode == NONE ? GONE : VISIBLE);
        dayWheelView.setVisibility(dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY ? VISIBLE : GONE);
    }

    public int getDateMode() {
        return dateMode;
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        if (formatter == null) {
            yearWheelView.setFormatter(null);
            monthWheelView.setFormatter(null);
            dayWheelView.setFormatter(null);
        } else {
            yearWheelView.setFormatter(formatter::formatYear);
            monthWheelView.setFormatter(formatter::formatMonth);
            dayWheelView.setFormatter(formatter::formatDay);
        }
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        setRange(startValue, endValue, null);
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (startValue == null) {
            startValue = DateEntity.today();
        }
        if (endValue == null) {
            endValue = DateEntity.yearOnFuture(30);
        }
        if (endValue.toTimeInMillis() < startValue.toTimeInMillis()) {
            throw new IllegalArgumentException("Ensure the start date is less than the end date");
        }
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity selected = defaultValue != null ? defaultValue : startValue;
        yearWheelView.setMinValue(Math.min(startValue.getYear(), yearWheelView.getMaxValue()));
        yearWheelView.setMaxValue(endValue.getYear());
        yearWheelView.setMinValue(startValue.getYear());
        select(selected);
    }

    /** Selects this date, clamped into the range. */
    public void setDefaultValue(DateEntity defaultValue) {
        if (defaultValue == null) {
            defaultValue = DateEntity.today();
        }
        select(defaultValue);
    }

    private void select(DateEntity value) {
        long time = value.toTimeInMillis();
        if (time < startValue.toTimeInMillis()) {
            value = startValue;
        } else if (time > endValue.toTimeInMillis()) {
            value = endValue;
        }
        yearWheelView.setValue(value.getYear());
        changeMonth(value.getYear(), value.getMonth());
        changeDay(value.getYear(), value.getMonth(), value.getDay());
    }

    private void changeMonth(int year) {
        int month = resetWhenLinkage ? Integer.MIN_VALUE : monthWheelView.getValue();
        changeMonth(year, month);
        changeDay(year, monthWheelView.getValue());
    }

    private void changeMonth(int year, int month) {
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        setBounds(monthWheelView, min, max, month == Integer.MIN_VALUE ? min : month);
    }

    private void changeDay(int year, int month) {
        int day = resetWhenLinkage ? Integer.MIN_VALUE : dayWheelView.getValue();
        changeDay(year, month, day);
    }

    private void changeDay(int year, int month, int day) {
        int min = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int max = year == endValue.getYear() && month == endValue.getMonth() ? endValue.getDay()
                : totalDaysInMonth(year, month);
        setBounds(dayWheelView, min, max, day == Integer.MIN_VALUE ? min : day);
    }

    private static void setBounds(NumberPicker wheel, int min, int max, int value) {
        // The bounds are widened first, so min never exceeds the old max and the other way round.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private static int totalDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getSelectedYear() {
        return yearWheelView.getValue();
    }

    public int getSelectedMonth() {
        return monthWheelView.getValue();
    }

    public int getSelectedDay() {
        return dayWheelView.getValue();
    }

    /**
     * Returns the platform NumberPicker, not the library's own wheel view type.
     */
    public NumberPicker getYearWheelView() {
        return yearWheelView;
    }

    public NumberPicker getMonthWheelView() {
        return monthWheelView;
    }

    public NumberPicker getDayWheelView() {
        return dayWheelView;
    }

    public DateEntity getStartValue() {
        return startValue;
    }

    public DateEntity getEndValue() {
        return endValue;
    }

    /** Whether a change of year or month moves the later wheels back to their first value. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /**
     * NumberPicker.setTextSize exists only from API 29, so below that the size is just stored and
     * the wheels keep their default text, unlike the library, whose wheels take the size on any
     * version.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (Build.VERSION.SDK_INT >= 29) {
            yearWheelView.setTextSize(textSize);
            monthWheelView.setTextSize(textSize);
            dayWheelView.setTextSize(textSize);
        }
    }

    /**
     * Only stored here: the platform wheels do not draw the selected item in a size of its own,
     * unlike the library's wheels.
     */
    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    /**
     * Only stored as well; the selected item is not drawn bold.
     */
    public void setSelectedTextBold(boolean selectedTextBold) {
        this.selectedTextBold = selectedTextBold;
    }

    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
    }

    public void setCurvedEnabled(boolean curvedEnabled) {
        this.curvedEnabled = curvedEnabled;
    }

    public void setCurvedMaxAngle(int curvedMaxAngle) {
        this.curvedMaxAngle = curvedMaxAngle;
    }

    /** Space between the wheels' items, in px; used as the wheels' side padding. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        int pad = itemSpace / 4;
        for (NumberPicker wheel : new NumberPicker[]{yearWheelView, monthWheelView, dayWheelView}) {
            wheel.setPadding(pad, 0, pad, 0);
        }
    }

    /**
     * Only stored: on its own this neither shows nor hides the platform's selection divider,
     * whereas the library turns its wheels' indicator on or off.
     */
    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
    }

    /**
     * The color is never applied; with the indicator enabled on API 29 or later, this only keeps
     * the platform divider at least 1 px high, whereas the library draws its indicator in this
     * color.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (indicatorEnabled && Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : new NumberPicker[]{yearWheelView, monthWheelView, dayWheelView}) {
                wheel.setSelectionDividerHeight(Math.max(1, wheel.getSelectionDividerHeight()));
            }
        }
    }
}
