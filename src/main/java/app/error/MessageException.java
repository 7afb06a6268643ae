/*
 * Checked throwable that carries only a message, passed straight to Throwable.
 */
package app.error;

public final class MessageException extends Throwable {

    public MessageException(String message) {
        super(message);
    }
}
