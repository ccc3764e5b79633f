package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
 * Job 29 from the start: on the Photos timeline a photo selected, Share, "Share link", the link
 * settings confirmed: the stand-in makes the shared link (one photo) and the Menu tab's Share page
 * lists it. An album made on the Albums tab is shared from its More sheet the same way.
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
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_link).performClick();
        AppDriver.settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity settings = app.push(open);
        AppDriver.settle();
        app.show("link-settings", settings);
        String linkName = ((android.widget.TextView) settings.findViewById(R.id.tv_share_edit_text)).getText().toString();
        shadowOf(settings).clickMenuItem(R.id.ok);
        AppDriver.settle();
        // the settings screen hands its result back to the main screen, as a phone does, and closes
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        app.follow("link-settings-closed");
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.str_share_link_title, 1, 0)));
        Dialog link = ShadowDialog.getLatestDialog();
        app.show("link-made", link.getWindow().getDecorView());
        assertTrue(AppDriver.texts(link.getWindow().getDecorView()).contains(main.getString(R.string.str_share_link_title, 1, 0)));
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
    @Config(instrumentedPackages = "job29album")
    public void sharesAlbumAndListsIt() throws Exception {
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        main.mToolbar.getMenu().performIdentifierAction(R.id.add_album, 0);
        AppDriver.settle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.et_album_name)).setText("Trip");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until(() -> AppDriver.row(main.getWindow().getDecorView(), "Trip") != null);
        AppDriver.row(main.getWindow().getDecorView(), "Trip").performClick();
        AppDriver.settle();
        main.mToolbar.getMenu().performIdentifierAction(R.id.more, 0);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("album-more", sheet);
        AppDriver.row(sheet, main.getString(R.string.share_link)).performClick();
        AppDriver.settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity settings = app.push(open);
        AppDriver.settle();
        app.show("album-link-settings", settings);
        assertEquals("Trip", ((TextView) settings.findViewById(R.id.tv_share_edit_text)).getText().toString());
        shadowOf(settings).clickMenuItem(R.id.ok);
        AppDriver.settle();
        shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        app.follow("album-link-settings-closed");
        AppDriver.until(() -> "1".equals(nas.album("Trip").get("shared")));
        app.show("album-link-made", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("1", nas.album("Trip").get("shared"));
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_share).performClick();
        AppDriver.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Trip"));
        app.show("shared-album", main);
        List<String> shown = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(shown + " lists Trip", shown.contains("Trip"));
    }
}
