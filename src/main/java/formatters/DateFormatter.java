package formatters;

import java.util.Locale;

/**
 * Texts of the date picker wheels. kind 1 (records search range): the year in four digits, month
 * and day in two, the same digits as the yyyy-MM-dd text of the date fields.
 */
public final class DateFormatter implements com.github.gzuliyujiang.wheelpicker.contract.DateFormatter {
    public final int kind;

    public DateFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String formatYear(int year) {
        return String.format(Locale.US, "%04d", year);
    }

    @Override
    public final String formatMonth(int month) {
        return String.format(Locale.US, "%02d", month);
    }

    @Override
    public final String formatDay(int day) {
        return String.format(Locale.US, "%02d", day);
    }
}
