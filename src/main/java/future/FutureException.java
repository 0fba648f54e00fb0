package future;

/**
 * The error a future is failed with.
 */
public class FutureException extends Exception {
    public FutureException(String message) {
        super(message);
    }
}
