package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import nasstub.NasServer;

/**
 * The Albums tab's jobs (12-18) as a user runs them from the start: logged in to the stand-in NAS
 * that serves two photos the test makes, the Albums tab, its chips and pages, my albums and their
 * controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    private QuMagieMainActivity main;

    @Before
    public void startNas() throws Exception {
        int[] colours = {Color.RED, Color.BLUE};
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
        nas.stop();
    }

    /** Job 12: the Albums tab's switch button shows a chip a tab; a tapped chip shows its page. */
    @Test
    public void chipsSwitchTheAlbumPages() throws Exception {
        openAlbumsTab();
        ViewPager2 pager = main.findViewById(R.id.album_viewpager);
        TabLayout tabs = main.findViewById(R.id.tl_album_list);
        assertFalse(main.findViewById(R.id.ll_login).isShown());
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ChipGroup chips = popup.getContentView().findViewById(R.id.chipGroup);
        app.show("album-chips", popup.getContentView().getRootView());
        Chip tags = chip(chips, main.getString(R.string.str_ai_album_tags));
        int index = chips.indexOfChild(tags);
        assertTrue(index > 0);
        tags.performClick();
        AppDriver.settle();
        assertEquals(index, pager.getCurrentItem());
        assertEquals(index, tabs.getSelectedTabPosition());
        assertFalse(popup.isShowing());
        app.show("album-tags-page", main);
    }

    private void openAlbumsTab() throws Exception {
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        AppDriver.settle();
        app.show("albums", main);
    }

    private static Chip chip(ViewGroup chips, String text) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (text.contentEquals(chip.getText())) return chip;
        }
        throw new AssertionError("no chip " + text);
    }
}
