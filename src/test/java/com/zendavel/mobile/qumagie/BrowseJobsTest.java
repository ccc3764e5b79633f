package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosGridViewHolderV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import nasstub.NasServer;

/**
 * The Photos timeline, the Videos tab, Folders and the trash can as a user runs
 * them from the start, logged in to the NAS stand-in, on a folder the test makes: two photos and
 * two small MJPEG videos in its root, two photos in the subfolder Trip. Each job starts the app
 * in a process of its own, as a phone would after a fresh install: the app keeps process-wide
 * caches (the server list's database managers, the session, the AI terms latch), so each method
 * names its own instrumented package, which gives it a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public TestName test = new TestName();

    private final AppDriver app = new AppDriver();
    /** Each photo's colour, by file name. */
    private final Map<String, Integer> colours = new HashMap<>();
    private NasServer nas;
    private File trip;
    private Activity main;

    @Before
    public void startNas() throws Exception {
        trip = new File(folder.getRoot(), "Trip");
        trip.mkdir();
        photo(new File(folder.getRoot(), "red.jpg"), Color.RED);
        photo(new File(folder.getRoot(), "green.jpg"), Color.GREEN);
        photo(new File(trip, "blue.jpg"), Color.BLUE);
        photo(new File(trip, "yellow.jpg"), Color.YELLOW);
        video(new File(folder.getRoot(), "clip1.avi"), Color.CYAN);
        video(new File(folder.getRoot(), "clip2.avi"), Color.MAGENTA);
        if (test.getMethodName().startsWith("timeline")) {
            // on three days: the videos and red today, green the day before, Trip's two the day before that
            long minute = 60 * 1000L, day = 24 * 60 * minute, now = System.currentTimeMillis();
            String[] names = {"clip2.avi", "clip1.avi", "red.jpg", "green.jpg", "Trip/blue.jpg", "Trip/yellow.jpg"};
            long[] ages = {0, minute, 2 * minute, day, 2 * day, 2 * day + minute};
            for (int i = 0; i < names.length; i++) {
                new File(folder.getRoot(), names[i]).setLastModified(now - ages[i]);
            }
        }
        nas = NasServer.start(folder.getRoot(), 0);
        main = app.logIn(nas.getPort());
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    @Test
    @Config(instrumentedPackages = "process.timeline")
    public void photosTimelineShowsEachThumbnailFillingItsCellAndLogsInOnce() throws Exception {
        // each photo's cell, once its thumbnail has come
        RecyclerView timeline = waitFor(() -> grid(main), grid -> shownCells(grid, true).stream()
                .filter(cell -> near(colours.get(name(grid, cell)), drawn(cell.itemView).getPixel(4, 4))).count() == 4);
        app.show("timeline", main);
        for (PhotosGridViewHolderV2 cell : shownCells(timeline, true)) {
            String name = name(timeline, cell);
            // the thumbnail covers the cell from corner to corner
            assertEquals(name, cell.itemView.getWidth(), cell.getIvPhoto().getWidth());
            assertEquals(name, cell.itemView.getHeight(), cell.getIvPhoto().getHeight());
            Bitmap drawn = drawn(cell.itemView);
            int w = drawn.getWidth() - 1;
            int h = drawn.getHeight() - 1;
            for (int[] at : new int[][]{{2, 2}, {w - 2, 2}, {w / 2, h / 2}, {2, h - 2}, {w - 2, h - 2}}) {
                assertColour(name, colours.get(name), drawn.getPixel(at[0], at[1]));
            }
        }
        // the session check passes: one system and one photo login, however many calls followed
        assertEquals(2, sessions());
    }

    @Test
    @Config(instrumentedPackages = "process.scroll")
    public void timelineScrollsAndRefreshesByTouch() throws Exception {
        RecyclerView timeline = threeDays();
        // pulled down at its top, it starts to refresh
        SwipeRefreshLayout pull = main.findViewById(R.id.photo_swipe_refresh_layout);
        drag(pull, 20, 300);
        assertTrue(pull.isRefreshing());
        // a slow drag of 120 px up the grid scrolls it and leaves it whole
        drag(timeline, timeline.getHeight() - 20, -120);
        waitFor(() -> timeline.computeVerticalScrollOffset(), offset -> offset > 0);
        app.show("scrolled", main);
        assertEquals(List.of("3: clip2.avi clip1.avi red.jpg", "1: green.jpg", "2: blue.jpg yellow.jpg"), groups(grid(main)));
        // a finger down and up on the fast scroller's thumb leaves the list where it is
        float density = timeline.getResources().getDisplayMetrics().density;
        float x = timeline.getWidth() - 3 * density, top = thumbTop(timeline);
        int offset = timeline.computeVerticalScrollOffset();
        drag(timeline, x, top + 10 * density, 0);
        assertEquals(offset, timeline.computeVerticalScrollOffset());
        // dragged by half its travel, the thumb stays under the finger
        int half = (int) ((timeline.getHeight() - 48 * density) / 2);
        int dy = top > half ? -half : half;
        drag(timeline, x, top + 10 * density, dy);
        app.show("thumb-dragged", main);
        assertEquals(top + dy, thumbTop(timeline), 3 * density);
    }

    @Test
    @Config(instrumentedPackages = "process.timelinetrash")
    public void timelineDeleteToTrashRegroupsTheDaysAtOnce() throws Exception {
        RecyclerView timeline = threeDays();
        // green and blue, of two days, selected and deleted to the trash can
        cell(timeline, "green.jpg").performLongClick();
        AppDriver.settle();
        drag(timeline, timeline.getHeight() - 20, -200);
        cell(timeline, "blue.jpg").performClick();
        AppDriver.settle();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        AppDriver.sheetRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.delete).performClick();
        AppDriver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> nas.trashed("green.jpg") && nas.trashed("Trip/blue.jpg"), trashed -> trashed);
        // each day's header counts what it shows: today's three, and yellow alone on its day
        waitFor(() -> groups(grid(main)), g -> g.equals(List.of("3: clip2.avi clip1.avi red.jpg", "1: yellow.jpg")));
        app.show("deleted", main);
    }

    @Test
    @Config(instrumentedPackages = "process.videos")
    public void videosTabShowsBothVideosOnEveryVisit() throws Exception {
        for (int visit = 1; visit <= 2; visit++) {
            main.findViewById(R.id.nav_video_page).performClick();
            RecyclerView videos = waitFor(() -> grid(main), grid -> shownCells(grid, false).size() == 2);
            app.show("videos-" + visit, main);
            List<String> names = new ArrayList<>();
            for (PhotosGridViewHolderV2 cell : shownCells(videos, false)) {
                names.add(name(videos, cell));
                // a square cell, whole on screen below the date header
                assertEquals(cell.itemView.getWidth(), cell.itemView.getHeight(), 1);
                assertTrue(cell.itemView.getWidth() > 0 && cell.itemView.getBottom() <= videos.getHeight());
                assertNotNull(cell.getIvPhoto().getDrawable());
            }
            names.sort(null);
            assertEquals(List.of("clip1.avi", "clip2.avi"), names);
            main.findViewById(R.id.nav_folder_page).performClick();
            AppDriver.settle();
        }
    }

    @Test
    @Config(instrumentedPackages = "process.folders")
    public void foldersListSubfolderAndItsPhotosCreateAndRenameAFolder() throws Exception {
        // View mode List from the toolbar's More sheet: Trip's row shows its icon (drawn), its name beside it
        main.findViewById(R.id.nav_folder_page).performClick();
        waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "Trip"), r -> r != null);
        int decorations = ((RecyclerView) main.findViewById(R.id.recyclerview_folder_file)).getItemDecorationCount();
        viewMode("List");
        View folderRow = waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "Trip"), r -> r != null
                && r.findViewById(R.id.iv_qumagie_folder).getRight() <= r.findViewById(R.id.tv_qumagie_folder).getLeft());
        app.show("folders-list", main);
        View icon = folderRow.findViewById(R.id.iv_qumagie_folder), folderName = folderRow.findViewById(R.id.tv_qumagie_folder);
        assertTrue(icon.getTop() < folderName.getBottom() && folderName.getTop() < icon.getBottom());
        assertTrue(Color.alpha(centre(icon)) > 0);
        // in Trip a file row's Info opens that file's info
        openTrip();
        View fileRow = waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "yellow"), r -> r != null);
        AppDriver.tap(fileRow.findViewById(R.id.iv_file_info), main.getString(com.zendavel.media.R.string.info_item));
        android.widget.TextView info = waitFor(() -> {
            // the screen drawn, as a phone does each frame, scrolls the info in; read on the viewer's page on screen
            drawn(main.getWindow().getDecorView());
            ViewGroup pager = main.findViewById(R.id.player_swipe_viewpager);
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.detail_info_name);
            }
            return null;
        }, n -> n != null && n.isShown());
        app.show("file-info", main);
        assertEquals("yellow.jpg", info.getText().toString());
        main.onBackPressed();
        waitFor(() -> (View) main.findViewById(R.id.player_swipe_viewpager), viewer -> viewer == null || !viewer.isShown());
        // back to Small, the grid's decorations are its own again (its spacing, not the fast scroller)
        viewMode(main.getString(R.string.str_layout_small));
        assertEquals(decorations, ((RecyclerView) main.findViewById(R.id.recyclerview_folder_file)).getItemDecorationCount());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("2 Photos"));
        assertCellColours(List.of(Color.BLUE, Color.YELLOW));

        // yellow selected (Trip's cover is its first, blue): its More sheet offers what acts on a folder's photo, no album's items
        assertEquals("blue.jpg", nas.folderCover("Trip"));
        fileCells(main.findViewById(R.id.recyclerview_folder_file)).get(1).performLongClick();
        AppDriver.settle();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        View photoSheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("photo-more", photoSheet);
        assertEquals(List.of(R.id.slide_show, R.id.add_to_album_menu, R.id.add_to_favorite, R.id.edit_date_time_menu,
                R.id.edit_tags_menu, R.id.set_as_cover, R.id.delete), AppDriver.sheetIds(photoSheet));
        // Set as cover: yellow becomes Trip's cover on the NAS and the selection bar closes
        AppDriver.tap(AppDriver.sheetRow(photoSheet, R.id.set_as_cover), main.getString(R.string.str_set_as_cover));
        waitFor(() -> nas.folderCover("Trip"), "yellow.jpg"::equals);
        waitFor(() -> main.findViewById(androidx.appcompat.R.id.action_mode_bar).isShown(), shown -> !shown);
        // Back: on the folder list Trip's cell shows its new cover, yellow
        main.onBackPressed();
        waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "Trip"),
                row -> row != null && near(Color.YELLOW, centre(row.findViewById(R.id.iv_qumagie_folder))));
        openTrip();

        // new folder: the button under the main one, then a name; a blank name keeps Add off
        main.findViewById(R.id.fab_main).performClick();
        AppDriver.settle();
        main.findViewById(R.id.fab_create_folder).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_album_name);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("   ");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("Summer");
        app.show("new-folder", dialog.getWindow().getDecorView());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(this::title, "Summer"::equals);
        assertTrue(new File(trip, "Summer").isDirectory());

        // rename the new folder from the toolbar's More sheet
        shadowOf(main).clickMenuItem(R.id.more);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("folder-more", sheet);
        AppDriver.sheetRow(sheet, R.id.rename_folder).performClick();
        AppDriver.settle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_album_name)).setText("Autumn");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> new File(trip, "Autumn").isDirectory(), renamed -> renamed);
        assertFalse(new File(trip, "Summer").exists());

        main.onBackPressed();
        waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "Autumn"), row -> row != null);
        app.show("renamed", main);

        // a second folder of the same name is refused
        main.findViewById(R.id.fab_main).performClick();
        AppDriver.settle();
        main.findViewById(R.id.fab_create_folder).performClick();
        AppDriver.settle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_album_name)).setText("Autumn");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog refusal = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog(), shown -> shown != again && shown.isShowing());
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView()).contains(main.getString(R.string.str_name_already_exists)));
        assertEquals("Trip", title());
    }

    @Test
    @Config(instrumentedPackages = "process.trash")
    public void trashCanShowsItemsRestoresOneAndEmptiesTheRest() throws Exception {
        openTrip();
        // select both photos and delete them to the trash can
        RecyclerView files = main.findViewById(R.id.recyclerview_folder_file);
        List<View> cells = fileCells(files);
        cells.get(0).performLongClick();
        AppDriver.settle();
        cells.get(1).performClick();
        AppDriver.settle();
        AppDriver.tapActionModeItem(main, R.id.more);
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.sheetRow(sheet, R.id.delete).performClick();
        AppDriver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fileCells(files).size(), count -> count == 0);

        main.onBackPressed();
        AppDriver.settle();
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.rl_trashcan).performClick();
        RecyclerView trash = waitFor(() -> main.findViewById(R.id.recyclerview_trash_can),
                list -> list != null && trashNames(list).size() == 2);
        app.show("trash", main);
        assertTrue(trash.getChildAt(0).isShown() && trash.getChildAt(0).getHeight() > 0);

        // restore one from its row's menu
        AppDriver.row(trash, "blue").findViewById(R.id.iv_trash_can_item_info).performClick();
        AppDriver.settle();
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.sheetRow(sheet, R.id.recover_menu).performClick();
        AppDriver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> trashNames(trash), names -> names.equals(List.of("yellow")));

        // empty the rest from the toolbar's More sheet
        shadowOf(main).clickMenuItem(R.id.more);
        AppDriver.settle();
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.sheetRow(sheet, R.id.delete_all).performClick();
        AppDriver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> trashNames(trash), List::isEmpty);
        app.show("emptied", main);

        // the NAS lists the restored photo in its folder again, and not the emptied one
        main.onBackPressed();
        AppDriver.settle();
        openTrip();
        assertCellColours(List.of(Color.BLUE));
    }

    /** The timeline, once it shows the files on their three days. */
    private RecyclerView threeDays() throws Exception {
        waitFor(() -> groups(grid(main)), groups -> groups.equals(
                List.of("3: clip2.avi clip1.avi red.jpg", "1: green.jpg", "2: blue.jpg yellow.jpg")));
        app.show("three-days", main);
        return grid(main);
    }

    /** The timeline's day groups: each header's count of photos and videos, then the names of the items under it. */
    private static List<String> groups(RecyclerView grid) {
        List<String> groups = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getItemCount(); i++) {
            Object item = ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList().get(i);
            if (item instanceof InfoHeaderData) {
                groups.add((((InfoHeaderData) item).getPhotoCount() + ((InfoHeaderData) item).getVideoCount()) + ":");
            } else if (item instanceof SimpleMediaData && !groups.isEmpty()) {
                groups.add(groups.remove(groups.size() - 1) + " " + ((SimpleMediaData) item).getFileName());
            }
        }
        return groups;
    }

    /** The grid's cell of the photo, whole on screen. */
    private static View cell(RecyclerView grid, String name) {
        for (PhotosGridViewHolderV2 cell : shownCells(grid, true)) {
            if (name(grid, cell).equals(name) && cell.itemView.getTop() >= 0 && cell.itemView.getBottom() <= grid.getHeight()) {
                return cell.itemView;
            }
        }
        throw new AssertionError(name + " is not whole on screen");
    }

    /** A finger's slow drag from the middle of the view at height y, by dy (down when positive), held before it lifts. */
    private static void drag(View view, float y, int dy) throws InterruptedException {
        drag(view, view.getWidth() / 2f, y, dy);
    }

    /** As drag, at x. */
    private static void drag(View view, float x, float y, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        int steps = Math.abs(dy) / 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppDriver.settle();
    }

    /** Picks the layout in View mode of the toolbar's More sheet, then closes the sheet with Back. */
    private void viewMode(String layout) throws Exception {
        AppDriver.tap(waitFor(() -> AppDriver.toolbarItem(main, R.id.more), item -> item != null), "More");
        AppDriver.tap(AppDriver.sheetRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.view_mode), "View mode");
        Dialog modes = ShadowDialog.getLatestDialog();
        AppDriver.tap(AppDriver.find(modes.getWindow().getDecorView(), layout), layout);
        modes.onBackPressed();
        AppDriver.settle();
    }

    /** From the Folders tab, opens the subfolder Trip and waits for its photos' thumbnails. */
    private void openTrip() throws Exception {
        main.findViewById(R.id.nav_folder_page).performClick();
        View row = waitFor(() -> AppDriver.row(main.findViewById(R.id.recyclerview_folder_file), "Trip"), r -> r != null);
        app.show("folders", main);
        row.performClick();
        waitFor(this::title, "Trip"::equals);
        AppDriver.settle();
        AppDriver.settle();
        app.show("trip", main);
    }

    /** Each shown file cell of the folder page shows one of the colours, each colour once, filling its thumbnail. */
    private void assertCellColours(List<Integer> expected) throws Exception {
        RecyclerView files = main.findViewById(R.id.recyclerview_folder_file);
        List<View> cells = waitFor(() -> fileCells(files), c -> c.size() == expected.size());
        List<Integer> seen = new ArrayList<>();
        for (View cell : cells) {
            View thumbnail = cell.findViewById(R.id.iv_file_thumbnail);
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            int pixel = centre(thumbnail);
            for (int colour : expected) {
                if (near(colour, pixel)) seen.add(colour);
            }
        }
        assertEquals(expected, seen);
    }

    private String title() {
        return String.valueOf(((QuMagieMainActivity) main).mToolbar.getTitle());
    }

    /** The file cells the folder page shows. */
    private static List<View> fileCells(RecyclerView files) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < files.getChildCount(); i++) {
            View cell = files.getChildAt(i);
            if (cell.findViewById(R.id.iv_file_thumbnail) != null && cell.isShown()) cells.add(cell);
        }
        return cells;
    }

    /** The names the trash can's rows show. */
    private static List<String> trashNames(RecyclerView trash) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < trash.getChildCount(); i++) {
            View row = trash.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0) {
                names.add(((android.widget.TextView) row.findViewById(R.id.tv_trash_can_item_name)).getText().toString());
            }
        }
        return names;
    }

    /** The shown photo grid of the Photos or Videos tab. */
    private static RecyclerView grid(Activity activity) {
        return AppDriver.photoGrid(activity.getWindow().getDecorView());
    }

    /** The file name of the item a cell of the grid shows. */
    private static String name(RecyclerView grid, PhotosGridViewHolderV2 cell) {
        return ((SimpleMediaData) ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList()
                .get(cell.getBindingAdapterPosition())).getFileName();
    }

    /** The grid's shown photo (or video) cells that show a thumbnail. */
    private static List<PhotosGridViewHolderV2> shownCells(RecyclerView grid, boolean photos) {
        List<PhotosGridViewHolderV2> cells = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder instanceof PhotosGridViewHolderV2 && holder.itemView.isShown()
                    && ((PhotosGridViewHolderV2) holder).getIvPhoto().getDrawable() != null) {
                Object item = ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList().get(holder.getBindingAdapterPosition());
                if (item instanceof SimpleMediaData && ((SimpleMediaData) item).getMediaType().equals(photos ? "photo" : "video")) {
                    cells.add((PhotosGridViewHolderV2) holder);
                }
            }
        }
        return cells;
    }

    private interface Probe<T> {
        T get() throws Exception;
    }

    /** Settles until the probe's value passes the check; returns the value. */
    private <T> T waitFor(Probe<T> probe, Predicate<T> done) throws Exception {
        AppDriver.until(() -> done.test(probe.get()));
        T value = probe.get();
        if (!done.test(value)) {
            app.show("not-reached", main);
            throw new AssertionError("not reached: " + value);
        }
        return value;
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The top of the fast scroller's thumb (dark grey) as drawn at the list's right edge. */
    private static float thumbTop(View list) {
        Bitmap drawn = drawn(list);
        int x = (int) (drawn.getWidth() - 3 * list.getResources().getDisplayMetrics().density);
        for (int y = 0; y < drawn.getHeight(); y++) {
            if (drawn.getPixel(x, y) == Color.DKGRAY) return y;
        }
        throw new AssertionError("no thumb drawn");
    }

    private static int centre(View view) {
        Bitmap drawn = drawn(view);
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static void assertColour(String what, int expected, int actual) {
        assertTrue(what + ": " + Integer.toHexString(actual), near(expected, actual));
    }

    /** The stand-in's logged-in sessions. */
    private int sessions() throws Exception {
        Field field = NasServer.class.getDeclaredField("sessions");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(nas)).size();
    }

    private void photo(File file, int colour) throws Exception {
        colours.put(file.getName(), colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(colour, 64, 48));
        }
    }

    private static byte[] jpeg(int colour, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A two-frame 16x16 Motion-JPEG AVI at one frame a second, in one colour. */
    private static void video(File file, int colour) throws Exception {
        byte[] frame = jpeg(colour, 16, 16);
        int frames = 2;
        int padded = frame.length + (frame.length & 1);
        ByteArrayOutputStream movi = new ByteArrayOutputStream();
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // offsets count from the 'movi' type word
            ints(index, fourcc("00dc"), 0x10, 4 + movi.size(), frame.length);
            ints(movi, fourcc("00dc"), frame.length);
            movi.write(frame);
            if (padded > frame.length) movi.write(0);
        }
        ByteArrayOutputStream strl = new ByteArrayOutputStream();
        ints(strl, fourcc("strh"), 56, fourcc("vids"), fourcc("MJPG"), 0, 0, 0, 1, 1, 0, frames, padded, -1, 0, 0, 16 | 16 << 16);
        ints(strl, fourcc("strf"), 40, 40, 16, 16, 1 | 24 << 16, fourcc("MJPG"), 16 * 16 * 3, 0, 0, 0, 0);
        ByteArrayOutputStream hdrl = new ByteArrayOutputStream();
        ints(hdrl, fourcc("avih"), 56, 1000000, padded, 0, 0x10, frames, 0, 1, padded, 16, 16, 0, 0, 0, 0);
        list(hdrl, "strl", strl.toByteArray());
        ByteArrayOutputStream avi = new ByteArrayOutputStream();
        list(avi, "hdrl", hdrl.toByteArray());
        list(avi, "movi", movi.toByteArray());
        ints(avi, fourcc("idx1"), index.size());
        avi.write(index.toByteArray());
        try (FileOutputStream out = new FileOutputStream(file)) {
            ints(out, fourcc("RIFF"), 4 + avi.size(), fourcc("AVI "));
            avi.writeTo(out);
        }
    }

    private static void list(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
        ints(out, fourcc("LIST"), 4 + body.length, fourcc(type));
        out.write(body);
    }

    private static int fourcc(String code) {
        return code.charAt(0) | code.charAt(1) << 8 | code.charAt(2) << 16 | code.charAt(3) << 24;
    }

    private static void ints(java.io.OutputStream out, int... values) throws Exception {
        for (int value : values) {
            out.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
        }
    }
}
