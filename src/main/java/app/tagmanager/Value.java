package app.tagmanager;

/** A value of the tag expression language. */
public abstract class Value {
    /** The plain Java form of this value. */
    public abstract Object getValue();
}
