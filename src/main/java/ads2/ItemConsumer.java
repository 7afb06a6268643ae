package ads2;

/** Takes one item and acts on it. */
public interface ItemConsumer {
    void consume(Object item);
}
