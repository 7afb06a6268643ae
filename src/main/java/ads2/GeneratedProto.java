package ads2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the generated protobuf-lite messages here. Each message answers {@link #dynamicMethod} for the
 * methods below (numbered from 1 in the order of protobuf-lite's MethodToInvoke).
 */
public abstract class GeneratedProto implements ProtoMessage {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    private static final Map<Class<?>, GeneratedProto> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** The fields a parse met that the message's schema does not name, as they were on the wire. */
    protected ProtoBytes unknownFields = ProtoBytes.EMPTY;

    protected static <T extends GeneratedProto> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method, Object firstArg, Object secondArg);

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return (ProtoMessage) dynamicMethod(GET_DEFAULT_INSTANCE, null, null);
    }

    protected GeneratedProtoBuilder createBuilder() {
        return (GeneratedProtoBuilder) dynamicMethod(NEW_BUILDER, null, null);
    }

    /** A new message of the default instance's type, read from {@code bytes} by the type's schema. */
    @SuppressWarnings("unchecked")
    protected static <T extends GeneratedProto> T parsePartialFrom(T defaultInstance, ProtoBytes bytes,
            ProtoExtensions extensions) throws ProtoParseException {
        T message = (T) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
        ProtoSchema schema = (ProtoSchema) defaultInstance.dynamicMethod(BUILD_MESSAGE_INFO, null, null);
        schema.mergeFrom(message, bytes.toByteArray());
        return message;
    }
}
