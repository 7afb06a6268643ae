/*
 * Protocol-buffer style message with an int flags word, a byte payload and an optional settings
 * message, whose static helpers set these on a given instance. One default instance is created and
 * registered when the class loads. newBuilder, parseFrom and the dispatch method all start from
 * that instance.
 */
package ads2;

import java.util.Objects;

public final class ConfigMessage extends GeneratedProto implements ProtoMessageOrBuilder {
    private static final ConfigMessage defaultInstance;
    private int flags;
    private ProtoBytes payload = ProtoBytes.EMPTY;
    private SettingsMessage settings;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        GeneratedProto.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public static void clearFlags(ConfigMessage configMessage) {
        configMessage.flags = 0;
    }

    public static void setSettings(ConfigMessage configMessage, SettingsMessage settings) {
        Objects.requireNonNull(settings);
        configMessage.settings = settings;
    }

    /**
     * Unlike setSettings, this stores null without a check.
     */
    public static void setPayload(ConfigMessage configMessage, ProtoBytes payload) {
        configMessage.payload = payload;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) defaultInstance.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ConfigMessage getDefault() {
        return defaultInstance;
    }

    public static ConfigMessage parseFrom(ProtoBytes bytes, ProtoExtensions extensions) throws ProtoParseException {
        return (ConfigMessage) GeneratedProto.parsePartialFrom(defaultInstance, bytes, extensions);
    }

    public final ProtoBytes getPayload() {
        return this.payload;
    }

    @Override
    public final Object dynamicMethod(int method, Object firstArg, Object secondArg) {
        // Dispatches on method - 1. Method 1 returns the byte 1, 3 returns a schema built on the
        // default instance, 4 a new empty message, 5 a new builder, and 6 the shared default; 2
        // and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            default:
                return null;
            case 2:
                return new ProtoSchema(defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return defaultInstance;
        }
    }

    public final int getFlags() {
        return this.flags;
    }

    /**
     * Never returns null, because an unset settings field reads as the SettingsMessage default
     * instance.
     */
    public final SettingsMessage getSettings() {
        SettingsMessage current = this.settings;
        return current == null ? SettingsMessage.getDefaultInstance() : current;
    }
}
