package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import nasstub.NasServer;

/**
 * The README's start command and the launcher-chain test: starts the app as a phone does, from
 * QuMagieEntry's launcher intent, with the NAS stand-in (stubs/nas) running, lets the chain run
 * (privacy, tutorial, QID promotion, main screen), taps only what the chain needs, saves a
 * screenshot of each screen under target/screens and prints its visible texts. A second start
 * goes straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuMagieStartTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> reached = new ArrayList<>();
    private int shots;

    @Before
    public void startNas() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "sample.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        nas = NasServer.start(photos.getRoot(), 0);
        System.out.println("NAS stand-in on 127.0.0.1:" + nas.getPort() + " serving " + photos.getRoot());
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    @Test
    public void launcherChainReachesMainScreen() throws Exception {
        Activity first = runChain("first");
        assertTrue(first instanceof QuMagieMainActivity);
        assertTrue(reached.toString(), reached.contains("NewPrivacyActivity"));
        assertTrue(reached.toString(), reached.contains("QuMagieTutorialActivity"));

        reached.clear();
        Activity second = runChain("second");
        assertTrue(second instanceof QuMagieMainActivity);
        // the entry screen, then the main screen: no privacy, tutorial or promotion again
        assertEquals("[QuMagieEntry, QuMagieMainActivity]", reached.toString());
    }

    /** Launches QuMagieEntry and follows the started activities until the main screen shows. */
    private Activity runChain(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stack.clear();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, QuMagieEntry.class.getName());
        push(launch);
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
            if (top instanceof QuMagieMainActivity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                show(run, top);
                return top;
            }
            tapForChain(top);
        }
        throw new AssertionError("the main screen was not reached: " + reached);
    }

    /** A second of the app's time, with real time for its background threads to hand back their work. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private void push(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        reached.add(type.getSimpleName());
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
    private void show(String label, Activity activity) {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s-%s", ++shots, label, activity.getClass().getSimpleName());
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
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + dir + "/" + name + ".png)");
        for (String text : texts) {
            System.out.println("   " + text);
        }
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
}
