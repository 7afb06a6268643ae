package android.support.v4.media;

/** Shared start of the models' toString texts. */
public final class c_2 {
  private c_2() {}

  public static StringBuilder a(String prefix) {
    return new StringBuilder(prefix);
  }
}
