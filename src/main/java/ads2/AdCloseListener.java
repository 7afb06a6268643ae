package ads2;

/** Told when a full-screen ad is closed. */
public interface AdCloseListener {
    void onAdClosed();
}
