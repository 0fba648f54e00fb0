// Stand-in for androidx.room.util.StringUtil.appendPlaceholders under the app's name for it;
// hands on to sqlbuilder.SqlBuilderUtil.
package support;

import sqlbuilder.SqlBuilderUtil;

public final class PlaceholderUtil {
    private PlaceholderUtil() {
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        SqlBuilderUtil.appendPlaceholders(builder, count);
    }
}
