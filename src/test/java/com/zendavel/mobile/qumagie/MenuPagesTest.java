package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.setting.LicenseDeclareActivity;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The local pages of the Menu tab, without a NAS: from the main screen the Menu tab, its Settings
 * (the toolbar item) with their rows, back, then Information with its rows and the open-source
 * licences it opens. Screenshots go under target/screens (or -Dstart.screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPagesTest {
    private final AppDriver driver = new AppDriver();
    private QuMagieMainActivity main;

    @Test
    public void settingsAndInformationOpenFromMenuTab() throws Exception {
        main = Robolectric.buildActivity(QuMagieMainActivity.class).setup().get();
        AppDriver.settle();
        shot("photos");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        assertEquals(R.id.nav_menu_page, destination());
        assertShown(main.findViewById(R.id.rl_information));
        shot("menu");

        shadowOf(main).clickMenuItem(R.id.action_settings);
        AppDriver.settle();
        assertEquals(R.id.qumagie_settings, destination());
        assertTitle(R.id.layout_password, main.getString(com.zendavel.media.R.string.passcode_lock));
        assertTitle(R.id.layout_player, main.getString(com.zendavel.media.R.string.video_playback_player));
        assertShown(main.findViewById(R.id.switch_use_cellular_data_compact));
        shot("settings");

        main.onBackPressed();
        AppDriver.settle();
        assertEquals(R.id.nav_menu_page, destination());
        main.findViewById(R.id.rl_information).performClick();
        AppDriver.settle();
        assertEquals(R.id.qumagie_information, destination());
        assertTitle(R.id.rl_version, main.getString(com.zendavel.media.R.string.version));
        assertTitle(R.id.rl_open_source, main.getString(com.zendavel.media.R.string.qbu_about_license_page));
        shot("information");

        main.findViewById(R.id.rl_open_source).performClick();
        AppDriver.settle();
        assertEquals(LicenseDeclareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private int destination() {
        return main.getMainNavCtrl().getCurrentDestination().getId();
    }

    private void assertTitle(int row, String title) {
        TextView text = main.findViewById(row).findViewById(R.id.tv_title);
        assertEquals(title, text.getText().toString());
        assertShown(text);
    }

    private static void assertShown(View view) {
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    private void shot(String name) {
        driver.show("menu-" + name, main.getWindow().getDecorView());
    }
}
