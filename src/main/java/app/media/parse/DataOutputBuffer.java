/*
 * Pairs a growable in-memory byte stream with a DataOutputStream that writes into it. Typed values
 * written through data therefore end up in bytes.
 */
package app.media.parse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class DataOutputBuffer {
  public final ByteArrayOutputStream bytes;
  public final DataOutputStream data;

  public DataOutputBuffer(int i) {
    // Both branches build the same setup, so the value of i does not change the result. Each
    // stream starts with 512 bytes of capacity and grows as needed.
    if (i != 1) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
      bytes = byteArrayOutputStream;
      data = new DataOutputStream(byteArrayOutputStream);
    } else {
      ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(512);
      bytes = byteArrayOutputStream2;
      data = new DataOutputStream(byteArrayOutputStream2);
    }
  }
}
