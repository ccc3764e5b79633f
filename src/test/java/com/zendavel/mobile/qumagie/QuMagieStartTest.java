package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import nasstub.NasServer;

/**
 * The README's start command and the launcher-chain test: starts the app as a phone does, from
 * QuMagieEntry's launcher intent, with the NAS stand-in (stubs/nas) running, lets the chain run
 * (privacy, tutorial, QID promotion, main screen), taps only what the chain needs, saves a
 * screenshot of each screen under target/screens and prints its visible texts (AppDriver). A
 * second start goes straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuMagieStartTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();

    @Before
    public void startNas() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "sample.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        nas = NasServer.start(photos.getRoot(), 0);
        System.out.println("NAS stand-in on 127.0.0.1:" + nas.getPort() + " serving " + photos.getRoot());
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    @Test
    public void launcherChainReachesMainScreen() throws Exception {
        // the privacy page's user experience program row: its words toggle its switch, its info icon opens the program's page
        app.onPrivacy = privacy -> {
            CompoundButton join = privacy.findViewById(com.lanmetro.base.uiv2.R.id.qbu_join_user_experience_switch);
            boolean joined = join.isChecked();
            AppDriver.tap(privacy.findViewById(com.lanmetro.base.uiv2.R.id.qbu_join_user_experience_group),
                    privacy.getString(R.string.qbu_join_user_experience_program));
            assertEquals(!joined, join.isChecked());
            assertEquals(!joined, QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(privacy));
            ImageView info = privacy.findViewById(com.lanmetro.base.uiv2.R.id.qbu_join_user_experience_icon);
            assertNotNull(info.getDrawable());
            AppDriver.tap(info, privacy.getString(R.string.qbu_information));
            app.show("ux-program", privacy);
            assertNotNull(AppDriver.shown(privacy.getWindow().getDecorView(), privacy.getString(R.string.qbu_region_hyberlink)));
            privacy.onBackPressed();
            AppDriver.settle();
        };
        Activity first = app.runChain("first");
        assertTrue(first instanceof QuMagieMainActivity);
        assertTrue(app.reached.toString(), app.reached.contains("NewPrivacyActivity"));
        assertTrue(app.reached.toString(), app.reached.contains("QuMagieTutorialActivity"));

        app.reached.clear();
        Activity second = app.runChain("second");
        assertTrue(second instanceof QuMagieMainActivity);
        // the entry screen, then the main screen: no privacy, tutorial or promotion again
        assertEquals("[QuMagieEntry, QuMagieMainActivity]", app.reached.toString());
    }
}
