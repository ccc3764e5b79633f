/*
 * Stores playback state per media in one SQLite table keyed by the media's location string, behind
 * a single shared instance. getInstance builds that instance on the application context. getMedia
 * and mediaItemExists read one row by location. updateMedia writes a single column, updating the
 * row if it exists or else inserting a new one. The three instance methods are synchronized, so a
 * read cannot interleave with the update-then-insert step.
 */
package com.zendavel.media.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.videolan.medialibrary.media.MediaWrapperImpl;

/**
 * What the player remembers per media, keyed by its location: the resume time, the length and
 * the chosen audio and subtitle tracks.
 */
public class MediaDatabase {
    private static final String DB_NAME = "vlc_media_database";
    /**
     * Raising this version runs onUpgrade, which drops the table and loses every stored time and
     * track.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_MEDIA = "media_table";
    private static final String KEY_LOCATION = "location";

    /** updateMedia field numbers, as the players pass them */
    public static final int INDEX_MEDIA_TIME = 2;
    public static final int INDEX_MEDIA_AUDIOTRACK = 14;
    public static final int INDEX_MEDIA_SPUTRACK = 15;

    private static final String KEY_TIME = "time";
    private static final String KEY_LENGTH = "length";
    private static final String KEY_AUDIOTRACK = "audio_track";
    private static final String KEY_SPUTRACK = "spu_track";

    /**
     * Guarded by the class lock that the static synchronized getInstance holds.
     */
    private static MediaDatabase sInstance;

    private final SQLiteOpenHelper mHelper;

    private MediaDatabase(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The location is the primary key, so there is at most one row per media; the
                // other columns may stay NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEDIA + " (" + KEY_LOCATION + " TEXT PRIMARY KEY NOT NULL, "
                        + KEY_TIME + " INTEGER, " + KEY_LENGTH + " INTEGER, " + KEY_AUDIOTRACK + " INTEGER, "
                        + KEY_SPUTRACK + " INTEGER);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDIA);
                onCreate(db);
            }
        };
    }

    /**
     * The application context is kept instead of the caller's, so the singleton does not hold on
     * to an activity.
     */
    public static synchronized MediaDatabase getInstance(Context context) {
        if (sInstance == null)
            sInstance = new MediaDatabase(context.getApplicationContext());
        return sInstance;
    }

    public synchronized boolean mediaItemExists(Uri uri) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_MEDIA, new String[]{KEY_LOCATION},
                KEY_LOCATION + "=?", new String[]{uri.toString()}, null, null, null);
        try {
            // True exactly when a row with this location was found.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Null when the media was never stored.
     */
    public synchronized MediaWrapperImpl getMedia(Uri uri) {
        // The column order here fixes the indexes 0 to 3 read below: time, length, audio track,
        // subtitle track.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_MEDIA,
                new String[]{KEY_TIME, KEY_LENGTH, KEY_AUDIOTRACK, KEY_SPUTRACK},
                KEY_LOCATION + "=?", new String[]{uri.toString()}, null, null, null);
        try {
            if (!cursor.moveToFirst())
                return null;
            return new MediaWrapperImpl(uri, cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3));
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets one field (INDEX_MEDIA_*) of a media, storing the media when it is new; an unknown field changes nothing.
     */
    public synchronized void updateMedia(Uri uri, int field, long value) {
        String column;
        switch (field) {
            case INDEX_MEDIA_TIME: column = KEY_TIME; break;
            case INDEX_MEDIA_AUDIOTRACK: column = KEY_AUDIOTRACK; break;
            case INDEX_MEDIA_SPUTRACK: column = KEY_SPUTRACK; break;
            // An unknown field returns before the database is opened, so nothing is written.
            default: return;
        }
        ContentValues values = new ContentValues();
        values.put(column, value);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // update returns the number of rows changed; 0 means this location has no row yet. For
        // example, the first updateMedia(uri, INDEX_MEDIA_TIME, 5000) changes nothing and falls
        // through to insert a row with time 5000, audio -1, subtitle -2 and a NULL length.
        if (db.update(TABLE_MEDIA, values, KEY_LOCATION + "=?", new String[]{uri.toString()}) == 0) {
            // The location is only needed for the insert, because the update's WHERE clause
            // already selects by it.
            values.put(KEY_LOCATION, uri.toString());
            // The other track keeps its "none chosen" value (-1 audio, -2 subtitle), not 0.
            if (!values.containsKey(KEY_AUDIOTRACK)) values.put(KEY_AUDIOTRACK, -1);
            if (!values.containsKey(KEY_SPUTRACK)) values.put(KEY_SPUTRACK, -2);
            db.insert(TABLE_MEDIA, null, values);
        }
    }
}
