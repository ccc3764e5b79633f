package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Sharing into the app, from the start: logged in once, the user shares the phone's two pictures from another
 * app with this one; on its NAS list the user taps the stand-in, which logs in, and both pictures
 * go to the default upload folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareIntoAppTest extends TransferJobs {
    @Test
    public void sharedPicturesUploadToDefaultFolder() throws Exception {
        app.logIn(nas.getPort());
        ArrayList<Uri> shared = new ArrayList<>();
        for (int id = 1; id <= phonePictures.length; id++) {
            shared.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        // as the system does for a share, the streams also travel as the intent's clip data
        ClipData clip = ClipData.newRawUri("", shared.get(0));
        clip.addItem(new ClipData.Item(shared.get(1)));
        send.setClipData(clip);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        send.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity login = app.push(send);
        AppDriver.settle();
        app.show("share-nas-list", login);
        AppDriver.item(login, "127.0.0.1").performClick();
        AppDriver.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        app.push(shadowOf(login).getNextStartedActivity());
        app.closeAiTermsCard();

        File upload = nasFile("Upload");
        AppDriver.until(() -> upload.list().length >= 3);
        for (File sent : phonePictures) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(upload, sent.getName()).toPath()));
        }
    }
}
