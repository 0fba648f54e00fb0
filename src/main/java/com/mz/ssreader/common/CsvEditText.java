package com.mz.ssreader.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field whose value is written as one CSV cell (mark no. and remark of a test). Records are
 * exported without quoting, so the field drops every character that would split the cell or the
 * row: the three separators the export can use (comma, semicolon, tab), line breaks and double
 * quotes. Filters set later are kept, with this one added.
 */
public class CsvEditText extends EditText {
    /**
     * Removes the CSV-breaking characters from typed or pasted text. Returns null (keep as typed)
     * when there is nothing to remove.
     */
    public static final InputFilter CSV_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int i = start;
            while (i < end && !isCsvBreaking(source.charAt(i))) {
                i++;
            }
            if (i == end) {
                return null;
            }
            SpannableStringBuilder kept = new SpannableStringBuilder();
            for (int j = start; j < end; j++) {
                if (!isCsvBreaking(source.charAt(j))) {
                    kept.append(source.subSequence(j, j + 1));
                }
            }
            return kept;
        }
    };

    public CsvEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public CsvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public CsvEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    /**
     * Comma, semicolon and tab (the separators of the export setting), CR, LF and the double
     * quote.
     */
    public static boolean isCsvBreaking(char c) {
        return c == ',' || c == ';' || c == '\t' || c == '\n' || c == '\r' || c == '"';
    }

    /**
     * Returns the given filters with CSV_FILTER appended once.
     */
    public static InputFilter[] withCsvFilter(InputFilter[] filters) {
        if (filters == null) {
            return new InputFilter[]{CSV_FILTER};
        }
        for (InputFilter filter : filters) {
            if (filter == CSV_FILTER) {
                return filters;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = CSV_FILTER;
        return all;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(withCsvFilter(filters));
    }
}
