// Stand-in for the R8-outlined helper that datepicker's u_2 holds: w(a, b) is java.util.Objects.equals.
package com.google.android.material.datepicker;

import java.util.Objects;

public final class u_2 {
    private u_2() {
    }

    public static boolean w(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
