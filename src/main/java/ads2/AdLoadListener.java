package ads2;

/** Told how an ad load ended. */
public interface AdLoadListener {
    void onAdFailed(client.ErrorParcel error);

    void onAdLoaded();
}
