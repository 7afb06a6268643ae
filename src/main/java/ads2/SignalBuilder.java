/*
 * Contract for turning a signal request into a SignalFuture.
 */
package ads2;

public interface SignalBuilder {
    SignalFuture buildSignal(SignalRequestParcel request);
}
