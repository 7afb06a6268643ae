/*
 * Wraps a Tink KeysetHandle; primitive passes the class straight to Tink, which throws
 * GeneralSecurityException when the keyset cannot give that primitive.
 */
package ads2;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.KeysetHandle;

/** A Tink keyset read by KeysetReader. */
public final class Keyset {
    private final KeysetHandle handle;

    public Keyset(KeysetHandle handle) {
        this.handle = handle;
    }

    public Object primitive(Class<?> primitiveClass) throws GeneralSecurityException {
        return handle.getPrimitive(primitiveClass);
    }
}
