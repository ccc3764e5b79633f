/*
 * Started from the cast notification, it rebuilds the local playlist from the cast queue and opens
 * the native player at the item now playing. It does this only when the main page has been
 * destroyed; otherwise it finishes at once. The converted list and start index go to the player
 * through a static setter before the intent is sent, and this activity then finishes.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.chromecast.CastSyncRemoteQueueCallback;
import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.photoplay.QphotoListNativePlayerActivityV2;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChromecastNotificationActivity extends AppCompatActivity {
    final static String TAG = "ChromecastNotificationActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("IS_DESTROYED_MAIN_PAGE: "+ CommonResource.IS_DESTROYED_MAIN_PAGE);
        // When the main page still exists, this activity does nothing and closes.
        if (CommonResource.IS_DESTROYED_MAIN_PAGE) {
            getPlaylistFromChromecast();
        } else {
            finish();
        }
    }

    /**
     * Builds the local playlist from the cast queue. An entry that fails to convert is logged and
     * skipped, and the now playing index is adjusted to match.
     */
    private void getPlaylistFromChromecast() {
        QuMagieApp.Companion.getCastManager().startSyncPlaylist(new CastSyncRemoteQueueCallback() {
            @Override
            public void onSyncResult(ArrayList<JSONObject> playlist) {
                try {
                    ArrayList<QCL_MediaEntry> castPlaylist = new ArrayList<>();
                    ArrayList<Integer> skippedIndices = new ArrayList<>();
                    // Starting at -1 with the increment at the top of the loop gives each JSON
                    // item its 0-based queue index, even the ones that fail to convert.
                    int entryIndex = -1;
                    for (JSONObject json : playlist) {
                        entryIndex++;
                        try {
                            QCL_MediaEntry mediaEntry = MediaPlaybackUtils.convertJsonToMediaEntry(json);

                            castPlaylist.add(mediaEntry);

                            DebugLog.log("ChromecastNotificationActivity=============================================================");
                            DebugLog.log("ChromecastNotificationActivity" + "onSyncResult title:" + mediaEntry.getPictureTitle());
                            DebugLog.log("ChromecastNotificationActivity" + "onSyncResult media id:" + mediaEntry.getId());
                        } catch (Exception e) {
                            DebugLog.log(e);
                            skippedIndices.add(entryIndex);
                        }
                    }
                    // An empty result opens nothing and finishes this activity.
                    if(castPlaylist.size() > 0) {
                        int nowPlayingItemIndex = QuMagieApp.Companion.getCastManager().getNowPlayingCastItemIndex();
                        int shift = 0;
                        // Only skipped items before the playing one shift it. Example: playing
                        // index 4 with items 1 and 5 skipped gives shift 1 and index 3.
                        for (int skipped : skippedIndices) {
                            if (skipped < nowPlayingItemIndex) shift++;
                        }
                        // The clamp keeps the index inside the converted list. With the example
                        // above, 6 items minus 2 skipped leaves 4, and min(3, 3) is 3.
                        nowPlayingItemIndex = Math.min(nowPlayingItemIndex - shift, castPlaylist.size() - 1);
                        DebugLog.log("ChromecastNotificationActivity" + "onSyncResult now playing index:" + nowPlayingItemIndex + ", duration= " + QuMagieApp.Companion.getCastManager().getMediaDuration());
                        openPlayer(nowPlayingItemIndex, castPlaylist);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });
    }

    private void openPlayer(int selectIndex, ArrayList<QCL_MediaEntry> playlist) {
        // The player reads the playlist from this static setter, so it must be called before the
        // activity is started.
        QphotoListNativePlayerActivityV2.setVideoInfo(playlist, selectIndex);
        Intent newIntent = new Intent();
        newIntent.putExtra("fromChromecastNotification", true);
        // The flag is set in both the intent extra and the shared CommonResource field.
        CommonResource.IsFromChromecastNotification = true;
        newIntent.setClass(this, QphotoListNativePlayerActivityV2.class);
        // If the player activity is already in the task, the activities above it are cleared.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(newIntent);
        finish();
    }
}
