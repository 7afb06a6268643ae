package ads2;

import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;

import java.io.IOException;

/** One step of a binary-search seek: where the target time lies from a position of the input. */
public interface TimestampSearch {
    /** Drops what the last search kept. */
    void reset();

    TimestampSearchResult findSeekPosition(InputSource input, long targetTimestamp) throws IOException;
}
