package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoAdapter;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import nasstub.NasServer;

/**
 * Actions on selected photos as a user runs them from the start (the stand-in NAS logged in, two
 * photos on it): My phone's New album, favourites set and removed, a delete to the trash can, and a
 * favourite with the NAS gone. Each job runs in a sandbox of its own (its instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedPhotoActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppDriver app = new AppDriver();
    private NasServer nas;
    private Activity main;

    @Before
    public void startNas() throws Exception {
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "photo" + i + ".jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        nas = NasServer.start(folder.getRoot(), 0);
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    /**
     * QuMagieMyPhonePhotoFragmentV3.onAddToNewAlbumClick: in a phone album, two
     * pictures chosen, Add to album, the sheet's New album row, a name: the NAS has the album with
     * both pictures uploaded into it.
     */
    @Test
    @Config(instrumentedPackages = "selectedphotos.myphone")
    public void myPhoneNewAlbumRowMakesTheAlbumWithTheChosenPictures() throws Exception {
        // the NAS's default upload folder
        new File(folder.getRoot(), "Upload").mkdirs();
        AppDriver.startWorkManager();
        AppDriver.bindServices(TransferServiceV2.class);
        AppDriver.addPhonePictures("Camera", "IMG_0001.jpg", "IMG_0002.jpg");
        main = app.logIn(nas.getPort());
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_my_device).performClick();
        AppDriver.settle();
        AppDriver.tapInDialog("OK");
        AppDriver.allowPermissions(main);
        AppDriver.row(main.getWindow().getDecorView(), "Camera").performClick();
        AppDriver.settle();
        RecyclerView grid = phoneGrid(main.getWindow().getDecorView());
        grid.getChildAt(0).performLongClick();
        AppDriver.settle();
        grid.getChildAt(1).performClick();
        AppDriver.settle();
        AppDriver.tapActionModeItem(main, R.id.copy_to_album_menu);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("add-to-album", sheet);
        View newAlbum = sheet.findViewById(R.id.ll_new_album);
        assertEquals(main.getString(R.string.new_album), ((TextView) newAlbum).getText().toString());
        newAlbum.performClick();
        AppDriver.settle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView name = create.findViewById(R.id.et_album_name);
        name.requestFocus();
        name.setText("Holiday");
        app.show("new-album", create.getWindow().getDecorView());
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.album("Holiday") != null && nas.album("Holiday").get("items").split(",").length == 2);
        List<String> items = new ArrayList<>(List.of(nas.album("Holiday").get("items").split(",")));
        Collections.sort(items);
        assertEquals(List.of("IMG_0001.jpg", "IMG_0002.jpg"), items);
        app.show("uploaded", main);
    }

    /**
     * QuMagiePhotoViewModelV2.updateUIAfterSetFavoriteState: both photos chosen on
     * the timeline are added to the favourites from the More sheet (the NAS marks them; the grid
     * stays); on the My favorite page both are chosen and removed, which leaves its empty page
     * (No files) showing.
     */
    @Test
    @Config(instrumentedPackages = "selectedphotos.favourite")
    public void timelineFavouritesAndTheEmptiedFavouritesPage() throws Exception {
        main = app.logIn(nas.getPort());
        assertTrue(AppDriver.untilTimeline(main, () -> photoCells().size() == 2));
        chooseBoth();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        tapSheetItem(R.id.add_to_favorite);
        until(() -> "1".equals(nas.media("photo0.jpg").get("favorite")) && "1".equals(nas.media("photo1.jpg").get("favorite")));
        until(() -> photoCells().size() == 2);
        app.show("timeline-favourites", main);

        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup chips = popup.getContentView().findViewById(R.id.chipGroup);
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (main.getString(com.zendavel.media.R.string.qcl_my_favorite).contentEquals(chip.getText())) chip.performClick();
        }
        until(() -> photoCells().size() == 2);
        app.show("favourites", main);
        chooseBoth();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        tapSheetItem(R.id.add_to_favorite);
        until(() -> "0".equals(nas.media("photo0.jpg").get("favorite")) && "0".equals(nas.media("photo1.jpg").get("favorite")));
        until(() -> photoCells().isEmpty() && AppDriver.shown(main.getWindow().getDecorView(), main.getString(R.string.empty_no_file_title)) != null);
        app.show("favourites-emptied", main);
    }

    /**
     * QuMagiePhotoViewModelV2.updateUIAfterMoveToTrashCan from the timeline: both photos
     * chosen on the Photos tab and deleted from the More sheet go to the NAS's trash can; the emptied
     * timeline shows its empty page and says the data changed.
     */
    @Test
    @Config(instrumentedPackages = "selectedphotos.trash")
    public void timelineDeleteToTrashLeavesTheEmptyPage() throws Exception {
        main = app.logIn(nas.getPort());
        assertTrue(AppDriver.untilTimeline(main, () -> photoCells().size() == 2));
        chooseBoth();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        tapSheetItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.trashed("photo0.jpg") && nas.trashed("photo1.jpg"));
        until(() -> photoCells().isEmpty() && AppDriver.shown(main.getWindow().getDecorView(), main.getString(R.string.empty_no_file_title)) != null);
        app.show("timeline-trashed", main);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.str_data_changed)));
    }

    /**
     * QuMagiePhotoViewModelV2.updateUIAfterSetFavoriteState's error message: with the NAS
     * gone, Add to favorite on the timeline's two photos says the connection failed, and the grid
     * stays as it was.
     */
    @Test
    @Config(instrumentedPackages = "selectedphotos.favouritefails")
    public void timelineFavouriteWithTheNasGoneSaysSo() throws Exception {
        main = app.logIn(nas.getPort());
        assertTrue(AppDriver.untilTimeline(main, () -> photoCells().size() == 2));
        chooseBoth();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        nas.stop();
        tapSheetItem(R.id.add_to_favorite);
        until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.str_connection_failed)));
        app.show("favourite-failed", main);
        assertEquals(2, photoCells().size());
    }

    /** Chooses the two photo cells shown: a long press on the first, a tap on the second. */
    private void chooseBoth() throws Exception {
        photoCells().get(0).performLongClick();
        AppDriver.settle();
        photoCells().get(1).performClick();
        AppDriver.settle();
    }

    /** The photo cells of the photo grid on screen. */
    private List<View> photoCells() {
        List<View> cells = new ArrayList<>();
        Deque<View> views = new ArrayDeque<>(List.of(main.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (!view.isShown()) continue;
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PhotosGridViewAdapterV3
                    && view.getGlobalVisibleRect(new Rect())) {
                RecyclerView grid = (RecyclerView) view;
                PhotosGridViewAdapterV3 adapter = (PhotosGridViewAdapterV3) grid.getAdapter();
                for (int i = 0; i < grid.getChildCount(); i++) {
                    int position = grid.getChildAdapterPosition(grid.getChildAt(i));
                    if (position >= 0 && adapter.getGridViewDataList().get(position) instanceof SimpleMediaData) cells.add(grid.getChildAt(i));
                }
                return cells;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return cells;
    }

    /** The phone album's grid. */
    private static RecyclerView phoneGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MyPhonePhotoAdapter) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = phoneGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the latest bottom-sheet menu's row for the item, scrolled to as a finger does. */
    private void tapSheetItem(int itemId) throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("sheet", sheet);
        ListView list = sheet.findViewById(com.zendavel.media.R.id.lv_option);
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        View row = AppDriver.sheetRow(sheet, itemId);
        if (row == null) {
            list.setSelection(0);
            AppDriver.settle();
            row = AppDriver.sheetRow(sheet, itemId);
        }
        row.performClick();
        AppDriver.settle();
    }

    /** Lets the app work until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        assertTrue(AppDriver.until(condition));
    }
}
