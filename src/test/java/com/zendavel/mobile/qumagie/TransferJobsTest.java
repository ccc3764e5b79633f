package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nasstub.NasServer;

/**
 * Jobs 25-29 as a user runs them from the start, logged in to the NAS stand-in: upload from the
 * phone, share into the app, download to the phone, send to another app, share links. The phone
 * holds two pictures in its photo library; the stand-in serves Upload (its default upload
 * folder), Family, and Travel, which the user may not write to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobsTest {
    @Rule
    public TemporaryFolder nasFolder = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    private File[] phonePictures;

    @Before
    public void setUp() throws Exception {
        picture(new File(nasFolder.newFolder("Upload"), "cat.jpg"), Color.GRAY);
        nasFolder.newFolder("Family");
        File travel = nasFolder.newFolder("Travel");
        picture(new File(travel, "beach.jpg"), Color.BLUE);
        travel.setWritable(false);
        nas = NasServer.start(nasFolder.getRoot(), 0);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        phonePictures = new File[]{picture(new File(camera, "IMG_0001.jpg"), Color.RED),
                picture(new File(camera, "IMG_0002.jpg"), Color.GREEN)};
        AppDriver.photoLibrary(phonePictures);
        AppDriver.bindServices(TransferServiceV2.class);
        // the user allows the photo and notification access the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    /**
     * Job 25: the Photos tab's upload button, "Photo gallery", two pictures, Upload, "Choose
     * manually": Travel is refused, Family takes both pictures.
     */
    @Test
    public void uploadsTwoGalleryPicturesToChosenFolder() throws Exception {
        Activity main = app.logIn(nas.getPort());
        main.findViewById(R.id.fab_upload).performClick();
        AppDriver.settle();
        View sources = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("upload-source", sources);
        assertEquals(List.of(main.getString(R.string.str_select_upload_source), "Photo gallery",
                main.getString(R.string.str_local_storage)), AppDriver.texts(sources));
        AppDriver.row(sources, "Photo gallery").performClick();
        Activity gallery = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        RecyclerView grid = gallery.findViewById(R.id.rv_photo_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        app.show("gallery-two-selected", gallery);
        shadowOf(gallery).clickMenuItem(R.id.upload);
        AppDriver.settle();
        closeAiTerms();

        Dialog destination = ShadowDialog.getLatestDialog();
        app.show("destination", destination.getWindow().getDecorView());
        destination.findViewById(R.id.manually_select_folder_path).performClick();
        AppDriver.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "...");
        app.show("picker-top-folders", picker.getWindow().getDecorView());
        pick(picker, "Travel");
        picker.findViewById(R.id.UploadPathConfirmButton).performClick();
        AppDriver.settle();
        Dialog refusal = ShadowDialog.getLatestDialog();
        app.show("travel-refused", refusal.getWindow().getDecorView());
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView())
                .contains(main.getString(R.string.str_folder_no_permission_or_not_content_source)));
        refusal.dismiss();
        pick(picker, "...");
        pick(picker, "Family");
        picker.findViewById(R.id.UploadPathConfirmButton).performClick();

        File family = new File(nasFolder.getRoot(), "Family");
        for (int i = 0; i < 30 && family.list().length < 2; i++) {
            AppDriver.settle();
        }
        for (File sent : phonePictures) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(family, sent.getName()).toPath()));
        }
        assertEquals(List.of("beach.jpg"), List.of(new File(nasFolder.getRoot(), "Travel").list()));
    }

    /**
     * Job 26: another app shares the phone's two pictures with the app; on its NAS list the user
     * taps the stand-in, which logs in, and both pictures go to the default upload folder.
     */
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
        AppDriver.row(login.getWindow().getDecorView(), "127.0.0.1").performClick();
        for (int i = 0; i < 10 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            AppDriver.settle();
        }
        app.push(shadowOf(login).getNextStartedActivity());
        AppDriver.settle();
        closeAiTerms();
        File upload = new File(nasFolder.getRoot(), "Upload");
        for (int i = 0; i < 30 && upload.list().length < 3; i++) {
            AppDriver.settle();
        }
        for (File sent : phonePictures) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(upload, sent.getName()).toPath()));
        }
    }

    /** Closes the AI terms card that the first upload shows (on-device tagging), without agreeing. */
    private void closeAiTerms() throws Exception {
        Dialog terms = ShadowDialog.getLatestDialog();
        app.show("ai-terms", terms.getWindow().getDecorView());
        terms.findViewById(com.lanmetro.base.uiv2.R.id.btn_ai_terms_close).performClick();
        AppDriver.settle();
    }

    /** Taps the folder's row in the NAS folder picker. */
    private static void pick(Dialog picker, String folder) throws Exception {
        ListView list = picker.findViewById(R.id.UploadFolderListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(folder)) {
                list.performItemClick(list.getChildAt(i), i, 0);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError(folder + " is not in " + AppDriver.texts(list));
    }

    private static File picture(File file, int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
