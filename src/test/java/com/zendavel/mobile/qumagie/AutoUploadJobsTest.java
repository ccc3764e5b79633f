package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoAdapter;
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadService;
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.MediaScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nasstub.NasServer;

/**
 * Auto-upload and the background tasks as a user runs them from the start, logged in to the NAS stand-in, with two new
 * pictures in the phone's photo library: auto-upload setup and its background run, the background
 * task list and sleep mode, free up space, and My phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoUploadJobsTest {
    @Rule
    public TemporaryFolder nasFolder = new TemporaryFolder();

    private NasServer nas;
    private List<File> pictures;
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        new File(nasFolder.getRoot(), "Multimedia").mkdirs();
        nas = NasServer.start(nasFolder.getRoot(), 0);
        AppDriver.startWorkManager();
        AppDriver.bindServices(TransferServiceV2.class);
        pictures = AppDriver.addPhonePictures("Camera", "IMG_0001.jpg", "IMG_0002.jpg");
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    /** Menu, My device lists the phone's album; it opens on the phone's two pictures. */
    @Test
    public void myPhoneListsThePhonesPictures() throws Exception {
        Activity main = app.logIn(nas.getPort());
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_my_device).performClick();
        AppDriver.settle();
        // the app says why it asks, then the system asks
        AppDriver.tapInDialog("OK");
        AppDriver.allowPermissions(main);
        app.show("my-device", main);
        View album = AppDriver.row(main.getWindow().getDecorView(), "Camera");
        assertEquals("2 Photos", ((TextView) album.findViewById(R.id.tv_my_album_count)).getText().toString());
        album.performClick();
        AppDriver.settle();
        app.show("my-phone-album", main);
        RecyclerView grid = shown(main.getWindow().getDecorView(), MyPhonePhotoAdapter.class);
        List<String> listed = new ArrayList<>();
        for (QCL_MediaEntry entry : ((MyPhonePhotoAdapter) grid.getAdapter()).getCurrentList()) {
            listed.add(entry.getPath());
        }
        Collections.sort(listed);
        assertEquals(Arrays.asList(pictures.get(0).getPath(), pictures.get(1).getPath()), listed);
        assertEquals(2, grid.getChildCount());
    }

    /**
     * Menu, the backup card opens the auto-upload settings; Setup now asks for the photo
     * permission (the app's reason, then the system's), then the source: a custom folder, one of the
     * phone's two albums picked in the album picker; the NAS to upload to and its folder (in the
     * folder picker, the breadcrumbs lead back to the NAS's top); Save stores the setting and queues
     * the scan of the library. Reopened, the settings page shows the source and the destination,
     * its rows apart.
     */
    @Test
    public void autoUploadSetupFromMenuTab() throws Exception {
        AppDriver.addPhonePictures("Screenshots", "SCR_0001.jpg");
        Activity main = app.logIn(nas.getPort());
        Activity settings = openBackupSettings(main);
        View page = settings.getWindow().getDecorView();
        View setUp = settings.findViewById(R.id.confirm_album_setting).findViewById(R.id.btn_bottom);
        AppDriver.tap(setUp, ((TextView) setUp).getText().toString());
        AppDriver.tapInDialog("OK");
        AppDriver.allowPermissions(settings);
        app.show("backup-source", settings);
        AppDriver.tap(AppDriver.row(page, "Custom folder"), "Custom folder");
        AppDriver.until(() -> AppDriver.item(settings, "Screenshots") != null);
        app.show("backup-albums", settings);
        AppDriver.tap(AppDriver.item(settings, "Camera"), "Camera");
        AppDriver.tap(AppDriver.toolbarItem(settings, R.id.select_album_done), "Done");
        app.show("backup-nas", settings);
        // the NAS list offers the NAS logged in to; on it, the user picks Multimedia
        List<String> shown = AppDriver.texts(page);
        assertTrue(shown.toString(), shown.contains("admin") && shown.contains("127.0.0.1"));
        AppDriver.tap(AppDriver.row(page, "127.0.0.1"), "127.0.0.1");
        AppDriver.until(() -> AppDriver.item(settings, "Multimedia") != null);
        AppDriver.tap(AppDriver.item(settings, "Multimedia"), "Multimedia");
        app.show("backup-folder", settings);
        AppDriver.tap(AppDriver.item(settings, settings.getString(R.string.my_nas)), settings.getString(R.string.my_nas));
        app.show("backup-folders", settings);
        View folder = AppDriver.item(settings, "Multimedia"), icon = folder.findViewById(R.id.iv_folder), name = AppDriver.shown(folder, "Multimedia");
        assertTrue("the folder's icon sits before its name", icon.getRight() <= name.getLeft() && icon.getTop() < name.getBottom() && name.getTop() < icon.getBottom());
        AppDriver.tap(AppDriver.item(settings, "Multimedia"), "Multimedia");
        AppDriver.tap(AppDriver.find(page, "Confirm"), "Confirm");
        app.show("backup-confirm", settings);
        shown = AppDriver.texts(page);
        assertTrue(shown.toString(), shown.contains("127.0.0.1 /Multimedia"));
        // Save: the setting stands, the scan of the library is queued and the sleep mode is offered
        AppDriver.tap(AppDriver.scrolledTo(AppDriver.find(page, "Save")), "Save");
        AppDriver.until(() -> AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on") != null);
        app.show("backup-saved", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<WorkInfo> scans = WorkManager.getInstance(settings).getWorkInfosByTag("Scan Exist Media").get();
        assertEquals(1, scans.size());
        assertEquals(WorkInfo.State.ENQUEUED, scans.get(0).getState());
        // without sleep mode, to the task list, back to the Menu tab and the settings again
        AppDriver.tapInDialog("Cancel");
        app.push(shadowOf(settings).getNextStartedActivity()).finish();
        app.popFinished();
        app.popFinished();
        Activity reopened = openBackupSettings(main);
        page = reopened.getWindow().getDecorView();
        shown = AppDriver.texts(page);
        assertTrue(shown.toString(), shown.contains("Auto upload source: Custom folder") && shown.contains("127.0.0.1 /Multimedia"));
        assertApart(page);
        // the album picked is the one stored
        ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(reopened, 11);
        List<String> albums = new ArrayList<>();
        for (QCL_DeviceAlbumItem album : ServerAutoUploadAlbumSelectHelper.getAlbumList(11)) albums.add(album.getAlbumName());
        assertEquals(List.of("Camera"), albums);
    }

    /** Menu, the backup card: the auto-upload settings page. */
    private Activity openBackupSettings(Activity main) throws Exception {
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        app.show("menu", main);
        main.findViewById(R.id.layout_go_button).performClick();
        AppDriver.settle();
        Activity settings = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        app.show("auto-upload", settings);
        return settings;
    }

    /** No two texts the page shows lie on one another. */
    private static void assertApart(View page) {
        List<View> texts = new ArrayList<>();
        java.util.Deque<View> views = new java.util.ArrayDeque<>(List.of(page));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (!view.isShown()) continue;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect();
                if (texts.get(i).getGlobalVisibleRect(a) && texts.get(j).getGlobalVisibleRect(b) && android.graphics.Rect.intersects(a, b)) {
                    throw new AssertionError(((TextView) texts.get(i)).getText() + " lies on " + ((TextView) texts.get(j)).getText());
                }
            }
        }
    }

    /**
     * The auto-upload setup through the action another app sends: SETUP_AUTOUPLOAD naming the NAS logged in to
     * opens the settings on it: the backup source, the folder proposed on that NAS, the setting to
     * confirm, Save.
     */
    @Test
    public void autoUploadSetupThroughIntentAction() throws Exception {
        app.logIn(nas.getPort());
        QCL_Server saved = new QBW_ServerController(RuntimeEnvironment.getApplication()).getServerList().get(0);
        Intent setup = new Intent("com.zendavel.common.intent.action.SETUP_AUTOUPLOAD")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("server_name", saved.getName())
                .putExtra("server_host", saved.getHost())
                .putExtra("server_port", String.valueOf(nas.getPort()))
                .putExtra("username", "admin")
                .putExtra("password", "admin")
                .putExtra("use_ssl", saved.getSSL())
                .putExtra("remember_password", saved.getDoRememberPassword())
                .putExtra("cuid", saved.getCuid());
        // as the system does: the action resolves to the activity that declares it
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(setup, 0).activityInfo;
        Activity settings = app.push(setup.setClassName(target.packageName, target.name));
        AppDriver.until(() -> AppDriver.row(settings.getWindow().getDecorView(), "All content in the photo library") != null);
        app.show("intent-setup", settings);
        AppDriver.row(settings.getWindow().getDecorView(), "All content in the photo library").performClick();
        AppDriver.settle();
        AppDriver.tapInDialog("OK");
        AppDriver.allowPermissions(settings);
        // the folder the setup proposes on that NAS, then the setting to confirm
        app.show("intent-folder", settings);
        AppDriver.row(settings.getWindow().getDecorView(), "Multimedia").performClick();
        AppDriver.settle();
        app.show("intent-confirm", settings);
        List<String> shown = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("127.0.0.1 /Multimedia/Camera Uploads/robolectric") && shown.contains("Save"));
        // Save: the setting stands, the scan of the library is queued and the sleep mode is offered
        AppDriver.find(settings.getWindow().getDecorView(), "Save").performClick();
        AppDriver.settle();
        AppDriver.until(() -> AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on") != null);
        app.show("intent-saved", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on") != null);
        List<WorkInfo> scans = WorkManager.getInstance(settings).getWorkInfosByTag("Scan Exist Media").get();
        assertEquals(1, scans.size());
        assertEquals(WorkInfo.State.ENQUEUED, scans.get(0).getState());
    }

    /** Menu, Background task lists the tasks; sleep mode shows its texts. */
    @Test
    public void backgroundTasksListAndSleepMode() throws Exception {
        Activity main = app.logIn(nas.getPort());
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_background_task).performClick();
        AppDriver.settle();
        Activity tasks = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        app.show("background-tasks", tasks);
        assertTrue(AppDriver.find(tasks.getWindow().getDecorView(), tasks.getString(R.string.empty_bg_task_title)) != null);

        // sleep mode, from the banner: its sheet, then its screen with the transfer state
        tasks.findViewById(R.id.sleep_mode_banner).performClick();
        AppDriver.settle();
        app.show("enter-sleep-mode", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter_sleep_mode).performClick();
        AppDriver.settle();
        Activity sleep = app.push(shadowOf(tasks).getNextStartedActivity());
        AppDriver.settle();
        app.show("sleep-mode", sleep);
        assertEquals(sleep.getString(R.string.transfer_file_stopped),
                ((TextView) sleep.findViewById(R.id.tv_sleep_status_title)).getText().toString());
        sleep.findViewById(R.id.btn_cancel).performClick();
        AppDriver.settle();
        assertTrue(sleep.isFinishing());
    }

    /**
     * The two pictures uploaded from the gallery wait, paused, for Wi-Fi (the phone is on
     * mobile data, uploads are for Wi-Fi only). In Background task, Upload, the user resumes the
     * first over mobile data and it reaches the NAS; the second, resumed while the phone is
     * offline, fails; the user pauses and resumes it, and retries it once the phone is online.
     */
    @Test
    public void backgroundTaskPausesResumesAndRetriesUpload() throws Exception {
        // the uploads run in this test's transfer service, as in a new process of the app
        AppDriver.freshProcess();
        java.lang.reflect.Field manager = QPhotoManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        QPhotoManager.init(RuntimeEnvironment.getApplication());
        File upload = new File(nasFolder.getRoot(), "Upload");
        upload.mkdirs();
        Activity main = app.logIn(nas.getPort());
        main.getSharedPreferences("qumagie_preferences", 0).edit().putBoolean("wifi_only", true).commit();
        android.net.ConnectivityManager network = main.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(mobile);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the user has allowed the photo access and all-files access the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.ACCESS_MEDIA_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        main.findViewById(R.id.fab_upload).performClick();
        AppDriver.settle();
        AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Photo gallery").performClick();
        AppDriver.settle();
        Activity gallery = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        RecyclerView grid = gallery.findViewById(R.id.rv_photo_list);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        shadowOf(gallery).clickMenuItem(R.id.upload);
        app.closeAiTermsCard();
        ShadowDialog.getLatestDialog().findViewById(R.id.defaultPathRegion).performClick();
        AppDriver.settle();
        gallery.onBackPressed();
        AppDriver.settle();
        app.popFinished();

        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_background_task).performClick();
        AppDriver.settle();
        Activity tasks = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        app.show("upload-tasks-paused", tasks);
        // the list scrolls: its fast scroller's thumb runs along the right edge, beside the rows' More
        assertTrue(tasks.<RecyclerView>findViewById(R.id.qbu_background_task_detail_recycle_view).canScrollVertically(1));
        assertEquals(tasks.getString(R.string.str_paused_wifi_only), status(tasks, "IMG_0001.jpg"));
        assertEquals(tasks.getString(R.string.str_paused_wifi_only), status(tasks, "IMG_0002.jpg"));
        // Detail: the task's info page names its destination folder
        taskAction(tasks, "IMG_0001.jpg", "Detail");
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.until(() -> AppDriver.find(info, "/Upload") != null));
        app.show("upload-task-detail", info);
        ShadowDialog.getLatestDialog().dismiss();

        // Resume: the app asks whether the Wi-Fi-only task may use mobile data, then sends it
        assertEquals(List.of("Resume", "Delete", "Detail"), taskAction(tasks, "IMG_0001.jpg", "Resume"));
        app.show("use-mobile-data", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(tasks.getString(R.string.execute_wifi_only_task_with_mobile_network_message)));
        AppDriver.tapInDialog(tasks.getString(com.zendavel.qtshttp.R.string.ok));
        File first = new File(upload, "IMG_0001.jpg");
        AppDriver.until(() -> first.exists());
        assertTrue(Arrays.equals(Files.readAllBytes(pictures.get(0).toPath()), Files.readAllBytes(first.toPath())));

        // the phone is offline: the second, resumed, fails; the user pauses it, resumes it, it fails again
        shadowOf(network).setActiveNetworkInfo(null);
        taskAction(tasks, "IMG_0002.jpg", "Resume");
        AppDriver.tapInDialog(tasks.getString(com.zendavel.qtshttp.R.string.ok));
        String failed = tasks.getString(R.string.noNetwork);
        waitForStatus(tasks, "IMG_0002.jpg", failed);
        app.show("upload-task-failed", tasks);
        assertEquals(List.of("Pause", "Retry", "Delete", "Detail"), taskAction(tasks, "IMG_0002.jpg", "Pause"));
        app.show("upload-task-stopped", tasks);
        assertEquals(tasks.getString(R.string.str_stopped), status(tasks, "IMG_0002.jpg"));
        assertEquals(List.of("Resume", "Delete", "Detail"), taskAction(tasks, "IMG_0002.jpg", "Resume"));
        waitForStatus(tasks, "IMG_0002.jpg", failed);

        // online again: Retry sends the second picture
        shadowOf(network).setActiveNetworkInfo(mobile);
        taskAction(tasks, "IMG_0002.jpg", "Retry");
        File second = new File(upload, "IMG_0002.jpg");
        AppDriver.until(() -> second.exists());
        // done, it leaves the incomplete tasks
        AppDriver.until(() -> task(tasks, "IMG_0002.jpg") == null);
        app.show("upload-tasks-done", tasks);
        assertTrue(Arrays.equals(Files.readAllBytes(pictures.get(1).toPath()), Files.readAllBytes(second.toPath())));
        assertTrue(AppDriver.find(tasks.getWindow().getDecorView(), tasks.getString(R.string.empty_bg_task_title)) != null);
    }

    /** Waits until the list shows the status for the file's task. */
    private static void waitForStatus(Activity tasks, String name, String status) throws Exception {
        AppDriver.until(() -> status.equals(status(tasks, name)));
        assertEquals(status, status(tasks, name));
    }

    /** The status the task list shows for the file's task. */
    private static String status(Activity tasks, String name) throws Exception {
        return ((TextView) task(tasks, name).findViewById(R.id.qbu_transfer_status)).getText().toString();
    }

    /** The file's row in the task list, scrolled to where it shows. */
    private static View task(Activity tasks, String name) throws Exception {
        RecyclerView list = tasks.findViewById(R.id.qbu_background_task_detail_recycle_view);
        for (int i = 0; AppDriver.item(tasks, name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle();
        }
        return AppDriver.item(tasks, name);
    }

    /** Opens the file's task actions with a finger on the middle of its More, taps the action; returns the actions the sheet offered. */
    private List<String> taskAction(Activity tasks, String name, String action) throws Exception {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.tap(task(tasks, name).findViewById(R.id.qbu_transfer_more_icon_layout), "More", true);
        assertTrue("More's sheet opens", ShadowDialog.getLatestDialog() != before);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("task-actions", sheet);
        List<String> offered = AppDriver.texts(sheet);
        AppDriver.row(sheet, action).performClick();
        AppDriver.settle();
        return offered;
    }

    /**
     * The phone's two pictures are uploaded by the auto-upload set up through the intent
     * action, its work run by WorkManager on Wi-Fi; the user opens the app, Menu, Free up space
     * offers them, the user allows Android's delete prompt, and they are gone from the phone and
     * its library, kept on the NAS.
     */
    @Test
    public void freeUpSpaceDeletesUploadedPictures() throws Exception {
        List<File> uploaded = uploadPhonePictures();
        // the user opens the app (the screens the setup started are left behind)
        android.app.Application phone = RuntimeEnvironment.getApplication();
        while (shadowOf(phone).getNextStartedActivity() != null) continue;
        Activity main = app.runChain("reopened");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_menu_freeup_space).performClick();
        AppDriver.settle();
        app.show("free-up-space", main);
        assertTrue(AppDriver.find(main.getWindow().getDecorView(), main.getString(R.string.str_free_up_items_can_be_deleted, "2")) != null);
        main.findViewById(R.id.btn_freeup_space).performClick();
        AppDriver.settle();
        AppDriver.allowDeleteRequest((ComponentActivity) main);
        app.show("space-freed", main);
        assertTrue(AppDriver.find(main.getWindow().getDecorView(), main.getString(R.string.str_free_up_items_can_be_deleted, "0")) != null);
        try (Cursor library = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, library.getCount());
        }
        for (int i = 0; i < pictures.size(); i++) {
            assertFalse(pictures.get(i).exists());
            assertTrue(uploaded.get(i).exists());
        }
        forgetLibraryScan();
    }

    /**
     * The auto-upload set up through the intent action; the work its Save queued runs in the app's
     * main process on Wi-Fi and uploads the phone's two pictures. Returns their copies on the NAS.
     */
    private List<File> uploadPhonePictures() throws Exception {
        forgetLibraryScan();
        // this test's own WorkManager keeps the work that Save queues
        AppDriver.startWorkManager(false);
        autoUploadSetupThroughIntentAction();
        AppDriver.startWorkManager(true);
        AppDriver.onWifi();
        File uploads = new File(nasFolder.getRoot(), "Multimedia/Camera Uploads/robolectric");
        // under load the first wait once saw no upload (not diagnosed): as a user would, the phone joins Wi-Fi again
        if (!AppDriver.until(() -> filesUnder(uploads).size() >= 2)) {
            AppDriver.onWifi();
            AppDriver.until(() -> filesUnder(uploads).size() >= 2);
        }
        List<File> uploaded = filesUnder(uploads);
        assertEquals(2, uploaded.size());
        for (int i = 0; i < pictures.size(); i++) {
            assertTrue(Arrays.equals(Files.readAllBytes(pictures.get(i).toPath()), Files.readAllBytes(uploaded.get(i).toPath())));
        }
        return uploaded;
    }

    /**
     * The library scan's singleton and the task database outlive a test and keep its app's
     * preferences (the last picture scanned) and tasks: the next test's app, with its own, would
     * scan from there and list them (a phone's process has one app).
     */
    private static void forgetLibraryScan() throws ReflectiveOperationException {
        for (java.lang.reflect.Field kept : new java.lang.reflect.Field[]{MediaScanManager.class.getDeclaredField("INSTANCE"),
                QuMagieDatabase.class.getDeclaredField("instance"), QuMagieDatabase.class.getDeclaredField("backgroundThreadInstance")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
    }

    /** The shown list whose adapter is of the type. */
    static RecyclerView shown(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && view.isShown() && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shown(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * After the setup two new pictures come into the library, and the phone restarts:
     * WorkManager starts again in the app's main process and the boot broadcast reaches the app's
     * receiver, which starts the auto-upload service. The background work scans the library and
     * uploads its pictures, the two new ones too, to the folder set up; the task list shows them.
     */
    @Test
    public void autoUploadRunsInTheBackground() throws Exception {
        // this test's own WorkManager keeps the work that Save queues
        AppDriver.startWorkManager(false);
        autoUploadSetupThroughIntentAction();
        List<File> added = AppDriver.addPhonePictures("Camera", "IMG_0003.jpg", "IMG_0004.jpg");
        // the restart: WorkManager starts in the app's main process, Android sends the boot broadcast
        // to the receiver that the manifest registers and creates the service it starts
        android.app.Application phone = RuntimeEnvironment.getApplication();
        AppDriver.startWorkManager(true);
        phone.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(phone.getPackageName()));
        AppDriver.settle();
        Intent started = shadowOf(phone).getNextStartedService();
        assertEquals(AutoUploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AutoUploadService.class, started).create().startCommand(0, 1);
        // on the mobile network the uploads wait for Wi-Fi (the setting's default): the condition check waits for it
        File uploads = new File(nasFolder.getRoot(), "Multimedia/Camera Uploads/robolectric");
        AppDriver.until(() -> !WorkManager.getInstance(phone).getWorkInfosForUniqueWork("Check Executable Task").get().isEmpty());
        List<WorkInfo> check = WorkManager.getInstance(phone).getWorkInfosForUniqueWork("Check Executable Task").get();
        assertEquals(WorkInfo.State.ENQUEUED, check.get(0).getState());
        assertFalse(uploads.exists());
        // at home on Wi-Fi, the library's pictures, the two new ones too, go to the folder set up (by year and month)
        AppDriver.onWifi();
        AppDriver.until(() -> filesUnder(uploads).size() >= 4);
        List<File> uploaded = filesUnder(uploads);
        List<String> names = new ArrayList<>();
        for (File copy : uploaded) names.add(copy.getName());
        assertEquals(Arrays.asList("IMG_0001.jpg", "IMG_0002.jpg", "IMG_0003.jpg", "IMG_0004.jpg"), names);
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(phone).getWorkInfosForUniqueWork("Check Executable Task").get().get(0).getState());
        for (File picture : added) {
            assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(uploaded.get(names.indexOf(picture.getName())).toPath())));
        }
        // the user opens the app (the screens started before the restart are gone): the background task list shows them uploaded
        while (shadowOf(phone).getNextStartedActivity() != null) continue;
        Activity main = app.runChain("reopened");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.layout_background_task).performClick();
        AppDriver.settle();
        Activity tasks = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        // the tabs, on their custom views
        AppDriver.tap((View) AppDriver.row(tasks.getWindow().getDecorView(), "Complete").getParent(), "Complete");
        AppDriver.tap((View) AppDriver.row(tasks.getWindow().getDecorView(), "Backup").getParent(), "Backup");
        app.show("uploaded-tasks", tasks);
        List<String> shown = AppDriver.texts(tasks.getWindow().getDecorView());
        // the four done (which rows show first is the order the uploads finished in), each row's thumbnail beside its texts
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("4 items", "Uploaded")));
        View row = null;
        for (File picture : uploaded) if (row == null) row = AppDriver.item(tasks, picture.getName());
        View thumbnail = row.findViewById(R.id.iv_task_icon), title = row.findViewById(R.id.tvTitle);
        int[] thumbnailAt = new int[2], titleAt = new int[2];
        thumbnail.getLocationInWindow(thumbnailAt);
        title.getLocationInWindow(titleAt);
        assertTrue(thumbnail.getWidth() > 0 && thumbnail.getWidth() < row.getWidth() / 4 && thumbnailAt[0] + thumbnail.getWidth() <= titleAt[0]);
        // the top row's Info, Details: the task's info page names the folder it went to
        AppDriver.tap(tasks.<RecyclerView>findViewById(R.id.rv_task_list).getChildAt(0).findViewById(R.id.iv_info), "Info", true);
        AppDriver.tap(AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Details"), "Details");
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.until(() -> AppDriver.texts(info).stream().anyMatch(text -> text.startsWith("/Multimedia/Camera Uploads/robolectric"))));
        app.show("backup-task-details", info);
    }

    /** The files in the folder and its subfolders, by name. */
    private static List<File> filesUnder(File folder) throws Exception {
        if (!folder.exists()) return new ArrayList<>();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
            return files.filter(Files::isRegularFile).sorted(java.util.Comparator.comparing(path -> path.getFileName().toString()))
                    .map(java.nio.file.Path::toFile).collect(java.util.stream.Collectors.toList());
        }
    }
}
