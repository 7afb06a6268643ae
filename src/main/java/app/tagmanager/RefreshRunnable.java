package app.tagmanager;

/** Simple runnable that refreshes the owner's client. */
public final class RefreshRunnable implements Runnable {
    public final Refresher owner;

    /**
     * Stored as given. run needs both owner and its client to be non-null.
     */
    public RefreshRunnable(Refresher object) {
        this.owner = object;
    }

    @Override
    public final void run() {
        this.owner.client.refresh();
    }
}
