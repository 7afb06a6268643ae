/*
 * Pairs a container id with a version string so the pair can key hash maps and sets. Two keys are
 * equal only when both strings match.
 */
package app.core;

/** Names one version of a container's resource. */
public final class CacheKey {
    public final String containerId;
    public final String version;

    public CacheKey(String containerId, String version) {
        this.containerId = containerId;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && containerId.equals(((CacheKey) other).containerId)
                && version.equals(((CacheKey) other).version);
    }

    @Override
    public int hashCode() {
        // Neither field may be null, because equals and hashCode call methods on both.
        return containerId.hashCode() * 31 + version.hashCode();
    }
}
