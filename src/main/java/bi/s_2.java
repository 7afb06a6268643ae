/*
 * Adapts a blocking InputStream to okio's Source. Each read checks the timeout, calls the stream
 * once into a temporary array of at most 8192 bytes, and appends whatever came back to the sink.
 */
package bi;

import java.io.IOException;
import java.io.InputStream;

import app.ui.support.IoUtils;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/** okio's source over an InputStream: reads at most one chunk per call; -1 at the end of the stream. */
public final class s_2 implements Source {
    private final InputStream in;
    private final Timeout timeout;

    public s_2(InputStream in, Timeout timeout) {
        this.in = in;
        this.timeout = timeout;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        // A zero request returns 0 before the timeout is checked or the stream is touched.
        if (byteCount == 0) {
            return 0;
        }
        try {
            timeout.throwIfReached();
            // The cap keeps the int cast in range. Asking for 20000 bytes allocates 8192, and the
            // stream may still return fewer.
            byte[] chunk = new byte[(int) Math.min(byteCount, 8192)];
            int bytesRead = in.read(chunk);
            if (bytesRead == -1) {
                return -1;
            }
            sink.write(chunk, 0, bytesRead);
            return bytesRead;
        } catch (AssertionError e) {
            // Android reports a socket's failed getsockname as an AssertionError.
            if (IoUtils.isGetsocknameError(e)) {
                // Wrapping turns this error into an IOException, which the read's callers already
                // handle.
                throw new IOException(e);
            }
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "source(" + in + ")";
    }
}
