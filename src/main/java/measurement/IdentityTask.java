package measurement;

/** A call that may need the binder identity cleared (see AppUtils.callWithClearedIdentity). */
public interface IdentityTask {
    Object call();
}
