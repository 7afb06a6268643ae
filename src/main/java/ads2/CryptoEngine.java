package ads2;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Gets a JCE engine by algorithm name from a provider, or from the default lookup when none is given. */
public interface CryptoEngine {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
