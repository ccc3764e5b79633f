/*
 * Checks how the synced-view store of folder sync changes its rows when a NAS folder is renamed or
 * a NAS is removed. Each test writes rows straight into SyncedViewInfoTable through the raw
 * database. It then calls one manager method and reads the table back.
 */
package com.lanmetro.common.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The synced-view records of folder sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QCL_SyncedViewDatabaseManagerTest {
    /**
     * Every inserted row carries this type's ordinal, and the rename passes the same type, so the
     * rows fall under that type's filter.
     */
    private static final QCL_OfflineFileInfoDatabaseManager.SyncType SYNC = QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC;

    /**
     * Bypasses the manager's own insert so that each row gets exactly the paths the test needs;
     * every row belongs to server "nas1".
     */
    private static void add(SQLiteDatabase db, String name, String fromPath, String toPath) {
        ContentValues values = new ContentValues();
        values.put("server_unique_id", "nas1");
        values.put("file_name", name);
        values.put("extension", "jpg");
        values.put("from_path", fromPath);
        values.put("to_path", toPath);
        values.put("folder_sync_type", SYNC.ordinal());
        db.insert("SyncedViewInfoTable", null, values);
    }

    @Test
    public void aRenamedFolderRenamesItsRowsPastOneAlreadyUnderTheNewPath() {
        QCL_SyncedViewDatabaseManager store = new QCL_SyncedViewDatabaseManager(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = store.getWritableDatabase();
        add(db, "a.jpg", "/Public/New/", "/sdcard/Old/");
        add(db, "b.jpg", "/Public/Old/", "/sdcard/Old/");

        // a.jpg already has /Public/New/ as its from path and b.jpg has /Public/Old/, so the test
        // expects one row changed: b.jpg, moved on both sides to /Public/New/ and /sdcard/New/.
        int updated = store.renameDirectory("nas1", "/Public/New/", "/Public/Old/", "/Public/New/", "/sdcard/Old/", "/sdcard/New/", SYNC);

        assertEquals(1, updated);
        try (Cursor cursor = store.getReadableDatabase().query("SyncedViewInfoTable", new String[] {"from_path", "to_path"},
                "file_name=?", new String[] {"b.jpg"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("/Public/New/", cursor.getString(0));
            assertEquals("/sdcard/New/", cursor.getString(1));
        }
    }

    @Test
    public void aNasRemovedRemovesItsRows() {
        QCL_SyncedViewDatabaseManager store = new QCL_SyncedViewDatabaseManager(RuntimeEnvironment.getApplication());
        add(store.getWritableDatabase(), "a.jpg", "/Public/", "/sdcard/");

        // The delete must report success, and a count with no selection then finds no row left for
        // any server.
        assertTrue(store.deleteByServerUniqueId("nas1"));
        assertEquals(0, store.getCount(null, null));
    }
}
