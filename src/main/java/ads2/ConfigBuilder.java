/*
 * Builder seeded with the shared ConfigData default instance.
 */
package ads2;

public final class ConfigBuilder extends GeneratedProtoBuilder implements ProtoMessageOrBuilder {
    public ConfigBuilder() {
        super(ConfigData.getDefaultInstance());
    }
}
