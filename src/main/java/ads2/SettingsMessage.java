/*
 * Keeps one default SettingsMessage, registered with GeneratedProto at class load, and answers
 * dynamicMethod codes: always initialized, an empty schema, fresh mutable copies, the default
 * instance, and null for any other code.
 */
package ads2;

/** The settings sub-message of a ConfigMessage. No field of it is read here, so its table is empty. */
public final class SettingsMessage extends GeneratedProto implements ProtoMessageOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedProto.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    private SettingsMessage() {
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object firstArg, Object secondArg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return new ProtoSchema(DEFAULT_INSTANCE, "", new Object[0]);
            case NEW_MUTABLE_INSTANCE:
                return new SettingsMessage();
            case NEW_BUILDER:
                // No builder class of its own: the generic GeneratedProtoBuilder takes the default
                // and gets its working copy by calling back here with NEW_MUTABLE_INSTANCE.
                return new GeneratedProtoBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
