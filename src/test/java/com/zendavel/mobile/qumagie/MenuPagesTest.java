/*
 * Drives the app's main activity under Robolectric with native graphics by clicking bottom tabs,
 * toolbar items and rows, then checks the navigation controller's current destination and that
 * views are laid out at a non-zero size. Each click is followed by AppDriver.settle so the work it
 * posts runs before the next check. The main field is shared state: each test sets it, either from
 * buildActivity or from driver.logIn, before calling destination, assertTitle, shot, openMoreSheet
 * or openTabPagesFromToolbar, which all read it. Pages that start their own activity are taken
 * from Robolectric's record of started intents and pushed through the driver, and screenshots are
 * named with a "menu-" prefix.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskQidLogin;
import com.zendavel.mobile.qumagie.setting.LicenseDeclareActivity;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.repository.labs.QuMagieLabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nasstub.NasServer;

/**
 * The local pages of the Menu tab, without a NAS: from the main screen the Menu tab, its Settings
 * (the toolbar item) with their rows, back, then Information with its rows and the open-source
 * licences it opens. Logged in to the NAS stand-in, the toolbar items of the tabs: the Photos
 * tab's search and More (its sheet, the conditional search it opens), the search page, the Albums
 * tab's new album, and Labs' changelog. Screenshots go under target/screens (or -Dstart.screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPagesTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards; the toolbar test
     * writes the one photo the server lists into it.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    /**
     * One driver per test instance, since JUnit builds a new instance for each test; push and show
     * go through it.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Null until a test assigns it, so every helper that reads it must run after that assignment.
     */
    private QuMagieMainActivity main;

    @Test
    public void settingsAndInformationOpenFromMenuTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are attached
        // before the first settle and click.
        main = Robolectric.buildActivity(QuMagieMainActivity.class).setup().get();
        AppDriver.settle();
        shot("photos");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        // Clicking the bottom item must move the nav controller to the Menu tab's destination, not
        // just redraw the bar.
        assertEquals(R.id.nav_menu_page, destination());
        assertShown(main.findViewById(R.id.rl_information));
        shot("menu");

        // Settings is a toolbar menu item, so it is reached through AppDriver.toolbarItem rather
        // than findViewById on the content.
        AppDriver.toolbarItem(main, R.id.action_settings).performClick();
        AppDriver.settle();
        assertEquals(R.id.qumagie_settings, destination());
        assertTitle(R.id.layout_password, main.getString(com.zendavel.media.R.string.passcode_lock));
        assertTitle(R.id.layout_player, main.getString(com.zendavel.media.R.string.video_playback_player));
        assertShown(main.findViewById(R.id.switch_use_cellular_data_compact));
        shot("settings");

        // Back pops the settings destination, and the next assertion checks that it lands on the
        // Menu tab again before Information is clicked.
        main.onBackPressed();
        AppDriver.settle();
        assertEquals(R.id.nav_menu_page, destination());
        main.findViewById(R.id.rl_information).performClick();
        AppDriver.settle();
        assertEquals(R.id.qumagie_information, destination());
        assertTitle(R.id.rl_version, main.getString(com.zendavel.media.R.string.version));
        assertTitle(R.id.rl_open_source, main.getString(com.zendavel.media.R.string.qbu_about_license_page));
        shot("information");

        // the UX program page, the last row, reached by scrolling: its labelled switch and the link to how data is used
        AppDriver.tap(AppDriver.scrolledTo(main.findViewById(R.id.rl_user_exerience_program)),
                main.getString(R.string.qbu_user_experience_programs));
        // The screenshot is taken after the tap has settled, so it shows the UX program page
        // rather than Information.
        shot("ux-program");
        TextView join = main.findViewById(R.id.qbu_join_user_experience_switch);
        assertShown(join);
        assertEquals(main.getString(R.string.qbu_join_user_experience_program), join.getText().toString());
        // The region link is found by its text anywhere in the window, so its string, not an id,
        // ties the check to the layout.
        assertShown(AppDriver.shown(main.getWindow().getDecorView(), main.getString(R.string.qbu_region_hyberlink)));
        main.onBackPressed();
        AppDriver.settle();

        // an open-source licence names its own library
        main.findViewById(R.id.rl_open_source).performClick();
        AppDriver.settle();
        // The open-source row starts a separate activity rather than a nav destination;
        // Robolectric only records the intent, and driver.push turns it into the activity that is
        // checked.
        Activity licences = driver.push(shadowOf(main).getNextStartedActivity());
        assertTrue(licences instanceof LicenseDeclareActivity);
        AppDriver.settle();
        // The list is found from one entry's text: the loop below climbs parents until a ListView
        // holds it, and if there is none the climb reaches a non-View parent and the cast fails
        // the test.
        View entry = AppDriver.shown(licences.getWindow().getDecorView(), "androidx.appcompat");
        while (!(entry.getParent() instanceof ListView)) entry = (View) entry.getParent();
        ListView list = (ListView) entry.getParent();
        // Items are compared as strings against the model value; selecting the match scrolls it
        // into the laid-out rows so it can be found after settle, and a missing name leaves
        // nothing selected so the lookup after settle fails.
        for (int i = 0; i < list.getCount(); i++) {
            if ("androidx.exifinterface".equals(list.getItemAtPosition(i))) list.setSelection(i);
        }
        AppDriver.settle();
        // The text view found here can sit inside the row, so the loop below climbs to the list's
        // direct child, the view that getPositionForView and performItemClick need.
        entry = AppDriver.shown(licences.getWindow().getDecorView(), "androidx.exifinterface");
        while (entry.getParent() != list) entry = (View) entry.getParent();
        list.performItemClick(entry, list.getPositionForView(entry), 0);
        AppDriver.settle();
        driver.show("licence", licences);
        WebView page = licences.findViewById(R.id.mybrowser);
        // Robolectric's web view measures nothing: the page it fills shows
        assertTrue(page.isShown());
        assertShown((View) page.getParent());
        String url = shadowOf(page).getLastLoadedUrl();
        try (InputStream text = licences.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // Only the first block of the asset, up to the first blank line, is read as names, one
            // per line; for "a\nb\n\ntext" the names are a and b, so the library must be listed
            // before the licence text starts.
            String[] names = new String(text.readAllBytes(), StandardCharsets.UTF_8).split("\n\n")[0].split("\n");
            assertTrue(url, Arrays.asList(names).contains("androidx.exifinterface"));
        }
    }

    /** The Menu tab's Contact support opens the helpdesk's sign-in page, which loads its address. */
    @Test
    public void helpdeskOpensFromMenuTab() throws Exception {
        main = Robolectric.buildActivity(QuMagieMainActivity.class).setup().get();
        AppDriver.settle();
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.rl_contact_support).performClick();
        AppDriver.settle();
        Activity helpdesk = driver.push(shadowOf(main).getNextStartedActivity());
        assertTrue(helpdesk instanceof QBW_HelpdeskQidLogin);
        AppDriver.settle();
        driver.show("helpdesk", helpdesk);
        WebView page = helpdesk.findViewById(R.id.mybrowser);
        // Robolectric's web view measures nothing: the page it fills shows
        assertTrue(page.isShown());
        assertShown((View) page.getParent());
        // The URL itself is the failure message, so a non-https address shows up in the report.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://"));
    }

    /** A Labs feature, its rows one below another, switched on is stored and shows its destinations, also when Labs opens again. */
    @Test
    public void labsFeatureIsSwitchedOnAndLabsReopens() throws Exception {
        main = Robolectric.buildActivity(QuMagieMainActivity.class).setup().get();
        AppDriver.settle();
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.rl_labs).performClick();
        AppDriver.settle();
        // The Labs views come from another module's R class, so their ids are qualified with that
        // package.
        CompoundButton feature = main.findViewById(com.lanmetro.base.uiv2.R.id.switch_labs);
        assertShown(feature);
        assertFalse(feature.isChecked());
        View title = ((View) feature.getParent()).findViewById(com.lanmetro.base.uiv2.R.id.tv_title);
        // Positions are screen y values from top(); with a title at y 100 and 40 px high, the
        // switch must start at 140 or lower.
        assertTrue("the switch overlaps the title", top(feature) >= top(title) + title.getHeight());
        // The tap is labelled with the feature's name string, the same one the rating sheet's
        // title is built from further down.
        AppDriver.tap(feature, main.getString(R.string.str_naming_by_create_time_and_original_file_name));
        shot("labs-on");
        // Reading the flag back through the repository under its key shows that the switch wrote
        // it to storage, not only to the view.
        assertTrue(QuMagieLabs.INSTANCE.featureRepository(main).isEnabled("upload_naming_create_time_original_filename"));
        // Back then a fresh open of Labs rebuilds the page, so the checked switch below must come
        // from what was stored.
        main.onBackPressed();
        AppDriver.settle();
        main.findViewById(R.id.rl_labs).performClick();
        AppDriver.settle();
        shot("labs-reopened");
        assertTrue(((CompoundButton) main.findViewById(com.lanmetro.base.uiv2.R.id.switch_labs)).isChecked());
        // The destination row only has to show once the feature is on; before the switch it is not
        // checked.
        View row = main.findViewById(com.lanmetro.base.uiv2.R.id.ll_destination_row);
        assertShown(row);
        assertShown(row.findViewById(com.lanmetro.base.uiv2.R.id.tv_destination_label));
        // Fetched again from the reopened page, so both positions compare views of the same
        // layout.
        feature = main.findViewById(com.lanmetro.base.uiv2.R.id.switch_labs);
        assertTrue("the destinations overlap the switch", top(row) >= top(feature) + feature.getHeight());
        // the rating row says what it does beside its icon, and opens the feature's rating sheet
        View rating = AppDriver.scrolledTo(main.findViewById(com.lanmetro.base.uiv2.R.id.ll_rating));
        // The icon must be laid out and have a drawable set; a visible but empty icon fails the
        // non-null check.
        ImageView icon = rating.findViewById(com.lanmetro.base.uiv2.R.id.iv_rating_icon);
        assertShown(icon);
        assertNotNull(icon.getDrawable());
        AppDriver.tap(rating, main.getString(R.string.rate_your_experience));
        // The sheet's title is a format string filled with the feature's name, so it matches only
        // the rating sheet of this feature.
        String sheetTitle = main.getString(com.lanmetro.base.uiv2.R.string.qbu_labs_rating_title,
                main.getString(R.string.str_naming_by_create_time_and_original_file_name));
        // The sheet is taken as the most recent dialog, the one the rating tap just opened.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View shownTitle = AppDriver.shown(sheet, sheetTitle);
        assertShown(shownTitle);
        driver.show("menu-labs-rating", sheet);
        // the sheet reads down from its title to the stars, then Submit
        View stars = sheet.findViewById(com.lanmetro.base.uiv2.R.id.rating_bar);
        View submit = sheet.findViewById(com.lanmetro.base.uiv2.R.id.btn_submit);
        assertShown(stars);
        // The title's bottom edge must not go below the stars' top edge; equal values pass.
        assertTrue("the title is not above the stars", top(shownTitle) + shownTitle.getHeight() <= top(stars));
        assertTrue("Submit is not below the stars", top(submit) >= top(stars) + stars.getHeight());
    }

    /**
     * Returns the view's y coordinate on the screen, the second element that getLocationOnScreen
     * fills.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void tabToolbarItemsOpenTheirPages() throws Exception {
        // A 64 by 48 red bitmap, saved as JPEG at quality 90, gives the server exactly one photo
        // file to list.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "photo.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Port 0 is passed, and the port actually in use is read back with getPort for the login.
        NasServer nas = NasServer.start(photos.getRoot(), 0);
        try {
            main = (QuMagieMainActivity) driver.logIn(nas.getPort());
            openTabPagesFromToolbar();
        } finally {
            nas.stop();
        }
    }

    private void openTabPagesFromToolbar() throws Exception {
        // Photos: search and More as icons; New album belongs to the Albums tab
        shot("photos-toolbar");
        // On the Photos tab search must show, while toolbarItem returning null proves New album is
        // absent there.
        assertShown(AppDriver.toolbarItem(main, R.id.search_view));
        assertNull(AppDriver.toolbarItem(main, R.id.add_album));
        // Waits until the photo grid exists and holds at least two child views; the grid is looked
        // up again because it can be null before the timeline loads.
        AppDriver.untilTimeline(main, () -> AppDriver.photoGrid(main.getWindow().getDecorView()) != null && AppDriver.photoGrid(main.getWindow().getDecorView()).getChildCount() >= 2);
        // with a photo listed, the More sheet offers the slide show too; selecting starts with it
        Dialog sheet = openMoreSheet();
        // The rows are compared in order, and several of them as literal English text, so the test
        // depends on the default English strings.
        assertEquals(Arrays.asList("Select", "Slide show", "View mode", "Conditional search"), titles(sheet));
        // Row 0 is Select; once selection mode is on, clicking the grid's last child selects that
        // item and brings up the contextual bar.
        tapRow(sheet, 0);
        RecyclerView grid = AppDriver.photoGrid(main.getWindow().getDecorView());
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AppDriver.settle();
        // actionModeBar returns null when no selection bar exists, and the next findViewById on it
        // then fails the test.
        View bar = actionModeBar(main.getWindow().getDecorView());
        shot("selection");
        assertShown(bar.findViewById(R.id.share));
        assertShown(bar.findViewById(R.id.download));
        bar.findViewById(R.id.more).performClick();
        AppDriver.settle();
        // The selection's More sheet is taken as the latest dialog, shown after the first sheet.
        sheet = ShadowDialog.getLatestDialog();
        // The order mixes literal rows with resource strings, so a change in either the wording or
        // the order fails the test.
        assertEquals(Arrays.asList("Slide show", main.getString(R.string.str_add_to_album), main.getString(R.string.str_add_to_favorite),
                "Edit date and time", "Edit tags", main.getString(R.string.delete)), titles(sheet));
        sheet.dismiss();
        // The close button ends selection mode, and the bar must then stop showing.
        bar.findViewById(androidx.appcompat.R.id.action_mode_close_button).performClick();
        AppDriver.settle();
        assertFalse(bar.isShown());

        // Index 3 is Conditional search in the order asserted above.
        tapRow(openMoreSheet(), 3);
        AppDriver.settle();
        assertEquals(R.id.qumagie_condition_search, destination());
        assertShown(AppDriver.toolbarItem(main, R.id.search_expand));
        assertShown(AppDriver.toolbarItem(main, R.id.search_collapse));
        shot("condition-search");
        main.onBackPressed();
        AppDriver.settle();

        // After back from the conditional search the Photos toolbar must be in place again, or
        // this lookup finds no search item.
        AppDriver.toolbarItem(main, R.id.search_view).performClick();
        AppDriver.settle();
        assertEquals(R.id.qumagie_smart_search, destination());
        assertShown(main.findViewById(R.id.search_view));
        shot("search");
        main.onBackPressed();
        AppDriver.settle();
        assertEquals(R.id.nav_photo_page, destination());

        // New album only shows on the Albums tab's toolbar, so the tab is switched before the item
        // is looked up.
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        AppDriver.toolbarItem(main, R.id.add_album).performClick();
        AppDriver.settle();
        // The new album form is a dialog, not a destination, so it is taken from ShadowDialog and
        // dismissed afterwards.
        Dialog newAlbum = ShadowDialog.getLatestDialog();
        assertTrue(newAlbum.isShowing());
        assertShown(newAlbum.findViewById(R.id.et_album_name));
        driver.show("menu-new-album", newAlbum.getWindow().getDecorView());
        newAlbum.dismiss();

        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.rl_labs).performClick();
        AppDriver.settle();
        assertEquals(R.id.qumagie_labs, destination());
        // The changelog is a toolbar item of the Labs page, opened once Labs is the current
        // destination.
        AppDriver.toolbarItem(main, R.id.menu_labs_changelog).performClick();
        AppDriver.settle();
        assertEquals(R.id.labs_changelog, destination());
        // The changelog must show its empty-state text, which the checks here expect when it has
        // no entries.
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains(main.getString(com.lanmetro.base.uiv2.R.string.qbu_labs_changelog_empty)));
        shot("labs-changelog");
    }

    /**
     * Assumes the click opens a dialog; if it does not, whatever dialog was shown last, or null,
     * is returned.
     */
    private Dialog openMoreSheet() throws InterruptedException {
        AppDriver.toolbarItem(main, R.id.more).performClick();
        AppDriver.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the sheet's row, as a finger on its list does. */
    private static void tapRow(Dialog sheet, int row) throws InterruptedException {
        // Row indexes start at 0 and follow the adapter's order, the same order that titles
        // reports.
        ListView list = sheet.findViewById(com.zendavel.media.R.id.lv_option);
        // Clicks a new row view built by getView with no view to reuse, not the list's laid-out
        // child, so the tap only does what getView wires onto the row.
        list.getAdapter().getView(row, null, list).performClick();
        AppDriver.settle();
    }

    /** The selection mode's bar. */
    private static View actionModeBar(View view) {
        // A depth-first search that returns the first ActionBarContextView in child order, or
        // null; the loop's instanceof test ends it at once for a plain View.
        if (view instanceof ActionBarContextView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = actionModeBar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The rows a menu bottom sheet lists. */
    private static List<String> titles(Dialog sheet) {
        // Each title is the adapter item's toString, so the sheet's items must render to their
        // shown text.
        ListAdapter rows = ((ListView) sheet.findViewById(com.zendavel.media.R.id.lv_option)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(rows.getItem(i).toString());
        }
        return titles;
    }

    private int destination() {
        // The id of the nav controller's current destination, compared with ids from the
        // navigation resources.
        return main.getMainNavCtrl().getCurrentDestination().getId();
    }

    private void assertTitle(int row, String title) {
        // The title view is looked up inside the given row, so rows that reuse the tv_title id
        // don't interfere.
        TextView text = main.findViewById(row).findViewById(R.id.tv_title);
        assertEquals(title, text.getText().toString());
        assertShown(text);
    }

    private static void assertShown(View view) {
        // isShown alone passes for a visible view laid out at 0 px, so width and height must also
        // be positive; the view's toString names it in the failure.
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    private void shot(String name) {
        // shot("settings") saves the decor view under "menu-settings".
        driver.show("menu-" + name, main.getWindow().getDecorView());
    }
}
