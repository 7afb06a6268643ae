package ads2;

/** Holds the tracker that records what happened to one ad. */
public final class AdStateHolder {
  public final Tracker tracker = new Tracker();

  /** The events recorded for an ad, in order. */
  public static final class Tracker {
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public void record(String event) {
      events.add(event);
    }
  }
}
