package app.tagmanager;

import java.util.Map;

/** A container's resource: its version and the macros it defines, by name. */
public final class Resource {
    public final String version;
    public final Map<String, Value> macros;

    public Resource(String version, Map<String, Value> macros) {
        this.version = version;
        this.macros = macros;
    }
}
