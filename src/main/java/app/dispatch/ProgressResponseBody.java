/*
 * A wrapper around an HttpBody that passes content type and length through and exposes a buffered
 * stream from source(). The listener constructor (mode 0) builds a ProgressSource on the first
 * source() call and caches it, so later calls return the same stream and counting continues. The
 * other constructor (mode 1) wraps the delegate's source in a ForwardingBodySource right away.
 * ProgressSource reads delegate and listener back from this object.
 */
package app.dispatch;

import app.http.ContentType;
import app.http.HttpBody;

import app.stream.BufferedDataSource;
import app.stream.DataSource;

import app.forwarding.ForwardingBodySource;

// Mode 0 reports read progress to the listener; mode 1 wraps the source eagerly.
public final class ProgressResponseBody extends HttpBody {
    public final HttpBody delegate;
    public final int mode;
    /**
     * Declared as Object, but CallbackTask casts it to DownloadListener when it delivers progress.
     */
    public Object listener;
    public BufferedDataSource bufferedSource;

    public ProgressResponseBody(HttpBody body, DownloadListener listener) {
        mode = 0;
        delegate = body;
        this.listener = listener;
    }

    public ProgressResponseBody(HttpBody body) {
        mode = 1;
        delegate = body;

        // The delegate's source is opened here, at construction, not on first read.
        ForwardingBodySource forwardingSource = new ForwardingBodySource(this, body.source());
        bufferedSource = new BufferedDataSource(forwardingSource);
    }

    @Override
    public final ContentType contentType() {
        switch (mode) {
            default:
                return delegate.contentType();
            case 0:
                return delegate.contentType();
        }
    }

    @Override
    public final long contentLength() {
        switch (mode) {
            default:
                return delegate.contentLength();
            case 0:
                return delegate.contentLength();
        }
    }

    @Override
    public final DataSource source() {
        switch (mode) {
            default:
                return bufferedSource;
            case 0:
                if (bufferedSource == null) {
                    ProgressSource progressSource;

                        DataSource p_ = (delegate).source();

                        progressSource = new ProgressSource(this, p_);

                    bufferedSource = new BufferedDataSource(progressSource);
                }
                return bufferedSource;
        }
    }

    @Override
    public void close() {
        // Mode 1 closes the delegate directly; mode 0 falls to the default branch and uses
        // HttpBody's own close.
        switch (mode) {
            default:
                super.close();
                return;
            case 1:
                delegate.close();
        }
    }
}
