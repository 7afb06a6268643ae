package ads2;

import app.tagmanager.PcrReader;

public final class TsPacketizer implements TimestampSearch {
    public final ParsableBytes packetBuffer;
    public final int pcrPid;
    public final TimeAdjuster timestampAdjuster;

    public TsPacketizer(int pcrPid, TimeAdjuster timestampAdjuster) {
        this.pcrPid = pcrPid;
        this.timestampAdjuster = timestampAdjuster;
        this.packetBuffer = new ParsableBytes();
    }

    @Override
    public final void reset() {
        ParsableBytes buffer = this.packetBuffer;
        byte[] empty = MediaUtils.EMPTY_BYTES;
        int length = empty.length;
        buffer.data = empty;
        buffer.limit = 0;
        buffer.position = 0;
    }

    @Override
    public final SearchResult findSeekPosition(InputSource input, long targetTimestamp) {
        long inputPosition = input.getPosition();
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
            while (packetStart < limit && packetData[packetStart] != 71) {
                packetStart++;
            }
            int packetEnd = packetStart + 188;
            if (packetEnd > limit) {
                break;
            }
            long pcr = PcrReader.readPcr(buffer, packetStart, this.pcrPid);
            if (pcr != -9223372036854775807L) {
                long timestamp = this.timestampAdjuster.adjust(pcr);
                if (timestamp > targetTimestamp) {
                    return lastTimestamp == -9223372036854775807L ? SearchResult.overestimated(timestamp, inputPosition) : SearchResult.targetFound(inputPosition + lastPacketStart);
                }
                if (100000 + timestamp > targetTimestamp) {
                    return SearchResult.targetFound(inputPosition + packetStart);
                }
                lastPacketStart = packetStart;
                lastTimestamp = timestamp;
            }
            buffer.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }
        return lastTimestamp != -9223372036854775807L ? SearchResult.underestimated(lastTimestamp, inputPosition + lastPacketEnd) : SearchResult.NO_RESULT;
    }
}
