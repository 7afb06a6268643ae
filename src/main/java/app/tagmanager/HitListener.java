package app.tagmanager;

/** Told of each stored hit as it is handed out for sending. */
public interface HitListener {
    void updateFirstSendTime(HitRecord record);
}
