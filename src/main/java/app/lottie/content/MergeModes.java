package app.lottie.content;

public final class MergeModes {

  public static int[] allModes() {
    // Passes 2, the number of values fromValue accepts.
    return support.EnumValues.range( 2);
  }

  // Only modes 1 and 2 are valid; anything else fails with a NullPointerException.
  public static int fromValue(int i) {
    if (i == 1) return 1;
    if (i == 2) return 2;
    throw null;
  }
}
