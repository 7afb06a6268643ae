package app.lottie.content;

/**
 * Mask entry holding a mode, a path, an opacity and an inverted flag, all stored as given.
 */
public class MaskRecord {
  public final int mode;
  public final animatable.AnimatedPath maskPath;
  public final animatable.AnimatedInteger opacity;
  public final boolean inverted;

  public MaskRecord(int i, animatable.AnimatedPath hVar, animatable.AnimatedInteger dVar, boolean z) {
    this.mode = i;
    this.maskPath = hVar;
    this.opacity = dVar;
    this.inverted = z;
  }
}
