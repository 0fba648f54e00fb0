// Stand-in for kotlin.jvm.internal.Intrinsics (kotlin-stdlib, on the class path) under the name the app uses
// (alias set: checks / app.check / assertions / intrinsics .AssertUtils). Each method hands on to the real one;
// checkParameterNotNull is checkNotNullParameter under another name.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class AssertUtils {
    private AssertUtils() {
    }

    public static void checkNotNull(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void checkNotNull(Object object, String message) {
        Intrinsics.checkNotNull(object, message);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
