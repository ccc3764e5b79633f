/*
 * Checks how the NAS model icon is picked by model name, from either the shipped icon database or
 * a newer downloaded one. download writes deviceicon_dl.db with model, image and style tables, a
 * user version and a style version, then releases the loaded state so the next lookup reads it.
 * Other tests cover recolouring an SVG fill and a database download whose size cannot be checked.
 */
package com.zendavel.deviceicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.deviceicon.db.DeviceIconDbUtil;
import com.zendavel.deviceicon.imp.IconData;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.deviceicon.update.DownloadDatabaseTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NAS model icon: chosen from the model name, from the newest icon database the app has. */
@RunWith(RobolectricTestRunner.class)
public class QnapDeviceIconTest {
    /**
     * A black-filled SVG; its #000000 and the #101010 style colour have the same length, so a
     * recoloured file keeps SVG.length() bytes.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\"><rect style=\"fill:#000000;\"/></svg>";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Released before init, so each test starts with no database loaded.
        QnapDeviceIcon.release();
        QnapDeviceIcon.initContext(context);
    }

    @After
    public void tearDown() {
        QnapDeviceIcon.release();
    }

    /** Puts a downloaded icon database beside the shipped one, mapping modelName to iconName. */
    private void download(int version, int styleVersion, String modelName, String iconName) {
        File folder = new File(context.getFilesDir(), "DeviceIcon");
        folder.mkdirs();
        // The file sits in the DeviceIcon folder under the files dir, beside the shipped database.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(folder, "deviceicon_dl.db"), null);
        db.execSQL("CREATE TABLE ModelIconTable (ModelName TEXT, IconName TEXT)");
        db.execSQL("CREATE TABLE IconImageTable (IconName TEXT, IconImage BLOB)");
        db.execSQL("CREATE TABLE IconStyleTable (Style TEXT, Value TEXT)");
        db.execSQL("INSERT INTO ModelIconTable VALUES (?, ?)", new Object[]{modelName, iconName});
        db.execSQL("INSERT INTO IconImageTable VALUES (?, ?)", new Object[]{iconName, SVG.getBytes()});
        db.execSQL("INSERT INTO IconStyleTable VALUES ('version', ?)", new Object[]{String.valueOf(styleVersion)});
        db.execSQL("INSERT INTO IconStyleTable VALUES ('light', '#101010')");
        // The user version set here is compared with the shipped database's version.
        db.setVersion(version);
        db.close();
        // Releasing makes the next lookup open the databases again and see this file.
        QnapDeviceIcon.release();
    }

    @Test
    public void anUnknownModelGetsTheDefaultIcon() {
        IconData icon = QnapDeviceIcon.get("no-such-model");

        // An unmatched model falls back to ic_nas_0b_t1, which still has SVG data.
        assertEquals("ic_nas_0b_t1", icon.name);
        assertTrue(new String(icon.svg).contains("<svg"));
    }

    @Test
    public void aNewerDownloadedDatabaseNamesTheModelsIcon() {
        download(2, 1, "TS-X9", "ic_nas_9b_t1");

        // A lower-case name still matches the TS-X9 row.
        IconData icon = QnapDeviceIcon.get("ts-x9");
        IconPath path = QnapDeviceIcon.getPath("TS-X9");

        assertEquals("ic_nas_9b_t1", icon.name);
        // The cache name is DI_, the icon name, the database version and the style version:
        // DI_ic_nas_9b_t1_2_1 for download(2, 1, ...).
        assertEquals("DI_ic_nas_9b_t1_2_1", path.cacheName);
        // The written file keeps SVG.length() bytes once its fill is changed to the style colour.
        assertTrue(path.path.endsWith("ic_nas_9b_t1.svg") && new File(path.path).length() == SVG.length());
        assertEquals("#101010", QnapDeviceIcon.getCurrentStyleColorString());
    }

    @Test
    public void anOlderDownloadedDatabaseIsNotUsed() {
        // A download with version 0 is not used, so the shipped default still answers.
        download(0, 0, "TS-X9", "ic_nas_9b_t1");

        assertEquals("ic_nas_0b_t1", QnapDeviceIcon.get("TS-X9").name);
    }

    @Test
    public void aRecolouredIconKeepsTheStylesOtherProperties() throws Exception {
        File file = new File(context.getFilesDir(), "recoloured.svg");

        // The colour is passed without '#'; the fill takes it while the stroke keeps #000000.
        DeviceIconDbUtil.saveSVGFileWithColor("<rect style=\"fill:#000000;stroke:#000000;\"/>".getBytes(), file, "101010");

        assertEquals("<rect style=\"fill:#101010;stroke:#000000;\"/>", new String(Files.readAllBytes(file.toPath())).trim());
    }

    @Test
    public void aDatabaseDownloadThatSavesNothingIsNotReportedAsDone() throws Exception {
        // The server sends the database without a content length, so its size can't be checked.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/deviceicon.db", exchange -> {
            // A length of 0 sends the body chunked, with no Content-Length to check the size
            // against.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100]);
            }
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/deviceicon.db";

            // call must return false.
            assertFalse(new DownloadDatabaseTask(context.getFilesDir().getPath(), url).call());
        } finally {
            server.stop(0);
        }
    }
}
