// Stand-in for androidx.room.util.StringUtil under its obfuscated name: a = appendPlaceholders;
// hands on to sqlbuilder.SqlBuilderUtil.
package o3;

import sqlbuilder.SqlBuilderUtil;

public final class a_2 {
    private a_2() {
    }

    public static void a(StringBuilder builder, int count) {
        SqlBuilderUtil.appendPlaceholders(builder, count);
    }
}
