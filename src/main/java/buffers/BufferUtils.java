package buffers;

import java.util.concurrent.atomic.AtomicReference;

/** The array view and shared temp buffer that Glide's ByteBufferUtil keeps private. */
public final class BufferUtils {
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private BufferUtils() {
    }

    /** A byte buffer's backing array with the offset and limit in use. */
    public static final class ArrayView {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public ArrayView(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
