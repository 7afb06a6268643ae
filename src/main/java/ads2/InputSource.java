package ads2;

import java.io.IOException;

/** The bytes an extractor reads, with a peek position that may run ahead of the read position. */
public interface InputSource {
    /** Reads up to {@code length} bytes; -1 at the end of the input. */
    int read(byte[] target, int offset, int length) throws IOException;

    /** Puts the peek position back at the read position. */
    void resetPeekPosition();

    long getPosition();

    /** The input's length, or -1 (C.LENGTH_UNSET) when it is not known. */
    long getLength();
}
