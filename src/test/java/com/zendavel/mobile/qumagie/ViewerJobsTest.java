/*
 * Each test starts from startNas, which writes two JPEGs and two minimal MP4s into a temporary
 * folder with staggered modification times, serves that folder through NasServer and logs in, so
 * main starts on the Photos timeline. Tests open a file with open, find the visible pager page
 * with page and check results on screen, through a drawn pixel (centre, assertColour) or view
 * text, and on the server through nas.media. AppDriver.settle runs after each action so that
 * queued UI work finishes. After each rotate, main is reassigned to the activity it returns.
 * stopNas shuts the server after every test.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableNativePlayerSurfaceView;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpannedGridLayoutManager;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nasstub.NasServer;

/**
 * The photo and video viewer, from the start: logged in to the NAS stand-in (two photos, a red and
 * a green one, and two small videos, which the test makes), a photo on the Photos timeline opens full
 * screen and swipes to the next; its info panel sets rating, comment, favourite and date on the NAS; OCR
 * shows the text the NAS reads (the stand-in's side file); the editor saves a turned copy to the NAS; a
 * video opens in another app's player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    /**
     * Reassigned after each rotate, because later lookups must go through the activity that rotate
     * returns.
     */
    private Activity main;

    @Before
    public void startNas() throws Exception {
        int[] colours = {Color.RED, Color.GREEN};
        long minute = 60 * 1000L, now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            // photo0 is red and photo1 is green; the colour checks in the viewer tests rely on
            // this.
            File photo = new File(folder.getRoot(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // the timeline lists the newest first: video1, video0, photo1, photo0
            photo.setLastModified(now - (4 - i) * minute);
            File video = new File(folder.getRoot(), "video" + i + ".mp4");
            // Both videos get the same bytes; only their names and times differ.
            Files.write(video.toPath(), mp4());
            // With i = 0 and 1, the photos get now minus 4 and 3 minutes and the videos now minus
            // 2 and 1, so each file has its own minute and the timeline order is fixed.
            video.setLastModified(now - (2 - i) * minute);
        }
        nas = NasServer.start(folder.getRoot(), 0);
        // Logging in during setup means every test begins on the Photos timeline with main set.
        main = app.logIn(nas.getPort());
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    @Test
    public void photoOpensFullScreenAndSwipesToTheNext() throws Exception {
        // the Photos tab tapped again while shown reloads the timeline
        main.findViewById(R.id.nav_photo_page).performClick();
        AppDriver.settle();
        // the timeline turned to landscape and back: its grid takes 5 columns, then 3 again
        AppDriver.untilTimeline(main, () -> AppDriver.photoGrid(main.getWindow().getDecorView()) != null);
        main = app.rotate("land");
        // getSpanCount reads the column count straight from the grid's SpannedGridLayoutManager.
        assertEquals(5, ((SpannedGridLayoutManager) AppDriver.photoGrid(main.getWindow().getDecorView()).getLayoutManager()).getSpanCount());
        main = app.rotate("port");
        assertEquals(3, ((SpannedGridLayoutManager) AppDriver.photoGrid(main.getWindow().getDecorView()).getLayoutManager()).getSpanCount());
        // photo1 is the green picture, which is why the centre pixel must be green.
        open("photo1.jpg");
        View pager = main.findViewById(R.id.player_swipe_viewpager);
        View decor = main.getWindow().getDecorView();
        assertTrue(pager.isShown());
        // The pager must be as tall as the window, which is what full screen means here.
        assertEquals(decor.getHeight(), pager.getHeight());
        assertColour(Color.GREEN, centre(decor));
        // a tap on the photo shows the toolbar, whose More offers what acts on a photo, not the toolbar's own items
        tap(pager, 0.5f);
        AppDriver.settle();
        View more = main.findViewById(R.id.action_more);
        assertTrue(more.isShown());
        more.performClick();
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("more", sheet);
        // The sheet must offer exactly these three actions in this order.
        assertEquals(List.of(R.id.slide_show, R.id.item_360, R.id.cardboard), AppDriver.sheetIds(sheet));
        // Cancelling the sheet keeps it from being picked up by later dialog lookups.
        ShadowDialog.getLatestDialog().cancel();

        // the phone turned to landscape and back: the viewer stays on the photo
        main = app.rotate("land");
        app.show("landscape", main);
        // The pager and decor are fetched again from the activity that rotate returned.
        pager = main.findViewById(R.id.player_swipe_viewpager);
        decor = main.getWindow().getDecorView();
        assertTrue("the viewer stays open", pager != null && pager.isShown());
        assertTrue(decor.getWidth() > decor.getHeight());
        assertColour(Color.GREEN, centre(decor));
        main = app.rotate("port");
        assertEquals(decor.getHeight(), pager.getHeight());
        assertColour(Color.GREEN, centre(decor));

        // The timeline is newest first, so a left swipe from photo1 moves to photo0, the red one.
        swipeLeft(pager);
        AppDriver.settle();
        app.show("swiped", main);
        assertColour(Color.RED, centre(decor));

        // in landscape, a finger on Info scrolls the page to the info panel (its scroll runs as frames are drawn)
        main = app.rotate("land");
        // page() returns the pager child whose left edge equals the pager's scroll offset, the
        // page now in view.
        View page = page();
        tap(page.findViewById(R.id.action_info), 0.5f);
        AppDriver.settle();
        app.show("landscape-info-opening", main);
        AppDriver.settle();
        app.show("landscape-info", main);
        View info = page.findViewById(R.id.ll_info);
        assertTrue("panel " + info.getWidth() + "x" + info.getHeight(), info.isShown() && info.getHeight() > 0);
        // A scroll offset above 100 shows the page really scrolled down to the panel rather than
        // only showing it.
        assertTrue(page.findViewById(R.id.scrollview_page).getScrollY() > 100);
        TextView name = page.findViewById(R.id.detail_info_name);
        assertTrue(name.isShown());
        // The swipe before this left the viewer on photo0.
        assertEquals("photo0.jpg", name.getText().toString());
    }

    @Test
    public void infoPanelSetsRatingCommentAndFavourite() throws Exception {
        open("photo0.jpg");
        View page = page();
        page.findViewById(R.id.action_info).performClick();
        AppDriver.settle();
        app.show("info-opening", main);
        AppDriver.settle();
        app.show("info", main);
        TextView name = page.findViewById(R.id.detail_info_name);
        assertTrue(name.isShown());
        assertEquals("photo0.jpg", name.getText().toString());

        // four stars
        tap(page.findViewById(R.id.detail_rating_ratingbar), 0.72f);
        AppDriver.settle();
        assertEquals("80", nas.media("photo0.jpg").get("rating"));

        // the comment, typed in the dialog its empty field opens
        page.findViewById(R.id.detail_description_info).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("APPLY", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // find returns the first EditText in the dialog's view tree.
        EditText comment = find(dialog.getWindow().getDecorView(), EditText.class);
        comment.setText("Red wall at noon");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("Red wall at noon", nas.media("photo0.jpg").get("comment"));
        assertEquals("Red wall at noon", ((TextView) page.findViewById(R.id.detail_description_info)).getText().toString());
        // Once a comment is set, its edit icon must be visible.
        assertTrue(page.findViewById(R.id.detail_description_edit).isShown());

        View favourite = page.findViewById(R.id.ll_action_add_to_favorite);
        favourite.performClick();
        AppDriver.settle();
        app.show("info-set", main);
        assertEquals("1", nas.media("photo0.jpg").get("favorite"));
        // After the photo is added, the favourite action's label switches to the remove text.
        assertEquals(main.getString(R.string.str_remove_from_favorite),
                ((TextView) favourite.findViewById(R.id.action_item_text)).getText().toString());

        // the date, a day picked in the editor its pencil opens (the time kept): the NAS keeps it and the panel shows it
        String time = nas.media("photo0.jpg").get("dateTime").toString().substring(11);
        tap(page.findViewById(R.id.iv_edit_date_time), 0.5f);
        AppDriver.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2020, 4, 17);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE), "Ok");
        TextView date = page.findViewById(R.id.detail_info_date);
        // The NAS stores the date with dashes, while the panel shows it with slashes; the wait
        // ends when the panel shows the new value.
        AppDriver.until(() -> ("2020/05/17 " + time).contentEquals(date.getText()));
        app.show("info-date", main);
        assertEquals("2020-05-17 " + time, nas.media("photo0.jpg").get("dateTime"));
        assertEquals("2020/05/17 " + time, date.getText().toString());
        // The date change must not surface the app's unknown-error text anywhere on screen.
        assertTrue(!AppDriver.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.str_unknown_error)));

        // Back on the Photos timeline, without a pull-to-refresh, the photo is under its new day
        main.onBackPressed();
        // The regrouped timeline comes without a manual refresh, so the test waits until photo0's
        // header reads the new day.
        AppDriver.until(() -> "May 17 2020".equals(day("photo0.jpg")));
        app.show("regrouped", main);
        assertEquals("May 17 2020", day("photo0.jpg"));
        String day1 = nas.media("photo1.jpg").get("dateTime").toString().substring(0, 10);
        // photo1 keeps its date: its "yyyy-MM-dd" prefix is reformatted the way the headers show
        // it, for example 2020-05-17 becomes May 17 2020.
        assertEquals(new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day1)), day("photo1.jpg"));
    }

    @Test
    public void editorSavesARotatedCopyOnTheNas() throws Exception {
        // The transfer service is bound because saving the edit stores the copy on the NAS.
        AppDriver.bindServices(TransferServiceV2.class);
        open("photo0.jpg");
        View page = page();
        page.findViewById(R.id.action_info).performClick();
        AppDriver.settle();
        page.findViewById(R.id.ll_action_photo_editor).performClick();
        AppDriver.settle();
        Activity editor = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        // toolbarItem returns null when the toolbar has no save item, which is the expected state
        // before any edit.
        assertEquals("nothing to save before an edit", null, AppDriver.toolbarItem(editor, R.id.item_save));
        // the ratio 4:3 crops 4:3, here the whole 64 x 48 photo
        RecyclerView ratios = editor.findViewById(R.id.rv_crop_aspect_ratio);
        // The ratio list is scrolled to its end before the 4:3 item is looked up by its text.
        ratios.scrollToPosition(ratios.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        AppDriver.item(editor, "4:3").performClick();
        AppDriver.settle();
        Rect crop = ((CropImageView) editor.findViewById(R.id.crop_image_view)).getCropRect();
        // For the 64 x 48 photo, width times 3 equals height times 4 (192 each); the tolerance of
        // 6 allows about two pixels of rounding in the width.
        assertTrue(crop.toString(), Math.abs(crop.width() * 3 - crop.height() * 4) <= 6);
        editor.findViewById(R.id.iv_crop_rotate).performClick();
        AppDriver.settle();
        app.show("editor-rotated", editor);
        AppDriver.toolbarItem(editor, R.id.item_save).performClick();
        // Saving finishes the editor only once the copy is stored, so the test waits for
        // isFinishing.
        AppDriver.until(() -> editor.isFinishing());
        assertTrue("the editor closes once the copy is saved", editor.isFinishing());
        app.back();
        // Three photos: photo0, photo1 and the saved copy, alongside the two videos.
        String count = "3 Photos , 2 Videos";
        AppDriver.until(() -> AppDriver.texts(main.getWindow().getDecorView()).contains(count));
        app.show("edited", main);
        assertTrue("the timeline counts the copy", AppDriver.texts(main.getWindow().getDecorView()).contains(count));
        // the copy, turned a quarter and still cropped 4:3, beside the photo on the NAS
        Bitmap copy = BitmapFactory.decodeFile(new File(folder.getRoot(), "photo0-EDIT.jpg").getPath());
        assertEquals(48, copy.getWidth());
        // The quarter turn makes the 64 x 48 crop 48 x 64, and a 4:3 crop across its 48-pixel
        // width is 36 high, which is why these are the expected sizes.
        assertEquals(36, copy.getHeight());
        // (24, 18) is the copy's centre, and it must keep photo0's red.
        assertColour(Color.RED, copy.getPixel(24, 18));
    }

    @Test
    public void ocrShowsTheTextTheNasReads() throws Exception {
        // what the NAS's recognizer reads in photo0: its side file
        Files.write(new File(folder.getRoot(), "photo0.jpg.ocr.txt").toPath(),
                "4 4 40 20 OPEN 9-5\n".getBytes(StandardCharsets.UTF_8));
        open("photo0.jpg");
        View ocr = page().findViewById(R.id.action_ocr);
        assertTrue("the NAS's Qsirch and media library allow OCR", ocr.isShown());
        ocr.performClick();
        AppDriver.settle();
        // The OCR action only records an intent on main; app.push starts the reader activity from
        // it.
        Activity reader = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        AppDriver.settle();
        app.show("ocr", reader);
        TextView text = reader.findViewById(R.id.tv_ocr_content);
        assertTrue(text.isShown());
        assertEquals("OPEN 9-5", text.getText().toString());
    }

    @Test
    public void videoOpensInAnotherAppsPlayer() throws Exception {
        open("video0.mp4");
        // dialogShowing walks every shown dialog and returns the window of the first whose views
        // contain the text.
        View pick = dialogShowing(main.getString(R.string.other_video_player));
        app.show("player-choice", pick);
        AppDriver.tap(text(pick, main.getString(R.string.other_video_player)), main.getString(R.string.other_video_player));
        // Ticking the remember box is what makes the choice persist into SystemConfig, which is
        // checked next.
        AppDriver.tap(pick.findViewById(R.id.checkBox_RememberSetting), main.getString(R.string.str_remember_setting));
        AppDriver.tap(text(pick, main.getString(R.string.confirm)), main.getString(R.string.confirm));
        assertEquals("the choice is remembered", 2, SystemConfig.getPlayerIndex(main));
        View suggestion = dialogShowing(main.getString(R.string.str_choose_application));
        app.show("choose-app", suggestion);
        AppDriver.tap(text(suggestion, main.getString(R.string.ok)), main.getString(R.string.ok));

        // The intent for the other app is recorded on the application's shadow, so it is read from
        // there rather than from main.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("another app's player was asked to play the video", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        String url = view.getData().toString();
        assertTrue(url, url.contains(":" + nas.getPort() + "/") && url.contains("video.php"));
        // The URL must name the video by the id the NAS gave it.
        assertTrue(url, url.contains("f=" + nas.media("video0.mp4").get("id")));
    }

    /** Original quality asked for, no original file but a 720p one, and no width or height given. */
    @Test
    public void closestQualityOfAVideoWithoutItsSizeIsItsTranscode() {
        QCL_MediaEntry entry = new QCL_MediaEntry();
        entry.setV720P(true);
        entry.setWidth("");
        entry.setHeight("");
        // Width and height are empty strings rather than numbers, so the lookup must decide
        // without the video's size.
        assertEquals(3, VideoPlayBackUtilV2.INSTANCE.findClosestTranscodeQuality(main, entry, false, 5, null, false, 1));
    }

    @Test
    public void videoPlaysInTheAppsPlayers() throws Exception {
        open("video0.mp4");
        View pick = dialogShowing(main.getString(R.string.other_video_player));
        AppDriver.tap(text(pick, main.getString(R.string.str_native_player)), main.getString(R.string.str_native_player));
        AppDriver.tap(text(pick, main.getString(R.string.confirm)), main.getString(R.string.confirm));
        AppDriver.settle();
        SurfaceView surface = page().findViewById(R.id.CurrentVideo);
        assertTrue("the built-in player is in the page's player slot", surface.isShown());
        // the phone turned to landscape and back: the player stays in its slot
        main = app.rotate("land");
        assertTrue(surface.isShown());
        main = app.rotate("port");
        // this host's MediaPlayer can prepare the stand-in's video; the phone hands the player's view its surface
        String url = NativePlayerFragment.getInstance().getArguments().getString("itemLocation");
        assertTrue(url, url.contains(":" + nas.getPort() + "/") && url.contains("f=" + nas.media("video0.mp4").get("id")));
        // ShadowMediaPlayer prepares only data sources it has media info for; 600_000 ms is ten
        // minutes, which the length label must show as 10:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Robolectric never creates surfaces by itself, so each registered callback is told the
        // surface now exists; this is what starts playback.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        AppDriver.settle();
        app.show("native-playing", main);
        ZoomableNativePlayerSurfaceView video = (ZoomableNativePlayerSurfaceView) surface;
        ViewGroup container = page().findViewById(R.id.videoViewContainer);
        assertTrue("the video plays", video.isPlaying());
        assertTrue("the thumbnail goes", !page().findViewById(R.id.video_preview_imageview).isShown());
        TextView title = page().findViewById(R.id.player_overlay_title), length = page().findViewById(R.id.time);
        assertTrue("the control bar shows", title.isShown() && title.getHeight() > 0 && length.isShown());
        assertEquals("video0.mp4", title.getText().toString());
        assertEquals("10:00", length.getText().toString());
        // the bar lies inside the window and above the page's action row, which stays up
        int[] at = new int[2];
        page().findViewById(R.id.ll_hud_action).getLocationInWindow(at);
        // rowTop is the window y of the action row's top edge; each bar part must end at or above
        // it.
        int rowTop = at[1];
        for (View part : new View[] {title, length}) {
            part.getLocationInWindow(at);
            assertTrue("inside the window and above the action row at " + rowTop + ": " + at[1] + "+" + part.getHeight(),
                    at[0] >= 0 && at[1] >= 0 && at[0] + part.getWidth() <= main.getWindow().getDecorView().getWidth() && at[1] + part.getHeight() <= rowTop);
        }
        View pause = page().findViewById(R.id.pause);
        assertTrue(pause.isShown() && pause.getHeight() > 0);
        assertTrue("play/pause shows pause while the video plays", pause.isSelected());
        // Idling the main looper for three seconds lets playback advance, so the position label
        // moves off 0:00.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotEquals("the position goes on", "0:00", ((TextView) page().findViewById(R.id.time_current)).getText().toString());
        tap(pause, 0.5f);
        AppDriver.settle();
        assertTrue("a tap on play/pause pauses", !video.isPlaying());
        tap(pause, 0.5f);
        AppDriver.settle();
        assertTrue("another plays", video.isPlaying());
        // two fingers spread over the video zoom it; one finger then drags it
        assertTrue("the video's area takes the fingers", container.getHeight() >= video.getHeight() && container.getWidth() >= video.getWidth());
        // The gestures start at the horizontal centre and one third down the container.
        float x = container.getWidth() / 2f, y = container.getHeight() / 3f;
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x - 20, y));
        // The pointer index 1, shifted into the action, marks this event as the second finger
        // going down.
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y));
        for (int i = 1; i <= 10; i++) {
            // Each step moves each finger 10 px outward, so over ten steps the gap between them
            // grows from 40 to 240 px, which ends at x minus and plus 120.
            container.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x - 20 - i * 10, y, x + 20 + i * 10, y));
        }
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 120, y, x + 120, y));
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x - 120, y));
        assertTrue("zoomed " + video.getScaleX(), video.getScaleX() > 1f);
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y));
        // One finger then moves 8 px right per step, 40 px in all, and the video's translation
        // must turn positive.
        for (int i = 1; i <= 5; i++) {
            container.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x + i * 8, y));
        }
        container.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x + 40, y));
        AppDriver.settle();
        app.show("native-zoomed", main);
        assertTrue("panned " + video.getTranslationX(), video.getTranslationX() > 0);

        // the phone takes the surface away and hands it back; now this host's MediaPlayer can't decode the video
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("no decoder"));
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        AppDriver.settle();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        app.show("player-failed", failed.getWindow().getDecorView());
        // The failure message must end with the text suggesting another player.
        assertTrue(((TextView) failed.findViewById(android.R.id.message)).getText().toString()
                .endsWith(main.getString(R.string.str_select_other_player)));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();

        // another player: the app's own (VLC) takes the slot and is handed the video
        AlertDialog players = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry in the players list is chosen and then confirmed.
        players.getListView().performItemClick(players.getListView().getChildAt(0), 0, 0);
        players.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        AppDriver.settle();
        app.show("vlc", main);
        assertTrue(page().findViewById(R.id.video_play_surface).isShown());
        // The built-in player's surface must be gone from the page once the other player takes the
        // slot.
        assertEquals(null, page().findViewById(R.id.CurrentVideo));
    }

    /** Taps the timeline cell of the file and waits for the viewer. */
    private void open(String name) throws Exception {
        // The wait lasts until the grid has at least five children, since only laid-out cells are
        // searched below.
        AppDriver.untilTimeline(main, () -> AppDriver.photoGrid(main.getWindow().getDecorView()) != null && AppDriver.photoGrid(main.getWindow().getDecorView()).getChildCount() >= 5);
        RecyclerView grid = AppDriver.photoGrid(main.getWindow().getDecorView());
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
            // getBindingAdapterPosition maps the child view to its data item; the child index and
            // the adapter position can differ.
            Object item = ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList().get(cell.getBindingAdapterPosition());
            if (item instanceof SimpleMediaData && ((SimpleMediaData) item).getFileName().equals(name)) {
                cell.itemView.performClick();
                AppDriver.settle();
                AppDriver.settle();
                app.show("open-" + name, main);
                return;
            }
        }
        throw new AssertionError(name + " is not on the timeline");
    }

    /** The date the timeline's header shows above the file's cell. */
    private String day(String name) {
        RecyclerView grid = AppDriver.photoGrid(main.getWindow().getDecorView());
        if (grid == null) return null;
        List<?> items = ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList();
        // The TreeMap orders the laid-out cells by adapter position, so headers are met before the
        // files under them.
        java.util.TreeMap<Integer, View> cells = new java.util.TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            int at = grid.getChildViewHolder(grid.getChildAt(i)).getBindingAdapterPosition();
            if (at >= 0 && at < items.size()) cells.put(at, grid.getChildAt(i));
        }
        String day = null;
        for (java.util.Map.Entry<Integer, View> cell : cells.entrySet()) {
            TextView header = cell.getValue().findViewById(R.id.timeline_info_date);
            Object item = items.get(cell.getKey());
            // A cell that shows a header is never itself matched as the file. The last header seen
            // is returned for the file, and null comes back when the file is not laid out.
            if (header != null && header.isShown()) day = header.getText().toString();
            else if (item instanceof SimpleMediaData && ((SimpleMediaData) item).getFileName().equals(name)) return day;
        }
        return null;
    }

    /** The viewer's page on screen. */
    private View page() {
        ViewGroup pager = main.findViewById(R.id.player_swipe_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A child whose left edge equals the pager's scroll offset is the page in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no viewer page on screen");
    }

    /** The window of the shown dialog with the text. */
    private static View dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), text) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The colour at the centre of the screen. */
    private static int centre(View decor) {
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor into a bitmap needs the native graphics mode this class runs with.
        decor.draw(new Canvas(shot));
        return shot.getPixel(decor.getWidth() / 2, decor.getHeight() / 2);
    }

    private static void assertColour(int expected, int colour) {
        // Each colour channel may be off by less than 32, which allows for JPEG compression and
        // scaling.
        assertTrue(String.format("colour %08x, not %08x", colour, expected),
                Math.abs(Color.red(expected) - Color.red(colour)) < 32
                        && Math.abs(Color.green(expected) - Color.green(colour)) < 32
                        && Math.abs(Color.blue(expected) - Color.blue(colour)) < 32);
    }

    /** A finger's tap at that part of the view's width. */
    private static void tap(View view, float across) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * across, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so it counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A touch event of one or two fingers at the x, y pairs. */
    private static MotionEvent fingers(int action, float... at) {
        // Each pointer uses one x and one y value, so at.length / 2 pointers are built.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[at.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[2 * i];
            coords[i].y = at[2 * i + 1];
            coords[i].pressure = coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, ids.length, ids, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** A finger's swipe from right to left across the view. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // The swipe runs from 80% to 10% of the width in ten moves 10 ms apart, with the up at 110
        // ms.
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.8f, to = view.getWidth() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The view that shows the text. */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A minimal MP4 file: its file type and a movie header of one second, with no tracks. */
    private static byte[] mp4() {
        // 24 bytes for the ftyp box and 116 for moov, which is its 8-byte header plus the 108-byte
        // mvhd.
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 116);
        mp4.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
        mp4.putInt(116).put(ascii("moov"));
        // version and flags, created, modified, time scale and duration (one second), rate, volume
        mp4.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000)
                .putInt(0x10000).putShort((short) 0x100);
        // The 10 reserved bytes after the volume stay zero.
        mp4.position(mp4.position() + 10);
        // These are the nine entries of the header's transformation matrix.
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(m);
        }
        // The 24 pre-defined bytes stay zero; the last field, the next track id, then completes
        // the 108 bytes.
        mp4.position(mp4.position() + 24);
        mp4.putInt(2);
        return mp4.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
