package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nasstub.NasServer;

/**
 * Jobs A.3 and B.7 as a user runs them from the start: on the main screen's Photos tab, Login,
 * add a NAS manually (the stand-in's address and port, its user and password), log in, and back
 * on the main screen the timeline lists the stand-in's photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTimelineTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();

    @Before
    public void startNas() throws Exception {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "photo" + i + ".jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        nas = NasServer.start(photos.getRoot(), 0);
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    @Test
    public void addNasManuallyLogsInAndTimelineListsItsPhotos() throws Exception {
        Activity loggedIn = app.logIn(nas.getPort());
        assertTrue(loggedIn instanceof QuMagieMainActivity);
        AppDriver.until(() -> photoNames(timeline(loggedIn.getWindow().getDecorView())).size() >= 3);
        RecyclerView timeline = timeline(loggedIn.getWindow().getDecorView());
        app.show("timeline", loggedIn);
        // each photo once, under one grouping
        assertEquals(Arrays.asList("photo0.jpg", "photo1.jpg", "photo2.jpg"), photoNames(timeline));
    }

    /** The shown photo grid of the Photos tab. */
    private static RecyclerView timeline(View view) {
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof PhotosGridViewAdapterV3) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = timeline(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The file names of the photo and video items the grid lists, sorted. */
    private static List<String> photoNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        if (grid == null) return names;
        PhotosGridViewAdapterV3 adapter = (PhotosGridViewAdapterV3) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getGridViewDataList().get(i) instanceof SimpleMediaData) {
                names.add(((SimpleMediaData) adapter.getGridViewDataList().get(i)).getFileName());
            }
        }
        Collections.sort(names);
        return names;
    }
}
