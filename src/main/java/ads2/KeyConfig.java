package ads2;

import java.util.Collections;
import java.util.List;

/** A list of key types to register; the defaults name none beyond Tink's own. */
public final class KeyConfig {
    public static final KeyConfig defaults = new KeyConfig(Collections.emptyList());

    private final List<KeyTypeEntry> entries;

    public KeyConfig(List<KeyTypeEntry> entries) {
        this.entries = entries;
    }

    public List<KeyTypeEntry> entries() {
        return entries;
    }
}
