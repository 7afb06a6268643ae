package tags;

/** Marks the constructor a message's own builder is made through; never made itself. */
public final class BuilderTag {
    private BuilderTag() {
    }
}
