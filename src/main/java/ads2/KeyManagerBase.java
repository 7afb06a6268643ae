/*
 * Abstract base that records which key class a subclass handles and leaves checking, creation and
 * validation of key messages to the subclass.
 */
package ads2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;

public abstract class KeyManagerBase {
    public final Class<?> keyClass;

    public KeyManagerBase(Class<?> keyClass) {
        this.keyClass = keyClass;
    }

    public abstract ProtoMessage checkKey(ProtoMessage message) throws GeneralSecurityException;

    public abstract ProtoMessage createKey(ProtoBytes bytes);

    /**
     * Returns an empty immutable map by default, so a subclass without key formats need not
     * override it.
     */
    public Map getKeyFormats() throws GeneralSecurityException {
        return Collections.emptyMap();
    }

    public abstract void validateKey(ProtoMessage message) throws GeneralSecurityException;
}
