package com.zendavel.qdk.qtshttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import nasstub.NasServer;

/**
 * The NAS login the app makes (PhotoStationAPI): QtsHttpServer logs the system station in
 * through authLogin.cgi of the NAS stand-in, and the answer decides the sid, the account and the
 * second step.
 */
@RunWith(RobolectricTestRunner.class)
public class QtsHttpServerLoginTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;

    @After
    public void stopNas() {
        // nas stays null if NasServer.start threw, so stop is guarded.
        if (nas != null)
            nas.stop();
    }

    private QtsHttpServer server(int port, String password, boolean remember, String qtoken) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QtsHttpServerInfo info = new QtsHttpServerInfo("127.0.0.1", "admin", password, false, "nas", "id-1", false);
        // remember and qtoken are what the two-step tests vary: with remember on, a qtoken from an
        // earlier login is offered again.
        info.setRemember(remember);
        info.setQtoken(qtoken);
        QtsHttpServer server = new QtsHttpServer(info, context);
        // Both ports point at the same listener, so the login reaches it whichever port it uses.
        server.setSystemPortNum(port);
        server.setSystemSSLPortNum(port);
        return server;
    }

    @Test
    public void loginReadsSidAccountAndNas() throws Exception {
        nas = NasServer.start(photos.getRoot(), 0, "admin", "secret", "");
        QtsHttpServer server = server(nas.getPort(), "secret", false, "");

        // login must run before openSystem; the refused-password test shows that openSystem throws
        // QtsHttpNotAuthorizedException when no login succeeded.
        server.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
        QtsHttpSystem system = (QtsHttpSystem) server.openSystem();

        assertFalse(system.getSid().isEmpty());
        assertTrue(system.isSidValid(new QtsHttpCancelController()));
        assertEquals("1", system.getIsAdmin());
        assertEquals("STANDIN-NAS", system.getModelName());
        assertEquals("Stand-in NAS", system.getDisPlayModelName());
        assertEquals("5.1.0", system.getFWversion());
        assertFalse(system.getCuid().isEmpty());

        // The sid is kept to show that closing ends it: after closeSystem the local sid is empty,
        // and updateSystemInfo with the old sid leaves the fresh system without one.
        String sid = system.getSid();
        server.closeSystem(system);
        assertEquals("", system.getSid());
        QtsHttpSystem again = server.getSystemInformation(new QtsHttpCancelController());
        again.updateSystemInfo(sid, new QtsHttpCancelController());
        assertEquals("", again.getSid());
    }

    @Test
    public void refusedPasswordAndMissingNasFailTheLogin() throws Exception {
        nas = NasServer.start(photos.getRoot(), 0, "admin", "secret", "");
        QtsHttpServer server = server(nas.getPort(), "wrong", false, "");
        try {
            server.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
            fail("a wrong password logged in");
        } catch (QtsHttpAuthorizationFailedException expected) {
        }
        try {
            server.openSystem();
            fail("a refused login left a system open");
        } catch (QtsHttpNotAuthorizedException expected) {
        }

        int closedPort;
        // Binding port 0 and then closing the socket yields a port that was just free, so nothing
        // answers there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            server(closedPort, "secret", false, "").login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
            fail("logged in where no NAS listens");
        } catch (QtsHttpException expected) {
            // An unreachable host must fail with some other QtsHttpException and must not be
            // mistaken for a refused password.
            assertFalse(expected instanceof QtsHttpAuthorizationFailedException);
        }
    }

    @Test
    public void twoStepLoginAsksForTheCodeThenRemembersTheDevice() throws Exception {
        nas = NasServer.start(photos.getRoot(), 0, "admin", "secret", "123456");
        QtsHttpServer server = server(nas.getPort(), "secret", true, "");
        try {
            server.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
            fail("logged in without the second step");
        } catch (QtsHttpNeedTwoStepException expected) {
            // The first step carries the values NasServer sends back: an emergency try limit of 5
            // and a lost-phone value of 0.
            assertEquals(5, expected.getEmergencyTryLimit());
            assertEquals(0, expected.getLostPhone());
        }

        server.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_CODE, "000000");
        try {
            // A wrong code fails again with QtsHttpNeedTwoStepException instead of logging in.
            server.loginBy2Step(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
            fail("a wrong code passed");
        } catch (QtsHttpNeedTwoStepException expected) {
        }

        server.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_CODE, "123456");
        server.loginBy2Step(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
        QtsHttpSystem system = (QtsHttpSystem) server.openSystem();
        // With remember set, the successful two-step login hands out a non-empty qtoken.
        String qtoken = system.getQtoken();
        assertFalse(qtoken.isEmpty());

        // The remembered qtoken logs in again without the code.
        QtsHttpServer later = server(nas.getPort(), "secret", true, qtoken);
        later.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
        QtsHttpSystem laterSystem = (QtsHttpSystem) later.openSystem();
        assertFalse(laterSystem.getSid().isEmpty());
        // A distinct sid shows that the second login is a new session and not a reuse of the
        // first.
        assertNotEquals(system.getSid(), laterSystem.getSid());
    }

    @Test
    public void aRefusedQtokenFallsBackToThePassword() throws Exception {
        nas = NasServer.start(photos.getRoot(), 0, "admin", "secret", "");
        // remember is on with a qtoken the NAS does not accept, and no two-step code is
        // configured, so the login still succeeds with the password.
        QtsHttpServer server = server(nas.getPort(), "secret", true, "no-longer-valid");
        server.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, new QtsHttpCancelController());
        assertFalse(((QtsHttpSystem) server.openSystem()).getSid().isEmpty());
    }
}
