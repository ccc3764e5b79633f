package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumPresenter;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;
import com.zendavel.mobile.qumagie.photo.SelectSharedPhotosActivity;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.SmartAlbumSettingSourcePathContract;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.presenter.SmartAlbumSettingSourcePathPresenter;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter;
import com.zendavel.mobile.qumagieV2.ui.editidentity.EditIdentityActivity;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import nasstub.NasServer;

/**
 * The Albums tab's jobs as a user runs them from the start: logged in to the stand-in NAS
 * that serves two photos the test makes, the Albums tab, its chips and pages, my albums and their
 * controls. Each job runs the app in a process of its own, as a phone started anew does (its own
 * sandbox, named by its instrumentedPackages), so no job sees the statics another one left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private NasServer nas;
    private final AppDriver app = new AppDriver();
    private QuMagieMainActivity main;

    @Before
    public void startNas() throws Exception {
        // the user's two photos, each with a tag in its XMP
        picture("photo0.jpg", Color.RED, "<dc:subject><rdf:Bag><rdf:li>red</rdf:li></rdf:Bag></dc:subject>");
        picture("photo1.jpg", Color.BLUE, "<dc:subject><rdf:Bag><rdf:li>blue</rdf:li></rdf:Bag></dc:subject>");
        nas = NasServer.start(photos.getRoot(), 0);
    }

    @After
    public void stopNas() {
        nas.stop();
    }

    /**
     * My albums' More sheet holds the conditional search, which opens; the Albums tab's
     * switch button shows a chip a tab; a tapped chip shows its page.
     */
    @Test
    @Config(instrumentedPackages = "albums.chips")
    public void chipsSwitchTheAlbumPages() throws Exception {
        openAlbumsTab();
        ViewPager2 pager = main.findViewById(R.id.album_viewpager);
        TabLayout tabs = main.findViewById(R.id.tl_album_list);
        assertFalse(main.findViewById(R.id.ll_login).isShown());
        assertEquals(0, pager.getCurrentItem());
        AppDriver.tap(AppDriver.toolbarItem(main, R.id.more), "More");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("my-albums-more", sheet);
        assertEquals(List.of(R.id.condition_search), AppDriver.sheetIds(sheet));
        AppDriver.tap(AppDriver.sheetRow(sheet, R.id.condition_search), main.getString(R.string.str_conditional_search));
        assertEquals(R.id.qumagie_condition_search, main.getMainNavCtrl().getCurrentDestination().getId());
        main.onBackPressed();
        AppDriver.settle();

        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ChipGroup chips = popup.getContentView().findViewById(R.id.chipGroup);
        app.show("album-chips", popup.getContentView().getRootView());
        Chip tags = chip(chips, main.getString(R.string.str_ai_album_tags));
        int index = chips.indexOfChild(tags);
        assertTrue(index > 0);
        tags.performClick();
        AppDriver.settle();
        assertEquals(index, pager.getCurrentItem());
        assertEquals(index, tabs.getSelectedTabPosition());
        assertFalse(popup.isShowing());
        app.show("album-tags-page", main);
    }

    /**
     * Two albums made from the Albums tab's new-album item (a blank name refused), one
     * opened, renamed in its settings (an empty name refused) and deleted from its More sheet.
     */
    @Test
    @Config(instrumentedPackages = "albums.myalbums")
    public void myAlbumsAreCreatedOpenedRenamedAndDeleted() throws Exception {
        openAlbumsTab();
        tapToolbar(R.id.add_album);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        type(create, R.id.et_album_name, "   ");
        assertFalse(create.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        create.dismiss();
        createAlbum("Trip");
        createAlbum("Family");
        until(() -> albumTile("Family") != null && albumTile("Trip") != null);
        app.show("two-albums", main);

        albumTile("Trip").performClick();
        AppDriver.settle();
        assertEquals("Trip", main.mToolbar.getTitle().toString());
        app.show("album-trip", main);
        tapToolbar(R.id.more);
        tapSheetRow(main.getString(R.string.str_album_settings));
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> ((TextView) settings.findViewById(R.id.tv_album_name_value)).getText().toString().equals("Trip"));
        app.show("album-settings", settings);
        settings.findViewById(R.id.cl_album_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        type(rename, R.id.et_album_name, "");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rename.isShowing());
        type(rename, R.id.et_album_name, "Holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settings.findViewById(R.id.iv_apply).performClick();
        until(() -> nas.album("Holiday") != null && "Holiday".contentEquals(main.mToolbar.getTitle()));
        assertNull(nas.album("Trip"));

        tapToolbar(R.id.more);
        tapSheetRow(main.getString(R.string.str_delete_album));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.album("Holiday") == null && albumTile("Family") != null && albumTile("Holiday") == null);
        app.show("album-deleted", main);
        assertEquals(R.id.nav_album_page, main.getMainNavCtrl().getCurrentDestination().getId());
    }

    /**
     * My albums' presenter: an album renamed at the NAS and then refreshed alone keeps its new
     * name when another album's delete rebuilds the list.
     */
    @Test
    @Config(instrumentedPackages = "albums.refreshone")
    @SuppressWarnings("unchecked")
    public void anAlbumRefreshedAloneKeepsItsStateWhenTheListIsRebuilt() throws Exception {
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        List<ArrayList<MyAlbumItem>> shown = new ArrayList<>();
        QuMagieAlbumPresenter albums = new QuMagieAlbumPresenter(main, (QuMagieAlbumContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{QuMagieAlbumContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setMyAlbumData")) shown.add((ArrayList<MyAlbumItem>) args[0]);
                    return null;
                }));
        albums.createAlbum("Trip");
        albums.createAlbum("Family");
        until(() -> nas.album("Trip") != null && nas.album("Family") != null);
        albums.refreshMyAlbum();
        until(() -> !shown.isEmpty() && shown.get(shown.size() - 1).size() == 2);
        List<MyAlbumItem> list = shown.get(shown.size() - 1);
        MyAlbumItem trip = list.get(0).getCAlbumTitle().equals("Trip") ? list.get(0) : list.get(1);
        MyAlbumItem family = list.get(0) == trip ? list.get(1) : list.get(0);

        GetAlbumAPI.editAlbumName(CommonResource.getSelectedSession(), trip.getIPhotoAlbumId(), "Holiday", response -> { });
        until(() -> nas.album("Holiday") != null);
        albums.refreshMyAlbumItem(trip);
        until(() -> list.stream().anyMatch(item -> item.getCAlbumTitle().equals("Holiday")));
        albums.deleteMyAlbums(new ArrayList<>(List.of(family)));
        until(() -> list.size() == 1);
        assertEquals("Holiday", list.get(0).getCAlbumTitle());
    }

    /**
     * Two photos selected on the Photos tab are added to an album from the selection's
     * More sheet; in the album, one is removed and the other set as its cover. The album's tile
     * shows its count after each change.
     */
    @Test
    @Config(instrumentedPackages = "albums.addtoalbum")
    public void photosAreAddedToAnAlbumRemovedAndSetAsCover() throws Exception {
        openAlbumsTab();
        createAlbum("Trip");
        main.findViewById(R.id.nav_photo_page).performClick();
        until(() -> photoCells().size() == 2);
        photoCells().get(0).performLongClick();
        AppDriver.settle();
        photoCells().get(1).performClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.add_to_album_menu);
        View albums = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> AppDriver.row(albums, "Trip") != null);
        app.show("add-to-album", albums);
        AppDriver.row(albums, "Trip").performClick();
        until(() -> "photo0.jpg,photo1.jpg".equals(sorted(nas.album("Trip").get("items"))));

        main.findViewById(R.id.nav_album_page).performClick();
        until(() -> ("2 " + main.getString(com.zendavel.media.R.string.str_photos)).equals(albumCount("Trip")));
        albumTile("Trip").performClick();
        until(() -> photoCells().size() == 2);
        app.show("album-two-photos", main);
        photoCells().get(0).performLongClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.album("Trip").get("items").split(",").length == 1 && photoCells().size() == 1);
        String kept = nas.album("Trip").get("items");

        photoCells().get(0).performLongClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.set_as_cover);
        until(() -> kept.equals(nas.album("Trip").get("cover")));
        app.show("album-cover-set", main);
        main.onBackPressed();
        until(() -> ("1 " + main.getString(com.zendavel.media.R.string.str_photo)).equals(albumCount("Trip")));
    }

    /** An album's shared-photo picker opens, its selection count in its title. */
    @Test
    @Config(instrumentedPackages = "albums.sharedpicker")
    public void sharedPhotoPickerOpens() throws Exception {
        openAlbumsTab();
        Intent pick = new Intent(main, SelectSharedPhotosActivity.class)
                .putExtra("server", CommonResource.getSelectedSession().getServer()).putExtra("albumId", "1");
        SelectSharedPhotosActivity picker = Robolectric.buildActivity(SelectSharedPhotosActivity.class, pick).setup().get();
        AppDriver.settle();
        app.show("shared-photo-picker", picker);
        assertTrue(picker.findViewById(R.id.recyclerview_photo_select).isShown());
        assertEquals("0", String.valueOf(picker.getSupportActionBar().getTitle()));
    }

    /**
     * The live photo and 360 pages each list their own kind: a photo with its video beside
     * it, and a photo whose XMP gives an equirectangular projection.
     */
    @Test
    @Config(instrumentedPackages = "albums.liveand360")
    public void livePhotoAnd360PagesListTheirOwnKind() throws Exception {
        picture("live.jpg", Color.GREEN, "");
        new FileOutputStream(new File(photos.getRoot(), "live.mov")).close();
        picture("pano.jpg", Color.YELLOW, "<GPano:ProjectionType>equirectangular</GPano:ProjectionType>");
        openAlbumsTab();
        assertPageLists(R.string.str_ai_album_live_photo, "live.jpg");
        assertPageLists(R.string.str_ai_album_360, "pano.jpg");
    }

    /**
     * The people of the NAS's face groups (the side file faces.txt: two faces of one person
     * in both photos, another person in one) are listed; one is named, the other merged with it
     * (both from the merge page, the named one picked from its suggestions), the person's photos
     * shown, and the person hidden, selected through the toolbar's More and its sheet's Select.
     */
    @Test
    @Config(instrumentedPackages = "albums.people")
    public void peopleAreNamedMergedAndHidden() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "faces.txt"))) {
            out.write("photo0.jpg\t10,10,20,20\tp1\nphoto1.jpg\t12,8,20,20\tp1\nphoto1.jpg\t40,10,16,16\tp2\n".getBytes(StandardCharsets.UTF_8));
        }
        openAlbumsTab();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_people)).performClick();
        until(() -> personTile("p1") != null && personTile("p2") != null);
        app.show("people", main);

        mergePeople("Ann", "p1");
        until(() -> Map.of("Ann", "photo0.jpg,photo1.jpg", "p2", "photo1.jpg").equals(nas.people()));
        mergePeople("Ann", "p2");
        until(() -> Map.of("Ann", "photo0.jpg,photo1.jpg").equals(nas.people()) && personTile("p1") == null && personTile("p2") != null);
        app.show("people-merged", main);

        personTile("p2").performClick();
        until(() -> shownPhotoNames().size() == 2);
        assertEquals("Ann", main.mToolbar.getTitle().toString());
        app.show("person-ann", main);
        main.onBackPressed();
        AppDriver.settle();

        Menu bar = main.mToolbar.getMenu();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < bar.size(); i++) if (bar.getItem(i).isVisible()) shown.add(bar.getItem(i).getItemId());
        assertEquals(List.of(R.id.search_view, R.id.more), shown);
        AppDriver.tap(AppDriver.toolbarItem(main, R.id.more), "More");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("people-more", sheet);
        assertEquals(List.of(R.id.multiple_select, R.id.condition_search), AppDriver.sheetIds(sheet));
        AppDriver.tap(AppDriver.sheetRow(sheet, R.id.multiple_select), main.getString(R.string.str_select));
        personTile("p2").performClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_people_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.people().isEmpty() && personTile("p2") == null);
        app.show("people-hidden", main);
    }

    /**
     * A named person merged into another on the NAS (as its web page does) while the merge page is
     * open: the NAS refuses the new name for the person gone, and the page stays open with the
     * failure shown.
     */
    @Test
    @Config(instrumentedPackages = "albums.mergerefused")
    public void aMergeTheNasRefusesIsNotShownAsDone() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "faces.txt"))) {
            out.write("photo0.jpg\t10,10,20,20\tp1\nphoto1.jpg\t40,10,16,16\tp2\n".getBytes(StandardCharsets.UTF_8));
        }
        String sid = nasCall("/cgi-bin/authLogin.cgi?user=admin&pwd=YWRtaW4=").replaceAll("(?s).*<authSid><!\\[CDATA\\[(.*?)]].*", "$1");
        nasCall("/qumagie/api/album.php?a=renameFace&f=p1&n=Bob&sid=" + sid);
        openAlbumsTab();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_people)).performClick();
        until(() -> personTile("p1") != null);
        personTile("p1").performLongClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_people_merge);
        AppDriver.settle();
        nasCall("/qumagie/api/album.php?a=renameFace&f=p1&policy=merge&merge_id=p2&sid=" + sid);
        TextView field = main.findViewById(R.id.tv_edit_main_people_name);
        field.requestFocus();
        field.setText("Ann");
        tapToolbar(R.id.done);
        View window = main.getWindow().getDecorView();
        String failed = main.getString(R.string.str_index_is_updating_try_later);
        until(() -> AppDriver.shown(window, failed) != null || AppDriver.shown(window, main.getString(R.string.str_merge_people_complete)) != null);
        app.show("merge-refused", main);
        assertTrue(AppDriver.shown(window, failed) != null && field.isShown());
        assertEquals(Map.of("p2", "photo0.jpg,photo1.jpg"), nas.people());
    }

    /**
     * A face is moved to another person: on the first person's page, a photo's identity is
     * edited to "someone else", the other person (named on the merge page) picked from the face list.
     * The first person (unnamed, two faces left in the photo left to it), then hidden from the people
     * page, loses only that photo.
     */
    @Test
    @Config(instrumentedPackages = "albums.reassignface")
    public void aFaceIsReassignedToAnotherPerson() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "faces.txt"))) {
            out.write("photo0.jpg\t10,10,20,20\tp1\nphoto1.jpg\t12,8,20,20\tp1\nphoto1.jpg\t40,10,16,16\tp2\nphoto1.jpg\t2,30,12,12\tp1\n".getBytes(StandardCharsets.UTF_8));
        }
        openAlbumsTab();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_people)).performClick();
        until(() -> personTile("p1") != null && personTile("p2") != null);
        mergePeople("Bob", "p2");
        until(() -> Map.of("p1", "photo0.jpg,photo1.jpg", "Bob", "photo1.jpg").equals(nas.people()));

        personTile("p1").performClick();
        until(() -> shownPhotoNames().size() == 2);
        photoCells().get(shownPhotoNames().indexOf("photo0.jpg")).performLongClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_identity);
        EditIdentityActivity edit = (EditIdentityActivity) app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        edit.findViewById(R.id.radio_someone_else).performClick();
        View faceList = edit.getWindow().getDecorView();
        until(() -> AppDriver.row(faceList, "Bob") != null);
        app.show("face-list", edit);
        AppDriver.row(faceList, "Bob").findViewById(R.id.chip).performClick();
        AppDriver.settle();
        assertEquals("Bob", ((TextView) edit.findViewById(R.id.tv_edit_face_name)).getText().toString());
        app.show("edit-identity", edit);
        edit.getMToolbar().getMenu().performIdentifierAction(R.id.ok, 0);
        until(() -> Map.of("p1", "photo1.jpg", "Bob", "photo0.jpg,photo1.jpg").equals(nas.people()) && edit.isFinishing());
        app.back();
        until(() -> shownPhotoNames().equals(List.of("photo1.jpg")));
        app.show("person-p1-left", main);
        main.onBackPressed();
        AppDriver.settle();
        personTile("p2").performClick();
        until(() -> shownPhotoNames().size() == 2 && "Bob".contentEquals(main.mToolbar.getTitle()));
        app.show("person-bob", main);
        main.onBackPressed();
        until(() -> personTile("p1") != null);
        personTile("p1").performLongClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_people_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> Map.of("Bob", "photo0.jpg,photo1.jpg").equals(nas.people()) && personTile("p1") == null);
    }

    /**
     * Six people selected for a merge, as many as the merge page's two rows hold on this
     * screen, all show there as faces; none is folded into a "+N" tile.
     */
    @Test
    @Config(instrumentedPackages = "albums.faces")
    public void mergePageShowsEverySelectedPersonItsRowsHold() throws Exception {
        StringBuilder faces = new StringBuilder();
        for (int i = 1; i <= 6; i++) faces.append("photo").append(i % 2).append(".jpg\t").append(9 * i - 8).append(",10,8,8\tp").append(i).append('\n');
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "faces.txt"))) {
            out.write(faces.toString().getBytes(StandardCharsets.UTF_8));
        }
        openAlbumsTab();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_people)).performClick();
        List<String> people = List.of("p1", "p2", "p3", "p4", "p5", "p6");
        until(() -> people.stream().allMatch(p -> personTile(p) != null));
        personTile("p1").performLongClick();
        AppDriver.settle();
        for (String person : people.subList(1, people.size())) {
            personTile(person).performClick();
            AppDriver.settle();
        }
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_people_merge);
        AppDriver.settle();
        android.util.DisplayMetrics screen = main.getResources().getDisplayMetrics();
        assertEquals(3, (int) ((screen.widthPixels / screen.density - 32) / 90));
        RecyclerView merge = main.findViewById(R.id.rl_merge_people_list);
        until(() -> merge.getAdapter().getItemCount() == 6 && merge.getChildCount() == 6);
        app.show("merge-six", main);
        for (int i = 0; i < merge.getChildCount(); i++) {
            View tile = merge.getChildAt(i);
            assertTrue(tile.findViewById(R.id.qumagie_search_people_face).isShown());
            assertFalse(tile.findViewById(R.id.qumagie_search_people_more).isShown());
        }
    }

    /**
     * Selects the people (a long press on the first) and merges them under the name on the merge
     * page, with the person of that name where the page suggests one.
     */
    private void mergePeople(String name, String... people) throws Exception {
        personTile(people[0]).performLongClick();
        AppDriver.settle();
        for (String person : List.of(people).subList(1, people.length)) {
            personTile(person).performClick();
            AppDriver.settle();
        }
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_people_merge);
        AppDriver.settle();
        // the named people offered beside the face come from the NAS after the page opens
        until(() -> main.findViewById(R.id.pb_also_this_people_loading) != null
                && main.findViewById(R.id.pb_also_this_people_loading).getVisibility() == View.GONE);
        AppDriver.settle();
        app.show("merge-" + people.length, main);
        View suggested = AppDriver.row(main.findViewById(R.id.rl_also_this_people_list), name);
        if (suggested != null) suggested.performClick();
        TextView field = main.findViewById(R.id.tv_edit_main_people_name);
        field.requestFocus();
        field.setText(name);
        tapToolbar(R.id.done);
        until(() -> main.findViewById(R.id.recyclerview_people) != null && main.findViewById(R.id.recyclerview_people).isShown());
    }

    /**
     * A photo's faces show on its face tag page, opened from the viewer's info sheet: the
     * photo with a box a face, and each face (unnamed) offered a name; a name picked for one shows on the page.
     */
    @Test
    @Config(instrumentedPackages = "albums.faces")
    public void facesOfAPhotoShowOnItsFaceTagPage() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(photos.getRoot(), "faces.txt"))) {
            out.write("photo0.jpg\t10,10,20,20\tp1\nphoto1.jpg\t12,8,20,20\tp1\nphoto1.jpg\t40,10,16,16\tp2\n".getBytes(StandardCharsets.UTF_8));
        }
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        assertTrue(AppDriver.untilTimeline(main, () -> shownPhotoNames().contains("photo1.jpg")));
        View page = openInViewer("photo1.jpg");
        page.findViewById(R.id.action_info).performClick();
        AppDriver.settle();
        page.findViewById(R.id.ll_action_face_tag).performClick();
        AppDriver.settle();
        android.app.Activity faceTag = app.push(shadowOf(main).getNextStartedActivity());
        RecyclerView list = faceTag.findViewById(R.id.rv_face_tag);
        until(() -> list.isShown() && list.getChildCount() == 3);
        app.show("face-tag", faceTag);
        for (int i = 1; i < 3; i++) {
            assertEquals(main.getString(R.string.str_add_name), ((TextView) list.getChildAt(i).findViewById(R.id.tv_face_name)).getText().toString());
        }
        list.getChildAt(1).findViewById(R.id.tv_face_name).performClick();
        AppDriver.settle();
        android.app.Activity names = app.push(parceled(shadowOf(faceTag).getNextStartedActivity()));
        AppDriver.settle();
        TextView field = names.findViewById(R.id.auto_complete_text_view);
        field.requestFocus();
        field.setText("Carol");
        View nameList = names.findViewById(R.id.rv_face_list);
        until(() -> AppDriver.row(nameList, String.format(main.getString(R.string.str_create_tag), "Carol")) != null);
        app.show("face-name", names);
        AppDriver.row(nameList, String.format(main.getString(R.string.str_create_tag), "Carol")).findViewById(R.id.chip).performClick();
        until(names::isFinishing);
        app.back();
        until(() -> "Carol".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_face_name)).getText()));
        app.show("face-tag-named", faceTag);
        assertEquals(main.getString(R.string.str_add_name), ((TextView) list.getChildAt(2).findViewById(R.id.tv_face_name)).getText().toString());
        assertTrue(nas.people().toString(), nas.people().containsKey("Carol"));
    }

    /**
     * The tag editor of a tagged photo, opened from its info panel, lists the photo's tag
     * under its full-width toolbar, which shows Add tag and Apply; a tag removed from two photos leaves both.
     */
    @Test
    @Config(instrumentedPackages = "albums.tageditor")
    public void tagEditorShowsThePhotosTagUnderItsToolbar() throws Exception {
        picture("beach.jpg", Color.GREEN, "<dc:subject><rdf:Bag><rdf:li>sea</rdf:li><rdf:li>sand</rdf:li><rdf:li>sky</rdf:li></rdf:Bag></dc:subject>");
        picture("sun.jpg", Color.YELLOW, "<dc:subject><rdf:Bag><rdf:li>sea</rdf:li><rdf:li>sand</rdf:li><rdf:li>sky</rdf:li><rdf:li>sun</rdf:li></rdf:Bag></dc:subject>");
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        assertTrue(AppDriver.untilTimeline(main, () -> shownPhotoNames().containsAll(List.of("beach.jpg", "sun.jpg"))));
        // both photos selected: the editor's headers tell the tag on some of them from the tag on all
        photoCells().get(0).performLongClick();
        AppDriver.settle();
        photoCells().get(1).performClick();
        AppDriver.settle();
        tapActionModeItem(R.id.more);
        tapSheetItem(R.id.edit_tags_menu);
        android.app.Activity bulk = app.push(parceled(shadowOf(main).getNextStartedActivity()));
        until(() -> AppDriver.shown(bulk.getWindow().getDecorView(), "sun") != null);
        app.show("tag-editor-two-photos", bulk);
        for (int header : new int[]{R.string.str_tags_on_some_items, R.string.str_tags_on_all_items}) {
            assertTrue(bulk.getString(header), AppDriver.shown(bulk.getWindow().getDecorView(), bulk.getString(header)) != null);
        }
        // each list is as tall as its rows, all drawn: the word centred in its row's height, its arrow beside it
        for (int id : new int[]{R.id.rv_some_tags, R.id.rv_all_tags}) {
            RecyclerView list = bulk.findViewById(id);
            View last = list.getChildAt(list.getChildCount() - 1);
            assertEquals(last.getBottom() + ((ViewGroup.MarginLayoutParams) last.getLayoutParams()).bottomMargin, list.getHeight());
        }
        for (String name : List.of("sun", "sea", "sand", "sky")) {
            View word = AppDriver.shown(bulk.getWindow().getDecorView(), name), row = (View) word.getParent(), arrow = row.findViewById(R.id.iv_arrow);
            Rect seen = new Rect();
            assertTrue(name, row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
            assertEquals(name, row.getHeight() / 2f, (word.getTop() + word.getBottom()) / 2f, 1);
            assertTrue(name, arrow.isShown() && arrow.getWidth() > 0 && arrow.getHeight() > 0 && arrow.getLeft() >= word.getRight());
        }
        // a tag on all of them: its sheet removes it, a second tap undoes that; removed again and applied, it leaves each photo
        for (String word : List.of("Remove", "Undo remove", "Remove")) {
            AppDriver.tap((View) AppDriver.shown(bulk.getWindow().getDecorView(), "sky").getParent(), "sky");
            AppDriver.tap(AppDriver.row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word), word);
        }
        AppDriver.tap(bulk.findViewById(R.id.toolbar).findViewById(R.id.action_apply), "Apply");
        until(bulk::isFinishing);
        app.back();
        for (String name : List.of("beach.jpg", "sun.jpg")) {
            until(() -> !List.of(String.valueOf(nas.media(name).get("keywords")).split(";")).contains("sky"));
        }
        View page = openInViewer("beach.jpg");
        page.findViewById(R.id.action_info).performClick();
        AppDriver.settle();
        app.show("tag-info", main);
        until(() -> page.findViewById(R.id.detail_tags_edit) != null && page.findViewById(R.id.detail_tags_edit).isShown());
        page.findViewById(R.id.detail_tags_edit).performClick();
        AppDriver.settle();
        android.app.Activity editor = app.push(parceled(shadowOf(main).getNextStartedActivity()));
        View window = editor.getWindow().getDecorView();
        until(() -> AppDriver.shown(window, "sea") != null);
        app.show("tag-editor", editor);
        View toolbar = editor.findViewById(R.id.toolbar);
        assertEquals(window.getWidth(), toolbar.getWidth());
        int[] bar = new int[2], tag = new int[2];
        toolbar.getLocationOnScreen(bar);
        AppDriver.shown(window, "sea").getLocationOnScreen(tag);
        assertTrue("the tag sits under the toolbar", tag[1] >= bar[1] + toolbar.getHeight());
        for (int item : new int[]{R.id.action_add_tag, R.id.action_apply}) {
            View icon = toolbar.findViewById(item);
            assertTrue(icon != null && icon.isShown() && icon.getWidth() > 0);
        }
        assertTrue(AppDriver.texts(toolbar).toString(), AppDriver.texts(toolbar).containsAll(List.of("Add tag", "Apply")));
        // a tag made on the search page; Back from the search page (the toolbar's, then the phone's) keeps it, and Apply sends it
        AppDriver.tap(toolbar.findViewById(R.id.action_add_tag), "Add tag");
        AppDriver.type(editor, R.id.et_search, "shell");
        String create = editor.getString(R.string.str_create_tag, "shell");
        until(() -> AppDriver.shown(window, create) != null);
        AppDriver.tap(AppDriver.shown(window, create), create);
        until(() -> AppDriver.shown(window, "shell") != null);
        for (boolean toolbarBack : new boolean[]{true, false}) {
            AppDriver.tap(toolbar.findViewById(R.id.action_add_tag), "Add tag");
            until(() -> AppDriver.shown(window, "Search and add tag") != null);
            View up = null;
            for (int i = 0; i < ((ViewGroup) toolbar).getChildCount(); i++) {
                if (((ViewGroup) toolbar).getChildAt(i) instanceof android.widget.ImageButton) up = ((ViewGroup) toolbar).getChildAt(i);
            }
            if (toolbarBack) AppDriver.tap(up, "Navigate up");
            else editor.onBackPressed();
            AppDriver.settle();
            app.show(toolbarBack ? "tag-editor-up" : "tag-editor-back", editor);
            assertFalse(editor.isFinishing());
            assertTrue(AppDriver.shown(window, "shell") != null && AppDriver.shown(window, "Tags") != null);
        }
        AppDriver.tap(toolbar.findViewById(R.id.action_apply), "Apply");
        until(editor::isFinishing);
        app.back();
        until(() -> List.of(String.valueOf(nas.media("beach.jpg").get("keywords")).split(";")).contains("shell"));
    }

    /** Opens the photo of the timeline in the viewer; returns the viewer's page on screen. */
    private View openInViewer(String name) throws Exception {
        photoCells().get(shownPhotoNames().indexOf(name)).performClick();
        AppDriver.settle();
        ViewGroup pager = main.findViewById(R.id.player_swipe_viewpager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        return page;
    }

    /** The intent as a phone hands it to the started screen: through a parcel, its extras copies. */
    private static android.content.Intent parceled(android.content.Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.content.Intent copy = android.content.Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(AlbumsTest.class.getClassLoader());
        return copy;
    }

    /** The shown tile of the person with that id, or null. */
    private View personTile(String person) {
        RecyclerView list = shownList(main.getWindow().getDecorView(), R.id.recyclerview_people);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem item =
                    ((com.zendavel.mobile.qumagieV2.ui.album.peoplealbum.QuMagiePeopleAlbumAdapterV3) list.getAdapter()).peek(i);
            RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(i);
            if (item != null && tile != null && person.equals(item.getPhotoAlbumId())) return tile.itemView;
        }
        return null;
    }

    /**
     * The tags page lists the tags set in two photos' XMP, each with its count; a tag
     * opens the photos that carry it.
     */
    @Test
    @Config(instrumentedPackages = "albums.tags")
    public void tagsPageListsTheTagsAndTheirPhotos() throws Exception {
        picture("beach.jpg", Color.GREEN, "<dc:subject><rdf:Bag><rdf:li>sea</rdf:li><rdf:li>sand</rdf:li></rdf:Bag></dc:subject>");
        picture("boat.jpg", Color.YELLOW, "<dc:subject><rdf:Bag><rdf:li>sea</rdf:li></rdf:Bag></dc:subject>");
        openAlbumsTab();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_tags)).performClick();
        View page = main.getWindow().getDecorView();
        until(() -> AppDriver.row(page, "sea") != null && AppDriver.row(page, "sand") != null);
        app.show("tags", main);
        View sea = AppDriver.row(page, "sea");
        assertTrue(((TextView) sea.findViewById(R.id.tv_my_album_count)).getText().toString().contains("2"));
        sea.performClick();
        until(() -> shownPhotoNames().size() == 2);
        app.show("tag-sea", main);
        assertEquals("beach.jpg,boat.jpg", sorted(String.join(",", shownPhotoNames())));
        assertEquals("sea", main.mToolbar.getTitle().toString());
    }

    /**
     * With a NAS without AI core the Albums tab's second chip, Tags, shows the tags page.
     */
    @Test
    @Config(instrumentedPackages = "albums.tagswithoutaicore")
    public void tagsPageOpensWithoutAiCore() throws Exception {
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        main.getSharedPreferences("qumagie_preferences", 0).edit().putString("ai_core_state", "-1").commit();
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(R.string.str_ai_album_tags)).performClick();
        View page = main.getWindow().getDecorView();
        until(() -> AppDriver.row(page, "red") != null && AppDriver.row(page, "blue") != null);
        app.show("tags-without-ai-core", main);
    }

    /**
     * The things, places and documents pages list what the NAS's recognizers found in the
     * two photos (the side files things.txt, places.txt and documents.txt); each album opens its
     * photos. The places page shows its list; its map mode would draw tiles of an outside service.
     */
    @Test
    @Config(instrumentedPackages = "albums.recognized")
    public void thingsPlacesAndDocumentsPagesListTheirPhotos() throws Exception {
        java.nio.file.Files.writeString(new File(photos.getRoot(), "things.txt").toPath(), "photo0.jpg\tcat\nphoto1.jpg\tcat\nphoto1.jpg\tball\n");
        java.nio.file.Files.writeString(new File(photos.getRoot(), "places.txt").toPath(), "photo0.jpg\tLisbon\n");
        java.nio.file.Files.writeString(new File(photos.getRoot(), "documents.txt").toPath(), "photo1.jpg\treceipt\n");
        openAlbumsTab();
        assertAlbumOpens(R.string.str_ai_album_things, "cat", "photo0.jpg,photo1.jpg");
        assertAlbumOpens(R.string.str_ai_album_places, "Lisbon", "photo0.jpg");
        assertAlbumOpens(R.string.str_album_document, "receipt", "photo1.jpg");
    }

    /** Picks the album page of that title from the switch popup's chips; its album of that name opens just the named photos. */
    private void assertAlbumOpens(int title, String name, String photoNames) throws Exception {
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(title)).performClick();
        until(() -> AppDriver.item(main, name) != null);
        app.show("page-" + name, main);
        AppDriver.item(main, name).performClick();
        until(() -> photoNames.equals(sorted(String.join(",", shownPhotoNames()))));
        app.show("album-" + name, main);
        assertEquals(name, main.mToolbar.getTitle().toString());
        main.onBackPressed();
        AppDriver.settle();
    }

    /** Picks the album page of that title from the switch popup's chips; it lists just the named photos. */
    private void assertPageLists(int title, String... names) throws Exception {
        main.findViewById(R.id.iv_switch_tab).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chip(popup.getContentView().findViewById(R.id.chipGroup), main.getString(title)).performClick();
        AppDriver.until(() -> shownPhotoNames().equals(List.of(names)));
        app.show("page-" + main.getResources().getResourceEntryName(title), main);
        assertEquals(List.of(names), shownPhotoNames());
    }

    /** The file names of the shown photo grid's cells. */
    private List<String> shownPhotoNames() {
        List<String> names = new ArrayList<>();
        for (View cell : photoCells()) {
            RecyclerView grid = (RecyclerView) cell.getParent();
            names.add(((SimpleMediaData) ((PhotosGridViewAdapterV3) grid.getAdapter()).getGridViewDataList()
                    .get(grid.getChildAdapterPosition(cell))).getFileName());
        }
        return names;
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
                        + "<rdf:Description xmlns:GPano=\"http://ns.google.com/photos/1.0/panorama/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                        + xmp + "</rdf:Description></rdf:RDF></x:xmpmeta>").getBytes(StandardCharsets.UTF_8);
                out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) ((packet.length + 2) >> 8), (byte) (packet.length + 2)});
                out.write(packet);
            }
            out.write(bytes, 2, bytes.length - 2);
        }
    }

    /**
     * An album's settings, opened from its More sheet, make it public, let it expire at the
     * end of today and give it a password; the NAS stores them. Reopened, the settings show them;
     * applied unchanged, the NAS keeps them.
     */
    @Test
    @Config(instrumentedPackages = "albums.settings")
    public void albumSettingsMakeItPublicWithExpirationAndPassword() throws Exception {
        openAlbumsTab();
        createAlbum("Trip");
        until(() -> albumTile("Trip") != null);
        albumTile("Trip").performClick();
        AppDriver.settle();
        tapToolbar(R.id.more);
        tapSheetRow(main.getString(R.string.str_album_settings));
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> settings.findViewById(R.id.cl_album_permission).isShown());
        settings.findViewById(R.id.cl_album_permission).performClick();
        AppDriver.settle();
        settings.findViewById(R.id.cl_public).performClick();
        AppDriver.settle();
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_public)).isChecked());
        app.show("album-privacy", settings);
        settings.findViewById(R.id.iv_back_arrow).performClick();
        AppDriver.settle();
        settings.findViewById(R.id.cl_expiration).performClick();
        AppDriver.settle();
        settings.findViewById(R.id.rb_expire_today).performClick();
        AppDriver.settle();
        settings.findViewById(R.id.iv_back_arrow).performClick();
        AppDriver.settle();
        EditText password = settings.findViewById(R.id.et_album_password);
        password.requestFocus();
        password.setText("secret");
        app.show("album-settings-set", settings);
        settings.findViewById(R.id.iv_apply).performClick();
        until(() -> "secret".equals(nas.album("Trip").get("password")));

        Map<String, String> album = nas.album("Trip");
        assertEquals("1", album.get("opened"));
        assertEquals("1", album.get("shared"));
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        assertEquals(String.valueOf(endOfToday.getTimeInMillis() / 1000), album.get("expiration"));

        tapToolbar(R.id.more);
        tapSheetRow(main.getString(R.string.str_album_settings));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> again.findViewById(R.id.cl_password).isShown() && again.findViewById(R.id.cl_expiration).isShown());
        app.show("album-settings-reopened", again);
        assertEquals(main.getString(R.string.str_public), ((TextView) again.findViewById(R.id.tv_album_permission_value)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(endOfToday.getTime()), ((TextView) again.findViewById(R.id.tv_expiration_value)).getText().toString());
        assertEquals(main.getString(R.string.str_password_protected), ((TextView) again.findViewById(R.id.et_album_password)).getText().toString());
        org.robolectric.shadows.ShadowToast.reset();
        again.findViewById(R.id.iv_apply).performClick();
        until(() -> main.getString(R.string.saved).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(album, nas.album("Trip"));
    }

    /**
     * A smart album (made on the NAS, as its web page does: the app has no way to make one):
     * its settings' Edit smart album opens its conditions, a changed file name goes to the NAS once
     * applied, and the album then lists the photo that the new condition matches.
     */
    @Test
    @Config(instrumentedPackages = "albums.smartalbum")
    public void smartAlbumSettingsChangeItsConditions() throws Exception {
        // a phone's VM: Retrofit then hands its answers to the main thread, where the editor's views take them
        String vm = System.setProperty("java.vm.name", "Dalvik");
        try {
            editSmartAlbum();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private void editSmartAlbum() throws Exception {
        String sid = nasCall("/cgi-bin/authLogin.cgi?user=admin&pwd=YWRtaW4=").replaceAll("(?s).*<authSid><!\\[CDATA\\[(.*?)]].*", "$1");
        nasCall("/qumagie/api/album.php?a=createAlbum&type=smart&name=Best&sid=" + sid + "&config="
                + URLEncoder.encode("{\"filters\":{\"filename\":\"photo0\"}}", StandardCharsets.UTF_8));
        openAlbumsTab();
        until(() -> albumTile("Best") != null);
        albumTile("Best").performClick();
        AppDriver.settle();
        until(() -> List.of("photo0.jpg").equals(shownPhotoNames()));
        tapToolbar(R.id.more);
        tapSheetRow(main.getString(R.string.str_album_settings));
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> settings.findViewById(R.id.cl_edit_smart_album).isShown());
        settings.findViewById(R.id.cl_edit_smart_album).performClick();
        AppDriver.settle();
        android.app.Activity editor = app.push(shadowOf(main).getNextStartedActivity());
        AppDriver.settle();
        EditText name = editor.findViewById(R.id.qumagie_name_view).findViewById(R.id.qumagie_search_text_et);
        until(() -> "photo0".contentEquals(name.getText()));
        name.requestFocus();
        name.setText("photo1");
        app.show("smart-album-conditions", editor);
        editor.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        app.back();
        AppDriver.settle();
        settings.findViewById(R.id.iv_apply).performClick();
        until(() -> nas.album("Best").get("config").contains("photo1"));
        until(() -> List.of("photo1.jpg").equals(shownPhotoNames()));
        app.show("smart-album-photos", main);
    }

    /**
     * A smart album's source folders: a folder whose name begins with a chosen one's is its sibling, not
     * its subfolder, so both stay chosen; a real subfolder is covered by its parent.
     */
    @Test
    @Config(instrumentedPackages = "albums.sourcefolders")
    public void smartAlbumKeepsSiblingSourceFolders() {
        SmartAlbumSettingSourcePathPresenter paths = new SmartAlbumSettingSourcePathPresenter(new SmartAlbumSettingSourcePathContract.View() {
            @Override public void updateSourcePathArea(List<String> selected) { }
            @Override public void notifyNewSourcePathIncluded(int index) { }
        });
        paths.setSelectedSourcePaths(new ArrayList<>(List.of("/Photos/Trip 2")));
        paths.addNewSelectedSourcePath("/Photos/Trip");
        paths.addNewSelectedSourcePath("/Photos/Trip 3");
        paths.addNewSelectedSourcePath("/Photos/Trip/Day 1");
        assertEquals(List.of("/Photos/Trip 2", "/Photos/Trip", "/Photos/Trip 3"), paths.getSelectedSourcePaths());
    }

    /** Asks the stand-in NAS for the path, as a browser does; returns its answer. */
    private String nasCall(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + nas.getPort() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Makes an album from the Albums tab's new-album item. */
    private void createAlbum(String name) throws Exception {
        tapToolbar(R.id.add_album);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        type(create, R.id.et_album_name, name);
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> nas.album(name) != null);
    }

    /** The photo cells of the shown photo grid, in their order. */
    private List<View> photoCells() {
        List<View> cells = new ArrayList<>();
        Deque<View> views = new ArrayDeque<>(List.of(main.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (!view.isShown()) continue;
            // the grid on screen (a pager's neighbouring page is laid out beside it, out of sight)
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PhotosGridViewAdapterV3
                    && view.getGlobalVisibleRect(new Rect())) {
                RecyclerView grid = (RecyclerView) view;
                PhotosGridViewAdapterV3 adapter = (PhotosGridViewAdapterV3) grid.getAdapter();
                for (int i = 0; i < grid.getChildCount(); i++) {
                    int position = grid.getChildAdapterPosition(grid.getChildAt(i));
                    if (position >= 0 && adapter.getGridViewDataList().get(position) instanceof SimpleMediaData) cells.add(grid.getChildAt(i));
                }
                return cells;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return cells;
    }

    private static String sorted(String items) {
        List<String> names = new ArrayList<>(List.of(items.split(",")));
        Collections.sort(names);
        return String.join(",", names);
    }

    /** Taps the item of the action mode's bar: its button where it shows one, else its entry in the overflow. */
    private void tapActionModeItem(int itemId) throws Exception {
        View bar = main.findViewById(androidx.appcompat.R.id.action_mode_bar);
        View button = bar.findViewById(itemId);
        if (button != null && button.isShown()) {
            button.performClick();
        } else {
            Deque<View> views = new ArrayDeque<>(List.of(bar));
            while (!(views.peek() instanceof ActionMenuView)) {
                View view = views.pop();
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
            ((ActionMenuView) views.peek()).getMenu().performIdentifierAction(itemId, 0);
        }
        AppDriver.settle();
    }

    /** Taps the row of the latest bottom-sheet menu that stands for the menu item, scrolled to as a finger does. */
    private void tapSheetItem(int itemId) throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("sheet", sheet);
        ListView list = sheet.findViewById(com.zendavel.media.R.id.lv_option);
        List<?> ids = ((MenuBottomSheetAdapter) list.getAdapter()).getIdList();
        list.setSelection(ids.indexOf(itemId));
        AppDriver.settle();
        list.getChildAt(ids.indexOf(itemId) - list.getFirstVisiblePosition()).performClick();
        AppDriver.settle();
    }

    /** Types the text into the dialog's field, as the keyboard does after a tap. */
    private static void type(android.app.Dialog dialog, int id, String text) {
        TextView field = dialog.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Taps the item of the toolbar's menu that the screen shows. */
    private void tapToolbar(int id) throws Exception {
        MenuItem item = main.mToolbar.getMenu().findItem(id);
        assertTrue("toolbar item " + main.getResources().getResourceEntryName(id) + " is not shown", item != null && item.isVisible());
        main.mToolbar.getMenu().performIdentifierAction(id, 0);
        AppDriver.settle();
    }

    /** Taps the row of the latest bottom sheet that shows the text. */
    private void tapSheetRow(String text) throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        app.show("sheet", sheet);
        if (AppDriver.row(sheet, text) == null) {
            // the row is further down the list: scrolled to, as a finger does
            ListView list = sheet.findViewById(com.zendavel.media.R.id.lv_option);
            list.setSelection(list.getCount() - 1);
            AppDriver.settle();
        }
        AppDriver.row(sheet, text).performClick();
        AppDriver.settle();
    }

    /** The tile of the shown album list that is named so, or null. */
    private View albumTile(String name) {
        RecyclerView list = shownList(main.getWindow().getDecorView(), R.id.rv_my_albums);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            TextView title = tile.findViewById(R.id.tv_my_album_name);
            if (title != null && name.contentEquals(title.getText())) return tile;
        }
        return null;
    }

    /** The count shown on the album's tile, or null while it shows none. */
    private String albumCount(String name) {
        View tile = albumTile(name);
        return tile == null ? null : ((TextView) tile.findViewById(R.id.tv_my_album_count)).getText().toString();
    }

    private static RecyclerView shownList(View view, int id) {
        if (view.getId() == id && view.isShown()) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the app work until the condition holds. */
    private static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        assertTrue(AppDriver.until(condition));
    }

    private void openAlbumsTab() throws Exception {
        main = (QuMagieMainActivity) app.logIn(nas.getPort());
        main.findViewById(R.id.nav_album_page).performClick();
        AppDriver.settle();
        AppDriver.settle();
        app.show("albums", main);
    }

    private static Chip chip(ViewGroup chips, String text) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (text.contentEquals(chip.getText())) return chip;
        }
        throw new AssertionError("no chip " + text);
    }
}
