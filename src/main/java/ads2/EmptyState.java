package ads2;

/** The state value Coroutines keeps for "nothing yet" (Coroutines.emptyState); only its identity matters. */
public final class EmptyState {
    @Override
    public String toString() {
        return "EmptyState";
    }
}
