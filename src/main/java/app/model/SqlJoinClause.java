/*
 * Builds two comma-joined strings from a list of BookmarkInfo objects. columnList comes from each
 * artist, and valueList from a numbered "(Tn.)" tag plus the status text for each sampleRate.
 */
package app.model;

import java.util.List;

import app.utils.AppUtils;

public final class SqlJoinClause {
    
    public final List items;
    public final FileEntry entry;
    public final String columnList;
    public final String valueList;
    public boolean multiKey = false;

    public SqlJoinClause(FileEntry fileEntry, List entries) {
        items = entries;
        entry = fileEntry;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        // For two items with artists a and b and status texts s1 and s2, columnList becomes "a,b"
        // and valueList becomes "(T1.)s1,(T2.)s2". The list must hold at least one item; otherwise
        // the trim below gets -1 and substring throws.
        for (int i = 0; i < items.size(); i++) {
            String stringBuilder3 = ((BookmarkInfo) items.get(i)).artist;
            stringBuilder.append(stringBuilder3 + ",");
            stringBuilder2.append("(T" + (i + 1) + ".)");
            stringBuilder2.append(AppUtils.getStatusText(((BookmarkInfo) items.get(i)).sampleRate, true) + ",");
        }
        // Drop the trailing comma
        String stringBuilder3 = stringBuilder.substring(0, stringBuilder.length() - 1);
        columnList = stringBuilder3;
        stringBuilder3 = stringBuilder2.substring(0, stringBuilder2.length() - 1);
        valueList = stringBuilder3;
    }
}
