/*
 * A protobuf-lite message with no fields, answering the shared dynamicMethod protocol with a
 * schema that has no entries. Its single default instance is made and registered with
 * GeneratedProto when the class loads, and NEW_BUILDER hands out a ConfigBuilder.
 */
package ads2;

/** The message a ConfigBuilder builds. No field of it is read here, so its table is empty. */
public final class ConfigData extends GeneratedProto implements ProtoMessageOrBuilder {
    private static final ConfigData DEFAULT_INSTANCE;

    static {
        ConfigData defaultInstance = new ConfigData();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedProto.registerDefaultInstance(ConfigData.class, defaultInstance);
    }

    private ConfigData() {
    }

    public static ConfigData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object firstArg, Object secondArg) {
        // Any method number not handled below, such as GET_PARSER or SET_MEMOIZED_IS_INITIALIZED,
        // returns null.
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                // With no fields there is nothing required, so the message always reports itself
                // as initialized.
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                // An empty info string and an empty object array give the schema no fields to
                // fill.
                return new ProtoSchema(DEFAULT_INSTANCE, "", new Object[0]);
            case NEW_MUTABLE_INSTANCE:
                return new ConfigData();
            case NEW_BUILDER:
                return new ConfigBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
