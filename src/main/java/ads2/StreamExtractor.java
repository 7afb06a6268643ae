package ads2;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

/** Reads one container format from an input into an output's tracks. */
public interface StreamExtractor {
    /** Whether the input starts like this format; peeks only. */
    boolean sniff(InputSource input) throws IOException;

    void init(ExtractorOutput output);

    /** Reads some of the input: 0 to go on, -1 at the end of the input. */
    int read(InputSource input, PositionHolder seekPosition) throws IOException;

    /** Starts over from {@code bytePosition}, which lies at {@code timeUs}. */
    void seek(long bytePosition, long timeUs);
}
