package ads2;

/** Told of the network figures a signal request carries. */
public interface NetworkStatsListener {
    void onNetworkStats(SignalRequestParcel request);
}
