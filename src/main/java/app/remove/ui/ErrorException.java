/*
 * Checked exception that only passes a message to its superclass.
 */
package app.remove.ui;

public final class ErrorException extends Exception {
    public ErrorException(String message) {
        super(message);
    }
}
