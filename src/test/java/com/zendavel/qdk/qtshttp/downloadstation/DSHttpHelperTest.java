/*
 * Checks the body that DSHttpHelper.uploadFileTest posts. A 3-by-2 white PNG is written to a
 * temporary folder and uploaded to a local JDK HttpServer, which records the raw request body and
 * answers "ok". The bytes of the single multipart part are then compared with six bytes of value
 * 1. The server runs only around the upload call and is stopped in a finally block, so a failing
 * upload still frees the port.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * The test upload of an image: one byte per pixel is posted as a multipart form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DSHttpHelperTest {
    /**
     * TemporaryFolder gives each test run a fresh directory and deletes it afterwards, so the PNG
     * never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadSendsOneByteForEveryPixel() throws Exception {
        // A 3-by-2 bitmap has six pixels, which is the length of the expected array further down.
        Bitmap white = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File image = folder.newFile("white.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless and ignores the quality argument, so the file decodes back to six
            // white pixels.
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // the real port is read back from getAddress() for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler drains the whole body before it responds, so the body is complete once the
        // client has its answer.
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; )
                    body.write(buf, 0, n);
            }
            // The declared length of 2 matches the two bytes of "ok".
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        try {
            DSHttpHelper.uploadFileTest(new QtsHttpSession(), "http://127.0.0.1:" + server.getAddress().getPort() + "/up",
                    image.getPath(), new QtsHttpCancelController());
        } finally {
            // stop(0) closes at once without waiting for open exchanges; by now the one exchange
            // has already been answered.
            server.stop(0);
        }

        // Between the part's blank line and the closing boundary: a 1 for each of the six white
        // pixels.
        String sent = new String(body.toByteArray(), "ISO-8859-1");
        // ISO-8859-1 maps each byte to one char, so string indexes are byte offsets. The first
        // CRLF CRLF ends the part's headers, and +4 steps past it.
        int start = sent.indexOf("\r\n\r\n") + 4;
        // lastIndexOf picks the closing boundary "--*****--" with its leading CRLF, so that CRLF
        // is not counted as content.
        int end = sent.lastIndexOf("\r\n--*****--");
        byte[] ones = new byte[6];
        Arrays.fill(ones, (byte) 1);
        // Converting back through the same charset restores the original bytes, including the
        // non-printing value 1.
        assertArrayEquals(ones, sent.substring(start, end).getBytes("ISO-8859-1"));
    }
}
