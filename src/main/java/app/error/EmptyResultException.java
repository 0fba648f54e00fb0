package app.error;

/**
 * Thrown by a database query that must return a row when it returned none; a single-result source
 * reports it as its error.
 */
public class EmptyResultException extends RuntimeException {
    public EmptyResultException(String message) {
        super(message);
    }
}
