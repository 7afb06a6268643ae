/*
 * Immutable mask description holding an integer mode, an animatable mask path, an animatable
 * opacity and an inverted flag. It only holds values and has no behaviour of its own.
 */
package app.lottie.content;

public class MaskRecord {
  public final int mode;
  public final com.airbnb.lottie.model.animatable.AnimatableShapeValue maskPath;
  public final com.airbnb.lottie.model.animatable.AnimatableIntegerValue opacity;
  public final boolean inverted;

  public MaskRecord(int i, com.airbnb.lottie.model.animatable.AnimatableShapeValue hVar, com.airbnb.lottie.model.animatable.AnimatableIntegerValue dVar, boolean z) {
    this.mode = i;
    this.maskPath = hVar;
    this.opacity = dVar;
    this.inverted = z;
  }
}
