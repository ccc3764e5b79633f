package com.zendavel.media;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.playerlibrary.VlcMediaPlayerImpl;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Player fragment that drives either a local LibVLC player or, in multi-zone mode, a remote one
 * through playerCb. multiZoneStatus uses 1 for play, 2 for pause and 0 for stop;
 * streamingPlayStatus uses 2 for play, 3 for pause and 5 for stop.
 */
public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {
    // Pop up view handler
    private int popWidth;
    private int popHeight;
    private SurfaceView mSurface;
    private ImageButton mAudioTrack;
    private ImageButton mSubtitle;
    private Map<Integer, String> mAudioTracksList;
    private View mPopAudioLang;
    private View mPopSubtitle;
    private View mPopCharacterSet;
    private View mPopQuality;
    private TextView mPopCharacterSetText;
    private TextView mPopSubtitleText;
    private View popupView;
    private Map<Integer, String> mSubtitleTracksList;
    private ArrayList<Integer> embeddedSubtitleIdList;
    private ArrayList<String> embeddedSubtitleNameList;

    // media player
    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;
    private MediaWrapperList mVLCMediaList = null;

    private boolean resetPlayback = false;
    protected int savedIndexPosition = -1;

    private boolean mEndReached;

    private PlayerPanel panel;
    private IPlayerCallback playerCb;
    private boolean isMultiZoneMode = false;
    private int multiZoneStatus = 0;
    private long seekOffsetPos = 0;
    private boolean enableSubtitle = true;
    private int streamingPlayStatus = 1;

    /**
     * Rebuilds the audio and subtitle track maps and shows or hides their controls. Each map is
     * rebuilt only when it is still null or force is true. Any exception, including a null player,
     * is printed and leaves the state as it stood.
     */
    private void setESTrackLists(boolean force) {
        try {
            if (mAudioTracksList == null || force) {
                // Audio controls appear only when the player reports at least three audio tracks.
                // With one or two tracks they are hidden and their listeners removed.
                if (mVLCMediaPlayer.getAudioTracksCount() > 2) {
                    if (mAudioTracksList != null)
                        mAudioTracksList.clear();
                    else
                        mAudioTracksList = new TreeMap<Integer, String>();
                    MediaPlayer.TrackDescription[] audioTracksDesp = mVLCMediaPlayer.getAudioTracks();
                    if (audioTracksDesp != null && audioTracksDesp.length > 0) {
                        for (int i = 0; i < audioTracksDesp.length; i++)
                            mAudioTracksList.put(audioTracksDesp[i].id, audioTracksDesp[i].name);
                    }
                    if (mAudioTrack != null) {
                        mAudioTrack.setOnClickListener(mAudioTrackListener);
                        mAudioTrack.setVisibility(View.VISIBLE);
                    }
                    if (mPopAudioLang != null) {
                        mPopAudioLang.setOnClickListener(mAudioTrackListener);
                        mPopAudioLang.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mAudioTrack != null) {
                        mAudioTrack.setVisibility(View.GONE);
                        mAudioTrack.setOnClickListener(null);
                    }
                    if (mPopAudioLang != null) {
                        mPopAudioLang.setVisibility(View.GONE);
                        mPopAudioLang.setOnClickListener(null);
                    }
                }
            }
            if (mSubtitleTracksList == null || force) {
                // Subtitle controls also appear when the file has no subtitle tracks, as long as
                // the panel offers advanced subtitles.
                if (mVLCMediaPlayer.getSpuTracksCount() > 0
                        || (panel != null && panel.isShowAdvancedSubtitle(false))) {
                    DebugLog.log("QNAP 1223 getSpuTracksCount: " + mVLCMediaPlayer.getSpuTracksCount());
                    if (mSubtitleTracksList != null)
                        mSubtitleTracksList.clear();
                    else
                        mSubtitleTracksList = new TreeMap<Integer, String>();
                    MediaPlayer.TrackDescription[] spuTracksDesp = mVLCMediaPlayer.getSpuTracks();

                    // The embedded id and name lists are refilled only when descriptors come back.
                    // If none do, they keep their previous contents while mSubtitleTracksList is
                    // left empty.
                    if (spuTracksDesp != null && spuTracksDesp.length > 0) {
                        if (embeddedSubtitleIdList == null) {
                            embeddedSubtitleIdList = new ArrayList<Integer>();
                        } else {
                            embeddedSubtitleIdList.clear();
                        }
                        if (embeddedSubtitleNameList == null) {
                            embeddedSubtitleNameList = new ArrayList<String>();
                        } else {
                            embeddedSubtitleNameList.clear();
                        }
                        for (int i = 0; i < spuTracksDesp.length; i++) {
                            mSubtitleTracksList.put(spuTracksDesp[i].id, spuTracksDesp[i].name);
                            embeddedSubtitleIdList.add(spuTracksDesp[i].id);
                            embeddedSubtitleNameList.add(spuTracksDesp[i].name);
                        }
                    }
                    if (mSubtitle != null) {
                        mSubtitle.setVisibility(View.VISIBLE);
                        mSubtitle.setOnClickListener(mSubtitlesListener);
                    }
                    if (mPopSubtitle != null) {
                        mPopSubtitle.setVisibility(View.VISIBLE);
                        mPopSubtitle.setOnClickListener(mSubtitlesListener);
                    }
                    if (mPopCharacterSet != null) {
                        mPopCharacterSet.setVisibility(View.VISIBLE);
                        mPopCharacterSet.setOnClickListener(mCharacterSetListener);
                    }
                    // The subtitle controls stay visible but are disabled when enableSubtitle is
                    // false.
                    if (enableSubtitle) {
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(true);
                        }
                        if (mPopSubtitle != null) {
                            mPopSubtitle.setEnabled(true);
                        }
                        if (mPopSubtitleText != null) {
                            mPopSubtitleText.setEnabled(true);
                        }
                        if (mPopCharacterSet != null) {
                            mPopCharacterSet.setEnabled(true);
                        }
                        if (mPopCharacterSetText != null) {
                            mPopCharacterSetText.setEnabled(true);
                        }
                    } else {
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(false);
                        }
                        if (mPopSubtitle != null) {
                            mPopSubtitle.setEnabled(false);
                        }
                        if (mPopSubtitleText != null) {
                            mPopSubtitleText.setEnabled(false);
                        }
                        if (mPopCharacterSet != null) {
                            mPopCharacterSet.setEnabled(false);
                        }
                        if (mPopCharacterSetText != null) {
                            mPopCharacterSetText.setEnabled(false);
                        }
                    }
                } else {
                    DebugLog.log("QNAP 1223 getSpuTracksCount = 0 ");
                    if (mSubtitle != null) {
                        mSubtitle.setVisibility(View.GONE);
                        mSubtitle.setOnClickListener(null);
                    }
                    if (mPopSubtitle != null) {
                        mPopSubtitle.setVisibility(View.GONE);
                        mPopSubtitle.setOnClickListener(null);
                    }
                    if (mPopCharacterSet != null) {
                        mPopCharacterSet.setVisibility(View.GONE);
                        mPopCharacterSet.setOnClickListener(null);
                    }
                }
            }
            if (mPopQuality != null) {
                mPopQuality.setOnClickListener(mQualityListener);
            }
            // UNSPECIFIED with size 0 lets the popup measure to its natural size. popWidth and
            // popHeight are refreshed on every call, even when neither map is rebuilt.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            if (popupView != null) {
                popupView.measure(w, h);
                popWidth = popupView.getMeasuredWidth();
                popHeight = popupView.getMeasuredHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the error flag in the fragment arguments. This does nothing if no arguments were
     * set.
     */
    private void updaetLastErrorStatusValse(int value) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.putInt("LastStatusIsError", value);
        }
    }

    /**
     * Clears the stored error flag before any play attempt.
     */
    public void play() {
        android.util.Log.i("QNAP", "play media");
        updaetLastErrorStatusValse(0);
        if (isMultiZoneMode) {
            multiZoneStatus = 1;
            playerCb.play();
        }else {
            // After the end of the media, a plain play() is not used. A pending seek offset with
            // resetPlayback set hands playback to the callback and clears the offset. Otherwise
            // the saved index is started again from the list.
            if (mEndReached) {
                mEndReached = false;
                if (seekOffsetPos > 0 && resetPlayback) {
                    playerCb.play();
                    seekOffsetPos = 0;
                } else
                    VlcMediaPlayerImpl.playIndex(getActivity() , mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition);

            } else
                mVLCMediaPlayer.play();
            streamingPlayStatus = 2;
            // resetPlayback is consumed by any local play, whether or not the end had been
            // reached.
            if (resetPlayback) {
                resetPlayback = false;
            }
        }
        // The screen stays on only while playing; pause and stop turn this off again.
        mSurface.setKeepScreenOn(true);
    }

    public void pause() {
        android.util.Log.i("QNAP", "pause media");
        try {
            if (isMultiZoneMode) {
                playerCb.pause();
                multiZoneStatus = 2;
            } else {
                // state 4: the player is already paused
                if (mVLCMediaPlayer.getPlayerState() != 4)
                    mVLCMediaPlayer.pause();
                streamingPlayStatus = 3;
            }
            showOverlay();
            mSurface.setKeepScreenOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        android.util.Log.i("QNAP", "stop media");
        try {
            if (isMultiZoneMode) {
                playerCb.stop();
                multiZoneStatus = 0;
            } else {
                // The local player is stopped only when it is playing, but the status is set to
                // stopped either way.
                if (isPlaying())
                    mVLCMediaPlayer.stop();
                streamingPlayStatus = 5;
            }
            showOverlay();
            mSurface.setKeepScreenOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In local mode, forward and backward seek by the same amount in opposite directions, +10000
     * and -10000.
     */
    public void forward() {
        if (isMultiZoneMode)
            playerCb.forward();
        else
            seek(10000);
    }

    public void backward() {
        if (isMultiZoneMode)
            playerCb.backward();
        else
            seek(-10000);
    }

    protected void next() {
        playerCb.next();
    }

    protected void previous() {
        playerCb.previous();
    }
}
