package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nasstub.NasServer;

/**
 * Logging in and the timeline, as a user runs them from the start: on the main screen's Photos tab, Login,
 * add a NAS manually (the stand-in's address and port, its user and password), log in, and back
 * on the main screen the timeline lists the stand-in's photos; the NAS list's Edit renames the saved NAS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTimelineTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();

    @Before
    public void startNas() throws Exception {
        AppDriver.freshProcess();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "photo" + i + ".jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        nas = NasServer.start(photos.getRoot(), 0);
    }

    @After
    public void stopNas() {
        app.finishAll();
        nas.stop();
    }

    /**
     * "Add NAS by NAS ID" asks where the QID is registered in a readable dialog; Global opens the
     * sign-in page, whose web view loads the account site; the site's redirect with a token the
     * sign-in service (an outside service: its stand-in knows no account) refuses shows the app's dialog.
     */
    @Test
    public void addNasByQidOpensTheSignInPage() throws Exception {
        AppDriver.forgetSavedServers();
        Activity main = app.runChain("start");
        app.closeAiTermsCard();
        main.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();
        AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add NAS by NAS ID").performClick();
        Activity container = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        View region = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("qid-region", region);
        assertNotNull(AppDriver.shown(region, main.getString(R.string.qbu_choose_where_you_register_your_qnap_id)));
        View global = AppDriver.shown(region, main.getString(R.string.qbu_qnap_account_global_website));
        View china = AppDriver.shown(region, main.getString(R.string.qbu_qnap_account_china_website));
        View ok = AppDriver.shown(region, main.getString(R.string.qbu_ok));
        assertNotNull(AppDriver.shown(region, main.getString(R.string.cancel)));
        assertTrue("a column: Global, China, then the buttons", top(global) + global.getHeight() <= top(china)
                && top(china) + china.getHeight() <= top(ok) && ok.getWidth() > 0);
        global.performClick();
        ok.performClick();
        AppDriver.settle();
        Activity signIn = app.push(shadowOf(container).getNextStartedActivity());
        AppDriver.settle();
        app.show("qid-sign-in", signIn);
        WebView page = signIn.findViewById(R.id.mybrowser);
        // Robolectric's web view measures nothing: the page it fills shows
        assertTrue(page.isShown() && ((View) page.getParent()).getHeight() > 0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://account.zendavel.com/signin?") && Uri.parse(url).getQueryParameter("state").contains("redirect_uri="));

        String redirect = "https://localhost/qid_signin_done#access_token=unknown&refresh_token=unknown";
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(redirect) : null);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request));
        String failed = main.getString(R.string.qid_signin_failed_server_error);
        AppDriver.until(() -> AppDriver.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) != null);
        app.show("qid-sign-in-failed", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppDriver.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed));
        // the redirect's tokens stay out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("token=unknown"));
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void addNasManuallyLogsInAndTimelineListsItsPhotos() throws Exception {
        Activity loggedIn = app.logIn(nas.getPort());
        assertTrue(loggedIn instanceof QuMagieMainActivity);
        AppDriver.untilTimeline(loggedIn, () -> photoNames(AppDriver.photoGrid(loggedIn.getWindow().getDecorView())).size() >= 3);
        RecyclerView timeline = AppDriver.photoGrid(loggedIn.getWindow().getDecorView());
        app.show("timeline", loggedIn);
        // each photo once, under one grouping
        assertEquals(Arrays.asList("photo0.jpg", "photo1.jpg", "photo2.jpg"), photoNames(timeline));

        // edit the saved NAS: its Edit in the NAS list opens its form; a new name typed and saved shows in the list and the record
        Activity list = app.nasList(loggedIn);
        AppDriver.tap(list.findViewById(R.id.IDIV_EDIT_SERVER), list.getString(R.string.edit));
        Activity form = app.push(shadowOf(list).getNextStartedActivity());
        AppDriver.settle();
        AppDriver.type(form, R.id.edit_connection_name, "Home NAS");
        app.show("edit-nas", form);
        AppDriver.tap(form.findViewById(R.id.btn_save), "Save");
        assertTrue(AppDriver.until(form::isFinishing));
        app.back();
        assertTrue(AppDriver.until(() -> AppDriver.item(list, "Home NAS") != null));
        app.show("nas-renamed", list);
        assertEquals("Home NAS", new QBW_ServerController(list).getServerList().get(0).getName());
    }

    /** The file names of the photo and video items the grid lists, sorted. */
    private static List<String> photoNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        if (grid == null) return names;
        PhotosGridViewAdapterV3 adapter = (PhotosGridViewAdapterV3) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getGridViewDataList().get(i) instanceof SimpleMediaData) {
                names.add(((SimpleMediaData) adapter.getGridViewDataList().get(i)).getFileName());
            }
        }
        Collections.sort(names);
        return names;
    }
}
