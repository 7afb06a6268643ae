package ads2;

/** The builder of a generated message: it edits a fresh copy of the message, starting from the default. */
public class GeneratedProtoBuilder implements ProtoMessageOrBuilder {
    protected final GeneratedProto defaultInstance;
    protected GeneratedProto instance;

    protected GeneratedProtoBuilder(GeneratedProto defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedProto) defaultInstance.dynamicMethod(GeneratedProto.NEW_MUTABLE_INSTANCE, null, null);
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return defaultInstance;
    }
}
