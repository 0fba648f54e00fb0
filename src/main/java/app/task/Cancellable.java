package app.task;

/**
 * A pending piece of work that can be called off, e.g. a timeout posted to a handler.
 */
public interface Cancellable {
    void cancel();
}
