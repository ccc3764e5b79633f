package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchViewModel;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import nasstub.NasServer;

/**
 * Search, from the start: logged in to the stand-in NAS serving four photos, two named
 * harbor (one of them tagged boat in its XMP, the forest tagged tree). Each job runs in a sandbox
 * of its own (its instrumentedPackages), as a fresh start of the app's process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    private QuMagieMainActivity main;
    private String vm;

    @Before
    public void startNas() throws Exception {
        picture("harbor-day.jpg", Color.BLUE, "<dc:subject><rdf:Bag><rdf:li>boat</rdf:li></rdf:Bag></dc:subject>");
        picture("harbor-night.jpg", Color.BLACK, "");
        picture("forest.jpg", Color.GREEN, "<dc:subject><rdf:Bag><rdf:li>tree</rdf:li></rdf:Bag></dc:subject>");
        picture("city.jpg", Color.GRAY, "");
        nas = NasServer.start(photos.getRoot(), 0);
        // a phone's VM: Retrofit then hands its answers to the main thread, where the search page's tips take them
        vm = System.setProperty("java.vm.name", "Dalvik");
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
    }

    @After
    public void stopNas() {
        app.finishAll();
        nas.stop();
        System.setProperty("java.vm.name", vm);
    }

    /**
     * A text query lists its matches and is kept in the recent searches, where a tap runs it again and Clear empties
     * them; a query with no match shows "No files" and no pull-to-refresh spinner.
     */
    @Test
    @Config(instrumentedPackages = "search.recent")
    public void recentSearchIsKeptAndRerun() throws Exception {
        Set<String> harbors = new TreeSet<>(Set.of("harbor-day.jpg", "harbor-night.jpg"));
        AppDriver.toolbarItem(main, R.id.search_view).performClick();
        AppDriver.settle();
        searchBox(main.mToolbar).setQuery("harbor", true);
        until(() -> harbors.equals(shownPhotoNames()));
        app.show("search-harbor", main);
        main.onBackPressed();
        AppDriver.settle();

        // a query with no match says so ("No files"), and its pull-to-refresh spinner ends with the load too
        AppDriver.toolbarItem(main, R.id.search_view).performClick();
        AppDriver.settle();
        searchBox(main.mToolbar).setQuery("xylophone", true);
        String noFiles = main.getString(R.string.empty_no_file_title);
        until(() -> AppDriver.shown(main.getWindow().getDecorView(), noFiles) != null);
        View page = AppDriver.shown(main.getWindow().getDecorView(), noFiles);
        while (page.findViewById(R.id.photo_swipe_refresh_layout) == null) page = (View) page.getParent();
        SwipeRefreshLayout pull = page.findViewById(R.id.photo_swipe_refresh_layout);
        until(() -> !pull.isRefreshing());
        app.show("search-no-hits", main);
        assertTrue(shownPhotoNames().isEmpty());
        main.onBackPressed();
        AppDriver.settle();

        AppDriver.toolbarItem(main, R.id.search_view).performClick();
        until(() -> AppDriver.item(main, "harbor") != null);
        app.show("recent-searches", main);
        // the row's icon at its start, the word beside it on the same line
        View icon = AppDriver.item(main, "harbor").findViewById(R.id.iv_tip_icon);
        View word = AppDriver.item(main, "harbor").findViewById(R.id.tv_tip_title);
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0 && ((ImageView) icon).getDrawable() != null);
        assertTrue(icon.getRight() <= word.getLeft() && icon.getTop() < word.getBottom() && word.getTop() < icon.getBottom());
        AppDriver.item(main, "harbor").performClick();
        until(() -> harbors.equals(shownPhotoNames()));

        main.onBackPressed();
        AppDriver.settle();
        AppDriver.toolbarItem(main, R.id.search_view).performClick();
        until(() -> AppDriver.item(main, "harbor") != null);
        AppDriver.tap(AppDriver.shown(main.getWindow().getDecorView(), main.getString(R.string.str_search_clear)), main.getString(R.string.str_search_clear));
        until(() -> AppDriver.item(main, "harbor") == null && main.findViewById(R.id.tv_clear).isEnabled());
    }

    /** A search whose count comes back with a normal status is not taken for a NAS without content. */
    @Test
    @Config(instrumentedPackages = "search.count")
    public void aCountedSearchHasContent() throws Exception {
        QuMagieSearchViewModel search = new QuMagieSearchViewModel();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> search.getSearchCount(new HashMap<>(Map.of("keyword", "boat")), c));
        until(() -> search.getMSimpleData().getValue() != null);
        assertFalse(search.isNoSourceError());
    }

    /**
     * The conditional search (Photos tab, More): a file size condition left empty is refused with the
     * code's message; a file name part and either of two picked tags list just the photo that has both.
     */
    @Test
    @Config(instrumentedPackages = "search.conditions")
    public void conditionalSearchListsTheMatchingPhotos() throws Exception {
        AppDriver.toolbarItem(main, R.id.more).performClick();
        AppDriver.settle();
        AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.str_conditional_search)).performClick();
        AppDriver.settle();
        tap(main.findViewById(R.id.qumagie_search_show_more));
        Spinner size = (Spinner) expand(R.id.qumagie_search_filesize).findViewById(R.id.qumagie_search_filesize_equal);
        size.setSelection(1);
        tap(main.findViewById(R.id.qumagie_search_confirm));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(warning.getWindow().getDecorView()).toString().contains(main.getString(R.string.str_search_specify_file_size)));
        AppDriver.tapInDialog(main.getString(R.string.confirm));
        size.setSelection(0);

        EditText name = expand(R.id.qumagie_search_name).findViewById(R.id.qumagie_search_text_et);
        name.requestFocus();
        name.setText("harbor");
        ((Spinner) expand(R.id.qumagie_search_tag).findViewById(R.id.qumagie_search_tag_type)).setSelection(3);
        until(() -> AppDriver.shown(main.getWindow().getDecorView(), "tree") != null);
        AppDriver.tap(AppDriver.shown(main.getWindow().getDecorView(), "boat"), "boat");
        AppDriver.tap(AppDriver.shown(main.getWindow().getDecorView(), "tree"), "tree");
        app.show("conditions", main);
        tap(main.findViewById(R.id.qumagie_search_confirm));
        until(() -> Set.of("harbor-day.jpg").equals(shownPhotoNames()));
        assertEquals(main.getString(R.string.str_conditional_search), main.mToolbar.getTitle().toString());
        app.show("condition-result", main);
    }

    /** Opens the condition's row with a tap on its title; returns the row. */
    private View expand(int row) throws Exception {
        tap(main.findViewById(row).findViewById(R.id.qumagie_search_base_title));
        return main.findViewById(row);
    }

    private static void tap(View view) throws Exception {
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        AppDriver.settle();
    }

    /** The names of the photos the shown grid lists. */
    private Set<String> shownPhotoNames() {
        Set<String> names = new TreeSet<>();
        RecyclerView grid = AppDriver.photoGrid(main.getWindow().getDecorView());
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            Object data = position < 0 ? null : ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList().get(position);
            if (data instanceof SimpleMediaData) names.add(((SimpleMediaData) data).getFileName());
        }
        return names;
    }

    /** The toolbar's search box, where the user types. */
    private static SearchView searchBox(View view) {
        if (view instanceof SearchView && view.isShown()) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A JPEG in the NAS's folder, with an XMP packet holding the given description when there is one. */
    private void picture(String name, int colour, String xmp) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), name))) {
            out.write(bytes, 0, 2);
            if (!xmp.isEmpty()) {
                byte[] packet = ("http://ns.adobe.com/xap/1.0/\0<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                        + "<rdf:Description xmlns:dc=\"http://purl.org/dc/elements/1.1/\">" + xmp + "</rdf:Description></rdf:RDF></x:xmpmeta>")
                        .getBytes(StandardCharsets.UTF_8);
                out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) ((packet.length + 2) >> 8), (byte) (packet.length + 2)});
                out.write(packet);
            }
            out.write(bytes, 2, bytes.length - 2);
        }
    }

    private static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        assertTrue(AppDriver.until(condition));
    }
}
