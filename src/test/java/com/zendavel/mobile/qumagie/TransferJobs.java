package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import nasstub.NasServer;

/**
 * The start of the transfer job tests, one class a job so that each starts the app
 * in a process of its own: the NAS stand-in serves Upload (its default upload folder, with
 * cat.jpg), Family, and Travel (with beach.jpg), which the user may not write to; the phone's
 * photo library holds two pictures; the app's transfer service is bound as a phone does it.
 */
abstract class TransferJobs {
    @Rule
    public TemporaryFolder nasFolder = new TemporaryFolder();

    NasServer nas;
    final AppDriver app = new AppDriver();
    File[] phonePictures;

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
        // the user allows the photo and notification access the app asks for, and all-files access
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    File nasFile(String path) {
        return new File(nasFolder.getRoot(), path);
    }

    /** The Photos timeline once it lists the stand-in's cat.jpg and beach.jpg. */
    static RecyclerView timeline(Activity main) throws Exception {
        if (!AppDriver.untilTimeline(main, () -> {
            RecyclerView grid = AppDriver.photoGrid(main.getWindow().getDecorView());
            return grid != null && position(grid, "cat.jpg") >= 0 && position(grid, "beach.jpg") >= 0;
        })) throw new AssertionError("the timeline does not list the stand-in's photos");
        return AppDriver.photoGrid(main.getWindow().getDecorView());
    }

    private static int position(RecyclerView grid, String name) {
        List<?> items = ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SimpleMediaData && name.equals(((SimpleMediaData) items.get(i)).getFileName())) return i;
        }
        return -1;
    }

    /** Long-presses the photo's tile (which starts the selection), or taps it. */
    static void press(RecyclerView grid, String name, boolean longPress) throws Exception {
        View tile = grid.findViewHolderForAdapterPosition(position(grid, name)).itemView;
        if (longPress) tile.performLongClick(); else tile.performClick();
        AppDriver.settle();
    }

    /** The menu of the selection bar the screen shows (its items in the bar and its overflow). */
    static Menu selectionMenu(Activity main) {
        Menu menu = selectionMenu(main.getWindow().getDecorView());
        assertTrue("no selection bar", menu != null);
        return menu;
    }

    private static Menu selectionMenu(View view) {
        if (view instanceof ActionMenuView && view.isShown() && ((ActionMenuView) view).getMenu().findItem(R.id.download) != null) {
            return ((ActionMenuView) view).getMenu();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu found = selectionMenu(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the folder's row in the NAS folder picker. */
    static void pick(Dialog picker, String folder) throws Exception {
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

    static File picture(File file, int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
