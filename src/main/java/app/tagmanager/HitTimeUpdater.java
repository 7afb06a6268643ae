package app.tagmanager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class HitTimeUpdater implements HitListener {
    public final HitStore dispatcher;

    public HitTimeUpdater(HitStore dispatcher2) {
        this.dispatcher = dispatcher2;
    }

    public final void updateFirstSendTime(HitRecord record) {
        long firstSendTime = record.firstSendTime;
        // A first-send time of zero marks a hit not yet sent. If the update throws
        // SQLiteException, the hit is deleted instead; if the database cannot be opened, nothing
        // changes.
        if (firstSendTime == 0L) {
            HitStore store = this.dispatcher;
            long hitId = record.id;
            long now = store.clock.now();
            SQLiteDatabase database = store.openDatabase("Error opening database for getNumStoredHits.");
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("hit_first_send_time", Long.valueOf(now));
                try {
                    database.update("gtm_hits", values, "hit_id=?", new String[]{String.valueOf(hitId)});
                } catch (SQLiteException e) {
                    e.getMessage();
                    store.deleteHits(new String[]{String.valueOf(hitId)});
                }
            }
            return;
        }
        // hits older than four hours are dropped
        if (firstSendTime + 14400000L < this.dispatcher.clock.now()) {
            HitStore.deleteHit(this.dispatcher, record.id);
        }
    }
}
