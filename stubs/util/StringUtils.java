// Stand-in for an R8-synthesized string-concatenation outline (alias set Concat) that the generated
// DataBinderMapperImpl calls as util.StringUtils.concat(value, prefix): the message comes first in the
// result, the rejected value after it ("The tag for ... is invalid. Received: " + tag).
package util;

public final class StringUtils {
    private StringUtils() {
    }

    /** prefix + value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
