/*
 * Drives the app through sharing two timeline photos to another app. It logs in to the test
 * server, selects two photos, opens the share sheet and taps Share file, then waits for the
 * chooser intent. It unwraps that chooser to its ACTION_SEND_MULTIPLE intent and reads each
 * EXTRA_STREAM uri through the content resolver, as a receiving app would.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sending to another app, from the start: on the Photos timeline two photos selected, Share, "Share file": the
 * app fetches both and hands them to another app with ACTION_SEND_MULTIPLE (through the chooser).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendToAnotherAppTest extends TransferJobs {
    @Test
    public void sendsTwoSelectedPhotosToAnotherApp() throws Exception {
        Activity main = app.logIn(nas.getPort());
        RecyclerView timeline = timeline(main);
        press(timeline, "cat.jpg", true);
        press(timeline, "beach.jpg", false);
        selectionMenu(main).performIdentifierAction(R.id.share, 0);
        AppDriver.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        app.show("share-sheet", sheet.getWindow().getDecorView());
        sheet.findViewById(R.id.tv_share_file).performClick();
        // Fetching the photos does not finish at once, so this polls until an activity start is
        // queued; peek leaves it queued for getNextStartedActivity to take.
        AppDriver.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> received = new ArrayList<>();
        for (Uri stream : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            // what the receiving app reads from each stream
            try (InputStream in = main.getContentResolver().openInputStream(stream)) {
                // Each entry joins the uri's last segment with its bytes, for example
                // "cat.jpg:[...]", so a wrong name or wrong content fails the comparison below.
                received.add(stream.getLastPathSegment() + ":" + Arrays.toString(in.readAllBytes()));
            }
        }
        // List equality also checks order: cat first, then beach, the order they were pressed,
        // though they come from different server folders.
        assertEquals(List.of(
                "cat.jpg:" + Arrays.toString(Files.readAllBytes(nasFile("Upload/cat.jpg").toPath())),
                "beach.jpg:" + Arrays.toString(Files.readAllBytes(nasFile("Travel/beach.jpg").toPath()))),
                received);
    }
}
