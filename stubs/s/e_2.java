// Stand-in for androidx.room.util.StringUtil under its obfuscated name: a = newStringBuilder;
// hands on to sqlbuilder.SqlBuilderUtil.
package s;

import sqlbuilder.SqlBuilderUtil;

public final class e_2 {
    private e_2() {
    }

    public static StringBuilder a(String start) {
        return SqlBuilderUtil.newBuilder(start);
    }
}
