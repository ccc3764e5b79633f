/*
 * Checks that HttpRequestHelper.post sends its parameter string to the server unchanged, byte for
 * byte, and returns what the server answers. A local HttpServer records the request body as UTF-8
 * and replies "ok". The test then compares both the answer and the recorded body.
 */
package com.zendavel.mobile.qumagie.common.util;

import static org.junit.Assert.assertEquals;

import com.lanmetro.common.library.datastruct.QCL_Session;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's plain HTTP calls to the NAS. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {
    @Test
    public void aPostSendsItsParametersAsTyped() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().getPort() when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The declared length of 2 matches the two bytes of "ok" written below.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            QCL_Session session = new QCL_Session();
            session.setSSL("http://");
            // Mixes an apostrophe, an accented Latin letter, spaces and CJK characters, so any
            // re-encoding or escaping of the parameters shows up as a mismatch at the server.
            String params = "&name=Zoë's café 東京";

            String answer = HttpRequestHelper.post("http://127.0.0.1:" + server.getAddress().getPort() + "/", session, params);

            // The server sent no newline, so the test expects post to end the body line it reads
            // with one.
            assertEquals("ok\n", answer);
            assertEquals(params, body.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
