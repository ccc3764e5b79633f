/*
 * Drives real activity lifecycles through Robolectric and records the listener's callbacks in
 * order. This checks which transitions are reported and which activity is held as the foreground
 * one at each step.
 */
package com.lanmetro.base.ui.activity.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The passcode lock's trigger (the application raises the passcode screen when told): coming to
 * the foreground, another screen coming to the front, a rotation, and going to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class QBU_ForegroundCallbacksTest {

    @Test
    public void tellsForegroundSwitchAndBackgroundButNotARotation() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        QBU_ForegroundCallbacks callbacks = QBU_ForegroundCallbacks.init(app);
        // Each listener method only appends a name, so the final list shows both which callbacks
        // fired and their order.
        callbacks.addListener(new QBU_ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onForegroundActivitySwitch(Activity activity) {
                events.add("switch");
            }

            @Override
            public void onBecameBackground() {
                events.add("background");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), callbacks.getForeGroundActivity());

        // The second activity resumes before the first pauses, as when one screen opens another,
        // so the app never leaves the foreground and the move must count as a switch.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start().resume();
        first.pause().stop();
        assertSame(second.get(), callbacks.getForeGroundActivity());

        // The activity is torn down and rebuilt. The expected list has no entry for this step, so
        // a rotation must report neither background nor a switch.
        second.recreate();
        assertSame(second.get(), callbacks.getForeGroundActivity());

        second.pause().stop();
        // Once the only resumed activity stops, no foreground activity is held and "background" is
        // recorded.
        assertNull(callbacks.getForeGroundActivity());

        // Bringing the first activity back after background gives a fresh "foreground" rather than
        // a switch.
        first.restart().resume();
        assertEquals(List.of("foreground", "switch", "background", "foreground"), events);
        assertSame(first.get(), callbacks.getForeGroundActivity());
    }
}
