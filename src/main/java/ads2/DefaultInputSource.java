/*
 * An InputSource that hands every call on to media3's DefaultExtractorInput, which tracks a read
 * position and a separate peek position over the reader. The position and length given at
 * construction become the starting position and total length it reports.
 */
package ads2;

import androidx.media3.common.DataReader;
import androidx.media3.extractor.DefaultExtractorInput;

import java.io.IOException;

/** An input over a data reader, through media3's DefaultExtractorInput. */
public final class DefaultInputSource implements InputSource {
    private final DefaultExtractorInput input;

    public DefaultInputSource(DataReader reader, long position, long length) {
        this.input = new DefaultExtractorInput(reader, position, length);
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        // Returns the number of bytes read, which may be fewer than length, or media3's
        // end-of-input result once the reader has no more data.
        return input.read(target, offset, length);
    }

    /** Peeks {@code length} bytes; false if the input ended first and {@code allowEndOfInput}. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return input.peekFully(target, offset, length, allowEndOfInput);
    }

    /**
     * Moves only the peek position; the bytes skipped stay unread for read until resetPeekPosition
     * puts the peek position back.
     */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        return input.advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public void resetPeekPosition() {
        input.resetPeekPosition();
    }

    @Override
    public long getPosition() {
        return input.getPosition();
    }

    @Override
    public long getLength() {
        return input.getLength();
    }
}
