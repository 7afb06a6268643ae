package ads2;

/** The extensions a parse may meet; the messages here declare none, so the registry is always empty. */
public final class ProtoExtensions {
    private static final ProtoExtensions EMPTY = new ProtoExtensions();

    private ProtoExtensions() {
    }

    public static ProtoExtensions getEmptyRegistry() {
        return EMPTY;
    }
}
