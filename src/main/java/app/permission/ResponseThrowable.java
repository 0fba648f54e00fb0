/*
 * Converts throwables from network and parsing work into one exception type that carries an
 * integer code and a string-resource message. fromThrowable returns an existing ResponseThrowable
 * unchanged. It maps an HttpException to its HTTP status and a per-status string. Parse, socket,
 * SSL and unknown-host failures get fixed codes. Anything else keeps the default code, and its
 * message gets extra detail in debug builds. The source throwable is kept as the cause.
 */
package app.permission;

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



    public final int code;
    /**
     * getMessage returns this field, not the detail message stored by Throwable.
     */
    public final String message;

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        // super.toString() gives the class name followed by getMessage(), so the message text
        // comes from the field above.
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


    public static ResponseThrowable fromThrowable(Throwable throwable) {
        // The default, kept only by throwables that match none of the branches below.
        int code = 1000;
        String message;
        // Errors that are already converted pass through, so converting twice keeps the first code
        // and message.
        if (throwable instanceof ResponseThrowable) {
            return (ResponseThrowable) throwable;
        }
        if (throwable instanceof HttpException) {
            code = ((HttpException) throwable).code();
            // A status without its own case, such as 502, keeps the status as its code but shares
            // the generic string that network failures also use.
            switch (code) {
                case 400:
                    message = AppUtils.getString(2131886235);
                    break;
                case 401:
                    message = AppUtils.getString(2131886236);
                    break;
                case 403:
                    message = AppUtils.getString(2131886237);
                    break;
                case 404:
                    message = AppUtils.getString(2131886238);
                    break;
                case 500:
                    message = AppUtils.getString(2131886240);
                    break;
                case 503:
                    message = AppUtils.getString(2131886241);
                    break;
                case 408:
                    message = AppUtils.getString(2131886239);
                    break;
                default:
                    message = AppUtils.getString(2131886251);
                    break;
            }
        } else if ((throwable instanceof JsonParseException) || (throwable instanceof JSONException) || (throwable instanceof ParseException) || (throwable instanceof MalformedJsonException)) {
            code = 1001;
            message = AppUtils.getString(2131886252);
        } else if ((throwable instanceof SocketException) || (throwable instanceof SocketTimeoutException)) {
            message = AppUtils.getString(2131886251);
            code = 1002;
        } else if (throwable instanceof SSLException) {
            message = AppUtils.getString(2131886251);
            code = 1003;
        } else if (throwable instanceof UnknownHostException) {
            message = AppUtils.getString(2131886251);
            code = 1004;
        } else {
            // Debug builds append the throwable's toString so the real cause shows in the message.
            // The code stays 1000.
            if (DebugConfig.DEBUG) {
                message = AppUtils.getString(2131886255) + ": " + throwable;
            } else {
                message = AppUtils.getString(2131886255);
            }

        }

        return new ResponseThrowable(message, code, throwable);
    }

    /**
     * For errors built straight from a message. The code is fixed and does not come from the
     * cause.
     */
    public ResponseThrowable(String message, Exception cause) {
        super(message, cause);
        this.code = 1005;
        this.message = message;
    }
}
