package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Share links, from the start: on the Photos timeline a photo selected, Share, "Share link", on the link
 * settings an expiry (on its page, Back to the settings) and a password chosen, the toolbar's OK:
 * the stand-in makes the shared link (one photo) with them and the Menu tab's Share page lists it.
 * An album made on the Albums tab is shared from its More sheet the same way; shared again from there,
 * the link's settings keep its expiry after a visit to Link type, and its password when only the expiry changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareLinkTest extends TransferJobs {
    @Test
    public void makesShareLinkForPhotoAndListsIt() throws Exception {
        Activity main = app.logIn(nas.getPort());
        RecyclerView timeline = timeline(main);
        press(timeline, "cat.jpg", true);
        selectionMenu(main).performIdentifierAction(R.id.share, 0);
        AppDriver.settle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_link), main.getString(R.string.share_link));
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity settings = app.push(open);
        AppDriver.settle();
        app.show("link-settings", settings);
        String linkName = ((android.widget.TextView) settings.findViewById(R.id.tv_share_edit_text)).getText().toString();
        confirmSettings(settings, false);
        // the settings screen hands its result back to the main screen, as a phone does, and closes
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        app.follow("link-settings-closed");
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.str_share_link_title, 1, 0)));
        Dialog link = ShadowDialog.getLatestDialog();
        app.show("link-made", link.getWindow().getDecorView());
        assertTrue(AppDriver.texts(link.getWindow().getDecorView()).contains(main.getString(R.string.str_share_link_title, 1, 0)));
        assertEquals(endOfToday(), nas.album(linkName).get("expiration"));
        assertEquals("Salt%Pans+40", nas.album(linkName).get("password"));
        // once the link types are in, Copy link puts the stand-in's LAN link to the link's album on the clipboard
        AppDriver.until(() -> link.findViewById(R.id.share_mask).getVisibility() == View.GONE);
        AppDriver.tap(AppDriver.row(link.getWindow().getDecorView(), main.getString(R.string.str_copy_link)), main.getString(R.string.str_copy_link));
        String lan = "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + nas.getPort() + "/qumagie/sl/" + nas.album(linkName).get("id");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        AppDriver.until(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(lan));
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText() + " holds " + lan, clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(lan));
        link.dismiss();

        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_share).performClick();
        AppDriver.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains(linkName));
        app.show("shared-links", main);
        List<String> shown = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(shown + " lists " + linkName, shown.contains(linkName));
    }

    @Test
    @Config(instrumentedPackages = "sharelink.album")
    public void sharesAlbumAndListsIt() throws Exception {
        QuMagieMainActivity main = openNewAlbumTrip();
        main.mToolbar.getMenu().performIdentifierAction(R.id.more, 0);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("album-more", sheet);
        AppDriver.tap(AppDriver.row(sheet, main.getString(R.string.share_link)), main.getString(R.string.share_link));
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity settings = app.push(open);
        AppDriver.settle();
        app.show("album-link-settings", settings);
        assertEquals("Trip", ((TextView) settings.findViewById(R.id.tv_share_edit_text)).getText().toString());
        confirmSettings(settings, true);
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        app.follow("album-link-settings-closed");
        AppDriver.until(() -> "1".equals(nas.album("Trip").get("shared")));
        app.show("album-link-made", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("1", nas.album("Trip").get("shared"));
        assertEquals(endOfToday(), nas.album("Trip").get("expiration"));
        assertEquals("Salt%Pans+40", nas.album("Trip").get("password"));
        ShadowDialog.getLatestDialog().dismiss();

        // shared again at once from the album's More: a visit to the Link type page and back, then OK keeps the link's expiry
        Intent retype = openAlbumLink(main);
        Activity typing = app.push(retype);
        String kept = main.getString(R.string.str_password_protected);
        AppDriver.until(() -> kept.equals(((TextView) typing.findViewById(R.id.tv_share_pw_value)).getText().toString()));
        AppDriver.tap(typing.findViewById(R.id.layout_sharetype), typing.getString(R.string.str_share_link_type));
        typing.onBackPressed();
        AppDriver.settle();
        AppDriver.tap(AppDriver.toolbarItem(typing, R.id.ok), "OK");
        shadowOf(main).receiveResult(retype, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        AppDriver.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_mask) != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_mask).getVisibility() == View.GONE);
        assertEquals(endOfToday(), nas.album("Trip").get("expiration"));
        ShadowDialog.getLatestDialog().dismiss();

        // shared again from the album's More: the page shows the link's password kept, and OK with only a new expiry
        // (Never expires) leaves the stand-in's password as it was
        Intent edit = openAlbumLink(main);
        Activity editing = app.push(edit);
        AppDriver.until(() -> kept.equals(((TextView) editing.findViewById(R.id.tv_share_pw_value)).getText().toString()));
        app.show("album-link-edit", editing);
        assertEquals(kept, ((TextView) editing.findViewById(R.id.tv_share_pw_value)).getText().toString());
        AppDriver.tap(editing.findViewById(R.id.layout_share_expire), editing.getString(R.string.str_expire_date));
        AppDriver.tap(editing.findViewById(R.id.rb_expire_always), editing.getString(R.string.str_period_anytime));
        editing.onBackPressed();
        AppDriver.settle();
        AppDriver.tap(AppDriver.toolbarItem(editing, R.id.ok), "OK");
        shadowOf(main).receiveResult(edit, shadowOf(editing).getResultCode(), shadowOf(editing).getResultIntent());
        AppDriver.until(() -> "0".equals(nas.album("Trip").get("expiration")));
        assertEquals("0", nas.album("Trip").get("expiration"));
        assertEquals("Salt%Pans+40", nas.album("Trip").get("password"));

        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_share).performClick();
        AppDriver.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Trip"));
        app.show("shared-album", main);
        List<String> shown = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(shown + " lists Trip", shown.contains("Trip"));

        // the Albums tab shown again restores Trip's page, whose Share link still opens the shared link's settings
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        AppDriver.until(() -> AppDriver.row(main.getWindow().getDecorView(), "Trip") != null);
        Activity restored = app.push(openAlbumLink(main));
        AppDriver.until(() -> kept.equals(((TextView) restored.findViewById(R.id.tv_share_pw_value)).getText().toString()));
        assertEquals(kept, ((TextView) restored.findViewById(R.id.tv_share_pw_value)).getText().toString());
    }

    /**
     * On the link settings page: the expiry row opens the expiry page, where the user takes today
     * (or the custom date's row, whose picker offers today first) and goes Back to the settings,
     * which show it; a password typed; OK in the toolbar.
     */
    private void confirmSettings(Activity settings, boolean customDate) throws Exception {
        AppDriver.tap(settings.findViewById(R.id.layout_share_expire), settings.getString(R.string.str_expire_date));
        app.show("link-expiry", settings);
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date());
        assertEquals(today, ((TextView) settings.findViewById(R.id.tv_valid_until)).getText().toString());
        if (customDate) {
            AppDriver.tap(settings.findViewById(R.id.ll_expire_custom_full), settings.getString(R.string.str_period_custom));
            Dialog picker = ShadowDialog.getLatestDialog();
            AppDriver.tap(((android.app.DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE), "OK");
        } else {
            AppDriver.tap(settings.findViewById(R.id.rb_expire_today), settings.getString(R.string.str_today));
        }
        settings.onBackPressed();
        AppDriver.settle();
        app.show("link-expiry-chosen", settings);
        assertFalse(settings.isFinishing());
        assertEquals(customDate ? today : settings.getString(R.string.str_today),
                ((TextView) settings.findViewById(R.id.tv_photo_res_value)).getText().toString());
        AppDriver.tap(settings.findViewById(R.id.layout_share_password), settings.getString(R.string.password));
        AppDriver.type(settings, R.id.tv_share_pw_value, "Salt%Pans+40");
        AppDriver.tap(AppDriver.toolbarItem(settings, R.id.ok), "OK");
    }

    /** The end of today (23:59:59 here) in seconds, the expiry of a link that expires today. */
    private static String endOfToday() {
        java.time.ZonedDateTime end = java.time.LocalDate.now().atTime(23, 59, 59).atZone(java.time.ZoneId.systemDefault());
        return String.valueOf(end.toEpochSecond());
    }

    /**
     * An album's new link with Allow upload on; on Upload limits both switches turned on by
     * their rows, a max file size and a quota typed and saved: the stand-in holds them, the link's edit page
     * shows them again, and an emptied max file size gets the page's own message on Save.
     */
    @Test
    @Config(instrumentedPackages = "sharelink.uploadlimits")
    public void savesAlbumUploadLimits() throws Exception {
        QuMagieMainActivity main = openNewAlbumTrip();
        Intent open = openAlbumLink(main);
        Activity settings = app.push(open);
        AppDriver.settle();
        AppDriver.tap(settings.findViewById(R.id.layout_allow_upload), settings.getString(R.string.str_share_link_allow_upload));
        AppDriver.tap(AppDriver.scrolledTo(settings.findViewById(R.id.layout_upload_limits)), settings.getString(R.string.str_share_link_upload_limits));
        View max = settings.findViewById(R.id.layout_max_file_size), quota = settings.findViewById(R.id.layout_quota);
        AppDriver.tap(max.findViewById(R.id.layout_switch_area), settings.getString(R.string.str_max_file_size), true);
        AppDriver.tap(quota.findViewById(R.id.layout_switch_area), settings.getString(R.string.str_quota), true);
        app.show("upload-limits", settings);
        typeInto(max, "250");
        typeInto(quota, "20");
        Button save = settings.findViewById(R.id.btn_save_upload_limits);
        AppDriver.tap(save, save.getText().toString());
        AppDriver.tap(AppDriver.toolbarItem(settings, R.id.ok), "OK");
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        app.follow("upload-limits-saved");
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != sheet && "21474836480".equals(nas.album("Trip").get("upload_quota")));
        assertEquals(String.valueOf(250 * 1024 * 1024), nas.album("Trip").get("upload_max_size"));
        assertEquals("21474836480", nas.album("Trip").get("upload_quota"));
        ShadowDialog.getLatestDialog().dismiss();

        // the link's edit page reads them back from the stand-in; an emptied max file size is refused
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_share).performClick();
        AppDriver.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Trip"));
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        AppDriver.until(() -> AppDriver.row(main.getWindow().getDecorView(), "Trip") != null);
        AppDriver.tap(AppDriver.row(main.getWindow().getDecorView(), "Trip"), "Trip");
        Activity editing = app.push(openAlbumLink(main));
        AppDriver.until(() -> editing.getString(R.string.on).equals(((TextView) editing.findViewById(R.id.tv_upload_limits_value)).getText().toString()));
        AppDriver.tap(AppDriver.scrolledTo(editing.findViewById(R.id.layout_upload_limits)), editing.getString(R.string.str_share_link_upload_limits));
        View maxAgain = editing.findViewById(R.id.layout_max_file_size), quotaAgain = editing.findViewById(R.id.layout_quota);
        app.show("upload-limits-again", editing);
        assertEquals("250 MB", textOf(maxAgain, R.id.edittext) + " " + ((Spinner) maxAgain.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals("20 GB", textOf(quotaAgain, R.id.edittext) + " " + ((Spinner) quotaAgain.findViewById(R.id.spinner)).getSelectedItem());
        typeInto(maxAgain, "");
        AppDriver.tap(editing.findViewById(R.id.btn_save_upload_limits), save.getText().toString());
        TextView error = maxAgain.findViewById(R.id.tv_error_description);
        assertTrue(error.isShown());
        assertEquals(editing.getString(R.string.str_cannot_be_empty), error.getText().toString());
    }

    /** Logs in, makes the album Trip on the Albums tab and opens its page. */
    private QuMagieMainActivity openNewAlbumTrip() throws Exception {
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        main.mToolbar.getMenu().performIdentifierAction(R.id.add_album, 0);
        AppDriver.settle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.et_album_name)).setText("Trip");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until(() -> AppDriver.row(main.getWindow().getDecorView(), "Trip") != null);
        AppDriver.tap(AppDriver.row(main.getWindow().getDecorView(), "Trip"), "Trip");
        return main;
    }

    /** On the album's page, More, Share link: the intent of the link settings it opens. */
    private static Intent openAlbumLink(QuMagieMainActivity main) throws Exception {
        main.mToolbar.getMenu().performIdentifierAction(R.id.more, 0);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.tap(AppDriver.row(sheet, main.getString(R.string.share_link)), main.getString(R.string.share_link));
        return shadowOf(main).getNextStartedActivity();
    }

    /** A tap on the item's number field and the text typed there. */
    private static void typeInto(View item, String text) throws Exception {
        TextView field = item.findViewById(R.id.edittext);
        AppDriver.tap(field, field.getText().toString(), true);
        field.setText(text);
    }

    private static String textOf(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
