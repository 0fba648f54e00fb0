package app.util;

/**
 * Listener of a CancelableTask: onCancel runs when the task is cancelled (run() is what the task
 * calls).
 */
public interface CancelableTaskRunnable {
    void onCancel();

    default void run() {
        onCancel();
    }
}
