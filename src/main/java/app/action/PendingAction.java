package app.action;

/**
 * An action posted to run later on the main thread.
 */
public interface PendingAction {
    void execute();
}
