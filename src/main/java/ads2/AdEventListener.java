package ads2;

/** Told of each event of an ad's life. */
public interface AdEventListener {
    void onAdEvent(AdEvent event);
}
