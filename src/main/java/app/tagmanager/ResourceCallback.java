package app.tagmanager;

/** Told how loading a container resource ended. */
public interface ResourceCallback {
    void onLoaded(Resource resource);

    /** reason 0: nothing saved, 1: unreadable; source as in ResourceResult (1 is the saved file). */
    void onFailure(int reason, int source);
}
