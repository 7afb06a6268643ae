/*
 * Turns serialized cleartext keyset bytes into a Keyset through Tink's binary reader.
 */
package ads2;

import java.io.IOException;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.CleartextKeysetHandle;

/** Reads a serialized cleartext Tink keyset. */
public final class KeysetReader {
    private KeysetReader() {
    }

    public static Keyset read(byte[] serialized) throws GeneralSecurityException {
        try {
            return new Keyset(CleartextKeysetHandle.read(BinaryKeysetReader.withBytes(serialized)));
        } catch (IOException e) {
            throw new GeneralSecurityException("Cannot read keyset", e);
        }
    }
}
