/*
 * Starts the transfer HTTP server on loopback before each test and stops it after, with its
 * cache-file database singleton reset. Each test fetches a URL built by getTransferUrl for a
 * 1000-byte local file, sometimes with a Range header, and compares status, Content-Range and body
 * bytes. One test reads the file through a download stream directly, without the server.
 */
package com.zendavel.TransferHttpServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zendavel.TransferHttpServer.Database.CacheFileDatabaseManager;
import com.zendavel.TransferHttpServer.InputStream.DownloadFileInputStream;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/** The local HTTP server hands a file on the phone to a player over loopback, whole or by range. */
@RunWith(RobolectricTestRunner.class)
public class TransferHttpServerTest {
    private TransferHttpServer server;
    private File file;
    /**
     * Filled with i*7 truncated to a byte; because 7 is odd the pattern repeats only every 256
     * offsets, so a shifted range fails the compare.
     */
    private final byte[] content = new byte[1000];

    @Before
    public void startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server listens on the address the Wi-Fi connection reports: loopback here.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // Robolectric reports loopback as the Wi-Fi address, so the server listens where the test
        // connects.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        file = new File(context.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        server = new TransferHttpServer(context);
        assertTrue(server.startHttpServer());
    }

    @After
    public void stopServer() {
        server.stopHttpServer();
        // Drops the shared database instance, so the next test's server opens it anew.
        CacheFileDatabaseManager.deinitializeInstance();
    }

    @Test
    public void servesTheWholeLocalFile() throws Exception {
        String url = server.getTransferUrl(file.getPath());
        assertTrue(url, url.startsWith("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"));

        HttpURLConnection connection = open(url, null);
        assertEquals(200, connection.getResponseCode());
        // A whole-file 200 answer carries no Content-Range.
        assertNull(connection.getHeaderField("Content-Range"));
        assertArrayEquals(content, read(connection));
    }

    @Test
    public void servesARequestedRange() throws Exception {
        HttpURLConnection connection = open(server.getTransferUrl(file.getPath()), "bytes=10-19");
        assertEquals(206, connection.getResponseCode());
        // Range ends are inclusive: 10-19 is 10 bytes, compared with copyOfRange(10, 20), whose
        // end is exclusive.
        assertEquals("bytes 10-19/1000", connection.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(content, 10, 20), read(connection));

        // An open-ended range runs to the last byte: 990- gives 990-999, 10 bytes.
        connection = open(server.getTransferUrl(file.getPath()), "bytes=990-");
        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes 990-999/1000", connection.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(content, 990, 1000), read(connection));
    }

    @Test
    public void refusesARangePastTheEnd() throws Exception {
        // The start 1000 equals the file length, so no byte of the range exists, and the answer
        // must be 416.
        assertEquals(416, open(server.getTransferUrl(file.getPath()), "bytes=1000-1010").getResponseCode());
    }

    @Test
    public void answersNotFoundForAMissingFile() throws Exception {
        assertEquals(404, open(server.getTransferUrl(file.getPath() + ".gone"), null).getResponseCode());
    }

    @Test
    public void aDownloadWindowEndsAtItsSizeForALargerBuffer() throws Exception {
        // A window of 10 bytes from offset 100; 500 bytes are marked downloaded, so the whole
        // window is readable.
        DownloadFileInputStream in = DownloadFileInputStream.build(new RandomAccessFile(file, "r"), 100, 10, new ReentrantLock());
        in.updateDownloadedSize(500);

        byte[] buffer = new byte[64];
        // A 64-byte buffer still gets only the window's 10 bytes, and the next read reports end of
        // stream.
        assertEquals(10, in.read(buffer));
        assertArrayEquals(Arrays.copyOfRange(content, 100, 110), Arrays.copyOf(buffer, 10));
        assertEquals(-1, in.read(buffer));
        in.close();
    }

    private static HttpURLConnection open(String url, String range) throws Exception {
        // Timeouts of 5 s make a stalled server fail the test instead of hanging it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[256];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        // Called only after the body is fully drained.
        connection.disconnect();
        return out.toByteArray();
    }
}
