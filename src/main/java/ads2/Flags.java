package ads2;

/** The ads settings the app reads. */
public final class Flags {
    /** Base64 keyset for the ads key registry; empty when none is configured. */
    public static final Flag<String> keyset = new Flag<>("gads:keyset", "");

    /** The content description of an attribution view the SDK builds. */
    public static final Flag<String> ATTRIBUTION_CONTENT_DESCRIPTION =
            new Flag<>("gads:attribution_content_description", "Ad choices");
    /** Whether media may play through the secondary player host. */
    public static final Flag<Boolean> SECONDARY_MEDIA_HOST_ENABLED =
            new Flag<>("gads:secondary_media_host:enabled", false);
    /** Whether a fallback image takes the scale type the app set for its media view. */
    public static final Flag<Boolean> CUSTOM_MEDIA_SCALE_TYPE_ENABLED =
            new Flag<>("gads:custom_media_scale_type:enabled", true);

    private Flags() {
    }
}
