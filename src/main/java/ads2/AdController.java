package ads2;

/** Drives a shown ad; told when the user closes it. */
public interface AdController {
    void onClosed();
}
