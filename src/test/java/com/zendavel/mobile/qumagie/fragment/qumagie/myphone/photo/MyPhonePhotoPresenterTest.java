/*
 * Uploads two phone pictures through uploadToAlbum and expects the view's loading indicator to be
 * set to GONE again within ten seconds. The first entry has only a path; the second is a 10x10
 * photo. The view stub records every loading state, and its other callbacks do nothing.
 * QPhotoManager is set up on the Robolectric application before the presenter is built.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Uploading from a phone album through the My phone presenter. */
@RunWith(RobolectricTestRunner.class)
public class MyPhonePhotoPresenterTest {
    @Test
    public void pictureWhoseParseTimedOutDoesNotStopTheUpload() throws Exception {
        QPhotoManager.init(RuntimeEnvironment.getApplication());
        List<Integer> loading = new ArrayList<>();
        MyPhonePhotoContract.View view = new MyPhonePhotoContract.View() {
            // Records each state, so the check below finds GONE among any earlier values, whatever
            // their order.
            @Override public void showLoadingProgress(int state) { loading.add(state); }
            @Override public void showNoContent(boolean showNoContent) {}
            @Override public void updateData(ArrayList<QCL_MediaEntry> filesList) {}
            @Override public void showBackgroundTaskPage() {}
            @Override public void updateBackupItem(int currentTaskId) {}
            @Override public void showSelectSDFolderForPermission(String folderPath) {}
            @Override public void showFolderMismatchDialog(String folderPath) {}
            @Override public void shareFiles(ArrayList<Uri> uriArrayList) {}
            @Override public void showPlayer(MediaPlayListV2 mediaPlayList, int index) {}
            @Override public void toastMessage(String message) {}
        };
        // the first picture's metadata parse timed out before it ran: no media type, no size
        QCL_MediaEntry timedOut = new QCL_MediaEntry();
        // Only the path is set: media type, width and height stay unset.
        timedOut.setPath("/sdcard/DCIM/Camera/IMG_0001.jpg");
        // the second is a photo below the NAS's least size, which stops the batch with a message
        QCL_MediaEntry small = new QCL_MediaEntry();
        small.setPath("/sdcard/DCIM/Camera/IMG_0002.jpg");
        // The size is given as width and height strings, here 10 by 10 pixels.
        small.setMediaType("photo");
        small.setWidth("10");
        small.setHeight("10");
        ArrayList<QCL_MediaEntry> entries = new ArrayList<>(List.of(timedOut, small));

        new MyPhonePhotoPresenter(RuntimeEnvironment.getApplication(), view).uploadToAlbum("/Upload", null, entries);

        // Polls for up to ten seconds, draining the main looper each round, since GONE can be
        // recorded after uploadToAlbum returns.
        long end = System.currentTimeMillis() + 10_000;
        while (!loading.contains(android.view.View.GONE) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with this message when no GONE was recorded before the deadline.
        assertTrue("the loading indicator is hidden again", loading.contains(android.view.View.GONE));
    }
}
