package ads2;

/** Ids under which a native ad view holds its asset views. */
public final class AssetIds {
    public static final String MEDIA_VIEW = "3010";

    /** The ids a media container may be under, in the order they are tried. */
    public static final ReadOnlyList<String> MEDIA_CONTAINER_IDS =
            new ReadOnlyList<>(MEDIA_VIEW);

    private AssetIds() {
    }
}
