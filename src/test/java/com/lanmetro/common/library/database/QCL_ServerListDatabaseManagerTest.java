/*
 * Checks QCL_ServerListDatabaseManager's server list: a record inserted through one manager reads
 * back unchanged through a fresh one, and a table in an older, narrower layout accepts a record
 * with a column it lacked while keeping its row. nas() builds a full record with every flag column
 * at 0 except ssl_login. The step before each test waits for any thread still running
 * QBW_QidHelper code, since that code uses the same default database file.
 */
package com.lanmetro.common.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved NAS list: a record stored is the record loaded, also across a rebuild of an older table. */
@RunWith(RobolectricTestRunner.class)
public class QCL_ServerListDatabaseManagerTest {
    /**
     * Every name here is put as 0 by nas(), so the insert supplies a value for each flag column.
     */
    private static final String[] FLAGS = {"remember_password", "ssl_login", "use_auto_port", "user_input_port_mode",
            "is_qgenie", "is_guest_login", "unknown_domainip", "system_cmd_process_failed", "user_home", "qsync",
            "qsync_folder", "ssl_certificate_stored", "pair_status", "unpair_status", "need_to_update_pair_at_next_login",
            "is_openin_nas", "has_ssl_login_pass", "is_newserver", "is_support_sleep_mode", "is_monitorfolder_nas",
            "cloud_device_type", "try_default_port", "is_qts_hero_server", "is_logged_out", "password_ui_shown",
            "myqnapcloudlink_enable"};

    /** The app's start reads the saved accounts on a thread of its own (it makes the same database file): let it end first. */
    @Before
    public void appStartIsDone() throws InterruptedException {
        // Waits at most 60 seconds; after that the test proceeds even if such a thread is still
        // alive.
        long end = System.currentTimeMillis() + 60_000;
        // Scans every live thread's stack for a frame whose class name starts with QBW_QidHelper,
        // which also matches its inner and anonymous classes.
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("com.lanmetro.base.wrapper.qid.QBW_QidHelper")))) {
            Thread.sleep(50);
        }
    }

    private static ContentValues nas(String uniqueId, String name, String host, int port) {
        ContentValues values = new ContentValues();
        values.put("unique_id", uniqueId);
        values.put("name", name);
        values.put("hostip", host);
        values.put("login_id", "admin");
        values.put("port", port);
        values.put("system_port", 8080);
        values.put("system_ssl_port", 443);
        values.put("web_port", 80);
        values.put("web_ssl_port", 8081);
        for (String flag : FLAGS) values.put(flag, 0);
        // Set after the loop, overriding its 0, so the round trip can check a flag read back as
        // "1".
        values.put("ssl_login", 1);
        return values;
    }

    /**
     * Reads any column as text; a missing column throws, so a column lost in storage fails the
     * test here.
     */
    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void savedNasIsLoadedAsStored() {
        Context context = RuntimeEnvironment.getApplication();
        QCL_ServerListDatabaseManager store = new QCL_ServerListDatabaseManager(context);
        // insert reports success with true.
        assertTrue(store.insert(nas("nas-1", "Home NAS", "127.0.0.1", 8080)));
        // Closing and reading through a new manager shows the values come from the database file.
        store.close();

        QCL_ServerListDatabaseManager load = new QCL_ServerListDatabaseManager(context);
        assertEquals(1, load.getServerListDataCount());
        try (Cursor cursor = load.queryByUniqueId("nas-1")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Home NAS", column(cursor, "name"));
            assertEquals("127.0.0.1", column(cursor, "hostip"));
            assertEquals("admin", column(cursor, "login_id"));
            assertEquals("8080", column(cursor, "port"));
            assertEquals("1", column(cursor, "ssl_login"));
        }
        // With this record the only one inserted, it is also reported as the last-login server.
        assertEquals("nas-1", load.getLastLoginServerUniqueId());
    }

    @Test
    public void olderTableIsRebuiltKeepingItsSavedNasWhenANewerRecordArrives() {
        Context context = RuntimeEnvironment.getApplication();
        // a file of its own: the app start's thread opens the default file at any time and may meet the older table
        String file = "older-" + QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context);
        context.getDatabasePath(file).getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(file), null)) {
            // Dropping first makes a rerun start from exactly this older layout.
            old.execSQL("DROP TABLE IF EXISTS serverlist");
            // Lacks qid_login_user_id and every flag column of the current record.
            old.execSQL("CREATE TABLE serverlist (_id INTEGER primary key autoincrement, unique_id text not null UNIQUE,"
                    + " name text not null, hostip text not null, login_id text, port INTEGER not null,"
                    + " time_used DATETIME not null)");
            // time_used is NOT NULL in this layout, so the old row must supply it.
            old.execSQL("INSERT INTO serverlist (unique_id, name, hostip, login_id, port, time_used)"
                    + " VALUES ('old-nas', 'Office NAS', '127.0.0.2', 'user', 443, '2020-01-01 10:00:00.000')");
        }

        // Opened with the current default version, so the manager meets the older table in place.
        QCL_ServerListDatabaseManager manager = new QCL_ServerListDatabaseManager(context, file, null,
                QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        ContentValues newer = nas("new-nas", "Travel NAS", "127.0.0.3", 8080);
        // A column the older table lacks; insert returning true, the count of 2 and reading it
        // back show the table gained it.
        newer.put("qid_login_user_id", "someone");
        assertTrue(manager.insert(newer));

        assertEquals(2, manager.getServerListDataCount());
        // The old row keeps its values, with port read back as text.
        try (Cursor cursor = manager.queryByUniqueId("old-nas")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Office NAS", column(cursor, "name"));
            assertEquals("127.0.0.2", column(cursor, "hostip"));
            assertEquals("user", column(cursor, "login_id"));
            assertEquals("443", column(cursor, "port"));
        }
        try (Cursor cursor = manager.queryByUniqueId("new-nas")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("someone", column(cursor, "qid_login_user_id"));
        }
    }
}
