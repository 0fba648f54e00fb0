package exceptions;

/**
 * Failure while running the app's startup initializers (a missing initializer class, a cycle, or
 * an error in create).
 */
public final class InitException extends RuntimeException {
    public InitException(Throwable cause) {
        super(cause);
    }
}
