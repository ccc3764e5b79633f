/*
 * Builds a four-item MediaWrapperList of file URIs a, b, c and d, and checks which URI
 * VlcMediaPlayerImpl.playIndex leaves on a LibVLC MediaPlayer for in-range, out-of-range and empty
 * lists. Each test gets a fresh LibVLC, player and list from setUp, and playing reads the URI back
 * from the player's current media.
 */
package com.zendavel.playerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.vlc.VLCInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.medialibrary.media.MediaWrapperImpl;

/**
 * Which item of the play list the player is handed. LibVLC's own Java classes run here; its
 * native decoder is the host's, so Robolectric stands its native calls down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.videolan.libvlc")
public class PlayListOrderTest {
    private Context context;
    private LibVLC libVLC;
    private MediaPlayer player;
    /**
     * The list is final and built with the instance, but JUnit creates a new test class instance
     * per test, so each test starts from an empty list.
     */
    private final MediaWrapperList playList = new MediaWrapperList();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        libVLC = (LibVLC) VLCInstance.INSTANCE.init(context);
        player = new MediaPlayer(libVLC);
        // b and d are added first; inserting a at 0 gives a, b, d, and then c at 2 lands between b
        // and d, giving a, b, c, d.
        playList.add(new MediaWrapperImpl(item("b")));
        playList.add(new MediaWrapperImpl(item("d")));
        // a play list item opened as a list of its own is put back in its place, in order
        playList.insert(0, new MediaWrapperImpl(item("a")));
        playList.insert(2, new MediaWrapperImpl(item("c")));
    }

    @Test
    public void playsTheItemAtTheChosenPositionInListOrder() {
        // Indexes 0 to 3 map to the letter 'a' + index, that is a, b, c and d.
        for (int index = 0; index < 4; index++) {
            VlcMediaPlayerImpl.playIndex(context, libVLC, player, playList, index);
            assertEquals(item(String.valueOf((char) ('a' + index))), playing());
        }
    }

    @Test
    public void aPositionOutsideTheListStartsItsFirstItem() {
        // Index 4 is one past the last item, and the player gets the first item, a.
        VlcMediaPlayerImpl.playIndex(context, libVLC, player, playList, 4);
        assertEquals(item("a"), playing());
        // Playing c first shows that -1 replaces the current media with a rather than leaving c in
        // place.
        VlcMediaPlayerImpl.playIndex(context, libVLC, player, playList, 2);
        VlcMediaPlayerImpl.playIndex(context, libVLC, player, playList, -1);
        assertEquals(item("a"), playing());
    }

    @Test
    public void anEmptyListLeavesThePlayerAlone() {
        playList.clear();
        // With no items no media is set, so getMedia stays null.
        VlcMediaPlayerImpl.playIndex(context, libVLC, player, playList, 0);
        assertNull(player.getMedia());
    }

    private Uri item(String name) {
        return Uri.parse("file:///sdcard/Movies/" + name + ".mp4");
    }

    private Uri playing() {
        // This throws NullPointerException if no media was set; only the tests with a non-empty
        // list call it.
        IMedia media = player.getMedia();
        return media.getUri();
    }
}
