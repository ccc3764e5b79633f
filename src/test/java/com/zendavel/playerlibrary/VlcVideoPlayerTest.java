package com.zendavel.playerlibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    private final List<Integer> errors = new ArrayList<>();
    private VlcVideoPlayer player;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        player = new VlcVideoPlayer(context);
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
        player.setMotionPhotoSize(5000);
        player.setMotionPhotoVideoSize(1200);
        player.setMedia("content://no.such.provider/photo/1", false, true);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }

    @Test
    public void aContentVideoThatCannotBeOpenedReportsAnError() {
        player.setMedia("content://no.such.provider/video/1", false);
        assertEquals(List.of(VlcVideoPlayer.ERROR_UNKNOWN), errors);
    }
}
