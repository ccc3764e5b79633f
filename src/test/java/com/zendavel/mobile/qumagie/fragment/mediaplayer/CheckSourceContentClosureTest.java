/*
 * Runs the closure behind the viewer page's source-content check with user info whose photo and
 * video shares are both Multimedia, named in the deny value and not in the writable one. The
 * closure gets a callback, the page and a CheckNoSourceContentTask whose error dialog is captured.
 * The test expects the callback not to run and the permission-denied message to be shown instead.
 * The page is added to a real activity so it can reach its context and string resources.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The viewer page's check before Copy to NAS and Add to album, on the NAS's user info. */
@RunWith(RobolectricTestRunner.class)
public class CheckSourceContentClosureTest {
    /** A viewer page with nothing of its own, attached to an activity for its resources. */
    public static class Page extends PreviewSwipeViewPagerFragment.ChildPageFragment {
        /**
         * Returns a bare view; the page is never drawn in this test.
         */
        @Override public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return new View(requireContext()); }
        @Override public int getFragmentIndex() { return 0; }
        @Override public void enableScrollChageListener(boolean enable) {}
        @Override public void notifyDeleteSelectStateChange(boolean isMarkDelete) {}
        @Override public void onUIRequest(PlayCtrl.UIRequestEvent event) {}
        @Override public boolean processBackPress() { return false; }
        @Override public void scrollChangeListener() {}
        @Override public void updateZoomLevelUI(float zoomLevel) {}
    }

    @Test
    public void writableUserWhoseShareIsDeniedIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page")
                .setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
        // One-element arrays let the anonymous class and the lambda record results while the
        // captured variables stay effectively final.
        String[] shown = {null};
        CheckNoSourceContentTask task = new CheckNoSourceContentTask() {
            @Override
            public void showErrorDialog(String msg) {
                shown[0] = msg;
            }
        };
        boolean[] ran = {false};
        // Gson builds UserInfo straight from JSON, as the NAS response would be parsed, with only
        // these four fields set.
        UserInfo user = new Gson().fromJson("{\"writable\":\"/^(Public)/\",\"deny\":\"/^(Multimedia)/\","
                + "\"videoShares\":\"Multimedia\",\"photoShares\":\"Multimedia\"}", UserInfo.class);

        // onSuccess is called directly with the parsed user, as if the user-info request had just
        // succeeded. The lambda returns Unit.INSTANCE because it stands for a Kotlin function
        // returning Unit.
        new PreviewSwipeViewPagerFragmentChildPageFragmentCheckSourceContentClosure1x1(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        }, page, task).onSuccess(user);

        assertFalse(ran[0]);
        // Compares against the string resource read from the activity, so the check does not
        // depend on the locale's wording.
        assertEquals(activity.getString(R.string.str_folder_permission_denied), shown[0]);
    }
}
