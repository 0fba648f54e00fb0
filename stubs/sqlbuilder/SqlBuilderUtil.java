// Stand-in for androidx.room.util.StringUtil (the app's name for it): the builder for a query
// with an IN (?, ?, ...) list and the placeholders themselves.
package sqlbuilder;

public final class SqlBuilderUtil {
    private SqlBuilderUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** count 3 appends "?,?,?". */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }
}
