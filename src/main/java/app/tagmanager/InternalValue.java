package app.tagmanager;

/** A value internal to the interpreter: undefined, null, or a control statement. */
public class InternalValue extends Value implements SpecialValue {
    public static final InternalValue UNDEFINED = new InternalValue("undefined");
    public static final InternalValue NULL = new InternalValue("null");

    public final String name;

    protected InternalValue(String name) {
        this.name = name;
    }

    /** UNDEFINED and NULL both read as Java null. */
    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
