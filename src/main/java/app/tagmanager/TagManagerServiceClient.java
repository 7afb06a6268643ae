package app.tagmanager;

/** The connection to the tag manager service; remote is set while the service is bound. */
public final class TagManagerServiceClient implements ServiceHost {
    public volatile TagManagerService remote;

    @Override
    public boolean isConnected() {
        return remote != null;
    }
}
