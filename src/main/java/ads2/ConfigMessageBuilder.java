package ads2;

/** The builder of a ConfigMessage. */
public final class ConfigMessageBuilder extends GeneratedProtoBuilder implements ProtoMessageOrBuilder {
    public ConfigMessageBuilder(tags.BuilderTag tag) {
        super(ConfigMessage.getDefaultInstance());
    }
}
