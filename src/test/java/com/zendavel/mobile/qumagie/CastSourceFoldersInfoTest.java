package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache;
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository;
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3;
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosGridViewHolderV2;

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
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import nasstub.NasServer;

/**
 * Casting, media source folders, the AI terms and the Menu tab's pages as a user runs them from the start, against the
 * NAS stand-in: the viewer's cast item without Play services; media source folders listed,
 * created and set; the AI terms shown after login and agreed to; the version row, the app-update
 * page and the cache size of the Menu tab's pages. Screenshots go under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastSourceFoldersInfoTest {
    @Rule
    public TemporaryFolder nasFolder = new TemporaryFolder();

    private final AppDriver app = new AppDriver();
    private NasServer nas;

    @Before
    public void newProcess() throws Exception {
        AppDriver.freshProcess();
    }

    @After
    public void endProcess() {
        app.finishAll();
        if (nas != null) nas.stop();
    }

    /** The Information page and the Settings rows: version, app-update page, cache size in its unit. */
    @Test
    public void versionUpdatePageAndCacheSizeRead() throws Exception {
        QuMagieMainActivity main = (QuMagieMainActivity) app.runChain("start");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        AppDriver.settle();
        app.show("settings", main);
        assertTrue(shownTexts(main).toString(), shownTexts(main).stream().anyMatch(t -> t.matches("Cache used: [0-9.]+ ?(B|KB|MB|GB)")));

        main.onBackPressed();
        AppDriver.settle();
        main.findViewById(R.id.rl_information).performClick();
        AppDriver.settle();
        TextView version = main.findViewById(R.id.rl_version).findViewById(R.id.tv_app_version);
        assertEquals("1.0", version.getText().toString());
        assertTrue(version.isShown());

        main.findViewById(R.id.rl_app_update).performClick();
        AppDriver.settle();
        app.show("app-update", main);
        List<String> texts = shownTexts(main);
        assertTrue(texts.toString(), texts.contains("Check for updates") && texts.contains("Release notes")
                && texts.contains("Check for updates when the app opens"));
        SwitchCompat onOpen = main.findViewById(com.lanmetro.base.wrapper2.R.id.base_switch);
        boolean before = QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(main);
        assertEquals(before, onOpen.isChecked());
        main.findViewById(com.lanmetro.base.wrapper2.R.id.switch_auto_check_update).performClick();
        AppDriver.settle();
        assertEquals(!before, onOpen.isChecked());
        assertEquals(!before, QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(main));
    }

    /**
     * With the on-device model unavailable the chat button stays hidden; the AI terms
     * (photo tags count as available) open once after the first login, read as text, and agreeing
     * after reading to their end is stored.
     */
    @Test
    public void aiTermsAfterLoginAreReadAndAgreed() throws Exception {
        picture(new File(nasFolder.getRoot(), "photo.jpg"), Color.RED);
        nas = NasServer.start(nasFolder.getRoot(), 0);
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        FragmentManager dialogs = main.getMainFragment().getChildFragmentManager();
        waitFor("the AI terms open", () -> dialogs.findFragmentByTag("AiTermsDialog:LAUNCH_GATE") != null);
        DialogFragment terms = (DialogFragment) dialogs.findFragmentByTag("AiTermsDialog:LAUNCH_GATE");
        View card = terms.requireDialog().getWindow().getDecorView();
        app.show("ai-terms", card);
        List<String> texts = AppDriver.texts(card);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.qbu_ai_terms_title))
                && texts.contains(main.getString(R.string.str_ai_terms_intro))
                && texts.stream().anyMatch(t -> t.startsWith("AI features The app offers")));
        View agree = card.findViewById(com.lanmetro.base.uiv2.R.id.btn_ai_terms_primary);
        NestedScrollView body = card.findViewById(com.lanmetro.base.uiv2.R.id.sv_ai_terms);
        agree.performClick();
        AppDriver.settle();
        assertFalse("agreed before reading", AiTermsConsentRepository.currentState(main).getAgreed());
        body.fullScroll(View.FOCUS_DOWN);
        AppDriver.settle();
        assertTrue(agree.isEnabled());
        agree.performClick();
        AppDriver.settle();
        assertTrue(AiTermsConsentRepository.currentState(main).getAgreed());
        assertEquals(null, dialogs.findFragmentByTag("AiTermsDialog:LAUNCH_GATE"));
        View chat = main.findViewById(R.id.fab_ai_chat);
        assertTrue("the chat button shows without the on-device model", chat == null || !chat.isShown());
    }

    /**
     * The chat, with the on-device model's availability set by hand (this host has no model): once the
     * AI terms are agreed, the chat button opens the chat page; a sent message and its answer show
     * in the message list.
     */
    @Test
    public void aiChatAnswersASentMessage() throws Exception {
        AiChatAvailabilityCache.INSTANCE.reset();
        picture(new File(nasFolder.getRoot(), "photo.jpg"), Color.RED);
        nas = NasServer.start(nasFolder.getRoot(), 0);
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        FragmentManager dialogs = main.getMainFragment().getChildFragmentManager();
        waitFor("the AI terms open", () -> dialogs.findFragmentByTag("AiTermsDialog:LAUNCH_GATE") != null);
        View card = ((DialogFragment) dialogs.findFragmentByTag("AiTermsDialog:LAUNCH_GATE")).requireDialog().getWindow().getDecorView();
        ((NestedScrollView) card.findViewById(com.lanmetro.base.uiv2.R.id.sv_ai_terms)).fullScroll(View.FOCUS_DOWN);
        AppDriver.settle();
        card.findViewById(com.lanmetro.base.uiv2.R.id.btn_ai_terms_primary).performClick();
        // the app's own check on coming to the foreground finds no model here; then it is set by hand
        waitFor("the model's status checked", () -> AiChatAvailabilityCache.INSTANCE.getCached() != null);
        AiChatAvailabilityCache.INSTANCE.update(QBW_AiChatAvailability.Status.AVAILABLE);
        View fab = main.findViewById(R.id.fab_ai_chat);
        waitFor("the chat button shows", () -> fab.isShown() && fab.getHeight() > 0);
        AppDriver.tap(fab, main.getString(R.string.aichat_title));
        waitFor("the chat page", () -> ShadowDialog.getLatestDialog().findViewById(com.lanmetro.base.uiv2.R.id.et_chat_input) != null);
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView input = page.findViewById(com.lanmetro.base.uiv2.R.id.et_chat_input);
        input.requestFocus();
        input.setText("Show my photos");
        AppDriver.tap(page.findViewById(com.lanmetro.base.uiv2.R.id.btn_send), main.getString(R.string.send));
        waitFor("the message and its answer show", () -> AppDriver.shown(page, "Show my photos") != null
                && AppDriver.shown(page, "This device does not support the Gemini Nano model.") != null);
        app.show("ai-chat", page);
        assertTrue(AppDriver.shown(page, main.getString(R.string.aichat_title)).isShown());
    }

    /**
     * On a NAS with no content source set, the Photos page offers to set one; the list
     * shows the NAS's share folders, a new one is created there (a name with a leading space is
     * refused first), two are chosen and set, and the Photos page then shows their photos.
     */
    @Test
    public void mediaSourceFoldersListCreateAndSet() throws Exception {
        picture(new File(nasFolder.getRoot(), "Photos/red.jpg"), Color.RED);
        assertTrue(new File(nasFolder.getRoot(), "Family").mkdir());
        assertTrue(new File(nasFolder.getRoot(), ".sources").createNewFile());
        nas = NasServer.start(nasFolder.getRoot(), 0);
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        View setSource = main.findViewById(R.id.btn_set_content_source);
        waitFor("the Photos page offers to set a content source", setSource::isShown);
        app.show("no-source", main);
        setSource.performClick();

        Intent listIntent = shadowOf(main).getNextStartedActivity();
        Activity list = app.push(listIntent);
        waitFor("the share folders list", () -> shownTexts(list).containsAll(List.of("Family", "Photos")));
        app.show("share-folders", list);

        shadowOf(list).clickMenuItem(R.id.create_share_folder);
        AppDriver.settle();
        AppDriver.type(list, R.id.edit_folder_name, " Trips");
        AppDriver.settle();
        app.show("create-refused", list);
        assertFalse(shadowOf(list).getOptionsMenu().findItem(R.id.action_set).isVisible());
        AppDriver.type(list, R.id.edit_folder_name, "Trips");
        AppDriver.settle();
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_set).isVisible());
        shadowOf(list).clickMenuItem(R.id.action_set);
        waitFor("the share folder made on the NAS", () -> new File(nasFolder.getRoot(), "Trips").isDirectory());
        waitFor("the new share folder listed", () -> AppDriver.row(list.getWindow().getDecorView(), "Trips") != null
                && list.findViewById(com.lanmetro.base.uiv2.R.id.setButton).isShown());

        AppDriver.row(list.getWindow().getDecorView(), "Photos").performClick();
        AppDriver.row(list.getWindow().getDecorView(), "Trips").performClick();
        AppDriver.settle();
        app.show("chosen", list);
        list.findViewById(com.lanmetro.base.uiv2.R.id.setButton).performClick();
        waitFor("the list page closes once set", list::isFinishing);
        assertEquals(List.of("/Photos", "/Trips"),
                Files.readAllLines(new File(nasFolder.getRoot(), ".sources").toPath()));

        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
        app.follow("sources-set");
        waitFor("the Photos page shows the source's photo", () -> shownTexts(main).contains("1 Photo"));
        app.show("source-photos", main);
        assertFalse(setSource.isShown());
    }

    /**
     * The full-screen viewer shows its cast item (a media-route button); with no Play
     * services on this host the cast framework can't start, and the viewer goes on without it.
     */
    @Test
    public void viewerShowsCastItemWithoutPlayServices() throws Exception {
        picture(new File(nasFolder.getRoot(), "photo.jpg"), Color.BLUE);
        nas = NasServer.start(nasFolder.getRoot(), 0);
        QuMagieMainActivity main = (QuMagieMainActivity) app.logIn(nas.getPort());
        waitFor("the timeline lists the photo", () -> shownTexts(main).contains("1 Photo"));
        View photo = firstPhotoCell(main.getWindow().getDecorView());
        assertNotNull(photo);
        photo.performClick();
        AppDriver.settle();
        main.invalidateOptionsMenu();
        AppDriver.settle();
        app.show("viewer", main);
        MenuItem cast = shadowOf(main).getOptionsMenu().findItem(R.id.media_route_menu_item);
        assertNotNull(cast);
        assertTrue(cast.isVisible());
        assertTrue(String.valueOf(cast.getActionView()), cast.getActionView() instanceof MediaRouteButton);
    }

    // ---- helpers ----

    /** The first photo cell of the shown timeline grid. */
    private static View firstPhotoCell(View view) {
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof PhotosGridViewAdapterV3) {
            RecyclerView grid = (RecyclerView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
                if (holder instanceof PhotosGridViewHolderV2) return holder.itemView;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstPhotoCell(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void picture(File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Settles until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        assertTrue(what, AppDriver.until(condition::getAsBoolean));
    }

    private static List<String> shownTexts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }
}
