/*
 * Drives the upload flow end to end on the fixture that TransferJobs sets up: it logs in on the
 * NAS server's port, taps the upload button, picks the gallery source, selects both phone pictures
 * and then picks a destination folder. Each dialog is read through ShadowDialog.getLatestDialog
 * right after AppDriver.settle, so the order in which actions open dialogs decides which one each
 * lookup finds. The end checks read the NAS folders on disk: Family must hold byte-identical
 * copies and Travel must be unchanged.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Uploading from the phone, from the start: the Photos tab's upload button, "Photo gallery", the phone's two
 * pictures, Upload, "Choose manually": Travel is refused, Family takes both pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadFromPhoneTest extends TransferJobs {
    @Test
    public void uploadsTwoGalleryPicturesToChosenFolder() throws Exception {
        Activity main = app.logIn(nas.getPort());
        main.findViewById(R.id.fab_upload).performClick();
        AppDriver.settle();
        View sources = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("upload-source", sources);
        // The chooser must show exactly these three texts in this order, so any added or reordered
        // entry fails here.
        assertEquals(List.of(main.getString(R.string.str_select_upload_source), "Photo gallery",
                main.getString(R.string.str_local_storage)), AppDriver.texts(sources));
        AppDriver.row(sources, "Photo gallery").performClick();
        // Tapping the row only records an activity intent on main; app.push turns that intent into
        // the running gallery activity.
        Activity gallery = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        RecyclerView grid = gallery.findViewById(R.id.rv_photo_list);
        // Two items, because setUp put IMG_0001 and IMG_0002 into the photo library.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        app.show("gallery-two-selected", gallery);
        // the phone turned to landscape and back keeps the chosen pictures
        assertEquals("2", title(gallery));
        // rotate hands back the activity now on screen, so gallery is reassigned before anything
        // else is read from it.
        gallery = app.rotate("land");
        app.show("gallery-landscape", gallery);
        assertEquals("2", title(gallery));
        gallery = app.rotate("port");
        assertEquals("2", title(gallery));
        shadowOf(gallery).clickMenuItem(R.id.upload);
        app.closeAiTermsCard();

        Dialog destination = ShadowDialog.getLatestDialog();
        app.show("destination", destination.getWindow().getDecorView());
        destination.findViewById(R.id.manually_select_folder_path).performClick();
        AppDriver.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The "..." row leaves the current folder for the top-level list, which is captured next
        // as picker-top-folders.
        pick(picker, "...");
        app.show("picker-top-folders", picker.getWindow().getDecorView());
        // setUp made Travel read-only, so confirming it must open a refusal instead of starting an
        // upload.
        pick(picker, "Travel");
        picker.findViewById(R.id.UploadPathConfirmButton).performClick();
        AppDriver.settle();
        Dialog refusal = ShadowDialog.getLatestDialog();
        app.show("travel-refused", refusal.getWindow().getDecorView());
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView())
                .contains(main.getString(R.string.str_folder_no_permission_or_not_content_source)));
        // Dismissing the refusal leaves the same picker open, so the picker reference is reused
        // for the second choice.
        refusal.dismiss();
        pick(picker, "...");
        pick(picker, "Family");
        picker.findViewById(R.id.UploadPathConfirmButton).performClick();

        File family = nasFile("Family");
        // The upload runs through the transfer service bound in setUp, so the test polls the
        // folder until at least two files arrive. If they never do, readAllBytes below fails.
        AppDriver.until(() -> family.list().length >= 2);
        for (File sent : phonePictures) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(family, sent.getName()).toPath()));
        }
        // Travel must still list only the beach.jpg that setUp wrote.
        assertEquals(List.of("beach.jpg"), List.of(nasFile("Travel").list()));
    }

    /** The title the gallery's toolbar shows: the count of the chosen pictures. */
    private static String title(Activity gallery) {
        Toolbar toolbar = gallery.findViewById(R.id.qbu_tb_toolbar);
        assertTrue(toolbar.isShown());
        // String.valueOf is used because getTitle returns a CharSequence.
        return String.valueOf(toolbar.getTitle());
    }
}
