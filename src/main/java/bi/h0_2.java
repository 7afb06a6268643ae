/*
 * Ends a socket's blocked I/O when okio's watchdog finds the deadline has passed. The timeout
 * closes the socket, and callers then see a SocketTimeoutException that carries the cause when
 * there is one.
 */
package bi;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.ui.support.IoUtils;

import okio.AsyncTimeout;

/** okio's socket timeout: when it fires, the socket is closed, which ends any blocked read or write. */
public final class h0_2 extends AsyncTimeout {
    private static final Logger logger = Logger.getLogger("okio.Okio");
    private final Socket socket;

    public h0_2(Socket socket) {
        this.socket = socket;
    }

    @Override
    protected IOException newTimeoutException(IOException cause) {
        InterruptedIOException timeout = new SocketTimeoutException("timeout");
        // The cause is attached only when one is given; otherwise the exception carries just the
        // "timeout" message.
        if (cause != null) {
            timeout.initCause(cause);
        }
        return timeout;
    }

    @Override
    protected void timedOut() {
        try {
            // Closing the socket fails any read or write blocked on it in another thread. A failed
            // close is only logged, since this runs on the watchdog thread with no caller to
            // report to.
            socket.close();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // Only the getsockname AssertionError is logged like an ordinary close failure; any
            // other AssertionError propagates.
            if (!IoUtils.isGetsocknameError(e)) {
                throw e;
            }
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
