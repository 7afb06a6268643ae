/*
 * A Tink PrimitiveWrapper whose input and output primitive are both KeyPrimitive, so wrapping a
 * keyset just builds the primitive for one key.
 */
package ads2;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.KeysetHandleInterface;
import com.google.crypto.tink.internal.PrimitiveWrapper;

/** Wraps a keyset into the primitive of its primary key. */
public final class DefaultPrimitiveWrapper implements PrimitiveWrapper<KeyPrimitive, KeyPrimitive> {
    @Override
    public KeyPrimitive wrap(KeysetHandleInterface keyset, PrimitiveFactory<KeyPrimitive> factory) throws GeneralSecurityException {
        // Only the primary key is used; any other keys in the keyset play no part in the result.
        return factory.create(keyset.getPrimary());
    }

    @Override
    public Class<KeyPrimitive> getPrimitiveClass() {
        return KeyPrimitive.class;
    }

    @Override
    public Class<KeyPrimitive> getInputPrimitiveClass() {
        return KeyPrimitive.class;
    }
}
