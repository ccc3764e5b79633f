package com.zendavel.mobile.qumagie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app as a phone does, for the start and job tests: launches QuMagieEntry through its
 * launcher intent, starts the activities the app starts (in their order, FLAG_ACTIVITY_CLEAR_TOP
 * finishing the older copy and those above it), finishes those that finish, makes the taps the
 * launcher chain waits for, saves screenshots under target/screens (or -Dstart.screens) and
 * prints each screen's visible texts.
 */
class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Simple names of the activities started, in order. */
    final List<String> reached = new ArrayList<>();
    /** What the test does on the privacy page before the chain taps its Accept (nothing unless set). */
    Page onPrivacy = page -> { };
    /** What the test checks on each screen or dialog window that show saves (nothing unless set). */
    java.util.function.Consumer<View> onShow = root -> { };
    private int shots;

    /** Launches QuMagieEntry and follows the started activities until the main screen shows. */
    Activity runChain(String run) throws Exception {
        stack.clear();
        Application app = RuntimeEnvironment.getApplication();
        push(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, QuMagieEntry.class.getName()));
        return follow(run);
    }

    /** Follows the activities the top one starts or finishes until a main screen started here is on top. */
    Activity follow(String run) throws Exception {
        Activity from = stack.peek().get();
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            settle();
            Activity top = stack.peek().get();
            // Robolectric hands the started intents back newest first; start them in their order
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            for (Intent next : started) {
                push(next);
            }
            popFinished();
            top = stack.peek().get();
            if (top instanceof QuMagieMainActivity && top != from) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                show(run, top);
                return top;
            }
            tapForChain(top);
        }
        throw new AssertionError("the main screen was not reached: " + reached);
    }

    /** Takes the finished screens off the stack, as a phone does; returns the screen on top. */
    Activity popFinished() {
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            // as a phone does: the screen below comes back before the finished one stops
            ActivityController<? extends Activity> done = stack.pop().pause();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
            done.stop().destroy();
        }
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Home: the screen on top stops and the app is in the background. */
    void home() {
        stack.peek().pause().stop();
    }

    /** Back to the app from the background: the screen on top starts again. */
    Activity returnToApp() {
        return stack.peek().restart().resume().get();
    }

    /**
     * The phone turned ("land" or "port"): the screen on top is handed the new configuration, as the
     * phone does (taken in place where the manifest declares the changes, else a new screen that
     * shows); returns the screen.
     */
    Activity rotate(String orientation) throws InterruptedException {
        ActivityController<? extends Activity> top = stack.peek();
        Activity before = top.get();
        RuntimeEnvironment.setQualifiers("+" + orientation);
        top.configurationChange();
        if (top.get() != before) top.visible();
        settle();
        return top.get();
    }

    /**
     * From the start, adds the NAS stand-in on this machine's port by hand (the Photos tab's Login,
     * "Add NAS manually", host, user admin / admin, the port under the advanced settings) and logs in;
     * returns the main screen it comes back to.
     */
    Activity logIn(int port) throws Exception {
        forgetSavedServers();
        Activity main = runChain("start");
        closeAiTermsCard();
        main.findViewById(R.id.btn_login).performClick();
        settle();
        // the sheet the button opened (a dialog of an earlier login in this process, e.g. the AI terms, may be shown too)
        View sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (row(shown.getWindow().getDecorView(), "Add NAS manually") != null) sheet = shown.getWindow().getDecorView();
        }
        show("add-device", sheet);
        row(sheet, "Add NAS manually").performClick();

        Activity form = push(shadowOf(main).getNextStartedActivity());
        settle();
        // the NAS address is what the user types: this machine's, and the stand-in's port
        type(form, R.id.edit_host, InetAddress.getLoopbackAddress().getHostAddress());
        type(form, R.id.edit_user_name, "admin");
        type(form, R.id.edit_user_password, "admin");
        form.findViewById(R.id.tv_adv_setting).performClick();
        form.findViewById(R.id.AutoPort).performClick();
        type(form, R.id.internal_port_edit, String.valueOf(port));
        type(form, R.id.external_port_edit, String.valueOf(port));
        settle();
        show("ports", form);
        form.onBackPressed();
        settle();
        show("form", form);
        form.findViewById(R.id.btn_login).performClick();
        return follow("logged-in");
    }

    /**
     * Forgets the NAS list that an earlier test of this process saved, as a new install has none
     * (its database outlives the test's app data).
     */
    static void forgetSavedServers() {
        QBW_ServerController servers = new QBW_ServerController(RuntimeEnvironment.getApplication());
        for (QCL_Server server : servers.getServerList()) {
            servers.deleteServer(server.getUniqueID());
        }
    }

    /**
     * Closes the AI terms card if one shows (without agreeing), as a user does before going on: the
     * main screen shows it on a start after a login in the same process, the first upload shows it.
     */
    void closeAiTermsCard() throws InterruptedException {
        settle();
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View close = dialog.findViewById(com.lanmetro.base.uiv2.R.id.btn_ai_terms_close);
            if (dialog.isShowing() && close != null && close.isShown()) {
                show("ai-terms", dialog.getWindow().getDecorView());
                close.performClick();
                settle();
            }
        }
    }

    /**
     * In the add-device sheet shown, "Search the local network": waits out the 10 s search, taps the
     * NAS found under the name, logs in as admin / admin and returns the main screen it comes back to.
     */
    Activity addFromLan(Activity from, String name) throws Exception {
        settle();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Search the local network").performClick();
        settle();
        Activity search = push(shadowOf(from).getNextStartedActivity());
        searchUntilTimeout();
        item(search, name).performClick();
        Activity form = push(shadowOf(search).getNextStartedActivity());
        settle();
        type(form, R.id.edit_user_name, "admin");
        type(form, R.id.edit_user_password, "admin");
        form.findViewById(R.id.btn_login).performClick();
        return follow("logged-in-" + name);
    }

    /** The LAN answers come at once; the search page shows them when its 10 s search ends. */
    static void searchUntilTimeout() throws InterruptedException {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The NAS list (QuMagieLoginV2), from the main screen's toolbar device icon. */
    Activity nasList(Activity main) throws Exception {
        Toolbar toolbar = ((QuMagieMainActivity) main).mToolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        Activity list = push(shadowOf(main).getNextStartedActivity());
        settle();
        show("nas-list", list);
        return list;
    }

    /** The shown photo grid of the Photos or Videos tab (its timeline), or null. */
    static RecyclerView photoGrid(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof PhotosGridViewAdapterV3) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = photoGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (a RecyclerView's item) that shows the text. */
    static View item(Activity activity, String text) {
        View view = shown(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view whose text is the text. */
    static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Starts the next test as a new process of the app would: Robolectric keeps the app's static
     * state from test to test, so what a process holds across its screens is reset (the app's and
     * the selected session, the AI terms gate and consent, the view-model factory that keeps the
     * first test's application), then the server-list databases are opened again in this test's
     * data folder (the previous test's screens, still listening, would reopen its own).
     */
    static void freshProcess() throws Exception {
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        QuMagieApp.setMSession(null);
        com.zendavel.mobile.qumagie.common.CommonResource.setSelectedSession(null);
        com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsLaunchGate.INSTANCE.resetForTest$qumagie();
        com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository.INSTANCE.resetForTest$qumagie();
        for (String name : new String[]{"serverListDatabaseManagers", "monitorServerDatabaseManagers"}) {
            java.lang.reflect.Field field = com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController.class.getDeclaredField(name);
            field.setAccessible(true);
            java.util.Map<?, ?> helpers = (java.util.Map<?, ?>) field.get(null);
            for (Object helper : helpers.values()) {
                ((android.database.sqlite.SQLiteOpenHelper) helper).close();
            }
            helpers.clear();
        }
        new com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController(RuntimeEnvironment.getApplication()).getServerList();
    }

    /** Types the text into the activity's field, as the keyboard does after a tap. */
    static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The list row that shows the text. */
    static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of the toolbar's menu item (its icon or action view in the toolbar), or null when the toolbar shows none. */
    static View toolbarItem(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.qbu_tb_toolbar);
        if (toolbar == null) toolbar = activity.findViewById(R.id.qbu_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                View item = toolbar.getChildAt(i).findViewById(id);
                return item != null && item.isShown() ? item : null;
            }
        }
        return null;
    }

    /** The row of a bottom-sheet menu (a ListView of a MenuBottomSheetAdapter) that stands for the menu item. */
    static View sheetRow(View sheet, int itemId) throws Exception {
        ListView list = sheet.findViewById(com.zendavel.media.R.id.lv_option);
        return list.getChildAt(sheetIds(sheet).indexOf(itemId) - list.getFirstVisiblePosition());
    }

    /** The menu item ids of a bottom-sheet menu's rows, in order. */
    static List<?> sheetIds(View sheet) throws Exception {
        Object adapter = ((ListView) sheet.findViewById(com.zendavel.media.R.id.lv_option)).getAdapter();
        return (List<?>) adapter.getClass().getMethod("getIdList").invoke(adapter);
    }

    /** Taps the item of the action mode's bar: its button where it shows one, else its entry in the overflow. */
    static void tapActionModeItem(Activity activity, int itemId) {
        View bar = activity.findViewById(androidx.appcompat.R.id.action_mode_bar);
        View button = bar.findViewById(itemId);
        if (button != null && button.isShown()) {
            button.performClick();
            return;
        }
        Deque<View> views = new ArrayDeque<>(List.of(bar));
        while (!(views.peek() instanceof ActionMenuView)) {
            View view = views.pop();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        ((ActionMenuView) views.peek()).getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Lets the app work until the condition holds, for at most a minute of real time (a loaded machine is slow),
     * ending as soon as it holds; returns whether it holds.
     */
    static boolean until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            settle();
        }
        return true;
    }

    /**
     * Waits until the first timeline after a login lists what the test reads. The first commit keeps two Room
     * instances over one database file, so on a loaded machine the Photos page can miss the other instance's
     * write and stay empty; as a user would, the test then taps the Photos tab once, which rebuilds the page.
     */
    static boolean untilTimeline(Activity main, Callable<Boolean> listed) throws Exception {
        if (until(listed)) return true;
        tap(main.findViewById(R.id.nav_photo_page), "Photos");
        return until(listed);
    }

    /** A second of the app's time, with real time for its background threads to hand back their work. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Starts the activity of the intent on top of the stack. */
    Activity push(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            cleared = clearTo(type);
        }
        // as a phone does: the old screen pauses, the new one starts and shows, then the old one stops
        ActivityController<? extends Activity> old = !cleared.isEmpty() ? cleared.get(0) : stack.peek();
        if (old != null) {
            old.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (old != null) {
            old.stop();
        }
        for (ActivityController<? extends Activity> gone : cleared) {
            gone.destroy();
        }
        stack.push(controller);
        reached.add(type.getSimpleName());
        return controller.get();
    }

    /** The finished top screen goes, as a phone does: its result goes to the screen below, which comes back. */
    Activity back() {
        ActivityController<? extends Activity> top = stack.pop().pause();
        Activity below = stack.peek().get();
        shadowOf(below).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        stack.peek().restart().resume();
        top.stop().destroy();
        return below;
    }

    /**
     * Finishes the newest activity of the type and every one above it, as FLAG_ACTIVITY_CLEAR_TOP does;
     * returns them, newest first, for push to stop and destroy once the new one shows.
     */
    private List<ActivityController<? extends Activity>> clearTo(Class<? extends Activity> type) {
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
        boolean found = false;
        for (ActivityController<? extends Activity> c : stack) {
            found |= type.isInstance(c.get());
        }
        while (found) {
            ActivityController<? extends Activity> top = stack.pop();
            found = !type.isInstance(top.get());
            top.get().finish();
            cleared.add(top);
        }
        return cleared;
    }

    /** Ends the test's screens, newest first, as the app's process ends: nothing of them runs on in the next test. */
    void finishAll() {
        for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
            ActivityController<? extends Activity> top = stack.pop();
            top.get().finish();
            (resumed ? top.pause().stop() : top).destroy();
        }
    }

    Activity top() {
        return stack.peek().get();
    }

    /** The taps the chain needs: agree to the terms, start after the tutorial, skip the promotion. */
    private void tapForChain(Activity top) throws Exception {
        String name = top.getClass().getSimpleName();
        View agree = top.findViewById(com.lanmetro.base.uiv2.R.id.acceptButton);
        View start = top.findViewById(com.zendavel.media.R.id.qbu_tvStart);
        if (agree != null && agree.isShown()) {
            show(name, top);
            onPrivacy.at(top);
            tap(top.findViewById(com.lanmetro.base.uiv2.R.id.acceptButton), "Accept");
        } else if (start != null && start.isShown()) {
            show(name, top);
            start.performClick();
        } else if (top instanceof QidPromotionActivity) {
            show(name, top);
            shadowOf(top).clickMenuItem(com.lanmetro.base.uiv2.R.id.skip);
        }
    }

    interface Page {
        void at(Activity page) throws Exception;
    }

    /** Saves a screenshot of the activity under target/screens and prints its visible texts. */
    void show(String label, Activity activity) {
        show(label + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    /** Saves a screenshot of the view (an activity's or a dialog's window) and prints its visible texts. */
    void show(String label, View root) {
        String name = String.format("%02d-%s", ++shots, label);
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        System.out.println("== " + name + " (" + dir + "/" + name + ".png)");
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
        onShow.accept(root);
    }

    /** The texts shown in the view and its children. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The host's part for the app's services, as a phone does it: each service is created and the
     * binder it hands out is given to every connection that binds its intent.
     */
    @SafeVarargs
    static void bindServices(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : services) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** The phone's mounted storage (half of its 4 GB free) and its photo library (the MediaStore provider) holding the given picture and video files. */
    static void photoLibrary(File... files) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("primary");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Robolectric.buildContentProvider(PhotoLibrary.class).create(MediaStore.AUTHORITY).get().files.addAll(List.of(files));
    }

    /** The MediaStore provider of a phone's library: its images or videos, each row the columns asked for. */
    public static class PhotoLibrary extends ContentProvider {
        final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean videos = uri.getPathSegments().contains("video");
            String id = uri.getLastPathSegment();
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (file.getName().toLowerCase().endsWith(".mp4") != videos) continue;
                if (id.matches("\\d+") && Integer.parseInt(id) != i + 1) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = file.getAbsolutePath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = videos ? "video/mp4" : "image/jpeg"; break;
                        case MediaStore.MediaColumns.DATE_ADDED:
                        case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = file.lastModified() / 1000; break;
                        case MediaStore.MediaColumns.DATE_TAKEN: row[c] = file.lastModified(); break;
                        case MediaStore.MediaColumns.DURATION: row[c] = 0; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** The content of an item's URI (…/media/ID), as the library hands it to an app it was shared with. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** WorkManager's start, as the manifest's initializer does it on a phone (Robolectric runs none). */
    static void startWorkManager() {
        // a new app each test in the same process: the last test's WorkManager goes with its app
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    /**
     * WorkManager's start in this test's app, a new one (WorkManager keeps the first test's as its
     * default). In the app's main process it runs the work that its constraints let run, as on a
     * phone; Robolectric's process has no name, so the main one is named.
     */
    static void startWorkManager(boolean mainProcess) {
        Application app = RuntimeEnvironment.getApplication();
        Configuration.Builder config = new Configuration.Builder();
        if (mainProcess) config.setDefaultProcessName(app.getPackageName());
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImplExtKt.createWorkManager(app, config.build()));
    }

    /**
     * The phone joins Wi-Fi (Robolectric's is on a mobile network): connected, unmetered, validated;
     * the app and WorkManager hear it through their network callbacks and the connectivity broadcast.
     */
    static void onWifi() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network.getActiveNetwork(), capabilities);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Puts pictures in the phone's photo library, as the camera does: a JPEG file each under
     * DCIM/ALBUM of the external storage, listed by the media store (a PhoneMedia provider, set up
     * once per test). Returns the files.
     */
    static List<File> addPhonePictures(String album, String... names) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!(ShadowContentResolver.getProvider(MediaStore.Files.getContentUri("external")) instanceof PhoneMedia)) {
            Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        }
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + album);
        folder.mkdirs();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff000000 | (0x40 * (i + 1)) << 8);
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.TITLE, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.WIDTH, 64);
            row.put(MediaStore.MediaColumns.HEIGHT, 48);
            row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, album);
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + album + "/");
            row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
            row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            files.add(file);
        }
        return files;
    }

    /**
     * The phone's media store for the tests (the host's part; Robolectric's own keeps no media
     * types, albums or given names): one table of the files, the images and videos as its rows of
     * that media type, on the external volume; a row by its id.
     */
    public static class PhoneMedia extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER,"
                    + " orientation INTEGER DEFAULT 0, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                    + " relative_path TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " latitude REAL, longitude REAL, volume_name TEXT DEFAULT 'external', is_pending INTEGER DEFAULT 0,"
                    + " is_trashed INTEGER DEFAULT 0)");
            return true;
        }

        /** The rows that the URI names (its volume, its media type, its id) and the selection's. */
        private static String where(Uri uri, String selection, String[] args, List<String> values) {
            List<String> path = uri.getPathSegments();
            values.add("internal".equals(path.get(0)) ? "internal" : "external");
            String where = "volume_name = ?";
            if (path.contains("images") || path.contains("video")) {
                where += " AND media_type = ?";
                values.add(String.valueOf(path.contains("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            }
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                where += " AND _id = ?";
                values.add(last);
            }
            if (args != null) values.addAll(java.util.Arrays.asList(args));
            return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> values = new ArrayList<>();
            String where = where(uri, selection, args, values);
            Cursor cursor = db.query("files", projection, where, values.toArray(new String[0]), null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, uri.getPathSegments().contains("video")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            Uri added = ContentUris.withAppendedId(uri, db.insert("files", null, row));
            getContext().getContentResolver().notifyChange(added, null);
            return added;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<String> values = new ArrayList<>();
            int deleted = db.delete("files", where(uri, selection, args, values), values.toArray(new String[0]));
            getContext().getContentResolver().notifyChange(uri, null);
            return deleted;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            List<String> where = new ArrayList<>();
            int updated = db.update("files", values, where(uri, selection, args, where), where.toArray(new String[0]));
            getContext().getContentResolver().notifyChange(uri, null);
            return updated;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** A delete request: the pending intent of the phone's prompt that asks the user to allow deleting the items. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            if (!"create_delete_request".equals(method)) return null;
            android.content.ClipData items = extras.getParcelable("clip_data", android.content.ClipData.class);
            deleteRequest = new ArrayList<>();
            for (int i = 0; i < items.getItemCount(); i++) deleteRequest.add(items.getItemAt(i).getUri());
            android.os.Bundle result = new android.os.Bundle();
            result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.DELETE_REQUEST"), android.app.PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    private static List<Uri> deleteRequest;

    /** The user allows the media store's delete prompt that the activity started: the items' files and rows go, the app gets RESULT_OK. */
    static void allowDeleteRequest(androidx.activity.ComponentActivity activity) throws InterruptedException {
        for (Uri item : deleteRequest) {
            try (Cursor row = activity.getContentResolver().query(item, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                while (row.moveToNext()) new File(row.getString(0)).delete();
            }
            activity.getContentResolver().delete(item, null, null);
        }
        activity.getActivityResultRegistry().dispatchResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        settle();
    }

    /**
     * Taps the view as a finger does: it must be shown, not 0 px, inside its window (a view below the
     * window's edge or scrolled out of its list can't be tapped) and show the label (its text, a text
     * inside it, its description or a text beside it that is its label, as a check box's row has).
     */
    static void tap(View view, String label) throws InterruptedException {
        tap(view, label, false);
    }

    /** As tap; with finger, a down and an up touch at the view's middle go to its window, past the touch listeners on the way. */
    static void tap(View view, String label, boolean finger) throws InterruptedException {
        android.graphics.Rect seen = new android.graphics.Rect();
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)
                || seen.width() < view.getWidth() / 2 || seen.height() < view.getHeight() / 2) {
            throw new AssertionError(label + " can't be tapped: " + view + (view == null ? "" : " shown " + view.isShown() + " at " + seen));
        }
        boolean labelled = false;
        for (int i = 0; view.getParent() instanceof ViewGroup && i < ((ViewGroup) view.getParent()).getChildCount(); i++) {
            View beside = ((ViewGroup) view.getParent()).getChildAt(i);
            labelled |= beside.getLabelFor() == view.getId() && beside != view && texts(beside).contains(label);
        }
        if (!labelled && !texts(view).contains(label) && !label.contentEquals(String.valueOf(view.getContentDescription()))) {
            throw new AssertionError(view + " shows " + texts(view) + ", not " + label);
        }
        if (finger) {
            touch(view);
        } else {
            view.performClick();
        }
        settle();
    }

    /** A finger's down and up touch at the view's middle, sent to its window. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the page or list that holds the view until the view shows, as a finger does; returns the view. */
    static View scrolledTo(View view) throws InterruptedException {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return view;
    }

    /** Taps the latest dialog's button or text that shows the text. */
    static void tapInDialog(String text) throws Exception {
        Callable<View> found = () -> ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (!until(() -> found.call() != null)) throw new AssertionError("no " + text + " in a dialog");
        found.call().performClick();
        settle();
    }

    /** The shown text view with the text (case as shown aside). */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The user taps Allow on the system's dialog for the permissions the activity last asked for. */
    static void allowPermissions(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
    }
}
