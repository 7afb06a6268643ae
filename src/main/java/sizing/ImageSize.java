package sizing;

/** A requested image size; a dimension may be UNDEFINED, and ORIGINAL leaves both undefined. */
public final class ImageSize {
    public static final int UNDEFINED = -1;
    public static final ImageSize ORIGINAL = new ImageSize(UNDEFINED, UNDEFINED);

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
