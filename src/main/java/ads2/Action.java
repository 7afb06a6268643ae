package ads2;

/** A queued action. */
public interface Action {
    void perform();
}
