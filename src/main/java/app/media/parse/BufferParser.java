package app.media.parse;

import media.CoroutineUtils;

import platform.ByteArrayReader;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class BufferParser extends android.support.v4.media.b_2 {

  @Override
  public CoroutineUtils w(decoding.InputBuffer inputBuffer, ByteBuffer byteBuffer) {
    CoroutineUtils.Entry[] entries = new CoroutineUtils.Entry[1];
    byte[] bytes = byteBuffer.array();
    int limit = byteBuffer.limit();
    ByteArrayReader reader = new ByteArrayReader(bytes, limit);
    String first = reader.readNullTerminatedString();
    Objects.requireNonNull(first);
    String second = reader.readNullTerminatedString();
    Objects.requireNonNull(second);
    long  l = reader.readLong();
    long  l2 = reader.readLong();
    int i = reader.position;
    byte[] copyOfRange =
        Arrays.copyOfRange(reader.data, i, reader.limit);
    entries[0] = new EventRecord(first, second, l, l2, copyOfRange);
    return new CoroutineUtils(entries);
  }
}
