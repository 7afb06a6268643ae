package app.tagmanager;

/**
 * Holds the ServiceHost given at construction and nothing more.
 */
public final class ServiceWrapper implements ServiceCallbacks {
    public final ServiceHost service;

    public ServiceWrapper(ServiceHost host) {
        this.service = host;
    }
}
