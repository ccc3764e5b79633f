package com.zendavel.mobile.qumagie.multizone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

/**
 * The output-device popup: with no NAS logged in, its device list can't be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiZoneManagerV2Test {

    @Test
    public void aFailedFetchShowsTheRefreshButtonAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MultiZoneManagerV2.init(activity.getApplicationContext());
        MultiZoneManagerV2.getInstance().showPopUpMenu(anchor);
        // the fetch runs on AsyncTask's serial executor: a task queued after it ends after it
        FutureTask<Void> queuedAfter = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfter);
        queuedAfter.get();
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        boolean header = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DeviceOutputItem item = (DeviceOutputItem) list.getAdapter().getItem(i);
            if (item.hasRefreshBtn()) {
                header = true;
                assertFalse(item.tittleString, item.isRefreshing);
            }
        }
        assertTrue(header);
    }
}
