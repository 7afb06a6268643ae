/*
 * Holds the one default IdConfigData, registered with GeneratedProto when the class loads, and
 * answers GeneratedProto's dynamicMethod requests by code: always initialized, an empty schema,
 * fresh mutable copies, a ConfigBuilderWithId as its builder, and null for any other code.
 */
package ads2;

/** The message a ConfigBuilderWithId builds. No field of it is read here, so its table is empty. */
public final class IdConfigData extends GeneratedProto implements ProtoMessageOrBuilder {
    private static final IdConfigData DEFAULT_INSTANCE;

    static {
        IdConfigData defaultInstance = new IdConfigData();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedProto.registerDefaultInstance(IdConfigData.class, defaultInstance);
    }

    private IdConfigData() {
    }

    public static IdConfigData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object firstArg, Object secondArg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                // The blank table and empty object array make ProtoSchema.mergeFrom keep every
                // parsed field among the unknown fields.
                return new ProtoSchema(DEFAULT_INSTANCE, "", new Object[0]);
            case NEW_MUTABLE_INSTANCE:
                return new IdConfigData();
            case NEW_BUILDER:
                return new ConfigBuilderWithId();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
