package ads2;

/** Receives the listener an event is to be dispatched to. */
public interface EventConsumer {
  void accept(Object target);
}
