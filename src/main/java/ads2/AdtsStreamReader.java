package ads2;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.AdtsReader;
import androidx.media3.extractor.ts.TsPayloadReader;

import media.ParsableBytes;

/** Reads ADTS (AAC) frames into an audio track (and ID3 tags into a metadata track), through media3's AdtsReader. */
public final class AdtsStreamReader {
    private final AdtsReader reader;

    public AdtsStreamReader(boolean exposeId3, String language) {
        this.reader = new AdtsReader(exposeId3, language, 0);
    }

    public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
        reader.createTracks(output, idGenerator);
    }

    public void packetStarted(long timeUs, int flags) {
        reader.packetStarted(timeUs, flags);
    }

    /** Reads the bytes from the position to the limit. */
    public void consume(ParsableBytes data) throws ParserException {
        ParsableByteArray bytes = new ParsableByteArray(data.data, data.limit);
        bytes.setPosition(data.position);
        reader.consume(bytes);
        data.position = bytes.getPosition();
    }

    public void seek() {
        reader.seek();
    }
}
