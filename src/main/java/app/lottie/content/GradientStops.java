/*
 * Pairs gradient stop offsets with their colors. Both arrays are stored by reference.
 */
package app.lottie.content;

public class GradientStops {
  public final float[] offsets;
  public final int[] colors;

  public GradientStops(float[] fArr, int[] iArr) {
    this.offsets = fArr;
    this.colors = iArr;
  }
}
