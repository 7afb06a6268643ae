package app.tagmanager;

/** Told when a container load ends; message says why it failed. */
public interface ContainerLoadListener {
    void onContainerLoaded(boolean success, String message);
}
