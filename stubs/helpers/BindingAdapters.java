// Stand-in for two library statics that R8 merged into one class: Material's MathUtils.distanceToFurthestCorner
// (circular reveal) and OkHttp's HttpMethod.permitsRequestBody (handed on to the real OkHttp).
package helpers;

import okhttp3.internal.http.HttpMethod;

public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Distance from (pointX, pointY) to the furthest corner of the rectangle (0, 0, width, height). */
    public static float distanceToFurthestCorner(float pointX, float pointY, float width, float height) {
        return Math.max(Math.max(dist(pointX, pointY, 0, 0), dist(pointX, pointY, width, 0)),
                Math.max(dist(pointX, pointY, width, height), dist(pointX, pointY, 0, height)));
    }

    private static float dist(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Whether an HTTP method may carry a request body (not GET nor HEAD). */
    public static boolean permitsRequestBody(String method) {
        return HttpMethod.permitsRequestBody(method);
    }
}
