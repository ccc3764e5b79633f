package com.zendavel.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.playerlibrary.EventHandler;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.medialibrary.media.MediaWrapperImpl;

public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener{

    // UI controller view
    private ImageButton mLock;
    private ImageButton mMenu;
    private ImageButton mMenuLand;
    private SeekBar mSeekbar,mSeekbarLand, mVolumnSeekbar,mVolumnSeekbarLand;
    private TextView mTime,mTimeLand;
    private TextView mLength, mLengthLand;
    private TextView mInfo, mInfoLand;

    // Surface and surfaceholder
    private SurfaceView mSurface;
    private SurfaceView mSubtitleSurface;
    private FrameLayout mSurfaceFrame;
    private boolean mSurfaceAttached = false;

    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;

    private int mScreenOrientation;
    private PlayerPanel panel;

    private AudioManager mAudioManager;
    private boolean mEndReached;
    private volatile boolean mPlayerFragmentDestroyed = false;

    private MediaWrapperList mVLCMediaList = null;
    /**
     * Display mode 0–5, as handled by the switch in changeSurfaceSize.
     */
    private int mCurrentSize = 0;

    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();

    private int mSarNum;
    private int mSarDen;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoVisibleWidth;
    private int mVideoVisibleHeight;
    private boolean mShowing;
    private boolean mDragging;
    // playlist support
    protected int savedIndexPosition = -1;
    private boolean enterOnPause = false;
    private IPlayerCallback playerCb;

    private boolean mWaitingForBackgroundMediaOpening = false;
    private boolean mWaitingForPreviousMediaOpening = false;
    private boolean mWaitingForPreviousMediaStopped = false;

    @SuppressLint("HandlerLeak")
    private final Handler eventHandler = new VideoPlayerEventHandler(this);

    /**
     * Handles message 3 (resize the surface) and message 4 (fade out the info text).
     */
    private final Handler mHandler = new VideoPlayerHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("QNAP", "onDestroy");
        if (getActivity() != null)
        {
            try
            {
                // unregisterReceiver throws when the receiver is not registered, so the failure is
                // caught.
                getActivity().unregisterReceiver(mReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        try {
            EventHandler em = EventHandler.getInstance();
            em.removeHandler(eventHandler);
            mAudioManager = null;
            if (panel!=null)
                panel.setContainer(null);
        }
        catch (Exception e)
        {
            DebugLog.log("Exception: "+e.toString());
        }
        // Set before destroyVLC so that canShowProgress, read from other threads through the
        // volatile field, stops touching the released player.
        mPlayerFragmentDestroyed = true;
        destroyVLC();

    }

    /**
     * Returns true when the caller must not load yet. In that case a later player event in onEvent
     * calls load() once the previous media has left opening or has stopped. Returns false when the
     * player is already stopped or idle, so the caller can load at once.
     */
    private boolean waitingForPreviousMediaStopped() {

        if (mWaitingForPreviousMediaOpening || mWaitingForPreviousMediaStopped) {
            Log.i("QNAP", "!!!!! current playerState is stop, reset mWaitingForPreviousMediaStopped !!!!!");
            // 5: stopped
            if (mVLCMediaPlayer.getPlayerState() == 5) {
                mWaitingForPreviousMediaStopped = false;
                return false;
            }
            return true;
        }

        if (mVLCMediaPlayer == null)
            return false;

        int state = mVLCMediaPlayer.getPlayerState();

        if(mWaitingForBackgroundMediaOpening)
        {
            Log.i("QNAP", "!!!!! waiting ==> Background Opening !!!!!");
            mWaitingForBackgroundMediaOpening = false;
        }
        
        // 1: opening
        if (state == 1) {
            Log.i("QNAP", "!!!!! waiting ==> Opening !!!!!");
            mWaitingForPreviousMediaOpening = true;

            return true;
        }
        // 2: buffering, 3: playing, 4: paused
        else if (state == 2 || state == 3 || state == 4){
            Log.i("TAG","!!!!! waiting ==> Stop !!!!!");
            mWaitingForPreviousMediaStopped = true;

            mVLCMediaPlayer.stop();
            return true;
        }

        return false;
    }

    /**
     * Releases the player and restarts the shared VLC instance, then creates a new player on
     * mLibVLC.
     */
    public void restart() {

        if (mVLCMediaPlayer != null) mVLCMediaPlayer.release();
        VLCInstance.INSTANCE.restart();
        if (mLibVLC == null) mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(getContext());
        mVLCMediaPlayer = new MediaPlayer(mLibVLC);
    }

    public void destroyVLC() {

        // MediaPlayer
        if (mVLCMediaPlayer != null) {

            Log.i("QNAP","destroyVLC() PlayerState:" + mVLCMediaPlayer.getPlayerState() + " !");
            // The current media is released before the player. The list is cleared rather than
            // nulled, so it can be refilled.
            if (mVLCMediaPlayer.getMedia() != null) ((Media) mVLCMediaPlayer.getMedia()).release();
            mVLCMediaPlayer.release();
        }

        // MediaList
        if (mVLCMediaList != null) mVLCMediaList.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("QNAP","onStart");
        enterOnPause = false;
        if (!mSurfaceAttached)
        {
            initializePlayer();
        }

        load();
        // After 500 ms, playback is paused if the keyguard is showing. Playback started behind the
        // lock screen therefore does not continue, and a player already paused is left alone.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = getActivity();
                if (activity != null)
                {
                    if (mVLCMediaPlayer != null && isPlaying())
                    {
                        KeyguardManager kgm = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE));
                        if (kgm.inKeyguardRestrictedInputMode() && mVLCMediaPlayer.getPlayerState() != 4) /* 4: already paused */
                            mVLCMediaPlayer.pause();
                    }
                }
            }
        }, 500);

        // Subtitles attach to the media loaded above, so they are added after load().
        addSubtitleToVLC();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("QNAP","onResume");


    }

    /**
     * Every user-selected subtitle is added again for each loaded media. Failures are logged and
     * do not stop playback.
     */
    private void addSubtitleToVLC(){

        DebugLog.log("QNAP 1223 addSubtitleTrack");

        try {

            if (mVLCMediaPlayer != null &&
                    mSubtitleSelectedFiles != null &&
                    mSubtitleSelectedFiles.size() > 0) {
                for (String subtitle : mSubtitleSelectedFiles) {
                    DebugLog.log("QNAP 1223 Adding user-selected subtitle: " + subtitle);
                    mVLCMediaPlayer.addSlave(Media.Slave.Type.Subtitle, subtitle, true);
                }
            }
        } catch (Exception e){
            DebugLog.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if( data != null ) {

            // A cancelled picker only logs. A path is stored only when the result carries a URI.
            if( data.getDataString() == null)
                Log.d("QNAP", "Subtitle selection dialog was cancelled");
            if ( data.getData() != null ) {
                mSubtitleSelectedFiles.add(data.getData().getPath());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the layout for the new orientation from the last stored video geometry.
        computeSurfaceSize();
        setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth,
                mVideoVisibleHeight, mSarNum, mSarDen);
        super.onConfigurationChanged(newConfig);
    }



    /**
     * A zero dimension is ignored, so stored sizes stay usable. onNewVideoLayout, by contrast,
     * stores zeros, which makes changeSurfaceSize fall back to filling the view.
     */
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        if (width * height == 0)
            return;

        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;

        // 3: resize video
        Message msg = mHandler.obtainMessage(3);
        mHandler.sendMessage(msg);

    }

    private void lockScreen() {
        if (getActivity() != null) {
            // Only sensor-driven rotation is locked and later restored. A fixed orientation is
            // left as it is.
            if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        }
        showInfo(R.string.locked, 1000);
        mLock.setBackgroundResource(R.drawable.locked);
        // Portrait and landscape controls are both disabled, so rotating cannot expose a live
        // control.
        mTime.setEnabled(false);
        mSeekbar.setEnabled(false);
        mVolumnSeekbar.setEnabled(false);
        mLength.setEnabled(false);
        mMenu.setEnabled(false);

        mTimeLand.setEnabled(false);
        mSeekbarLand.setEnabled(false);
        mVolumnSeekbarLand.setEnabled(false);
        mLengthLand.setEnabled(false);
        mMenuLand.setEnabled(false);
        hideOverlay(true);
    }



    private void unlockScreen() {
        if (getActivity() != null) {
            if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        showInfo(R.string.unlocked, 1000);
        mLock.setBackgroundResource(R.drawable.lock);
        mTime.setEnabled(true);
        mSeekbar.setEnabled(true);
        mVolumnSeekbar.setEnabled(true);
        mLength.setEnabled(true);
        mMenu.setEnabled(true);

        mTimeLand.setEnabled(true);
        mSeekbarLand.setEnabled(true);
        mVolumnSeekbarLand.setEnabled(true);
        mLengthLand.setEnabled(true);
        mMenuLand.setEnabled(true);
        // Cleared so that showOverlay treats the overlay as hidden and shows it.
        mShowing = false;
        showOverlay();
    }



    // message 4 fades the info text out
    private void showInfo(String text, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);

        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        // Cancels a pending fade so the new text stays for its full duration.
        mHandler.removeMessages(4);
        mHandler.sendEmptyMessageDelayed(4, duration);
    }

    private void showInfo(int textid, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(textid);

        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(textid);

        mHandler.removeMessages(4);
        mHandler.sendEmptyMessageDelayed(4, duration);
    }

    /**
     * No fade is scheduled, so this text stays until hideInfo is called.
     */
    private void showInfo(String text) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        mHandler.removeMessages(4);
    }

    private void hideInfo(int duration) {
        mHandler.sendEmptyMessageDelayed(4, duration);
    }

    private void hideInfo() {
        hideInfo(0);
    }

    private void fadeOutInfo() {
        if (getActivity() == null) return;
        // Only a visible view is animated. Both views become INVISIBLE and keep their layout
        // space.
        if (mInfo.getVisibility() == View.VISIBLE)
            mInfo.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mInfo.setVisibility(View.INVISIBLE);

        if (mInfoLand.getVisibility() == View.VISIBLE)
            mInfoLand.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mInfoLand.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mSarNum = sarNum;
        mSarDen = sarDen;

        // 3: resize video
        Message msg = mHandler.obtainMessage(3);
        mHandler.sendMessage(msg);

    }

    private void endReached() {
        Log.i("QNAP","endReached");

        // A finished item that turns out to be a playlist is expanded and reloaded after 1000 ms,
        // and its subtitles are re-added. Only a non-expandable item marks the end.
        if (mVLCMediaList.size() > 0 && expand() == 0) {
            Log.d("QNAP", "Found a video playlist, expanding it");
            eventHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            load();
                            addSubtitleToVLC();
                        }
                    }, 1000);
        } else {

            mEndReached = true;
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {

        if (event.type == MediaPlayer.Event.Vout)
            return;

        // player state 1: opening
        if(mWaitingForBackgroundMediaOpening)
        {
            if(mVLCMediaPlayer.getPlayerState() != 1) {
                Log.d("QNAP", "!!!!! wait to Background Opening !!!!!");
                mVLCMediaPlayer.stop();
            }
            return;
        }
        else if(mWaitingForPreviousMediaOpening){
            if(mVLCMediaPlayer.getPlayerState() != 1) {
                Log.d("QNAP","!!!!! wait to Opening !!!!!");
                mWaitingForPreviousMediaOpening = false;
                load();
                addSubtitleToVLC();
            }
            return;
        }
        else if(mWaitingForPreviousMediaStopped){

            Log.d("QNAP","!!!!! wait to Stop !!!!!");
            if (event.type == MediaPlayer.Event.Stopped) {
                mWaitingForPreviousMediaStopped = false;
                load();
                addSubtitleToVLC();

            }
            // other events are thrown away
            return;
        }

        if (event.type == MediaPlayer.Event.Playing) {
            Log.d("BenTest", "audioManager.requestAudioFocus !!!!!");
            AudioManager audioManager =(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        }
        // Events are forwarded as message -1 with the type under "event".
        Bundle b = new Bundle();
        b.putInt("event", event.type);
        Message msg = Message.obtain();
        msg.what = -1;
        msg.setData(b);

        eventHandler.sendMessage(msg);
    }

    ///////////////////////////////////////////////////////////////
    // Methods


    private boolean canShowProgress() {
        // Any exception from the player is reported as false.
        try {
            return !mPlayerFragmentDestroyed
                    && !mDragging
                    && mShowing
                    && mVLCMediaPlayer.isPlaying();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Replaces the playlist entry at savedIndexPosition with the current media's sub-items.
     * Returns 0 when it expanded, and -1 when there is no media or no sub-items, leaving the list
     * unchanged.
     */
    public int expand() {
        Media currentItem = (Media) mVLCMediaPlayer.getMedia();

        if (currentItem == null)
            return -1;
        MediaList expanded = currentItem.subItems();
        currentItem.release();
        int ret = -1;
        if (expanded.getCount() > 0) {
            mVLCMediaList.remove(savedIndexPosition);
            // Sub-items are inserted back to front at one index so they end up in original order.
            // For A, B, C inserted at 2: C, then B before C, then A before B, giving A, B, C at 2,
            // 3 and 4.
            for (int i = expanded.getCount() - 1; i >= 0; i--) {
                Media media = (Media) expanded.getMediaAt(i);
                media.parse();
                mVLCMediaList.insert(savedIndexPosition, new MediaWrapperImpl(media));
                media.release();
            }
            ret = 0;
        }
        expanded.release();
        return ret;
    }


    private void encounteredError() {

        if (getActivity() != null) {
            // When the callback owns error display, only status 1 is recorded. Otherwise a toast
            // is shown and the callback is notified.
            if (playerCb != null && playerCb.showCustomError()) {
                // let the app show its own error dialog
                updaetLastErrorStatusValse(1);
            } else {
                String msg = getString(R.string.this_video_doesnt_support_playback_or_not_exist) + "\n" + getString(R.string.transcoding_and_playing_video_on_the_fly_requires_video_station);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                if(playerCb != null)
                    playerCb.handlePlayError();
            }
        }
    }

    private void handleVout(Message msg) {
        // A value of 0 means no video output remains while playback has not ended.
        if (msg.getData().getInt("data") == 0 && !mEndReached) {
            // Video track lost, audio should be playing
            Log.i("QNAP", "Video track lost, switching to audio");
        }
    }

    private void changeSurfaceSize() {
        DebugLog.log("0710 changeSurfaceSize");
        if(getView() == null)
            return;

        // get screen size
        int sw = getView().getWidth();
        int sh = getView().getHeight();

        if (sw * sh == 0) {
            Log.e("QNAP", "Invalid surface size");
            return;
        }

        if (mVLCMediaPlayer != null)
            mVLCMediaPlayer.getVLCVout().setWindowSize(sw, sh);
        SurfaceView surface;
        SurfaceView subtitlesSurface;
        FrameLayout surfaceFrame;
        surface = mSurface;
        subtitlesSurface = mSubtitleSurface;

        surfaceFrame = mSurfaceFrame;

        ViewGroup.LayoutParams lp = surface.getLayoutParams();

        // no video size yet: fill the view
        if (mVideoWidth * mVideoHeight == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surface.setLayoutParams(lp);
            subtitlesSurface.setLayoutParams(lp);

            lp = surfaceFrame.getLayoutParams();
            lp.width = sw;
            lp.height = sh;
            surfaceFrame.setLayoutParams(lp);
            surfaceFrame.requestLayout();
            changeMediaPlayerLayout(sw, sh);
            if (mEndReached) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // A surface still at MATCH_PARENT means no explicit size has been applied. The aspect
        // ratio is cleared and scale 0 lets libVLC fit the video to the window.
        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mVLCMediaPlayer.setAspectRatio(null);
            mVLCMediaPlayer.setScale(0);
        }

        double dw = sw, dh = sh;
        boolean isPortrait;

        // the view size doesn't always take orientation into account, we have to correct the values
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        }

        // compute the aspect ratio
        double ar, vw;
        if (mSarDen == mSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double)mVideoVisibleWidth / (double)mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double)mSarNum / mSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = dw / dh;

        // Modes: 0 fits inside with bars, 1 covers the screen and crops, 2 stretches, 3 and 4
        // force 16:9 or 4:3, and 5 uses the SAR-corrected source size. For example, best fit of ar
        // 1.333 on a 1920x1080 display (dar 1.778) gives dw = 1080 × 1.333 = 1440 and dh = 1080.
        switch (mCurrentSize) {
            case 0: // best fit
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 1: // fit screen
                if (dar >= ar)
                    dh = dw / ar; /* horizontal */
                else
                    dw = dh * ar; /* vertical */
                break;
            case 2: // fill
                break;
            case 3: // 16:9
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 4: // 4:3
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 5: // original
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }


        // set display size
        int width = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        int height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);

        lp.width = width;
        lp.height = height;
        surface.setLayoutParams(lp);
        subtitlesSurface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = surfaceFrame.getLayoutParams();
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        surfaceFrame.setLayoutParams(lp);

        surface.invalidate();
        subtitlesSurface.invalidate();
    }
}
