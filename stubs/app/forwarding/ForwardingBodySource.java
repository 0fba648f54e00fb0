// Stand-in for the app's anonymous okio.ForwardingSource over a response body's source: reads through to
// the body's source and keeps the running count of bytes read (totalBytesRead).
package app.forwarding;

import app.http.HttpBody;
import app.stream.DataBuffer;
import app.stream.ForwardingDataSource;
import okio.Source;

public final class ForwardingBodySource extends ForwardingDataSource {
    public final HttpBody body;
    public long totalBytesRead;

    public ForwardingBodySource(HttpBody body, Source source) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        long read = super.read(sink, byteCount);
        if (read != -1) {
            totalBytesRead += read;
        }
        return read;
    }
}
