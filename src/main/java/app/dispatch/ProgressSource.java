/*
 * Wraps a data source to count the bytes read from a response body. Each rise in the whole-number
 * percentage is reported through a kind 0 CallbackTask, which runs directly on the main thread and
 * is posted otherwise.
 */
package app.dispatch;

import app.stream.DataBuffer;
import app.stream.DataSource;
import app.stream.ForwardingDataSource;
import app.utils.HandlerHolder;

import android.os.Looper;

public final class ProgressSource extends ForwardingDataSource {
    public long totalRead = 0;
    /**
     * Starts at -1 so the first read is reported, even at 0 percent.
     */
    public int lastPercent = -1;
    public final ProgressResponseBody body;

    public ProgressSource(ProgressResponseBody castedBody, DataSource source) {
        super(source);
        this.body = castedBody;
    }

    // Reads in chunks of 8192 bytes and reports each higher percentage on the main thread.
    @Override
    public final long read(DataBuffer sink, long byteCount) {
        long bytesRead = super.read(sink, 8192L);
        // An end-of-stream result of -1 adds nothing to the total.
        totalRead += bytesRead != -1 ? bytesRead : 0;
        int progress;
        if (body.delegate.contentLength() == -1) {
            progress = 0;
        } else {
            // For example, 40960 of 204800 bytes gives 20. A content length of -1 keeps progress
            // at 0.
            progress = (int) (totalRead * 100.0 / body.delegate.contentLength());
        }
        if (progress > lastPercent) {
            lastPercent = progress;
            CallbackTask task = new CallbackTask(0, this);
            Looper myLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if (myLooper == mainLooper) {
                task.run();
            } else {
                HandlerHolder.handler.post(task);
            }
        }
        return bytesRead;
    }
}
