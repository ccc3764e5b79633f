/*
 * Query wrapper over an icon SQLite database with three tables: one maps model names to icon
 * names, one maps icon names to image blobs, and one holds per-style colour strings plus a version
 * row. getIcon resolves a model by chaining two queries, while getColor and getStyleVersion read
 * the style table. The wrapper owns the SQLiteDatabase passed in and closes it in release, after
 * which its queries can no longer run.
 */
package com.zendavel.deviceicon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zendavel.deviceicon.imp.IconData;

public class DeviceIconDatabase {
    public static final String DEFAULT_ICON_MODEL_NAME = "default";
    private final String TABLE_MODEL_ICON = "ModelIconTable";
    private final String TABLE_ICON_IMAGE = "IconImageTable";
    private final String TABLE_STYLE_INFO = "IconStyleTable";

    private final String ICON_NAME_UNKNOWN = "ic_nas_0b_t1";

    public static final String ICON_COLOR_STYLE_DARK = "dark";
    public static final String ICON_COLOR_STYLE_LIGHT = "light";
    public static final String ICON_COLOR_STYLE_ANDROID_TV = "androidtv";

    final SQLiteDatabase mDb;
    public DeviceIconDatabase(SQLiteDatabase db) {
        mDb = db;
    }

    public int getDBVersion() { return mDb.getVersion(); }

    public String getDBPath() {
        return mDb.getPath();
    }

    /**
     * Returns the Value column of the first row whose Style matches "version", as an int. It
     * returns -1 when no such row exists or the query throws SQLiteException.
     */
    public int getStyleVersion() {
        int value = -1;
        Cursor c = null;
        try {
            // SQLite's LIKE without wildcards still compares ASCII letters case-insensitively, so
            // a row styled "Version" would also match.
            c = mDb.query(TABLE_STYLE_INFO, new String[]{"Value"}, "Style LIKE ?", new String[] {"version" }, null, null, null);
            if(c.getCount() > 0) {
                if (c.moveToNext()) {
                    value = c.getInt(0);
                }
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * Only the three known style names reach the database. Any other style returns null without a
     * query, and a known style with no row also returns null.
     */
    public String getColor(String colorStyle) {
        String value = null;
        Cursor c = null;
        switch (colorStyle) {
            case ICON_COLOR_STYLE_LIGHT:
            case ICON_COLOR_STYLE_DARK:
            case ICON_COLOR_STYLE_ANDROID_TV:
                c = mDb.query(TABLE_STYLE_INFO, new String[]{"Value"}, "Style LIKE ?", new String[] {colorStyle }, null, null, null);
                try {
                    if(c.getCount() > 0) {
                        if (c.moveToNext()) {
                            value = c.getString(0);
                        }
                    }
                } catch (SQLiteException ex) {
                    ex.printStackTrace();
                } finally {
                    if(c != null) {
                        c.close();
                    }
                }
                break;
            default:
                value = null;
        }
        return value;
    }

    /**
     * Returns null when modelName has no row in the model table or its icon name has no image row.
     * When several rows match, only the first row of each query is used.
     */
    public IconData getIcon(String modelName) {
        String iconName = null;
        Cursor c = mDb.query(TABLE_MODEL_ICON, new String[] {"IconName"}, "ModelName LIKE ?", new String[] {modelName }, null, null, null);
        if(c.getCount() > 0 && c.moveToFirst()) {
            iconName = c.getString(0);
        }
        c.close();
        if(iconName == null) {
            return null;
        }
        // Second lookup, keyed by the icon name found above rather than by the model name.
        c = mDb.query(TABLE_ICON_IMAGE, new String[] {"IconImage"}, "IconName LIKE ?", new String[] {iconName }, null, null, null);
        IconData targetImg = null;
        if (c.getCount() > 0 && c.moveToFirst()) {
            byte[] img = c.getBlob(0);
            targetImg = new IconData(modelName, iconName, img);
        }
        c.close();
        return targetImg;
    }

    /**
     * Exceptions from closing are printed and swallowed. The isOpen check means a second call does
     * nothing.
     */
    public void release() {
        try {
            if(mDb.isOpen()) {
                mDb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
