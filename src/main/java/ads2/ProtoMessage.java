package ads2;

/** A protobuf message. */
public interface ProtoMessage extends ProtoMessageOrBuilder {
}
