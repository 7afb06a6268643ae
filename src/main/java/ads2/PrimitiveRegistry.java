/*
 * Looks up catalogues by name in a static concurrent map and forwards wrapper and key manager
 * registration to Tink's global registries. An unknown name makes catalogue throw
 * GeneralSecurityException rather than return null.
 */
package ads2;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;

/** Catalogues by name, and registration of wrappers and key managers with Tink. */
public final class PrimitiveRegistry {
    /**
     * ConcurrentHashMap lets lookups run from several threads; it also rejects null keys, so
     * catalogue(null) throws NullPointerException instead of GeneralSecurityException.
     */
    private static final Map<String, Catalogue> catalogues = new ConcurrentHashMap<>();

    private PrimitiveRegistry() {
    }

    public static Catalogue catalogue(String name) throws GeneralSecurityException {
        Catalogue catalogue = catalogues.get(name);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + name);
        }
        return catalogue;
    }

    public static void registerWrapper(PrimitiveWrapper<?, ?> wrapper) throws GeneralSecurityException {
        MutablePrimitiveRegistry.globalInstance().registerPrimitiveWrapper(wrapper);
    }

    public static void registerManager(KeyManager<?> keyManager, boolean newKeyAllowed) throws GeneralSecurityException {
        // newKeyAllowed goes to Tink and decides whether new keys of this manager's type may be
        // generated through the registry.
        Registry.registerKeyManager(keyManager, newKeyAllowed);
    }
}
