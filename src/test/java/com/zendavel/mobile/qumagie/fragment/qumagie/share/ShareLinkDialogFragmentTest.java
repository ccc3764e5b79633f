package com.zendavel.mobile.qumagie.fragment.qumagie.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnLinkCreateListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo;
import com.zendavel.mobile.qumagie.network.ApiErrorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The share link dialog of selected photos, shown with the listener that gets the link. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkDialogFragmentTest {

    @Test
    public void dialogRecreatedByRotationGoesAwayRatherThanHangWithoutItsListener() throws Exception {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ShareManager.INSTANCE.createShareLink(screen.get(), new ArrayList<>(List.of("1")), new OnLinkCreateListener() {
            @Override public void linkCreateCopyComplete(String url, AppInfo app) { }
            @Override public void linkCreateFail(ApiErrorException error) { }
        });
        screen.get().getSupportFragmentManager().executePendingTransactions();
        String tag = ShareLinkDialogFragment.class.getSimpleName();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));

        // The phone turns while the link types load: the system makes the dialog again from its
        // empty constructor, without the listener; there the load fails (no NAS here) and its
        // report to the listener throws, which left the dialog waiting on the load for good.
        screen.recreate();
        long end = System.currentTimeMillis() + 60_000;
        while (screen.get().getSupportFragmentManager().findFragmentByTag(tag) != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));
    }
}
