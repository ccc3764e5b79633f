package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import com.zendavel.mobile.qumagie.common.CommonResource;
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

import nasstub.NasServer;

/**
 * Switching NAS as a user does it from the start, with two NAS stand-ins: both added from the LAN search
 * and logged in, the NAS list shows both; the Menu tab's logout ends the current NAS's login on the
 * NAS; then a tap on the other NAS in the list logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NasListSwitchTest {
    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private NasServer one;
    private NasServer two;
    private final AppDriver app = new AppDriver();

    @Before
    public void startNases() throws Exception {
        one = NasServer.start(folders.newFolder("one"), 0);
        two = NasServer.start(folders.newFolder("two"), 0);
    }

    @After
    public void stopNases() {
        one.stop();
        two.stop();
    }

    @Test
    public void nasListSwitchesAndLogsOut() throws Exception {
        Activity main = app.runChain("start");
        main.findViewById(R.id.btn_login).performClick();
        main = app.addFromLan(main, "one");
        Activity list = app.nasList(main);
        list.findViewById(R.id.addServer).performClick();
        main = app.addFromLan(list, "two");
        assertTrue(one.openSessions() > 0 && two.openSessions() > 0);

        list = app.nasList(main);
        View rows = list.findViewById(R.id.realServerListView);
        assertTrue(rows.isShown() && rows.getHeight() > 0);
        assertNotNull(AppDriver.item(list, "one"));
        assertNotNull(AppDriver.item(list, "two"));
        list.onBackPressed();
        main = app.follow("back");

        // Menu, logout of the current NAS ("two"): it reaches the NAS
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        AppDriver.tap(main.findViewById(R.id.iv_logout), "Log out");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("logout", confirm);
        int open = two.openSessions();
        confirm.findViewById(android.R.id.button1).performClick();
        AppDriver.settle();
        assertTrue(two.openSessions() < open);

        // logged out, the card offers Login instead of the NAS; its tap opens the login choices
        app.show("logged-out", main);
        List<String> card = AppDriver.texts(main.findViewById(R.id.layout_menu_nas));
        assertTrue(card.toString(), card.contains("Login") && !card.contains("two"));
        AppDriver.tap(main.findViewById(R.id.rl_no_device), "Login");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("login-choices", sheet);
        assertTrue(AppDriver.texts(sheet).containsAll(List.of("Add device", "Add NAS by NAS ID", "Search the local network", "Add NAS manually")));
        ShadowDialog.getLatestDialog().cancel();

        // logged out, a tap on the other NAS in the list logs in to it: its session there, which
        // the NAS still holds, is taken up again
        list = app.nasList(main);
        open = one.openSessions();
        AppDriver.item(list, "one").performClick();
        assertTrue(app.follow("switched-to-one") instanceof QuMagieMainActivity);
        assertEquals("one", CommonResource.getSelectedSession().getServer().getName());
        assertTrue(open > 0 && one.openSessions() >= open);
    }
}
