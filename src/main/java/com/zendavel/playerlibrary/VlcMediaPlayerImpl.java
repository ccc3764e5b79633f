/*
 * Adapts a LibVLC MediaPlayer to the IMediaPlayer interface: setDataSource stores a path, and
 * prepare, prepareAsync, start or a looping end all go through readMedia, which wraps that path in
 * a one-item MediaWrapperList and hands it to playIndex to load and play. Playback events come
 * back through onEvent into processPlayerHandlerEvent, which turns them into the registered
 * prepared, completion and error callbacks. mPlayerStatus is shared by these paths: prepare sets
 * it to preparing so the first Playing event counts as "prepared", and start checks it to choose
 * between resuming and reloading. release tears down the player, the list and LibVLC together, and
 * prepare rebuilds them when mLibVLC is null.
 */
package com.zendavel.playerlibrary;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.zendavel.media.R;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.util.MediaFormatUtil;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.media.vlc.VLCOptions;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.medialibrary.interfaces.media.MediaWrapper;
import org.videolan.medialibrary.media.MediaWrapperImpl;

public class VlcMediaPlayerImpl implements IMediaPlayer, MediaPlayer.EventListener, IVLCVout.Callback
{

    /**
     * Used as a prefix joined directly to log text, hence the trailing separator.
     */
    private static String TAG = "VlcMediaPlayerImpl - ";
    private Context mContext = null;
    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;
    private MediaWrapperList mVLCMediaList = null;

    private boolean mIsLooping = false;
    private String mCurrentPlaybackPath = "";
    private OnCompletionListener mOnCompletionListener = null;
    private OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    private OnErrorListener mOnErrorListener = null;
    private OnInfoListener mOnInfoListener = null;
    private OnPreparedListener mOnPreparedListener = null;
    private OnSeekCompleteListener mOnSeekCompleteListener = null;

    /**
     * Status values kept in mPlayerStatus; only PAUSE and PREPARING change behaviour, in start and
     * in the Playing event.
     */
    private static int PLAYER_STATUS_NONE = 0;
    private static int PLAYER_STATUS_PLAY = 1;
    private static int PLAYER_STATUS_PAUSE = 2;
    private static int PLAYER_STATUS_STOP = 3;
    private static int PLAYER_STATUS_PREPARING = 4;
    private static int PLAYER_STATUS_PREPARED = 5;
    private int mPlayerStatus = PLAYER_STATUS_NONE;
    /**
     * When set, readMedia adds MEDIA_NO_HWACCEL to every media it builds.
     */
    private boolean mHardwareAccelerationError = false;
    /**
     * When set, the first Playing event restarts the media through reload instead of reporting
     * prepared; it is cleared on that first use.
     */
    private boolean mReload4FirstTime = false;

    public VlcMediaPlayerImpl(Context context) {
        // If LibVLC setup throws IllegalStateException, the fields stay null and the object still
        // exists; prepare and prepareAsync notice the null mLibVLC and run the same setup again.
        try {
            if (QCL_AndroidVersion.isMarshMallowOrLater()) {
                mReload4FirstTime = true;
            }
            // The application context is kept rather than the caller's, since it is held for the
            // player's lifetime and used for content resolving, options and toasts.
            mContext = context.getApplicationContext();
            mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(mContext);
            // The settings check is read once here, so a later change to the hardware acceleration
            // option only takes effect on a new instance.
            if( !VLCOptions.getHareWareAccelerated()){
                mHardwareAccelerationError = true;
            }
            mVLCMediaPlayer = new MediaPlayer(mLibVLC);
            mVLCMediaList = new MediaWrapperList();
            // Registers this object for playback events, which reach onEvent and then
            // processPlayerHandlerEvent.
            mVLCMediaPlayer.setEventListener(this);
            if( mVLCMediaPlayer.getVLCVout() != null){
                mVLCMediaPlayer.getVLCVout().addCallback(this);
            }
        } catch (IllegalStateException e) {
            Log.d(TAG, "LibVLC initialisation failed");
        }
    }

    @Override
    public void attachAuxEffect(int effectId) {

    }

    @Override
    public IMediaPlayer create(Context context, int resid) {
        return null;
    }

    @Override
    public IMediaPlayer create(Context context, Uri uri) {
        return null;
    }

    @Override
    public IMediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
        return null;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Result is in the units LibVLC uses for time and length (milliseconds), and 0 when no
        // player exists.
        int currentPosition = 0;

        if (mLibVLC != null) {
            // mLibVLC being non-null is taken to mean mVLCMediaPlayer is non-null too; both are
            // set together in the constructor and in prepare, and release() nulls both.
            long playPosition = mVLCMediaPlayer.getTime();

            // When getTime still reports 0, the position is estimated from the playback fraction;
            // for example a fraction of 0.25 with a length of 200000 gives 50000.
            if (playPosition == 0) {
                float position = mVLCMediaPlayer.getPosition() * mVLCMediaPlayer.getLength();
                currentPosition = (int) (long) position;
            } else {
                currentPosition = (int) playPosition;
            }
        }

        return currentPosition;
    }

    @Override
    public int getDuration() {
        int duration = 0;

        if (mLibVLC != null) {
            // The long length is narrowed to int, which holds lengths up to roughly 24 days in
            // milliseconds.
            duration = (int) mVLCMediaPlayer.getLength();
        }

        return duration;
    }

    @Override
    public String getPlayerType() {
        return null;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isLooping() {
        return mIsLooping;
    }

    @Override
    public boolean isPlaying() {
        if (mLibVLC == null) {
            return false;
        }

        if (mVLCMediaPlayer == null) {
            return false;
        }

        return mVLCMediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        DebugLog.log(TAG + "call pause()");

        if (mLibVLC != null) {
            mVLCMediaPlayer.pause();
            mPlayerStatus = PLAYER_STATUS_PAUSE;
        }
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        DebugLog.log(TAG + "call prepare()");

        // Status must be PREPARING before readMedia starts playback, because the Playing event
        // only calls onPrepared in that state.
        mPlayerStatus = PLAYER_STATUS_PREPARING;

        // Reuses the existing LibVLC instance; otherwise it rebuilds the instance, player and list
        // as the constructor does. The event listener is registered on the new player in that
        // branch as well.
        if (mLibVLC != null) {
            // readMedia also starts playback, so prepare does not wait for a separate start call;
            // the prepared callback arrives later from the Playing event.
            readMedia();
        } else {
            try {

                mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(mContext);
                mVLCMediaPlayer = new MediaPlayer(mLibVLC);
                mVLCMediaList = new MediaWrapperList();
                mVLCMediaPlayer.setEventListener(this);
                if( mVLCMediaPlayer.getVLCVout() != null){
                    mVLCMediaPlayer.getVLCVout().addCallback(this);
                }
                readMedia();
            } catch (IllegalStateException e) {
                DebugLog.log(e);
                mPlayerStatus = PLAYER_STATUS_NONE;
                // Setup failure is reported through the error listener by routing a synthetic
                // EncounteredError through the same handler used for real events.
                processPlayerHandlerEvent(MediaPlayer.Event.EncounteredError);
            }
        }
    }

    @Override
    public void prepareAsync() {
        DebugLog.log(TAG + "call prepareAsync");
        mPlayerStatus = PLAYER_STATUS_PREPARING;

        if (mLibVLC != null) {
            readMedia();
        } else {
            try {
                mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(mContext);
                mVLCMediaPlayer = new MediaPlayer(mLibVLC);
                mVLCMediaList = new MediaWrapperList();
                mVLCMediaPlayer.setEventListener(this);
                if( mVLCMediaPlayer.getVLCVout() != null){
                    mVLCMediaPlayer.getVLCVout().addCallback(this);
                }
                readMedia();
            } catch (IllegalStateException e) {
                DebugLog.log(e);
                mPlayerStatus = PLAYER_STATUS_NONE;
                processPlayerHandlerEvent(MediaPlayer.Event.EncounteredError);
            }
        }
    }

    @Override
    public void release() {
        DebugLog.log(TAG + "call release()");
        // Passes -1, which processPlayerHandlerEvent only logs as a release marker.
        processPlayerHandlerEvent(-1);

        if (mLibVLC != null) {
            mPlayerStatus = PLAYER_STATUS_NONE;

            if (mVLCMediaPlayer != null) {
                // Player is released before LibVLC, since it was created from that instance.
                mVLCMediaPlayer.release();
            }

            mVLCMediaPlayer = null;

            if (mVLCMediaList != null) {
                mVLCMediaList.clear();
            }
            mVLCMediaList = null;
            // mLibVLC is cleared after release, so later calls see it as null together with
            // mVLCMediaPlayer and mVLCMediaList.
            mLibVLC.release();
            mLibVLC = null;
        }
    }

    @Override
    public void reset() {
        DebugLog.log(TAG + "call reset()");

        if (mLibVLC != null) {
            // Only the media list, status and listeners are cleared; the player and LibVLC stay
            // alive, so prepare afterwards reuses them through readMedia.
            mVLCMediaList.clear();

            mPlayerStatus = PLAYER_STATUS_NONE;
            mOnBufferingUpdateListener = null;
            mOnErrorListener = null;
            mOnPreparedListener = null;
            mOnCompletionListener = null;
            mOnSeekCompleteListener = null;
            mOnInfoListener = null;
        }
    }

    @Override
    public void seekTo(int position) {
        DebugLog.log(TAG + "call seekTo()");

        if (mLibVLC != null) {
            // Position is clamped into the range 0 to length before conversion; for example 300000
            // with a length of 200000 becomes 200000.
            if (position > mVLCMediaPlayer.getLength()) {
                position = (int) mVLCMediaPlayer.getLength();
            } else if (position < 0) {
                position = 0;
            }

            float positionPercent = 0;

            // LibVLC seeks here by fraction of length, so 50000 out of 200000 becomes 0.25; with
            // an unknown or zero length the fraction stays 0 and the seek goes to the start.
            if (mVLCMediaPlayer.getLength() > 0) {
                positionPercent = (float) position / (float) mVLCMediaPlayer.getLength();
            }
            mVLCMediaPlayer.setPosition(positionPercent);

            if(mCurrentPlaybackPath != null && !mCurrentPlaybackPath.equals("")  ) {
                if( mCurrentPlaybackPath.endsWith(".ra")){
                    mVLCMediaPlayer.setPosition(positionPercent);
                }
            }
        }
    }

    @Override
    public void setAudioSessionId(int sessionId) {

    }

    @Override
    public void setAudioStreamType(int streamType) {

    }

    @Override
    public void setAuxEffectSendLevel(float level) {

    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IllegalArgumentException, IllegalStateException, IOException {

    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IllegalArgumentException, IllegalStateException, IOException {

    }

    @Override
    public void setDataSource(String path) throws IllegalArgumentException, IllegalStateException, IOException {
        // Only the path form of setDataSource stores anything; readMedia later calls startsWith on
        // it, so it expects a non-null path.
        mCurrentPlaybackPath = path;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {

    }

    @Override
    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void start() {
        DebugLog.log(TAG + "call start()");

        // A paused player resumes where it stopped; from any other status the media is rebuilt and
        // played from the beginning by readMedia.
        if (mPlayerStatus == PLAYER_STATUS_PAUSE) {
            mVLCMediaPlayer.play();
        } else {
            readMedia();
        }

        // Set after playback starts, so a Playing event raised by this call while status was
        // PREPARING no longer finds that status once this line has run.
        mPlayerStatus = PLAYER_STATUS_PLAY;
    }

    @Override
    public void stop() {
        DebugLog.log(TAG + "call stop()");

        if (mLibVLC != null) {
            if (mVLCMediaPlayer != null) {
                mVLCMediaPlayer.stop();
            }
            mPlayerStatus = PLAYER_STATUS_STOP;
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        int type = event.type;

        // ignore video output events
        if (type == MediaPlayer.Event.Vout) {
            return;
        }

        processPlayerHandlerEvent(type);
    }

    /**
     * Receives LibVLC event types from onEvent and two synthetic codes from this class:
     * EncounteredError on setup failure and -1 on release.
     */
    private void processPlayerHandlerEvent(int status) {
        switch (status) {
            case MediaPlayer.Event.Opening: {
                // unuseful
                break;
            }

            case MediaPlayer.Event.Playing: {
                DebugLog.log(TAG + "MediaPlayerPlaying");
                // With the first-time flag set, the first Playing event only triggers reload and
                // returns; reload sets the status back to PREPARING, so the next Playing event
                // goes on to the prepared callback and the codec checks below.
                if(mReload4FirstTime){
                    mReload4FirstTime = false;
                    reload();
                    return;
                }
                if (mPlayerStatus == PLAYER_STATUS_PREPARING) {
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(this);
                    }

                    // Checks each track of the loaded media against the supported formats once,
                    // right after the prepared callback.
                    Media curMedia = (Media) mVLCMediaPlayer.getMedia();
                    int trackCount = curMedia.getTrackCount();

                    for (int i = 0; i < trackCount; i++) {
                        IMedia.Track sp = curMedia.getTrack(i);
                        Log.i(TAG, "----- Currennt MediaTrack" + i + "  -----");
                        Log.i(TAG, "Codec: " + sp.codec);

                        // An unsupported video codec stops playback, reports an error and ends the
                        // loop, so the remaining tracks are not checked.
                        if (sp.codec != null && !MediaFormatUtil.VerifyVideoFormatSupport(sp.codec)) {
                            stop();
                            if (mOnErrorListener != null) {
                                mOnErrorListener.onError(this, 0, 0);
                            }
                            break;
                        }

                        // An unsupported audio codec shows a short toast and sets the audio track
                        // to -1, and the loop goes on to the next track.
                        if (!MediaFormatUtil.VerifyAudioFormatSupport(sp.codec)) {
                            Toast.makeText(mContext, mContext.getString(R.string.unsupported_audio_format), Toast.LENGTH_SHORT).show();
                            mVLCMediaPlayer.setAudioTrack(-1);
                        }

                        Log.i(TAG, "originalCodec: " + sp.originalCodec);
                        Log.i(TAG, "id: " + sp.id);
                        Log.i(TAG, "level): " + sp.level);
                        Log.i(TAG, "bitrate: " + sp.bitrate);
                        Log.i(TAG, "language: " + sp.language);
                        Log.i(TAG, "description: " + sp.description);
                    }
                }
                break;
            }

            case MediaPlayer.Event.Paused: {
                DebugLog.log(TAG + "MediaPlayerPaused");
                break;
            }

            case MediaPlayer.Event.Stopped: {
                DebugLog.log(TAG + "MediaPlayerStopped");
                break;
            }

            case MediaPlayer.Event.EndReached: {
                DebugLog.log(TAG + "MediaPlayerEndReached");
                // Looping is done by building and playing the media again from its path, so the
                // completion listener is not called while looping is on.
                if (mIsLooping) {
                    readMedia();
                } else if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(this);
                }
                break;
            }

            case MediaPlayer.Event.EncounteredError: {
                DebugLog.log(TAG + "MediaPlayerError");
                // Error codes 0 and 0 are passed for every error, including the track check above.
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, 0, 0);
                }
                break;
            }

            case MediaPlayer.Event.TimeChanged: {
                // unuseful
                break;
            }

            case MediaPlayer.Event.PositionChanged: {
                // unuseful
                break;

            }

            case MediaPlayer.Event.Vout: {
                break;
            }

            case -1: {
                DebugLog.log(TAG + "MediaPlayerRelease");
                break;
            }

            default:
                break;
        }
    }

    private void readMedia() {
        Uri uri;

        // Strings that already carry an http, https or file scheme are treated as locations;
        // anything else, such as a plain filesystem path, is converted as a local path.
        if (mCurrentPlaybackPath.startsWith("http://") || mCurrentPlaybackPath.startsWith("https://") || mCurrentPlaybackPath.startsWith("file://")) {
            uri = AndroidUtil.LocationToUri(mCurrentPlaybackPath);
        } else {
            uri = AndroidUtil.PathToUri(mCurrentPlaybackPath);
        }
        // The list is cleared first so it always holds exactly this one item, and index 0 passed
        // to playIndex refers to it.
        mVLCMediaList.clear();
        MediaWrapperImpl mw = new MediaWrapperImpl(uri);
        if(mHardwareAccelerationError){
            mw.addFlags(MediaWrapper.MEDIA_NO_HWACCEL);
        }
        mVLCMediaList.add(mw);
        playIndex(mContext, mLibVLC, mVLCMediaPlayer, mVLCMediaList, 0);
    }

    /*
     * Play the media at a given index.
     */
    public static void playIndex(Context context, LibVLC libVLC, MediaPlayer vlcMediaPlayer, MediaWrapperList mediaList, int index) {
        // Plays with no extra flags and always starts playback.
        playIndex(context, libVLC, vlcMediaPlayer, mediaList, index, 0, true);
    }

    /*
     * Play the media at a given index, with extra media flags; starts playback only when requested.
     */
    public static void playIndex(Context context, LibVLC libVLC, MediaPlayer vlcMediaPlayer, MediaWrapperList mediaList, int index, int flags, boolean play) {
        org.videolan.libvlc.Media vlcMedia;

        // An empty list only logs a warning and returns, leaving the player's current media as it
        // was.
        if (mediaList.size() == 0) {
            Log.w(TAG, "Warning: empty media list, nothing to play !");
            return;
        }

        // An out-of-range index is replaced by 0 instead of failing; for example index 3 in a
        // one-item list plays item 0.
        if (index < 0 || index >= mediaList.size()) {
            Log.w(TAG, "Warning: index " + index + " out of bounds");
            index = 0;
        }

        MediaWrapper mw = mediaList.getMedia(index);

        if (mw != null) {
            // For content URIs a file descriptor is opened through the content resolver; if it
            // cannot be found, the Media falls back to the URI itself.
            if (mw.getUri().toString().startsWith("content://")) {
                FileDescriptor fileDes = null;
                try {
                    fileDes = context.getContentResolver().
                            openFileDescriptor(mw.getUri(), "r").getFileDescriptor();
                } catch (FileNotFoundException e) {
                    fileDes = null;
                    e.printStackTrace();
                }

                if (fileDes != null) {
                    vlcMedia = new Media(libVLC, fileDes);
                } else {
                    vlcMedia = new Media(libVLC, mw.getUri());
                }
            } else {
                vlcMedia = new Media(libVLC, mw.getUri());
            }

            // The media's own flags and the caller's flags are combined with a bitwise OR, so
            // MEDIA_NO_HWACCEL from readMedia is kept when flags is 0.
            VLCOptions.INSTANCE.setMediaOptions(vlcMedia, context, mw.getFlags() | flags);
            vlcMediaPlayer.setMedia(vlcMedia);
            // The player keeps the media it was given, so the local reference is released right
            // after setMedia.
            vlcMedia.release();
            vlcMediaPlayer.setEqualizer(VLCOptions.INSTANCE.getEqualizerSetFromSettings(context));
            vlcMediaPlayer.setVideoTitleDisplay(MediaPlayer.Position.Disable, 0);
            // With play false the media is only loaded and configured, and starting it is left to
            // the caller.
            if (play) {
                vlcMediaPlayer.play();
            }
        }
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }
    /**
     * Restarts the current path: the event listener is cleared while the player is stopped and
     * prepareAsync runs, then set back afterwards.
     */
    private void reload(){
        Log.i(TAG,"reload");
        if( mVLCMediaPlayer != null ) {
            mVLCMediaPlayer.setEventListener(null);
            mVLCMediaPlayer.stop();
            // prepareAsync sets the status to PREPARING and plays again through readMedia, so the
            // following Playing event is treated as preparation finishing.
            prepareAsync();
            mVLCMediaPlayer.setEventListener(this);
        }
    }
}
