package com.mz.ssreader.common;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The TextInputLayout form of CsvEditText (operator name, RLU form field): a TextInputEditText
 * that drops the characters which would break the exported CSV row. See CsvEditText.CSV_FILTER.
 */
public class CsvInputEditText extends TextInputEditText {
    public CsvInputEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public CsvInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public CsvInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(CsvEditText.withCsvFilter(filters));
    }
}
