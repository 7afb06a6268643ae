package app.tagmanager;

/** Refreshes one container; a RefreshRunnable runs it. */
public final class Refresher {
    public final Container client;

    public Refresher(Container client) {
        this.client = client;
    }
}
