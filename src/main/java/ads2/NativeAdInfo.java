package ads2;

/** What kind of native ad was loaded. */
public final class NativeAdInfo {
    public static final int FORMAT_UNIFIED = 1;
    public static final int FORMAT_APP_INSTALL = 2;
    public static final int FORMAT_CONTENT = 3;
    public static final int FORMAT_CUSTOM = 4;

    public final int format;

    public NativeAdInfo(int format) {
        this.format = format;
    }

    /** The unified format, which lays out its own attribution. */
    public boolean isPrimaryFormat() {
        return format == FORMAT_UNIFIED;
    }

    /** The older app-install and content formats, which do too. */
    public boolean isSecondaryFormat() {
        return format == FORMAT_APP_INSTALL || format == FORMAT_CONTENT;
    }
}
