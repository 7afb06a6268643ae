/*
 * Callback with no arguments; each registered one runs before a hit is delivered.
 */
package app.measurement;

public interface DeliveryCallback {
    void onComplete();
}
