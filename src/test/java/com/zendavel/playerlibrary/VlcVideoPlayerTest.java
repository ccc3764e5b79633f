/*
 * Feeds VlcVideoPlayer content URIs it cannot open and checks that each setMedia call reports
 * exactly one ERROR_UNKNOWN through the listener's onError. Two URIs name an authority with no
 * registered provider, and two go to NoPermissionProvider, whose openFile throws
 * SecurityException. Each case is tried both as a plain video and as a motion photo, the latter
 * after setting the photo and video sizes.
 */
package com.zendavel.playerlibrary;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A media the player can't open: LibVLC's own Java classes run here, its native calls stood down
 * by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.videolan.libvlc")
public class VlcVideoPlayerTest {
    /**
     * Error codes are collected in order, and each test expects exactly one ERROR_UNKNOWN, so a
     * duplicate or missing report fails.
     */
    private final List<Integer> errors = new ArrayList<>();
    private VlcVideoPlayer player;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        player = new VlcVideoPlayer(context);
        // Only onError records anything; the other callbacks are empty so that unrelated events
        // leave the list alone.
        player.setListener(new VlcVideoPlayer.VlcPlayListener() {
            @Override public void onMediaChange() {}
            @Override public void onEndReach() {}
            @Override public void onPlaying() {}
            @Override public void onPause() {}
            @Override public void onStop() {}
            @Override public void onError(int error) { errors.add(error); }
            @Override public void onBuffering(float fl) {}
            @Override public void onSeekChange(long time, long length, boolean seekable) {}
        });
    }

    @Test
    public void aMotionPhotoThatCannotBeOpenedReportsAnError() {
        // The motion photo sizes 5000 and 1200 are set before the three-argument setMedia that
        // these motion photo cases use.
        player.setMotionPhotoSize(5000);
        player.setMotionPhotoVideoSize(1200);
        // No provider is registered for no.such.provider, so resolving this URI fails.
        player.setMedia("content://no.such.provider/photo/1", false, true);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }

    @Test
    public void aContentVideoThatCannotBeOpenedReportsAnError() {
        player.setMedia("content://no.such.provider/video/1", false);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }

    @Test
    public void aContentVideoTheAppMayNotReadReportsAnError() {
        // Registers NoPermissionProvider under the authority used below, so the URI resolves but
        // reading it throws.
        Robolectric.setupContentProvider(NoPermissionProvider.class, "no.permission.provider");
        player.setMedia("content://no.permission.provider/video/1", false);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }

    @Test
    public void aMotionPhotoTheAppMayNotReadReportsAnError() {
        Robolectric.setupContentProvider(NoPermissionProvider.class, "no.permission.provider");
        player.setMotionPhotoSize(5000);
        player.setMotionPhotoVideoSize(1200);
        player.setMedia("content://no.permission.provider/photo/1", false, true);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }

    /** A provider whose files this app has no permission to read (e.g. a grant that ended). */
    public static class NoPermissionProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Every open throws SecurityException, which these tests expect the player to report
            // as ERROR_UNKNOWN.
            throw new SecurityException("Permission Denial: reading " + uri);
        }
        /**
         * The remaining operations are no-ops, because only openFile matters to these tests.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
