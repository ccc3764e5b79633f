/*
 * Checks the output-device popup of MultiZoneManagerV2 when its device fetch fails, as it does
 * with no NAS logged in. Each test initializes the singleton with the application context and
 * opens the popup on an anchor view. It then waits for the fetch by queuing a no-op task behind it
 * on AsyncTask's serial executor and idling the main looper, so results posted there are applied.
 * One test reads the popup's list for its refresh header. The other plants a chosen device through
 * reflection and checks that a second failed fetch keeps it focused.
 */
package com.zendavel.mobile.qumagie.multizone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The output-device popup: with no NAS logged in, its device list can't be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiZoneManagerV2Test {

    @Test
    public void aFailedFetchShowsTheRefreshButtonAgain() throws Exception {
        // A real activity gives the popup a window to attach to, and the anchor view is set as its
        // whole content so it is attached to that window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MultiZoneManagerV2.init(activity.getApplicationContext());
        MultiZoneManagerV2.getInstance().showPopUpMenu(anchor);
        // the fetch runs on AsyncTask's serial executor: a task queued after it ends after it
        FutureTask<Void> queuedAfter = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfter);
        // Blocks with no time limit until the fetch task and this no-op have both run;
        // waitForFetch below does the same with a 60 second limit.
        queuedAfter.get();
        // Runs what the finished fetch posted to the main thread, so the list shows the failure
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records each popup window shown; the latest one is the device popup opened
        // above.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Set once any item with a refresh button is seen, so the test also fails if the list has
        // no such header at all.
        boolean header = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DeviceOutputItem item = (DeviceOutputItem) list.getAdapter().getItem(i);
            if (item.hasRefreshBtn()) {
                header = true;
                // After a failed fetch the header's refreshing flag must be off; the title is the
                // failure message, naming the header that was stuck.
                assertFalse(item.tittleString, item.isRefreshing);
            }
        }
        assertTrue(header);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedFetchKeepsTheFocusedNetworkDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MultiZoneManagerV2.init(activity.getApplicationContext());
        // Called before getInstance so this test starts from the state resetState sets rather than
        // whatever the other test left in the singleton.
        MultiZoneManagerV2.resetState();
        MultiZoneManagerV2 manager = MultiZoneManagerV2.getInstance();
        manager.showPopUpMenu(anchor);
        // Lets the first fetch finish before the lists are touched, so only the second fetch can
        // act on the planted device.
        waitForFetch();
        // a DLNA device an earlier fetch found, chosen by the user
        QCL_RenderDeviceInfo tv = new QCL_RenderDeviceInfo();
        tv.setDeviceName("Living room TV");
        tv.setDeviceID("tv-1");
        tv.setBaseDeviceType("Nas dlna device");
        // mDeviceList and mDevice are private; reflection puts the device in the list and makes it
        // the focused one, as a user's earlier pick would.
        Field devices = MultiZoneManagerV2.class.getDeclaredField("mDeviceList");
        devices.setAccessible(true);
        ((List<QCL_RenderDeviceInfo>) devices.get(manager)).add(tv);
        Field focus = MultiZoneManagerV2.class.getDeclaredField("mDevice");
        focus.setAccessible(true);
        focus.set(manager, tv);

        manager.showPopUpMenu(anchor);
        waitForFetch();

        // assertSame checks identity: the focused device must be the very object planted, not an
        // equal copy or null.
        assertSame(tv, manager.getFocusDevice());
    }

    /** The fetch runs on AsyncTask's serial executor: a task queued after it ends after it. */
    private static void waitForFetch() throws Exception {
        // Its lambda returns null at once; only its place in the queue matters.
        FutureTask<Void> queuedAfter = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfter);
        // The 60 second limit turns a fetch that never ends into a TimeoutException rather than a
        // hung test.
        queuedAfter.get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
