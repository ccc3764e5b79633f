package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * Downloading to the phone, from the start: on the Photos timeline a long press selects one photo, a tap a second,
 * Download: both land in the app's download folder on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadToPhoneTest extends TransferJobs {
    @Test
    public void downloadsTwoSelectedPhotos() throws Exception {
        Activity main = app.logIn(nas.getPort());
        RecyclerView timeline = timeline(main);
        press(timeline, "cat.jpg", true);
        press(timeline, "beach.jpg", false);
        app.show("two-selected", main);
        selectionMenu(main).performIdentifierAction(R.id.download, 0);
        File folder = new File(QBW_ChooseFolderWithPermission.getDownloadPath(main, null));
        AppDriver.until(() -> new File(folder, "cat.jpg").exists() && new File(folder, "beach.jpg").exists());
        for (File sent : new File[]{nasFile("Upload/cat.jpg"), nasFile("Travel/beach.jpg")}) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(folder, sent.getName()).toPath()));
        }
    }
}
