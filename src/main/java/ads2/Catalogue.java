package ads2;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.internal.PrimitiveWrapper;

/** A named set of one key manager and the wrapper for its primitive. */
public interface Catalogue {
    PrimitiveWrapper<?, ?> wrapper();

    KeyManager<?> keyManager();
}
