package core;

/** Settings shared by the containers. */
public final class Settings {
    /** How long a loaded container stays before it is refreshed, in milliseconds. */
    public volatile long refreshIntervalMillis = 12 * 60 * 60 * 1000L;
}
