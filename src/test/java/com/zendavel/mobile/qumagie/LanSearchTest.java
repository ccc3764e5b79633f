/*
 * Drives the app's LAN search end to end inside Robolectric against two local NasServer instances
 * that are started fresh before the test and stopped after it. The test moves from the main screen
 * to the login dialog, then the search screen, then the edit form, handing each started Intent to
 * app.push so the next step acts on the new screen. The openSessions counts of both servers show
 * that the refused login opened nothing and that the accepted one reached the tapped server alone.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.servermanager.EditServer;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.List;

import nasstub.NasServer;

/**
 * The LAN search as a user runs it from the start, with two NAS stand-ins ("one" and "two", each on its
 * own folder and port, both answering the LAN discovery): the Photos tab's Login, "Search the
 * local network" lists both, Rescan finds them again, a tap on "two" opens the form with its address,
 * a wrong password is refused, the right one logs in to "two" and not to "one".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanSearchTest {
    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private NasServer one;
    private NasServer two;
    private final AppDriver app = new AppDriver();

    @Before
    public void startNases() throws Exception {
        // Each server gets its own folder from the TemporaryFolder rule, which JUnit deletes after
        // the test.
        one = NasServer.start(folders.newFolder("one"), 0);
        two = NasServer.start(folders.newFolder("two"), 0);
    }

    @After
    public void stopNases() {
        // JUnit runs this even when the test fails, so neither server is left running into the
        // next test.
        one.stop();
        two.stop();
    }

    @Test
    public void searchLanFindsBothNasesAndAddsOne() throws Exception {
        Activity main = app.runChain("start");
        main.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();
        AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Search the local network").performClick();
        // Robolectric only records the Intent the row's click started instead of launching it, so
        // the test passes it to app.push to get the search screen.
        Activity search = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.searchUntilTimeout();
        app.show("found", search);
        List<String> texts = AppDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("one") && texts.contains("two"));

        AppDriver.shown(search.getWindow().getDecorView(), "Rescan").performClick();
        AppDriver.searchUntilTimeout();
        app.show("rescanned", search);
        texts = AppDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("one") && texts.contains("two"));

        AppDriver.item(search, "two").performClick();
        Activity form = app.push(shadowOf(search).getNextStartedActivity());
        assertTrue(form instanceof EditServer);
        AppDriver.settle();
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(),
                ((TextView) form.findViewById(R.id.edit_host)).getText().toString());
        AppDriver.type(form, R.id.edit_user_name, "admin");
        AppDriver.type(form, R.id.edit_user_password, "wrong");
        form.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();
        View refused = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("wrong-password", refused);
        assertNotNull(AppDriver.shown(refused, form.getString(com.lanmetro.base.wrapper2.R.string.your_login_credentials_are_incorrect_message)));
        // A count of zero on "two" confirms that the refused password left no session open.
        assertEquals(0, two.openSessions());

        AppDriver.shown(refused, "Ok").performClick();
        AppDriver.type(form, R.id.edit_user_password, "admin");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(app.follow("logged-in-two") instanceof QuMagieMainActivity);
        assertTrue(two.openSessions() > 0);
        // Both servers answer at the loopback address, so this zero shows the login used the port
        // of the tapped entry.
        assertEquals(0, one.openSessions());
    }
}
