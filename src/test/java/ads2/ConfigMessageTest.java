/*
 * Exercises ConfigMessage parsing: a well-formed message whose fields all land in unknownFields,
 * and a truncated one that must raise ProtoParseException.
 */
package ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ConfigMessageTest {
    // field 1 varint 5, field 2 bytes {7, 8}, field 3 fixed32
    private static final byte[] WIRE = {0x08, 0x05, 0x12, 0x02, 0x07, 0x08, 0x1D, 1, 2, 3, 4};

    @Test
    public void parsesAWellFormedMessageKeepingFieldsItsTableDoesNotName() throws Exception {
        ConfigMessage message = ConfigMessage.parseFrom(ProtoBytes.copyFrom(WIRE), ProtoExtensions.getEmptyRegistry());
        // Parsing yields a new instance rather than the shared default, even though every named
        // getter below returns its default value.
        assertNotSame(ConfigMessage.getDefaultInstance(), message);
        assertEquals(0, message.getFlags());
        assertSame(SettingsMessage.getDefaultInstance(), message.getSettings());
        assertEquals(ProtoBytes.EMPTY, message.getPayload());
        // The unknown-field set serialises back to the exact input bytes, so all three fields are
        // kept in their original order.
        assertArrayEquals(WIRE, message.unknownFields.toByteArray());
        // == checks identity: the builder's default instance and getDefault must be the very same
        // object, not merely equal.
        assertTrue(ConfigMessage.newBuilder().getDefaultInstanceForType() == ConfigMessage.getDefault());
    }

    @Test
    public void refusesATruncatedMessage() {
        try {
            ConfigMessage.parseFrom(ProtoBytes.copyFrom(new byte[] {0x12, 0x05, 1}), ProtoExtensions.getEmptyRegistry());
            fail();
        } catch (ProtoParseException expected) {
            // the bytes field claims 5 bytes and holds 1
        }
    }
}
