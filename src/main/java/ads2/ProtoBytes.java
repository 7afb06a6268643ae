/*
 * Keeps its byte array out of callers' reach: copyFrom and toByteArray each clone it, and every
 * empty input shares EMPTY.
 */
package ads2;

import java.util.Arrays;

/** An immutable run of bytes, as a protobuf message holds a bytes field. */
public final class ProtoBytes {
    public static final ProtoBytes EMPTY = new ProtoBytes(new byte[0]);

    private final byte[] bytes;

    private ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ProtoBytes copyFrom(byte[] bytes) {
        // Zero-length input returns the shared EMPTY instead of a new object.
        return bytes.length == 0 ? EMPTY : new ProtoBytes(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash both go by content, so two instances holding the same bytes are equal
        // and hash alike.
        return other instanceof ProtoBytes && Arrays.equals(bytes, ((ProtoBytes) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
