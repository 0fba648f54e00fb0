/*
 * Runs a stored task at most once through start(), guarding the started, running and task fields
 * with this object's monitor. start() marks itself started and running under the lock, runs the
 * task outside the lock, then clears running and calls notifyAll, even when the task throws.
 * setTask() blocks on the same monitor until running is false, so a task is not swapped while
 * start() runs it.
 */
package app.util;

public final class CancelableTask {
    public boolean started;
    public CancelableTaskRunnable task;
    public boolean running;

    public final void start() {
        CancelableTaskRunnable task;
        synchronized (this) {
            // A second call to start() returns at once, so start() never runs a task twice.
            if (this.started) {
                return;
            }
            this.started = true;
            this.running = true;
            // The task is copied inside the lock, so the run below uses the task that was set when
            // started became true.
            task = this.task;
        }
        if (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                synchronized (this) {
                    this.running = false;
                    this.notifyAll();
                }
                throw e;
            }
        }

        synchronized (this) {
            this.running = false;
            this.notifyAll();
        }
    }

    public final void setTask(CancelableTaskRunnable task) {
        synchronized (this) {
            // wait until a task started by start() has returned
            while (true) {
                if (!running) {
                    break;
                }
                try {
                    this.wait();
                } catch (InterruptedException e) {
                }
            }

            // Setting the task that is already stored returns without running it again, even after
            // start().
            if (this.task == task) {
                return;
            }
            this.task = task;
            if (!this.started || task == null) {
                return;
            }
        }
        // already started: the new task runs right away, outside the lock
        task.run();
    }
}
