package shared;

/** Coil's size multiplier (DecodeUtils.computeSizeMultiplier); scale is Coil's Scale as an int (0 FILL, 1 FIT). */
public final class ScaleUtils {
    private ScaleUtils() {
    }

    public static double computeSizeMultiplier(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int scale) {
        double widthPercent = dstWidth / (double) srcWidth;
        double heightPercent = dstHeight / (double) srcHeight;
        return scale == 0 ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
    }
}
