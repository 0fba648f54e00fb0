/*
 * Response error with a caller-given message, code 960 and no cause.
 */
package app.permission;

public final class UnknownResponseException extends ResponseThrowable {
    public UnknownResponseException(String str) {
        super(str, 960, null);
    }
}
