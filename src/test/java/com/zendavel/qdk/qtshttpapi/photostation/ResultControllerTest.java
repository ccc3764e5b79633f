/*
 * Runs ResultController.getAlbumPhotoListXML against a local JDK HttpServer that records each
 * request's query string and answers a minimal status-0 XML document. A QCL_Session points the
 * controller at that server over plain http with a fixed session id. The test checks the callback
 * state and that the query carries the album id, session id and sort fields in order.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The photo list calls of the old photo API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultControllerTest {
    @Test
    public void anAlbumsPhotosAreAskedFor() throws Exception {
        // The handler runs on a server thread and the asserts on the test thread, so the query is
        // passed through an AtomicReference.
        AtomicReference<String> query = new AtomicReference<>();
        // The bytes are encoded once so that the declared Content-Length equals what is written.
        byte[] answer = "<QDocRoot><status>0</status></QDocRoot>".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            QCL_Session session = new QCL_Session();
            session.setSSL("http://");
            session.setServerHost("127.0.0.1");
            // The port comes from the running server because it was bound to port 0.
            session.setPortInt(server.getAddress().getPort());
            session.setSid("s1d");
            // The callback stores its state here; it may run on another thread.
            AtomicInteger code = new AtomicInteger();

            // The asserts right after this call rely on it finishing its request and calling back
            // before it returns.
            new ResultController(RuntimeEnvironment.getApplication()).getAlbumPhotoListXML(session,
                    (state, object) -> code.set(state), "7", "name", "ASC", new QBW_CommandResultController());

            // Only state 8 is ruled out; any other callback state passes this check.
            assertNotEquals(8, code.get());
            // The query string is the failure message, so a mismatch shows what was sent. The two
            // fragments pin the order of parameters around a=7 and sid.
            assertTrue(String.valueOf(query.get()), query.get().contains("t=albumPhotos&a=7&") && query.get().contains("&sid=s1d&s=name&sd=ASC&"));
        } finally {
            server.stop(0);
        }
    }
}
