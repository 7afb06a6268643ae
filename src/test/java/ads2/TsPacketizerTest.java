/*
 * Builds a four-packet transport stream in memory and checks that TsPacketizer's seek search for
 * 2.5 s on PCR_PID lands on the last PCR packet not after the target.
 */
package ads2;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsPacketizerTest {
    private static final int PCR_PID = 0x100;

    /** One 188-byte packet on {@code pid} whose adaptation field carries a PCR of {@code seconds}. */
    private static void packet(byte[] stream, int at, int pid, long seconds) {
        // The PCR base counts 90 kHz ticks, so seconds times 90000; 2 s gives 180000.
        long pcrBase = seconds * 90000;
        stream[at] = 0x47;
        stream[at + 1] = (byte) (pid >> 8);
        stream[at + 2] = (byte) pid;
        stream[at + 3] = 0x20;
        stream[at + 4] = (byte) 183;
        stream[at + 5] = 0x10;
        // The base is written high bits first over bytes 6 to 9, with its lowest bit in the top
        // bit of byte 10.
        stream[at + 6] = (byte) (pcrBase >> 25);
        stream[at + 7] = (byte) (pcrBase >> 17);
        stream[at + 8] = (byte) (pcrBase >> 9);
        stream[at + 9] = (byte) (pcrBase >> 1);
        stream[at + 10] = (byte) ((pcrBase & 1) << 7);
    }

    /**
     * The type and byte position of TimestampSearchResult are not public, so they are read by
     * reflection and widened to long.
     */
    private static long field(TimestampSearchResult result, String name) throws Exception {
        Field field = TimestampSearchResult.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(result)).longValue();
    }

    @Test
    public void findsThePacketJustBeforeTheTargetTime() throws Exception {
        byte[] stream = new byte[4 * 188];
        packet(stream, 0, PCR_PID, 1);
        // This packet is on another pid, so its 9 s PCR is not counted.
        packet(stream, 188, 0x101, 9);
        packet(stream, 376, PCR_PID, 2);
        packet(stream, 564, PCR_PID, 3);
        ByteArrayInputStream in = new ByteArrayInputStream(stream);
        DefaultInputSource input = new DefaultInputSource((buffer, offset, length) -> {
            int read = in.read(buffer, offset, length);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }, 0, stream.length);

        // MODE_NO_OFFSET keeps PCR times as they are, so 2 s in the stream compares as 2 s against
        // the target.
        TsPacketizer seeker = new TsPacketizer(PCR_PID, new TimestampAdjuster(TimestampAdjuster.MODE_NO_OFFSET));
        // The target is in microseconds, 2.5 s; the PCR packets hold 1, 2 and 3 s, so the answer
        // is the 2 s packet at byte 376.
        TimestampSearchResult result = seeker.findSeekPosition(input, 2_500_000);

        assertEquals(TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND, field(result, "type"));
        assertEquals(376, field(result, "bytePositionToUpdate"));
    }
}
