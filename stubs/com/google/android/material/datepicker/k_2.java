// Stand-in for the MaterialDatePicker piece that R8 named k_2: h() is reached only without a date selector, and
// always throws (R8 ends the caller with "throw null").
package com.google.android.material.datepicker;

public class k_2 {
    public Object dateSelector;

    public void h() {
        if (dateSelector == null) throw new IllegalStateException("No date selector set for the date picker");
        throw new UnsupportedOperationException("The date picker stand-in has no calendar view");
    }
}
