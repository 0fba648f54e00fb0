// Stand-in for okio.ForwardingSource under the app's name: a source that hands every read on to its
// delegate; subclasses override read(DataBuffer, long). I/O errors pass through unchanged (unchecked here,
// as in Kotlin).
package app.stream;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public abstract class ForwardingDataSource implements DataSource {
    public final Source delegate;

    public ForwardingDataSource(Source delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate == null");
        }
        this.delegate = delegate;
    }

    /** Reads up to byteCount bytes into sink; -1 at the end of the stream. */
    public long read(DataBuffer sink, long byteCount) {
        try {
            return delegate.read(sink.buffer, byteCount);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        return read(new DataBuffer(sink), byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
