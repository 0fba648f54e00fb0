// Stand-in for an R8-synthesized outline helper (ArraysKt.joinToString on a float array): the values
// joined with ", ", e.g. [1.0, 2.5] gives "1.0, 2.5".
package text;

public final class ArrayText {
    private ArrayText() {
    }

    public static String join(float[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
