// Stand-in for okio's RealBufferedSource (Okio.buffer(source)) under the app's name: buffers the given
// source through the real okio.BufferedSource (`buffered`), which hands on every read.
package app.stream;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public final class BufferedDataSource implements DataSource {
    public final BufferedSource buffered;

    public BufferedDataSource(Source source) {
        this.buffered = source instanceof BufferedSource ? (BufferedSource) source : Okio.buffer(source);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return buffered.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return buffered.timeout();
    }

    @Override
    public void close() throws IOException {
        buffered.close();
    }

    public InputStream inputStream() {
        return buffered.inputStream();
    }

    @Override
    public String toString() {
        return "buffer(" + buffered + ")";
    }
}
