/*
 * Searches a bounded window of a transport stream for the packet nearest a target timestamp, for a
 * binary-search seeker. It peeks ahead of the input position without consuming anything. It reads
 * the timestamp for the configured pid from each packet and maps it through the TimestampAdjuster.
 * The result is a found, overestimated, underestimated or no-timestamp result. reset points the
 * buffer back at an empty array.
 */
package ads2;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;

import app.util.Coroutines;

import java.io.IOException;

import media.ParsableBytes;

public final class TsPacketizer implements TimestampSearch {
    public final ParsableBytes packetBuffer;
    public final int pcrPid;
    public final TimestampAdjuster timestampAdjuster;

    public TsPacketizer(int pcrPid, TimestampAdjuster timestampAdjuster) {
        this.pcrPid = pcrPid;
        this.timestampAdjuster = timestampAdjuster;
        this.packetBuffer = new ParsableBytes();
    }

    @Override
    public final void reset() {
        // Swapping in the shared empty array means the large search buffer is no longer held;
        // limit and position return to 0.
        ParsableBytes buffer = this.packetBuffer;
        byte[] empty = Util.EMPTY_BYTE_ARRAY;
        int length = empty.length;
        buffer.data = empty;
        buffer.limit = 0;
        buffer.position = 0;
    }

    @Override
    public final TimestampSearchResult findSeekPosition(InputSource input, long targetTimestamp) throws IOException {
        long inputPosition = input.getPosition();
        // At most 112800 bytes, which is 600 packets of 188 bytes, or whatever remains of the
        // input if that is less.
        int bytesToSearch = (int) Math.min(112800, input.getLength() - inputPosition);
        this.packetBuffer.reset(bytesToSearch);
        byte[] data = this.packetBuffer.data;
        ((DefaultInputSource) input).peekFully(data, 0, bytesToSearch, false);
        ParsableBytes buffer = this.packetBuffer;
        int limit = buffer.limit;
        long lastTimestamp = -9223372036854775807L;
        long lastPacketStart = -1;
        long lastPacketEnd = -1;
        // Packets are 188 bytes long and start with the sync byte 71 (0x47).
        while (buffer.bytesLeft() >= 188) {
            byte[] packetData = buffer.data;
            int packetStart = buffer.position;
            // Scans forward to the next sync byte, so stray bytes between packets are skipped.
            while (packetStart < limit && packetData[packetStart] != 71) {
                packetStart++;
            }
            int packetEnd = packetStart + 188;
            if (packetEnd > limit) {
                break;
            }
            long pcr = Coroutines.readTimestamp(buffer, packetStart, this.pcrPid);
            // A packet with no timestamp for the pid yields the unset sentinel and is simply
            // stepped over.
            if (pcr != -9223372036854775807L) {
                long timestamp = this.timestampAdjuster.adjustTsTimestamp(pcr);
                if (timestamp > targetTimestamp) {
                    // The target has been passed. With no earlier timestamp the whole window lies
                    // past it, so an overestimate is reported; otherwise the previous timestamped
                    // packet is the answer.
                    return lastTimestamp == -9223372036854775807L ? TimestampSearchResult.overestimatedResult(timestamp, inputPosition) : TimestampSearchResult.targetFoundResult(inputPosition + lastPacketStart);
                }
                // A timestamp below the target but within 100000 of it counts as a hit. With
                // target 500000, a packet at 450000 matches because 550000 > 500000, while one at
                // 300000 is only remembered.
                if (100000 + timestamp > targetTimestamp) {
                    return TimestampSearchResult.targetFoundResult(inputPosition + packetStart);
                }
                lastPacketStart = packetStart;
                lastTimestamp = timestamp;
            }
            buffer.setPosition(packetEnd);
            // Updated for every complete packet, timestamped or not, so an underestimate points
            // just past the last packet examined.
            lastPacketEnd = packetEnd;
        }
        return lastTimestamp != -9223372036854775807L ? TimestampSearchResult.underestimatedResult(lastTimestamp, inputPosition + lastPacketEnd) : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }
}
