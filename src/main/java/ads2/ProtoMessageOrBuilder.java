package ads2;

/** A protobuf message or its builder: both know the message's default instance. */
public interface ProtoMessageOrBuilder {
    ProtoMessage getDefaultInstanceForType();
}
