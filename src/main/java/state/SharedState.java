package state;

/**
 * The state object a holder publishes through a volatile field, so that a replacement is seen by every thread.
 * Nothing is read from it yet.
 */
public final class SharedState {
}
