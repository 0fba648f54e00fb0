/*
 * Turns any throwable from the network or parsing layers into one exception type carrying a
 * numeric code and a localized message. fromThrowable tests the input against exception families
 * in a fixed order and picks the code and the message resource. Input that is already a
 * ResponseThrowable comes back unchanged, and every other input is kept as the cause.
 * HttpException keeps its own status as the code, and the other families map to fixed codes.
 */
package app.permission;

import com.mz.ssreader.R;
import retrofit2.HttpException;

import app.utils.AppUtils;

import config.DebugConfig;

import com.google.gson.stream.MalformedJsonException;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

/**
 * Codes: HTTP status for HttpException, 1000 unknown, 1001 parse, 1002 socket, 1003 SSL, 1004
 * unknown host, 1005 second constructor, 960 UnknownResponseException.
 */
public class ResponseThrowable  extends Throwable {



    /**
     * Either the raw HTTP status or one of the fixed category codes.
     */
    public final int code;
    public final String message;

    @Override
    public final String getMessage() {
        // Returns the string given at construction, which is the same one passed to the
        // superclass.
        return this.message;
    }

    @Override
    public final String toString() {
        // super.toString() is the class name followed by getMessage(), so the message appears here
        // after the class name.
        return "ResponseThrowable{" +
                "code=" + code +
                "message=" + super.toString() +
                "}";
    }

    public ResponseThrowable(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }


    /**
     * A null argument fails every instanceof test and lands in the unknown branch with code 1000
     * and a null cause; in debug builds the message then ends in "null".
     */
    public static ResponseThrowable fromThrowable(Throwable throwable) {
        int code = 1000;
        String message;
        if (throwable instanceof ResponseThrowable) {
            // Returning an existing wrapper as it is keeps its code when errors are wrapped more
            // than once along a chain.
            return (ResponseThrowable) throwable;
        }
        if (throwable instanceof HttpException) {
            // Any status missing from the switch keeps its number, so a 502 yields code 502 with
            // the generic network_error text.
            code = ((HttpException) throwable).code();
            switch (code) {
                case 400:
                    message = AppUtils.getString(R.string.http_400);
                    break;
                case 401:
                    message = AppUtils.getString(R.string.http_401);
                    break;
                case 403:
                    message = AppUtils.getString(R.string.http_403);
                    break;
                case 404:
                    message = AppUtils.getString(R.string.http_404);
                    break;
                case 500:
                    message = AppUtils.getString(R.string.http_500);
                    break;
                case 503:
                    message = AppUtils.getString(R.string.http_503);
                    break;
                case 408:
                    message = AppUtils.getString(R.string.http_408);
                    break;
                default:
                    message = AppUtils.getString(R.string.network_error);
                    break;
            }
        } else if ((throwable instanceof JsonParseException) || (throwable instanceof JSONException) || (throwable instanceof ParseException) || (throwable instanceof MalformedJsonException)) {
            code = 1001;
            message = AppUtils.getString(R.string.parse_error);
        } else if ((throwable instanceof SocketException) || (throwable instanceof SocketTimeoutException)) {
            message = AppUtils.getString(R.string.network_error);
            code = 1002;
        } else if (throwable instanceof SSLException) {
            message = AppUtils.getString(R.string.network_error);
            code = 1003;
        } else if (throwable instanceof UnknownHostException) {
            message = AppUtils.getString(R.string.network_error);
            code = 1004;
        } else {
            if (DebugConfig.DEBUG) {
                // Debug builds append the throwable's toString() so the real cause shows up in the
                // text.
                message = AppUtils.getString(R.string.unknown_error) + ": " + throwable;
            } else {
                message = AppUtils.getString(R.string.unknown_error);
            }

        }

        return new ResponseThrowable(message, code, throwable);
    }

    /**
     * Takes an Exception rather than any Throwable as the cause.
     */
    public ResponseThrowable(String message, Exception cause) {
        super(message, cause);
        this.code = 1005;
        this.message = message;
    }
}
