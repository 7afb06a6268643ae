package support;

/** The values of an enum kept as plain ints: 1 to count, in order. */
public final class EnumValues {
  private EnumValues() {}

  public static int[] range(int count) {
    int[] values = new int[count];
    for (int i = 0; i < count; i++) {
      values[i] = i + 1;
    }
    return values;
  }
}
