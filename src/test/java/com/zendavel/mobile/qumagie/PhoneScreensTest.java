package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nasstub.NasServer;

/**
 * The screens on a phone of 360 by 740 dp, walked from the start as a user does: the launcher chain,
 * the login sheet and form, the timeline after the login, each tab with what its toolbar items and its
 * floating button open, the Menu tab's settings and background tasks, a photo full screen and the NAS
 * list. On each screen and dialog each control and text the app shows must have a size, lie inside the
 * window (or in a list or page that scrolls), keep clear of the others and, for a control, be what a
 * touch at its middle reaches. Screenshots go under target/screens (or -Dstart.screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    private final List<String> faults = new ArrayList<>();

    @Before
    public void startNas() throws Exception {
        AppDriver.freshProcess();
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(i == 0 ? Color.RED : Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "photo" + i + ".jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        nas = NasServer.start(photos.getRoot(), 0);
    }

    @After
    public void stopNas() {
        app.finishAll();
        nas.stop();
    }

    @Test
    public void screensFitThePhoneFromTheStart() throws Exception {
        app.onShow = root -> faults(root).forEach(fault -> {
            System.out.println("   ! " + fault);
            faults.add(fault);
        });
        AppDriver.bindServices(TransferServiceV2.class);
        Activity main = app.logIn(nas.getPort());
        // the sheets the first login opens, closed as a user does
        app.closeAiTermsCard();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View gotIt = dialog.findViewById(com.lanmetro.base.uiv2.R.id.btn_got_it);
            if (dialog.isShowing() && gotIt != null) AppDriver.tap(gotIt, "Got it", true);
        }
        String[] tabs = {"Videos", "Albums", "Folders", "Menu", "Photos"};
        int[] ids = {R.id.nav_video_page, R.id.nav_album_page, R.id.nav_folder_page, R.id.nav_menu_page, R.id.nav_photo_page};
        for (int i = 0; i < tabs.length; i++) {
            AppDriver.tap(main.findViewById(ids[i]), tabs[i], true);
            look(main, "tab-" + tabs[i]);
            // what the tab's toolbar items and its floating button open
            for (int item : new int[]{R.id.more, R.id.search_view, R.id.add_album}) {
                View shown = AppDriver.toolbarItem(main, item);
                if (shown != null) open(main, shown, tabs[i] + "-" + shown.getContentDescription());
            }
            View fab = main.findViewById(R.id.fab_upload);
            if (fab != null && fab.isShown()) open(main, fab, tabs[i] + "-fab");
        }
        // the Menu tab's settings and background tasks
        AppDriver.tap(main.findViewById(R.id.nav_menu_page), "Menu", true);
        AppDriver.tap(AppDriver.toolbarItem(main, R.id.action_settings), main.getString(R.string.settings), true);
        look(main, "settings");
        main.onBackPressed();
        AppDriver.settle();
        AppDriver.tap(main.findViewById(R.id.layout_background_task), main.getString(R.string.str_background_task), true);
        look(app.push(shadowOf(main).getNextStartedActivity()), "background-task");
        app.top().finish();
        app.popFinished();
        // a photo of the timeline, full screen
        AppDriver.tap(main.findViewById(R.id.nav_photo_page), "Photos", true);
        AppDriver.untilTimeline(main, () -> cell(main.getWindow().getDecorView()) != null);
        touch(cell(main.getWindow().getDecorView()));
        look(main, "viewer");
        assertTrue("the photo didn't open", main.findViewById(R.id.player_swipe_viewpager) != null && main.findViewById(R.id.player_swipe_viewpager).isShown());
        main.onBackPressed();
        AppDriver.settle();
        // the NAS list, from the toolbar's NAS icon
        app.nasList(main);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The timeline's first photo cell. */
    private static View cell(View root) {
        RecyclerView grid = AppDriver.photoGrid(root);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
            if (((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList().get(cell.getBindingAdapterPosition()) instanceof SimpleMediaData) {
                return cell.itemView;
            }
        }
        return null;
    }

    /** A finger's touch at the view's middle, then the time the app takes to answer it. */
    private static void touch(View view) throws InterruptedException {
        AppDriver.touch(view);
        AppDriver.settle();
        AppDriver.settle();
    }

    /** Taps the control, looks at the dialog or screen it opens and goes back. */
    private void open(Activity main, View control, String label) throws Exception {
        List<Dialog> before = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) before.add(dialog);
        touch(control);
        android.content.Intent started = shadowOf(main).getNextStartedActivity();
        Dialog opened = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && !before.contains(dialog)) opened = dialog;
        if (started != null) {
            look(app.push(started), label);
            app.top().finish();
            app.popFinished();
        } else if (opened != null) {
            look(main, label);
            opened.onBackPressed();
            // a dialog that Back doesn't close is closed by its Cancel
            if (opened.isShowing() && opened instanceof androidx.appcompat.app.AlertDialog) {
                touch(((androidx.appcompat.app.AlertDialog) opened).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
            }
        } else {
            look(main, label);
            main.onBackPressed();
        }
        AppDriver.settle();
        assertTrue(label + " closed the app", !main.isFinishing());
    }

    /** Saves the screen and each dialog shown over it (the check runs on each). */
    private void look(Activity screen, String label) throws InterruptedException {
        AppDriver.settle();
        app.show(label, screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) app.show(label + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    /**
     * What a user can't use in the window: a control or text shown at 0 px, outside the window
     * (where no list or page holding it scrolls) or lying over another, or a control a touch at its
     * middle doesn't reach.
     */
    static List<String> faults(View root) {
        List<String> found = new ArrayList<>();
        Map<View, Rect> shown = new LinkedHashMap<>();
        check(root, root, found, shown);
        // two texts or controls that lie over each other, neither holding the other
        List<View> views = new ArrayList<>(shown.keySet());
        for (int i = 0; i < views.size(); i++) {
            for (int j = i + 1; j < views.size(); j++) {
                View a = views.get(i), b = views.get(j);
                Rect ra = shown.get(a), rb = shown.get(b);
                if (related(a, b) || !Rect.intersects(ra, rb) || underPage(a, b, root) || underPage(b, a, root)) continue;
                Rect both = new Rect(ra);
                both.intersect(rb);
                if (both.width() < 4 || both.height() < 4) continue;
                if (ra.contains(rb) && !(a instanceof TextView) || rb.contains(ra) && !(b instanceof TextView)) continue;
                found.add(describe(a) + " at " + ra.toShortString() + " overlaps " + describe(b) + " at " + rb.toShortString());
            }
        }
        return found;
    }

    /** Checks the view and those inside it; each control or text that shows goes into shown with the part of it in the window. */
    private static void check(View root, View view, List<String> found, Map<View, Rect> shown) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) return;
        boolean control = view.hasOnClickListeners() && view != root;
        // a toolbar whose search is open shows the search in its title's place
        boolean title = view.getParent() instanceof androidx.appcompat.widget.Toolbar && searchShown((View) view.getParent());
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0 && !title;
        if (control || text) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = describe(view) + " at " + place.toShortString();
            System.out.println("   . " + name);
            Rect seen = new Rect();
            boolean visible = view.getGlobalVisibleRect(seen);
            if (visible) shown.put(view, seen);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                found.add(name + ": 0 px");
            } else if (!new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place) && !scrolls(view, root)) {
                found.add(name + ": outside the window " + root.getWidth() + "x" + root.getHeight());
            } else if (control && visible && seen.width() >= view.getWidth() / 2 && seen.height() >= view.getHeight() / 2) {
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                if (hit != null && !related(hit, view) && !underPage(hit, view, root)) found.add(name + ": covered by " + describe(hit));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i), found, shown);
        }
    }

    private static boolean searchShown(View view) {
        if (view instanceof androidx.appcompat.widget.SearchView) return view.isShown() && view.getWidth() > 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (searchShown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The top view under the point (window coordinates) that takes a touch. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether the view under lies below a page that the view top is in, one drawn over the whole window: it is not in use. */
    private static boolean underPage(View top, View under, View root) {
        View page = top;
        while (page.getParent() instanceof View && !related((View) page.getParent(), under)) page = (View) page.getParent();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        return at[0] <= 0 && at[1] <= 0 && at[0] + page.getWidth() >= root.getWidth() && at[1] + page.getHeight() >= root.getHeight();
    }

    private static boolean related(View a, View b) {
        for (View v = a; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == b) return true;
        for (View v = b; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == a) return true;
        return false;
    }

    private static boolean scrolls(View view, View root) {
        for (View v = view; v != root && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof RecyclerView || v instanceof ViewPager || v instanceof androidx.viewpager2.widget.ViewPager2) return true;
        }
        return false;
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : "/" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            id = "/" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
