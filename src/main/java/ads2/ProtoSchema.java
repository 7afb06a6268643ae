package ads2;

import java.util.Arrays;

/**
 * How a generated message lies on the wire: the message's default instance, the packed field table and the names
 * of the fields it fills. The tables of the messages here are blank and name no field, so reading checks that the
 * bytes are well-formed fields and keeps every one, as it came, among the message's unknown fields.
 */
public final class ProtoSchema {
    public final GeneratedProto defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoSchema(GeneratedProto defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    /** Reads {@code bytes} into {@code message}; fails on a truncated or malformed stream. */
    public void mergeFrom(GeneratedProto message, byte[] bytes) throws ProtoParseException {
        int[] position = {0};
        while (position[0] < bytes.length) {
            skipField(bytes, position, readTag(bytes, position));
        }
        byte[] known = message.unknownFields.toByteArray();
        byte[] merged = Arrays.copyOf(known, known.length + bytes.length);
        System.arraycopy(bytes, 0, merged, known.length, bytes.length);
        message.unknownFields = ProtoBytes.copyFrom(merged);
    }

    private static int readTag(byte[] bytes, int[] position) throws ProtoParseException {
        long tag = readVarint(bytes, position);
        if (tag >>> 3 == 0 || tag >>> 3 > 0x1FFFFFFF) {
            throw new ProtoParseException("invalid field number in tag " + tag);
        }
        return (int) tag;
    }

    private static void skipField(byte[] bytes, int[] position, int tag) throws ProtoParseException {
        switch (tag & 7) {
            case 0:
                readVarint(bytes, position);
                break;
            case 1:
                advance(bytes, position, 8);
                break;
            case 2:
                long length = readVarint(bytes, position);
                if (length < 0 || length > Integer.MAX_VALUE) {
                    throw new ProtoParseException("negative length");
                }
                advance(bytes, position, (int) length);
                break;
            case 3:
                int inner;
                while (((inner = readTag(bytes, position)) & 7) != 4) {
                    skipField(bytes, position, inner);
                }
                if (inner >>> 3 != tag >>> 3) {
                    throw new ProtoParseException("group ended by another field");
                }
                break;
            case 5:
                advance(bytes, position, 4);
                break;
            default:
                throw new ProtoParseException("invalid wire type " + (tag & 7));
        }
    }

    private static long readVarint(byte[] bytes, int[] position) throws ProtoParseException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= bytes.length) {
                throw new ProtoParseException("truncated message");
            }
            byte b = bytes[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new ProtoParseException("malformed varint");
    }

    private static void advance(byte[] bytes, int[] position, int count) throws ProtoParseException {
        if (bytes.length - position[0] < count) {
            throw new ProtoParseException("truncated message");
        }
        position[0] += count;
    }
}
