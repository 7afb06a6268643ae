package ads2;

/** An ad event to dispatch: its name and parameters. */
public final class AdEventPayload {
  public final String name;
  public final android.os.Bundle params;

  public AdEventPayload(String name, android.os.Bundle params) {
    this.name = name;
    this.params = params;
  }
}
