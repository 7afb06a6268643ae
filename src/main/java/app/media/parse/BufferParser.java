/*
 * Decodes a metadata buffer into exactly one EventMessage. The layout is two null-terminated
 * strings, then two longs, then all remaining bytes as the message payload. The result wraps that
 * single entry in a Metadata object.
 */
package app.media.parse;

import androidx.media3.common.Metadata;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import media.ParsableBytes;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class BufferParser extends SimpleMetadataDecoder {

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
    Metadata.Entry[] entries = new Metadata.Entry[1];
    // The reader gets the whole backing array and the buffer's limit. array() throws for buffers
    // that have no accessible backing array.
    byte[] bytes = byteBuffer.array();
    int limit = byteBuffer.limit();
    ParsableBytes reader = new ParsableBytes(bytes, limit);
    String first = reader.readNullTerminatedString();
    // If either string comes back null, decoding fails with a NullPointerException.
    Objects.requireNonNull(first);
    String second = reader.readNullTerminatedString();
    Objects.requireNonNull(second);
    long  l = reader.readLong();
    long  l2 = reader.readLong();
    // Everything from the current read position up to the limit is copied as the payload. Example:
    // with limit 40 and the reader at 30 after the fields, 10 bytes are copied.
    int i = reader.position;
    byte[] copyOfRange =
        Arrays.copyOfRange(reader.data, i, reader.limit);
    entries[0] = new EventMessage(first, second, l, l2, copyOfRange);
    return new Metadata(entries);
  }
}
