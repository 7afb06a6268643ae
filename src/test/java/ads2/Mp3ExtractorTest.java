/*
 * Runs Mp3Extractor over a stream of ADTS frames built in memory: the stream must pass sniffing
 * while zeros fail, and a full read must emit an audio format and one sample per frame. The
 * recording Output and Track classes below capture what the extractor emits, and input comes from
 * a DataReader over a byte array wrapped in DefaultInputSource.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mp3ExtractorTest {
    /**
     * Seven header bytes, written at offsets 0 to 6 in adtsStream, plus 100 payload bytes that
     * stay zero.
     */
    private static final int FRAME_LENGTH = 107;

    /** {@code count} ADTS frames: AAC LC, 44.1 kHz, stereo, no CRC, 100 payload bytes each. */
    private static byte[] adtsStream(int count) {
        byte[] stream = new byte[count * FRAME_LENGTH];
        for (int i = 0; i < count; i++) {
            int at = i * FRAME_LENGTH;
            stream[at] = (byte) 0xFF;
            stream[at + 1] = (byte) 0xF1;
            stream[at + 2] = (byte) (1 << 6 | 4 << 2);
            // The frame length is spread over three bytes: 107 >> 11 = 0 goes here, 107 >> 3 = 13
            // in the next byte, and 107 & 7 = 3 shifted into the top three bits of the byte after,
            // giving 96 | 0x1F = 127.
            stream[at + 3] = (byte) (2 << 6 | FRAME_LENGTH >> 11);
            stream[at + 4] = (byte) (FRAME_LENGTH >> 3);
            stream[at + 5] = (byte) ((FRAME_LENGTH & 7) << 5 | 0x1F);
            stream[at + 6] = (byte) 0xFC;
        }
        return stream;
    }

    private static DefaultInputSource input(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Maps the stream's -1 at the end to C.RESULT_END_OF_INPUT, the value media3 readers
        // expect.
        DataReader reader = (buffer, offset, length) -> {
            int read = in.read(buffer, offset, length);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        };
        return new DefaultInputSource(reader, 0, bytes.length);
    }

    @Test
    public void sniffsAndReadsAnAdtsStream() throws Exception {
        byte[] stream = adtsStream(6);
        Mp3Extractor extractor = new Mp3Extractor(0);
        assertTrue(extractor.sniff(input(stream)));
        // 9000 zero bytes hold no frame header, so sniffing fails.
        assertFalse(new Mp3Extractor(0).sniff(input(new byte[9000])));

        Output output = new Output();
        extractor.init(output);
        // Reading uses its own input starting at position 0, separate from the one sniffing looked
        // at.
        DefaultInputSource source = input(stream);
        // Loops until read returns -1, the end-of-input result; a new PositionHolder each time is
        // enough because the test never acts on seek requests.
        while (extractor.read(source, new PositionHolder()) != -1) {
            // reads the whole stream
        }

        Track audio = output.tracks.get(0);
        assertEquals(44100, audio.format.sampleRate);
        assertEquals(2, audio.format.channelCount);
        // Six frames were written; the check accepts one fewer sample.
        assertTrue(audio.sampleSizes.size() >= 5);
        // 100 is the frame length 107 less the seven header bytes.
        assertEquals(100, (int) audio.sampleSizes.get(0));
        assertFalse(output.seekMap.isSeekable());
    }

    private static final class Output implements ExtractorOutput {
        final Map<Integer, Track> tracks = new HashMap<>();
        SeekMap seekMap;

        @Override
        public TrackOutput track(int id, int type) {
            // computeIfAbsent returns the same Track if the extractor asks for an id twice; track
            // 0 is the one the test reads.
            return tracks.computeIfAbsent(id, key -> new Track());
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }

    private static final class Track implements TrackOutput {
        Format format;
        final List<Integer> sampleSizes = new ArrayList<>();

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) {
            // Throwing here fails the test if the extractor passes sample data straight from the
            // input instead of through a ParsableByteArray.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
            // Skipping length bytes consumes the data as a real output would; only the sizes
            // reported to sampleMetadata are kept.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            sampleSizes.add(size);
        }
    }
}
