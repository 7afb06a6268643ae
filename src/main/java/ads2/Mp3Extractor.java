/*
 * Extracts a single stream of frames marked by a sync word and feeds raw bytes to an
 * AdtsStreamReader, which creates the track. sniff first skips any run of leading ID3 tags, then
 * accepts the stream only after it finds consecutive frames whose declared lengths chain together.
 * init must run before read, because read asserts that the output is set. read then passes input
 * to the reader in chunks of up to 2048 bytes and marks the stream unseekable. seek resets the
 * reader, so the next read restarts it at the new time.
 */
package ads2;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;

import media.ParsableBytes;

public final class Mp3Extractor implements StreamExtractor {
    public final AdtsStreamReader adtsReader;
    public final ParsableBitArray bitReader;
    public final ParsableBytes frameBuffer;
    public final ParsableBytes id3Buffer;
    /**
     * Byte offset just past the leading ID3 tags. It is -1 until the first sniff sets it, and
     * later sniffs leave it alone.
     */
    public long firstFramePosition = -1;
    /**
     * Time handed to the reader when a packet starts. Only seek sets it, so it stays 0 until a
     * seek happens.
     */
    public long position;
    public boolean readStarted;
    public boolean outputInitialized;
    public ExtractorOutput trackOutput;

    public Mp3Extractor(int flags) {
        this.adtsReader = new AdtsStreamReader(true, null);
        this.frameBuffer = new ParsableBytes(2048);
        ParsableBytes scratch = new ParsableBytes(10);
        this.id3Buffer = scratch;
        this.bitReader = new ParsableBitArray(scratch.data, scratch.data.length);
    }

    /**
     * Each pass peeks a 10-byte header. If the header starts with the ID3 marker, the tag's
     * synchsafe size plus 10 is added to headerEnd; two tags of sizes 100 and 50 give 110 + 60 =
     * 170. At the end the peek is rewound to headerEnd, so the caller starts at the first byte
     * after the tags.
     */
    private int peekId3Header(DefaultInputSource input) throws IOException {
        int headerEnd = 0;
        while (true) {
            input.peekFully(this.id3Buffer.data, 0, 10, false);
            this.id3Buffer.setPosition(0);
            // 4801587 is "ID3" read as a 24-bit value.
            if (this.id3Buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            // The marker used bytes 0 to 2, so skipping bytes 3 to 5 puts the four-byte synchsafe
            // size at bytes 6 to 9 next.
            this.id3Buffer.skipBytes(3);
            int tagSize = this.id3Buffer.readSynchSafeInt();
            headerEnd += tagSize + 10;
            // The peek already covered the 10 header bytes, so only the tag body is skipped here.
            input.advancePeekPosition(tagSize, false);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(headerEnd, false);
        if (this.firstFramePosition == -1) {
            this.firstFramePosition = headerEnd;
        }
        return headerEnd;
    }

    @Override
    public final boolean sniff(InputSource input) throws IOException {
        DefaultInputSource source = (DefaultInputSource) input;
        int startPosition = peekId3Header(source);
        int peekPosition = startPosition;
        int validFrames = 0;
        int validBytes = 0;
        do {
            source.peekFully(this.id3Buffer.data, 0, 2, false);
            this.id3Buffer.setPosition(0);
            int frameSize;
            // A frame starts with the 12-bit sync word 0xFFF followed by a zero layer field.
            if ((this.id3Buffer.readUnsignedShort() & 65526) == 65520) {
                validFrames++;
                if (validFrames >= 4 && validBytes > 188) {
                    return true;
                }
                // Six bytes of the frame have now been peeked. The 13-bit length read from bit 14
                // counts the whole frame, which is why the peek later advances by frameSize - 6.
                source.peekFully(this.id3Buffer.data, 0, 4, false);
                this.bitReader.setPosition(14);
                frameSize = this.bitReader.readBits(13);
                // A length of 6 or less would not move the peek forward, so it is handled like a
                // sync miss.
                if (frameSize <= 6) {
                    peekPosition++;
                    input.resetPeekPosition();
                    source.advancePeekPosition(peekPosition, false);
                    frameSize = 0;
                    validFrames = 0;
                    validBytes = 0;
                } else {
                    source.advancePeekPosition(frameSize - 6, false);
                }
                // Adding the previous running total makes validBytes the sum of the chained frame
                // lengths; after a reset both are 0.
                frameSize += validBytes;
            } else {
                peekPosition++;
                input.resetPeekPosition();
                source.advancePeekPosition(peekPosition, false);
                frameSize = 0;
                validFrames = 0;
            }
            validBytes = frameSize;
        } while (peekPosition - startPosition < 8192);
        return false;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.trackOutput = output;
        // Tracks are created once here and declared complete right away, so the output holds only
        // what the reader creates.
        this.adtsReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
    }

    @Override
    public final int read(InputSource input, PositionHolder seekPosition) throws IOException {
        Assertions.checkStateNotNull(this.trackOutput);
        int bytesRead = input.read(this.frameBuffer.data, 0, 2048);
        // The unseekable seek map with an unset duration is sent on the first read, even if that
        // read reaches end of input.
        if (!this.outputInitialized) {
            this.trackOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L, 0L));
            this.outputInitialized = true;
        }
        // A -1 from the input is passed straight back as this method's result.
        if (bytesRead == -1) {
            return -1;
        }
        this.frameBuffer.setPosition(0);
        this.frameBuffer.setLimit(bytesRead);
        // packetStarted runs once after init or after each seek, with the current position and a
        // flag value of 4, before any bytes are consumed.
        if (!this.readStarted) {
            this.adtsReader.packetStarted(this.position, 4);
            this.readStarted = true;
        }
        this.adtsReader.consume(this.frameBuffer);
        return 0;
    }

    @Override
    public final void seek(long bytePosition, long targetPosition) {
        // Clearing readStarted makes the next read announce a new packet at targetPosition;
        // bytePosition is not used.
        this.readStarted = false;
        this.adtsReader.seek();
        this.position = targetPosition;
    }
}
