package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * An album grid's list emptied while the diff of an earlier list is still running shows the
 * empty list, not the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotosGridUpdateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void burstGridEmptiedDuringADiffStaysEmpty() throws Exception {
        assertEquals(0, emptiedDuringADiff(new BurstAlbumPhotosGridViewAdapter(context)));
    }

    @Test
    public void duplicateGridEmptiedDuringADiffStaysEmpty() throws Exception {
        assertEquals(0, emptiedDuringADiff(new DuplicateAlbumPhotosGridViewAdapter(context)));
    }

    /** Gives the adapter two photos, empties it before the diff is applied, and counts its rows. */
    private int emptiedDuringADiff(PhotosBaseAdapter adapter) throws Exception {
        adapter.setPresenter((QuMagiePhotoContract.Presenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QuMagiePhotoContract.Presenter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : null));
        new FastScrollRecyclerView(context).setAdapter(adapter);
        adapter.updateData(new ArrayList<>(List.of(new SimpleData("p1", 0), new SimpleData("p2", 0))));
        adapter.updateData(new ArrayList<>());
        // the diff runs on AsyncTask's serial executor: a task queued after it ends after it
        FutureTask<Void> queuedAfter = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfter);
        queuedAfter.get();
        shadowOf(Looper.getMainLooper()).idle();
        return adapter.getItemCount();
    }
}
