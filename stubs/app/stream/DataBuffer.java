// Stand-in for okio.Buffer under the app's name: wraps the real okio.Buffer (`buffer`) that a read fills.
package app.stream;

import okio.Buffer;

public final class DataBuffer {
    public final Buffer buffer;

    public DataBuffer() {
        this(new Buffer());
    }

    public DataBuffer(Buffer buffer) {
        this.buffer = buffer;
    }
}
