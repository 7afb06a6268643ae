package app.tagmanager;

/** String conversion for the builtin functions; the rules are those of Types. */
public final class ValueConverter {
    private ValueConverter() {
    }

    public static String asString(Value value) {
        return Types.toStringValue(value);
    }
}
