package ads2;

/** One key type the ads registry config names: its type URL, primitive, catalogue and whether new keys may be made. */
public final class KeyTypeEntry {
    private final String typeUrl;
    private final String primitiveName;
    private final String catalogueName;
    private final boolean allowsNewKeys;

    public KeyTypeEntry(String typeUrl, String primitiveName, String catalogueName, boolean allowsNewKeys) {
        this.typeUrl = typeUrl;
        this.primitiveName = primitiveName;
        this.catalogueName = catalogueName;
        this.allowsNewKeys = allowsNewKeys;
    }

    public String typeUrl() {
        return typeUrl;
    }

    public String primitiveName() {
        return primitiveName;
    }

    public String catalogueName() {
        return catalogueName;
    }

    public boolean allowsNewKeys() {
        return allowsNewKeys;
    }
}
