package ads2;

/** A listener of ad events. */
public interface AdEventTarget {
  void receive(AdEventPayload payload);
}
