package app.dispatch;

import java.io.File;

import download.ScanResult;

/**
 * Receives the events of an app-update download: the task handle when it starts, the percentage
 * while it runs, then the saved file or an error message.
 *
 * The download code calls onStart, onProgress, onFinished and onError. The screens that implement
 * this interface name the same four events differently (MainActivity: setScanResult, onProgress,
 * onDownloadComplete, onDownloadError; AboutActivity: setDownloadTask, onDownloadProgress,
 * onDownloadComplete, onDownloadFailed), so every name of one event hands on to the next name of
 * the same event, in a ring, until it reaches the one the screen overrides. A screen that
 * overrides no name of an event gets an UnsupportedOperationException for it.
 */
public interface DownloadListener {

    // ---- start: the handle that cancels the running download ----

    default void onStart(ScanResult task) {
        Ring.next(this, Ring.START, 0, task);
    }

    default void setScanResult(ScanResult task) {
        Ring.next(this, Ring.START, 1, task);
    }

    default void setDownloadTask(ScanResult task) {
        Ring.next(this, Ring.START, 2, task);
    }

    // ---- progress in percent (0-100) ----

    default void onProgress(int percent) {
        Ring.next(this, Ring.PROGRESS, 0, percent);
    }

    default void onDownloadProgress(int percent) {
        Ring.next(this, Ring.PROGRESS, 1, percent);
    }

    // ---- the downloaded package ----

    default void onFinished(File file) {
        Ring.next(this, Ring.FINISHED, 0, file);
    }

    default void onDownloadComplete(File file) {
        Ring.next(this, Ring.FINISHED, 1, file);
    }

    // ---- failure, with a message to show ----

    default void onError(String message) {
        Ring.next(this, Ring.ERROR, 0, message);
    }

    default void onDownloadError(String message) {
        Ring.next(this, Ring.ERROR, 1, message);
    }

    default void onDownloadFailed(String message) {
        Ring.next(this, Ring.ERROR, 2, message);
    }

    /** Walks one event's names once; a full turn means the listener overrides none of them. */
    final class Ring {
        static final int START = 0;
        static final int PROGRESS = 1;
        static final int FINISHED = 2;
        static final int ERROR = 3;
        // number of names per event
        private static final int[] SIZE = {3, 2, 2, 3};
        private static final ThreadLocal<int[]> HOPS = ThreadLocal.withInitial(() -> new int[4]);

        private Ring() {
        }

        static void next(DownloadListener l, int event, int from, Object value) {
            int[] hops = HOPS.get();
            if (hops[event] >= SIZE[event]) {
                throw new UnsupportedOperationException(l.getClass().getName() + " handles no download event " + event);
            }
            hops[event]++;
            try {
                int to = (from + 1) % SIZE[event];
                switch (event) {
                    case START:
                        if (to == 0) l.onStart((ScanResult) value);
                        else if (to == 1) l.setScanResult((ScanResult) value);
                        else l.setDownloadTask((ScanResult) value);
                        break;
                    case PROGRESS:
                        if (to == 0) l.onProgress((Integer) value);
                        else l.onDownloadProgress((Integer) value);
                        break;
                    case FINISHED:
                        if (to == 0) l.onFinished((File) value);
                        else l.onDownloadComplete((File) value);
                        break;
                    default:
                        if (to == 0) l.onError((String) value);
                        else if (to == 1) l.onDownloadError((String) value);
                        else l.onDownloadFailed((String) value);
                        break;
                }
            } finally {
                hops[event]--;
            }
        }
    }
}
