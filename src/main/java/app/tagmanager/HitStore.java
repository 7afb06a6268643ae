/*
 * Keeps outgoing hits in the gtm_hits table of an SQLite database. storeHit inserts a row stamped
 * with the clock's time and a first-send time of 0. peekHits reads rows in hit_id order up to a
 * limit and reports each one to an optional listener, and deleteHits removes rows by id. Every
 * operation opens the database through openDatabase, which logs an open failure and returns null.
 * Callers then give false, an empty list or nothing instead of throwing.
 */
package app.tagmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Hits waiting to be sent, in the gtm_hits table of an SQLite database. */
public final class HitStore {
    /** The time source, in milliseconds. */
    public interface Clock {
        long now();
    }

    public final Clock clock;
    private final SQLiteOpenHelper helper;

    public HitStore(Context context, String databaseName, Clock clock) {
        this.clock = clock;
        // Schema version 1. onUpgrade reruns onCreate, and because of IF NOT EXISTS an existing
        // table and its rows are left as they are.
        this.helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS gtm_hits (hit_id INTEGER PRIMARY KEY,"
                        + " hit_time INTEGER NOT NULL, hit_first_send_time INTEGER,"
                        + " hit_url TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    /** The database, or null (logging errorMessage) when it cannot be opened. */
    public SQLiteDatabase openDatabase(String errorMessage) {
        try {
            return helper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.w("HitStore", errorMessage, e);
            return null;
        }
    }

    /** Stores a hit made now; false when the database cannot be opened or written. */
    public boolean storeHit(String url) {
        SQLiteDatabase database = openDatabase("Error opening database for putHit");
        if (database == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The creation time comes from the injected clock, not from the system time.
        values.put("hit_time", clock.now());
        // 0 is the "never sent" mark that HitRecord documents.
        values.put("hit_first_send_time", 0L);
        values.put("hit_url", url);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only -1 reads as
        // false.
        return database.insert("gtm_hits", null, values) != -1;
    }

    /**
     * The oldest hits, at most max of them; listener (may be null) hears of each as it is handed
     * out.
     */
    public List<HitRecord> peekHits(int max, HitListener listener) {
        SQLiteDatabase database = openDatabase("Error opening database for peekHits");
        if (database == null) {
            return Collections.emptyList();
        }
        List<HitRecord> hits = new ArrayList<>();
        // The limit goes in as the SQL LIMIT string, and ordering by hit_id returns the lowest ids
        // first. Try-with-resources closes the cursor. The getLong and getString indices 0 to 3
        // follow the projection order.
        try (Cursor cursor = database.query("gtm_hits",
                new String[] {"hit_id", "hit_time", "hit_first_send_time", "hit_url"},
                null, null, null, null, "hit_id", String.valueOf(max))) {
            while (cursor.moveToNext()) {
                hits.add(new HitRecord(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getString(3)));
            }
        }
        // The listener is called only after the cursor is closed, once per returned record. Each
        // record keeps the firstSendTime value as it was read.
        if (listener != null) {
            for (HitRecord hit : hits) {
                listener.updateFirstSendTime(hit);
            }
        }
        return hits;
    }

    /** Deletes the hits with these row ids. */
    public void deleteHits(String[] ids) {
        // An empty array returns early, since "hit_id IN ()" would not be valid SQL.
        if (ids.length == 0) {
            return;
        }
        SQLiteDatabase database = openDatabase("Error opening database for deleteHits");
        if (database == null) {
            return;
        }
        // Builds one placeholder per id, so the ids are bound as arguments and not spliced into
        // the SQL. For example, {"4","9"} gives "hit_id IN (?,?)".
        String[] marks = new String[ids.length];
        Arrays.fill(marks, "?");
        try {
            database.delete("gtm_hits", "hit_id IN (" + String.join(",", marks) + ")", ids);
        } catch (SQLiteException e) {
            Log.w("HitStore", "Error deleting hits", e);
        }
    }

    /**
     * Convenience for a single id, which goes through the string-array form.
     */
    public static void deleteHit(HitStore store, long id) {
        store.deleteHits(new String[] {String.valueOf(id)});
    }
}
