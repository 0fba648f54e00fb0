// Stand-in for okhttp3.Response under an obfuscated name (library package K3 not identified further): G = body(),
// whose R = byteStream(). Hands on to the real OkHttp response it wraps.
package K3;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class H_2 {
    public final Response response;

    public H_2(Response response) {
        this.response = response;
    }

    /** The response body. */
    public Body G() {
        return new Body(response.body());
    }

    /** okhttp3.ResponseBody as the app calls it: R = byteStream(). */
    public static final class Body {
        public final ResponseBody body;

        public Body(ResponseBody body) {
            this.body = body;
        }

        public InputStream R() {
            return body.byteStream();
        }
    }
}
