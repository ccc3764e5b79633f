package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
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
        Activity main = app.runChain("start");
        main.findViewById(R.id.btn_login).performClick();
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("add-device", sheet);
        row(sheet, "Add nas manually").performClick();

        Activity form = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        // the NAS address is what the user types: this machine's, and the stand-in's port
        type(form, R.id.edit_host, InetAddress.getLoopbackAddress().getHostAddress());
        type(form, R.id.edit_user_name, "admin");
        type(form, R.id.edit_user_password, "admin");
        form.findViewById(R.id.tv_adv_setting).performClick();
        form.findViewById(R.id.AutoPort).performClick();
        type(form, R.id.internal_port_edit, String.valueOf(nas.getPort()));
        type(form, R.id.external_port_edit, String.valueOf(nas.getPort()));
        AppDriver.settle();
        app.show("ports", form);
        form.onBackPressed();
        AppDriver.settle();
        app.show("form", form);
        form.findViewById(R.id.btn_login).performClick();

        Activity loggedIn = app.follow("logged-in");
        assertTrue(loggedIn instanceof QuMagieMainActivity);
        RecyclerView timeline = null;
        for (int i = 0; i < 20 && photoNames(timeline).size() < 3; i++) {
            AppDriver.settle();
            timeline = timeline(loggedIn.getWindow().getDecorView());
        }
        app.show("timeline", loggedIn);
        // each photo once, under one grouping
        assertEquals(Arrays.asList("photo0.jpg", "photo1.jpg", "photo2.jpg"), photoNames(timeline));
    }

    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The list row that shows the text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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
