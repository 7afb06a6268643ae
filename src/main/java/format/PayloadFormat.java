package format;

/** The encoding of an event payload, by name (e.g. "proto", "json"). */
public final class PayloadFormat {
  public final String name;

  private PayloadFormat(String name) {
    this.name = name;
  }

  public static PayloadFormat of(String name) {
    return new PayloadFormat(name);
  }
}
