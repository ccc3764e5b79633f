/*
 * Runs a local HttpServer that answers every path with 404 and no body, then calls both the
 * suspending and the blocking connection entry of Connections against it and checks that each
 * yields the same Fail result. The server binds port 0 in start, so each test gets a free port,
 * and url is rebuilt from that port before every test.
 */
package com.zendavel.mobile.qumagieV2.model.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A non-200 reply with no body, asked for with failOnNotSuccess: a Fail with its code and an empty body. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A content length of -1 in sendResponseHeaders means no response body is sent, which is
        // why the expected error data is the empty string.
        server.createContext("/", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.php";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so its port is freed before the next test starts
        // its own.
        server.stop(0);
    }

    private static void assertFail404(ConnectResult<String> result) {
        // String.valueOf(result) is the failure message, so a mismatch shows which result actually
        // came back.
        assertTrue(String.valueOf(result), result instanceof ConnectResult.Fail);
        assertEquals(404, ((ConnectResult.Fail<String>) result).getHttpCode());
        assertEquals("", ((ConnectResult.Fail<String>) result).getErrorData());
    }

    @Test
    public void suspendNotFoundWithoutBodyIsFail() throws Exception {
        // runBlocking hands its continuation cont to the suspending call, so the Java test waits
        // for the result without a coroutine of its own.
        ConnectResult<String> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                Connections.INSTANCE.doConnectionSuspend("GET", url, null, null, null, 5000, false, null,
                        true, null, null, cont));
        assertFail404(result);
    }

    @Test
    public void blockingNotFoundWithoutBodyIsFail() {
        assertFail404(Connections.INSTANCE.doConnectionBlocking("GET", url, null, null, null, 5000, false, null,
                true, null, null));
    }
}
