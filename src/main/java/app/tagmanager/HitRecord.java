package app.tagmanager;

/** A stored hit: its row id, when it was made, when it was first sent (0 never) and its URL. */
public final class HitRecord {
    public final long id;
    public final long time;
    public final long firstSendTime;
    public final String url;

    public HitRecord(long id, long time, long firstSendTime, String url) {
        this.id = id;
        this.time = time;
        this.firstSendTime = firstSendTime;
        this.url = url;
    }
}
