/*
 * Turns a shadow size and corner radius into padding; the second result scales the shadow by 1.5,
 * and both add the corner's inset, (1 - cos 45°) times the radius, only when corner padding is
 * asked for.
 */
package r;

/** cardview's shadow padding: the room a card's shadow takes beside (a) and above/below (b) it. */
public final class d_2 {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private d_2() {
    }

    public static float a(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Size 4, radius 10: 4 + 0.2929 × 10 ≈ 6.93.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    public static float b(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }
}
