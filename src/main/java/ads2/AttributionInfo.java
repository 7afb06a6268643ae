package ads2;

/** The ad's attribution label and the corner it goes in (as in NativeAdRenderer.applyPosition). */
public final class AttributionInfo {
    public final String text;
    public final int position;

    public AttributionInfo(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
