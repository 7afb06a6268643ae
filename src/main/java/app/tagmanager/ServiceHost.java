package app.tagmanager;

/** A client of a service that may be bound to it. */
public interface ServiceHost {
    boolean isConnected();
}
