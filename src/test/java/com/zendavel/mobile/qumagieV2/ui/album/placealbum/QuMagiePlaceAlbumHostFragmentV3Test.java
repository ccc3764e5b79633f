/*
 * Checks that calling the place album host's initUI twice on the same inflated view leaves its
 * child fragment manager with no back stack entries. The host is added under a parent fragment and
 * held at CREATED, so its own view lifecycle does not run and initUI is driven by hand.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.zendavel.mobile.qumagie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The place album host's switch between its album and map children. */
@RunWith(RobolectricTestRunner.class)
public class QuMagiePlaceAlbumHostFragmentV3Test {
    @Test
    public void showingTheModeAgainLeavesNoBackStackEntries() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment parent = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        QuMagiePlaceAlbumHostFragmentV3 host = QuMagiePlaceAlbumHostFragmentV3.Companion.newInstance();
        parent.getChildFragmentManager().beginTransaction().add(host, "host")
                .setMaxLifecycle(host, Lifecycle.State.CREATED).commitNow();
        // The view is inflated without a parent, so it exists only to be passed to initUI and is
        // never attached to the activity.
        View view = LayoutInflater.from(activity).inflate(R.layout.qumagie_place_host_view, null);

        // The host's view is built twice, as when it is recreated.
        host.initUI(view);
        host.initUI(view);
        // Flushes any child transactions that initUI queued, so the back stack count below
        // reflects both calls.
        host.getChildFragmentManager().executePendingTransactions();

        assertEquals(0, host.getChildFragmentManager().getBackStackEntryCount());
    }
}
