// Stand-in for an R8-synthesized string-concatenation outline that the app calls as common.ListUtils.concat(a, b).
package common;

public final class ListUtils {
    private ListUtils() {
    }

    /** a + b. */
    public static String concat(String a, String b) {
        return a + b;
    }
}
