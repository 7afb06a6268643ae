/*
 * Round-trips an EventMessage through BufferParser. It writes the scheme id and value each ended
 * by a zero byte, then duration and id as longs, then the raw message data. It copies those bytes
 * into a MetadataInputBuffer and checks that decode yields exactly one entry equal to the message
 * written.
 */
package app.media.parse;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferParserTest {
    @Test
    public void readsBackAnEventMessageWrittenThroughTheBuffer() throws Exception {
        EventMessage written = new EventMessage("urn:test", "7", 3000, 42, new byte[] {1, 2, 3});
        DataOutputBuffer out = new DataOutputBuffer(0);
        out.data.writeBytes(written.schemeIdUri);
        out.data.writeByte(0);
        out.data.writeBytes(written.value);
        out.data.writeByte(0);
        out.data.writeLong(written.durationMs);
        out.data.writeLong(written.id);
        out.data.write(written.messageData);
        // Flushed before out.bytes is read, so nothing still buffered in out.data is missing from
        // the array.
        out.data.flush();
        byte[] bytes = out.bytes.toByteArray();

        MetadataInputBuffer input = new MetadataInputBuffer();
        // ensureSpaceForWrite sizes data for the whole array. After put, flip sets the limit to
        // the bytes written and the position back to 0, so decode reads from the start.
        input.ensureSpaceForWrite(bytes.length);
        input.data.put(bytes);
        input.flip();
        Metadata metadata = new BufferParser().decode(input);

        assertEquals(1, metadata.length());
        // EventMessage equality covers every field, including the message bytes.
        assertEquals(written, metadata.get(0));
    }
}
