package com.zendavel.mobile.qumagie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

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
        for (int step = 0; step < 40; step++) {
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
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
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

    /**
     * From the start, adds the NAS stand-in on this machine's port by hand (the Photos tab's Login,
     * "Add nas manually", host, user admin / admin, the port under the advanced settings) and logs in;
     * returns the main screen it comes back to.
     */
    Activity logIn(int port) throws Exception {
        forgetSavedServers();
        Activity main = runChain("start");
        main.findViewById(R.id.btn_login).performClick();
        settle();
        // the sheet the button opened (a dialog of an earlier login in this process, e.g. the AI terms, may be shown too)
        View sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (row(shown.getWindow().getDecorView(), "Add nas manually") != null) sheet = shown.getWindow().getDecorView();
        }
        show("add-device", sheet);
        row(sheet, "Add nas manually").performClick();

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
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                View item = toolbar.getChildAt(i).findViewById(id);
                return item != null && item.isShown() ? item : null;
            }
        }
        return null;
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            clearTo(type);
        }
        // as a phone does: the old screen pauses, the new one starts and shows, then the old one stops
        ActivityController<? extends Activity> old = stack.isEmpty() ? null : stack.peek().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (old != null) {
            old.stop();
        }
        stack.push(controller);
        reached.add(type.getSimpleName());
        return controller.get();
    }

    /** Finishes the newest activity of the type and every one above it, as FLAG_ACTIVITY_CLEAR_TOP does. */
    /** The finished top screen goes, as a phone does: its result goes to the screen below, which comes back. */
    Activity back() {
        ActivityController<? extends Activity> top = stack.pop().pause();
        Activity below = stack.peek().get();
        shadowOf(below).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        stack.peek().restart().resume();
        top.stop().destroy();
        return below;
    }

    private void clearTo(Class<? extends Activity> type) {
        boolean found = false;
        for (ActivityController<? extends Activity> c : stack) {
            found |= type.isInstance(c.get());
        }
        for (boolean resumed = true; found; resumed = false) {
            ActivityController<? extends Activity> top = stack.pop();
            found = !type.isInstance(top.get());
            top.get().finish();
            (resumed ? top.pause().stop() : top).destroy();
        }
    }

    Activity top() {
        return stack.peek().get();
    }

    /** The taps the chain needs: agree to the terms, start after the tutorial, skip the promotion. */
    private void tapForChain(Activity top) {
        String name = top.getClass().getSimpleName();
        View agree = top.findViewById(com.lanmetro.base.uiv2.R.id.acceptButton);
        View start = top.findViewById(com.zendavel.media.R.id.qbu_tvStart);
        if (agree != null && agree.isShown()) {
            show(name, top);
            agree.performClick();
        } else if (start != null && start.isShown()) {
            show(name, top);
            start.performClick();
        } else if (top instanceof QidPromotionActivity) {
            show(name, top);
            shadowOf(top).clickMenuItem(com.lanmetro.base.uiv2.R.id.skip);
        }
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
}
