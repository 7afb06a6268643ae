/*
 * Builder seeded with the IdConfigData default instance; the tag constructor ignores its tag.
 */
package ads2;

public final class ConfigBuilderWithId extends GeneratedProtoBuilder implements ProtoMessageOrBuilder {
    public ConfigBuilderWithId() {
        super(IdConfigData.getDefaultInstance());
    }

    public ConfigBuilderWithId(tags.BuilderTag tag) {
        this();
    }
}
