/*
 * Adapts an OutputStream to okio's Sink. write drains byteCount bytes from the buffer in slices of
 * at most 8192, while flush and close pass straight to the stream.
 */
package bi;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/** okio's sink over an OutputStream: writes the buffer's bytes, checking the timeout before each chunk. */
public final class y_2 implements Sink {
    private final OutputStream out;
    private final Timeout timeout;

    public y_2(OutputStream out, Timeout timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // The count must lie between zero and the buffer's size; otherwise nothing is written.
        if (byteCount < 0 || byteCount > source.size()) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.size() + " offset=0 byteCount=" + byteCount);
        }
        // For 20000 bytes the loop moves 8192, then 8192, then 3616, checking the timeout three
        // times. Each writeTo removes its slice from the buffer.
        while (byteCount > 0) {
            timeout.throwIfReached();
            long chunk = Math.min(byteCount, 8192);
            source.writeTo(out, chunk);
            byteCount -= chunk;
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "sink(" + out + ")";
    }
}
