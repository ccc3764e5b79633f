/*
 * Drives the folder picker dialog with a stub provider that has no default folder and refuses to
 * add folders. The stub returns two fixed root folders. For any deeper request it returns two
 * children built from the last path in that request, and records that path. The test clicks A,
 * then A2, and expects the second request to be for "A/A2/". Helpers poll the list with the main
 * looper drained, since it fills after show returns.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/** The folder picker of a user with no default upload folder and no writable folder. */
@RunWith(RobolectricTestRunner.class)
public class PathSelectorFragmentTest {
    /** The folders asked for, as the path of the last folder in each request. */
    private final List<String> asked = new ArrayList<>();

    @Test
    public void subFolderRowOpensThatFolder() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PathSelectorFragment picker = new PathSelectorFragment();
        picker.setPathProvider(new PathProviderInterface() {
            @Override public LinkedList<PathContainer> getDefaultFolderPath() { return new LinkedList<>(); }
            // Every add fails, so no folder can be created from the picker in this test.
            @Override public int addFolder(String fullPath) { return ADD_FOLDER_FAILED; }
            @Override public ArrayList<PathContainer> getRootPathFolder(int opt) {
                return new ArrayList<>(List.of(new PathContainer("A", "A/"), new PathContainer("B", "B/")));
            }
            @Override public ArrayList<PathContainer> getPathFolder(ArrayList<PathContainer> path, int opt) {
                // Children are named after the last realPath, e.g. "A/" gives "A/A1/" and "A/A2/".
                String last = path.get(path.size() - 1).realPath;
                asked.add(last);
                return new ArrayList<>(List.of(new PathContainer("A1", last + "A1/"), new PathContainer("A2", last + "A2/")));
            }
            @Override public void confirmPathSelected(String fullPath) {}
            @Override public QCL_MediaEntry getFolderInfo(String fullPath) { return null; }
            @Override public QuMagieLoginInfo getUserInfo() { return new QuMagieLoginInfo(); }
        });
        picker.show(activity.getSupportFragmentManager(), "picker");
        // Runs the dialog's creation so getDialog() and its list view exist.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.getDialog().findViewById(R.id.UploadFolderListView);
        // Waits for the root list before clicking, so the position row finds is the current one.
        assertTrue(until(() -> row(list.getAdapter(), "B") >= 0));
        // The click passes a null view, so only the position and id reach the list's listener.
        list.performItemClick(null, row(list.getAdapter(), "A"), 0);
        assertTrue(until(() -> row(list.getAdapter(), "A2") >= 0));

        list.performItemClick(null, row(list.getAdapter(), "A2"), 0);

        // The first entry is "A/", from opening A; the second comes from clicking A2.
        assertTrue(until(() -> asked.size() == 2));
        assertEquals("A/A2/", asked.get(1));
    }

    /** The position of the row showing the name, or -1. */
    private static int row(ListAdapter adapter, String name) {
        // Matches on displayPath, the short name shown, not the full realPath.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((PathContainer) adapter.getItem(i)).displayPath)) return i;
        }
        return -1;
    }

    private static boolean until(Callable<Boolean> condition) throws Exception {
        // Gives up after 60 seconds of wall time and returns false, so the calling assertTrue
        // fails instead of hanging.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
            // Drains the main looper each round so results posted back to it are applied before
            // the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }
}
