package ads2;

/** The options the app asked for; attributionPosition as in NativeAdRenderer.applyPosition. */
public final class AdOptions {
    public final int attributionPosition;

    public AdOptions(int attributionPosition) {
        this.attributionPosition = attributionPosition;
    }
}
