/*
 * Wraps a libVLC MediaPlayer to play a URL, content path, motion-photo video segment or file
 * descriptor onto a caller-supplied video SurfaceView and subtitle SurfaceView, and reports state
 * changes to a single VlcPlayListener. Callers construct it, call attachSurfaceView, then setMedia
 * and play. VLC events reach mPlayerEventListener, which checks the selected tracks' codecs,
 * learns the video size, adds a pending subtitle file once per media, and forwards progress and
 * errors to the listener. Surface lifecycle callbacks, VLC layout callbacks and parent layout
 * changes all end in changeSurfaceSize. That method resizes both surfaces from the shared size
 * fields (mWidth, mHeight, visible size, SAR and window size).
 */
package com.zendavel.playerlibrary;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.ImageFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zendavel.media.util.MediaFormatUtil;
import com.zendavel.media.util.ViewSizeUtil;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.media.vlc.VLCOptions;
import com.zendavel.media.vlc.util.AndroidUtilExt;
import com.zendavel.playerlibrary.component.TrackInfo;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.AndroidUtil;

public class VlcVideoPlayer {
    /**
     * Error codes passed to VlcPlayListener.onError; the two format codes are also what
     * TrackInfo.getUnsupportCodeType returns when a selected track's codec is rejected.
     */
    public static final int ERROR_UNKNOWN = -1;

    public static final int ERROR_AUDIO_FORMAT_NOT_SUPPORTED = -2;

    public static final int ERROR_VIDEO_FORMAT_NOT_SUPPORTED = -3;

    private SurfaceView mSurfaceView = null;
    private SurfaceView mSubTittleSurfaceView = null;
    private View surfaceRootView = null;

    /**
     * Describes the media given to the last setMedia call; null before any media, after
     * clearMediaInfo and after reset, and every reader checks it for null.
     */
    protected MediaInfo currentMedia;

    protected boolean mSurfaceAttached = false;
    /**
     * Decoded video geometry from VLC's layout callback or the selected video track; zero width or
     * height means still unknown, and the sample aspect ratio resets to 1:1 with each new media.
     */
    protected int mWidth = 0,mHeight = 0 , mVisibleWidth = 0 , mVisibleHeight = 0,mSarNum = 1,mSarDen = 1;

    /**
     * Size of the surface's parent view, taken from its layout changes; zero means no layout has
     * been seen yet, and the layout callback then falls back to the root view's size.
     */
    protected int windowWidth = 0 , windowHeight = 0;
    /**
     * Updated from VLC's SeekableChanged and PausableChanged events and read by the TimeChanged
     * handler and pause(); both start as true until VLC says otherwise.
     */
    private boolean isSeekAble = true, isPauseAble = true;
    /**
     * Set once a video track with readable dimensions has been seen for the current media; if
     * playback ends with no video track and this still false, EndReached is reported as an error.
     */
    private boolean getTrackSuccessedOnPlaying = false;

    /**
     * Mark that the selected video or audio track's codec has already been checked, so
     * checkCrtMediaSupport stops re-scanning tracks on every event; cleared for new media and, for
     * audio, when the audio track is switched.
     */
    private boolean mVideoCodecCrtConfirmed = false;
    private boolean mAudioCodecCrtConfirmed = false;

    /**
     * When true, setMedia applies the option set it uses for the non-accelerated case even if
     * hardware acceleration is enabled in VLCOptions.
     */
    private boolean mForceSwDecode = false;

    /**
     * Used only by setMedia when isMotionPhoto is true, to locate the embedded video inside the
     * photo file; they must be set before that call and are not cleared afterwards.
     */
    protected long mMotionPhotoVideoSize = 0;
    protected long mMotionPhotoSize = 0;
    protected long mMotionPhotoVideoOffset = 0;

    /**
     * Per-media state held in currentMedia: the source, whether seeking is allowed, the caller's
     * size and duration hints, a pending subtitle path, and progress values written by the event
     * listener.
     */
    public class MediaInfo
    {
        public Uri location;
        public FileDescriptor fd;
        public boolean canSeek;
        public long resumePlayTime  = -1;
        /**
         * Playback time saved when the video surface is destroyed; a value of at least 1 makes the
         * next surface attach re-enable the video track.
         */
        public long surfaceDestroyResumeTime = -1;
        private int width = 0, height = 0;
        /**
         * Caller's duration hint; TimeChanged reports it as the total length only while VLC's own
         * length is not positive. The default -1 marks it unknown.
         */
        private long duration = -1;
        public String subTitleFilePath;
        /**
         * Refreshed on each TimeChanged event from the media's read-bytes statistic.
         */
        public int readBytes = 0;
        /**
         * Becomes true on the first Playing event for this media; from then on a subtitle added by
         * addImportSubTittle is attached at once instead of waiting for Playing.
         */
        boolean preparedAfterLoading =false;

        public MediaInfo(Uri url , boolean canSeek)
        {
            this.location = url;
            this.canSeek = canSeek;
        }

        public MediaInfo(Uri url , boolean canSeek, int width, int height, long duration)
        {
            this.location = url;
            this.canSeek = canSeek;
            this.width = width;
            this.height = height;
            this.duration = duration;
        }

        public MediaInfo(FileDescriptor fd , boolean canSeek)
        {
            this.fd = fd;
            this.canSeek = canSeek;
        }
    }

    /**
     * Callbacks fired from the VLC event handler and from setMedia failures; onSeekChange carries
     * the current time, the total length and whether seeking is currently possible.
     */
    public interface VlcPlayListener
    {
        void onMediaChange();
        void onEndReach();
        void onPlaying();
        void onPause();
        void onStop();
        void onError(int error);
        void onBuffering(float fl);
        void onSeekChange(long time,long length,boolean seekable);
    }

    /**
     * No-op listener used whenever no listener is set, so event handling can call mListener
     * without null checks.
     */
    private final VlcPlayListener dummyListener = new VlcPlayListener() {

        @Override
        public void onMediaChange() {
        }

        @Override
        public void onEndReach() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onError(int error) {
        }

        @Override
        public void onBuffering(float fl) {
        }

        @Override
        public void onSeekChange(long time, long length, boolean seekable) {
        }
    };

    Context mContext;
    LibVLC     mLibVlc;
    protected MediaPlayer mVLCMediaPlayer;
    VlcPlayListener mListener = dummyListener;
    /**
     * Keeps VLC's video output tied to the SurfaceView's lifecycle: it re-attaches views when the
     * surface is recreated and detaches them, disabling the video track, when it is destroyed.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            logInfo("mSurfaceCallback : surfaceCreated");
            // Only re-attach while attachSurfaceView is in effect; after detachSurfaceView the
            // callback has been removed, and this guard also covers a late callback.
            if(mSurfaceAttached)
                InternalAttachVlcSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logInfo("mSurfaceCallback :" + String.format("format %d: mWidth:%d heigh:%d",format,width,height));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            logInfo("mSurfaceCallback : surfaceDestroyed");
            // VLC must stop using the surface before it goes away, so the views are detached
            // first.
            InternalDetachVlcSurface();

            if(  currentMedia !=null ) {
                // The time is saved and the video track turned off so decoding pauses while there
                // is no surface; InternalAttachVlcSurface turns the track back on when a surface
                // returns and the media can seek.
                currentMedia.surfaceDestroyResumeTime = mVLCMediaPlayer.getTime();
                mVLCMediaPlayer.setVideoTrackEnabled(false);
            }
        }
    };

    /**
     * Registered with the video output on each attach and removed on detach; it only logs surface
     * creation and destruction.
     */
    protected IVLCVout.Callback mVoutCallback = new IVLCVout.Callback() {
        @Override
        public void onSurfacesCreated(IVLCVout vlcVout) {
            logInfo("IVLCVout.Callback : onSurfacesCreated");
        }

        @Override
        public void onSurfacesDestroyed(IVLCVout vlcVout) {
            logInfo("IVLCVout.Callback : onSurfacesDestroyed");
        }
    };



    /**
     * VLC calls this when the decoded video's geometry is known or changes. It tells VLC the
     * window size, stores the new geometry, and resizes the surfaces.
     */
    protected IVLCVout.OnNewVideoLayoutListener mNewVideoLayoutListener = new IVLCVout.OnNewVideoLayoutListener() {

        @Override
        public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

            logInfo("IVLCVout.Callback : onNewLayout " + String.format("w:%d h:%d vs:%d vh:%d: sarNUm:%d mSarDen:%d",width,height,visibleWidth,visibleHeight,sarNum,sarDen));

            // Before the parent view has reported a layout, the root view's size stands in as the
            // window size; with no SurfaceView attached no window size is set here.
            if(windowWidth == 0 || windowHeight == 0)
            {
                if(mSurfaceView != null)
                    vout.setWindowSize(mSurfaceView.getRootView().getWidth(), mSurfaceView.getRootView().getHeight());
            }
            else {
                vout.setWindowSize(windowWidth,windowHeight);
            }
            // The fields are overwritten only when some value differs, but changeSurfaceSize runs
            // every time, so a new window size is applied even when the video geometry is
            // unchanged.
            if (   width != mWidth || height != mHeight
                    || visibleWidth != mVisibleWidth || visibleHeight != mVisibleHeight
                    || mSarDen!=sarDen || mSarNum!=sarNum
                    ) {
                mWidth = width;
                mHeight = height;
                mVisibleWidth = visibleWidth;
                mVisibleHeight = visibleHeight;
                mSarNum = sarNum;
                mSarDen = sarDen;
            }

            changeSurfaceSize();
        }
    };

    /**
     * Central VLC event handler: it drives codec checks, subtitle loading and size updates, and
     * turns VLC events into listener calls. Its confirmedCodec and checkCrtMediaSupport helpers
     * decide whether the selected tracks can be played.
     */
    protected MediaPlayer.EventListener mPlayerEventListener = new MediaPlayer.EventListener() {

        // Media reference taken on Playing; it is released when playback stops, reaches the end or
        // fails.
        Media vlcMedia = null;
        @Override
        public void onEvent(MediaPlayer.Event event) {
            switch ( event.type ) {
                case MediaPlayer.Event.Playing:
                    logInfo("onEvent : Playing");
                    // Without a video track yet, size the surface from the size given to setMedia()
                    if (mVLCMediaPlayer.getCurrentVideoTrack() == null) {
                        if ((mWidth == 0 || mHeight == 0) && currentMedia != null && currentMedia.width > 0 && currentMedia.height > 0) {
                            logInfo("onEvent : Playing, video track is null at this moment. Apply user input width & height from setMedia() to playing Surface first.");
                            changeSurfaceSize();
                        }
                    }

                    // Subtitle loading runs once per media; the flag is set before addSlave so a
                    // later Playing event, such as after a pause, does not add the same file
                    // again.
                    if(currentMedia != null && !currentMedia.preparedAfterLoading)
                    {
                        DebugLog.log("onEvent : Playing, preparedAfterLoading is false, try to add subtitle and audio track");
                        currentMedia.preparedAfterLoading = true;

                        if(currentMedia.subTitleFilePath != null)
                        {
                           boolean isSuccess =  mVLCMediaPlayer.addSlave(Media.Slave.Type.Subtitle,currentMedia.subTitleFilePath,true);
                            logInfo("setSubtittleFile success? : " + isSuccess);
                        }
                    }

                    // The media is fetched again on every Playing event, and TimeChanged uses this
                    // reference to read the read-bytes statistic.
                    vlcMedia = (Media) mVLCMediaPlayer.getMedia();
                    // Tracks may already be known when playback starts, so the codecs are checked
                    // here as well as on ESAdded and ESSelected.
                    confirmedCodec();
                    mListener.onPlaying();
                    break;
                case MediaPlayer.Event.Stopped:
                {
                    logInfo("onEvent : Stopped");
                    mListener.onStop();
                    // Stop, end and error each release the media taken on Playing; the field is
                    // not reset to null here.
                    if(vlcMedia != null)
                        vlcMedia.release();
                    break;
                }
                case MediaPlayer.Event.Buffering:
                {
                    mListener.onBuffering(event.getBuffering());
                    break;
                }
                case MediaPlayer.Event.EndReached:
                {
                    logInfo("onEvent : EndReached");
                    mListener.onEndReach();
                    if(vlcMedia != null)
                        vlcMedia.release();

                    // Reaching the end without ever having a video track is reported as
                    // ERROR_UNKNOWN, because the source most likely never opened; the return skips
                    // the rest of the handler.
                    if (mVLCMediaPlayer.getCurrentVideoTrack() == null && !getTrackSuccessedOnPlaying) {
                        logInfo("EndReached video track is null, perhaps video url can't be opened, send extra error");
                        mListener.onError(ERROR_UNKNOWN);
                        return;
                    }
                    break;
                }
                case MediaPlayer.Event.EncounteredError:
                    logInfo("onEvent : EncounteredError");
                    mListener.onError(ERROR_UNKNOWN);

                    if(vlcMedia != null)
                        vlcMedia.release();
                    break;
                case MediaPlayer.Event.Paused:
                    logInfo("onEvent : Paused");
                    mListener.onPause();
                    break;
                case MediaPlayer.Event.TimeChanged:

                    // The total length prefers VLC's length and otherwise uses the caller's
                    // duration hint, or 0 when there is no media. For example, length 0 and a hint
                    // of 60000 report total 60000 with canSeek false, since seeking requires VLC
                    // to know a positive length and the media to be seekable.
                    long videoTime = mVLCMediaPlayer.getLength();
                    long totalTime = mVLCMediaPlayer.getLength() > 0 ? mVLCMediaPlayer.getLength() : (currentMedia!=null?currentMedia.duration:0);

                    boolean canSeek = videoTime > 0 && isSeekAble;
                    mListener.onSeekChange(event.getTimeChanged(),totalTime,canSeek);

                    // Read bytes can only be sampled once Playing has supplied vlcMedia, and are
                    // stored only while currentMedia exists.
                    if(currentMedia != null )
                    {
                        if(vlcMedia != null) {

                            Media.Stats vlcStatus = vlcMedia.getStats();
                            if (vlcStatus != null) {
                                currentMedia.readBytes = vlcStatus.readBytes;
                            }
                        }
                    }
                    break;
                // New or newly selected elementary streams can change the current video or audio
                // track, so the codec check runs again; it returns early once both codecs have
                // been confirmed.
                case MediaPlayer.Event.ESAdded:
                {
                    logInfo("onEvent : ESAdded");
                    confirmedCodec();
                    break;
                }
                case MediaPlayer.Event.ESSelected:
                {
                    DebugLog.log("onEvent : ESSelected"); // Can use this to check codec again
                    confirmedCodec();
                    break;
                }
                case MediaPlayer.Event.ESDeleted:
                {
                    logInfo("onEvent : ESDeleted");
                    break;
                }
                case MediaPlayer.Event.MediaChanged:
                {
                    logInfo("onEvent : MediaChanged");
                    mListener.onMediaChange();
                    break;
                }
                case MediaPlayer.Event.Vout:
                    logInfo("onEvent : Vout");
                    break;
                case MediaPlayer.Event.Opening:
                {
                    logInfo("onEvent : Opening");
                    break;
                }
                case MediaPlayer.Event.PositionChanged:
                {
                    break;
                }
                case MediaPlayer.Event.SeekableChanged:
                {
                    logInfo("onEvent : SeekableChanged :" + event.getSeekable());
                    // Kept for later use: pause() checks isPauseAble, and TimeChanged combines
                    // isSeekAble with the media length.
                    isSeekAble = event.getSeekable();
                    break;
                }
                case MediaPlayer.Event.PausableChanged:
                {
                    logInfo("onEvent : PausableChanged :" + event.getPausable());
                    isPauseAble = event.getPausable();
                    break;
                }
                default:
                    logInfo("onEvent : Uncaught Event");
                    break;
            }
        }

        // Acts on the check result: an unsupported video codec stops playback before the error is
        // reported, while an unsupported audio codec switches the audio track to id -1 and reports
        // the error without stopping playback.
        private void confirmedCodec()
        {
            TrackInfo mTrackInfo;
            mTrackInfo = checkCrtMediaSupport();
            switch (mTrackInfo.getUnsupportCodeType()) {
                case ERROR_VIDEO_FORMAT_NOT_SUPPORTED:

                    // stop() triggers VLC's Stopped event too, so the listener sees onStop as well
                    // as this onError.
                    stop();
                    mListener.onError(ERROR_VIDEO_FORMAT_NOT_SUPPORTED);
                    break;
                case ERROR_AUDIO_FORMAT_NOT_SUPPORTED:
                    mVLCMediaPlayer.setAudioTrack(-1);
                    mListener.onError(ERROR_AUDIO_FORMAT_NOT_SUPPORTED);
                    break;
                default:
                    break;
            }
        }

        // Finds the media tracks behind the currently selected video and audio track descriptions
        // and tests their codecs with MediaFormatUtil. On the way it fills TrackInfo with track
        // counts and the current audio id, and may learn the video size. It returns an empty
        // TrackInfo, with no error type, when both codecs are already confirmed, when no selection
        // exists, when there is no media, or when any step throws.
        private TrackInfo checkCrtMediaSupport() {
            TrackInfo mTrackInfo = new TrackInfo();
            if (mVideoCodecCrtConfirmed && mAudioCodecCrtConfirmed) {
                return mTrackInfo;
            }

            int videoIdx = getVideoTrackIndex();
            int audioIdx = getAudioTrackIndex();

            DebugLog.log("VLCVideo pos videoIdx: " + videoIdx);
            DebugLog.log("VLCVideo pos audioIdx: " + audioIdx);

            // Selection positions come from getVideoTrackIndex and getAudioTrackIndex; a position
            // of 0 or -1 never selects a media track below, so with neither above 0 there is
            // nothing to check.
            if (videoIdx <= 0 && audioIdx <= 0) {
                return mTrackInfo;
            }

            Media mMedia = (Media) mVLCMediaPlayer.getMedia();
            if (mMedia == null) {
                return mTrackInfo;
            }

            try {
                int currentAudioPos = mVLCMediaPlayer.getAudioTrack();
                mTrackInfo.setCurrnetAudioTrackId(currentAudioPos);

                int total = mMedia.getTrackCount();
                mTrackInfo.setAllTracksCount(total);

                List<IMedia.Track> mVideoTracks = new ArrayList<>();
                List<IMedia.Track> mAudioTracks = new ArrayList<>();

                // Tracks are split by type in media order; a null track or one whose fields throw
                // is skipped, so the lists can be shorter than the track count.
                for (int i = 0; i < mMedia.getTrackCount(); i++) {
                    try {
                        IMedia.Track track = mMedia.getTrack(i);
                        if (track == null) {
                            continue;
                        }
                        DebugLog.log("VLCVideo ----- Current MediaTrack info" + i + "-----");
                        DebugLog.log("VLCVideo type: " + track.type);
                        DebugLog.log("VLCVideo Codec: " + track.codec);
                        if (track.type == IMedia.Track.Type.Video) {
                            mVideoTracks.add(track);

                            mTrackInfo.increaseVideoTrackCount();
                        } else if (track.type == IMedia.Track.Type.Audio) {
                            mAudioTracks.add(track);

                            mTrackInfo.increaseAudioTrackCount();
                        }
                        DebugLog.log("VLCVideo originalCodec: " + track.originalCodec);
                        DebugLog.log("VLCVideo id: " + track.id);
                        DebugLog.log("VLCVideo level): " + track.level);
                        DebugLog.log("VLCVideo bitrate: " + track.bitrate);
                        DebugLog.log("VLCVideo language: " + track.language);
                        DebugLog.log("VLCVideo description: " + track.description);
                        DebugLog.log("VLCVideo ----- End MediaTrack info : " + i + "-----");
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                }
                DebugLog.log("VLCVideo " + "videoTracks size: " + mVideoTracks.size());
                DebugLog.log("VLCVideo " + "audioTracks size: " + mAudioTracks.size());

                IMedia.Track track;
                // Description position p is matched to the p-th video track in media order (list
                // index p-1); for example, a selected position of 1 checks mVideoTracks.get(0),
                // and a position beyond the list is ignored.
                if (videoIdx > 0 && (videoIdx - 1) < mVideoTracks.size() && (track = mVideoTracks.get(videoIdx - 1)) != null){
                    // Update mWidth and mHeight from the video track
                    if ((mWidth == 0 || mHeight == 0) && track instanceof IMedia.VideoTrack) {
                        IMedia.VideoTrack vTrack = (IMedia.VideoTrack) track;
                        // This flag is set whenever the selected video track is read while the
                        // size is still unknown, even if the track reports zero dimensions.
                        getTrackSuccessedOnPlaying = true;
                        logInfo("VLCVideo video track width:" + vTrack.width + " height:" + vTrack.height);
                        if(vTrack.width != 0 && vTrack.height != 0) {
                            // These orientations are rotated by a quarter turn, so width and
                            // height are swapped before the surface is sized.
                            if (vTrack.orientation == IMedia.VideoTrack.Orientation.LeftBottom || vTrack.orientation == IMedia.VideoTrack.Orientation.RightTop){
                                mWidth = vTrack.height;
                                mHeight = vTrack.width;
                            } else {
                                mWidth = vTrack.width;
                                mHeight = vTrack.height;
                            }
                            mVisibleWidth = mWidth; // assume the visible size is the same as the video size
                            mVisibleHeight = mHeight;
                        }
                        changeSurfaceSize();
                    }
                    // Marking the codec confirmed before the verdict means an unsupported video
                    // codec is reported only once per media, not on every later event.
                    mVideoCodecCrtConfirmed = true;
                    DebugLog.log("VLCVideo " + "confirm video track["+videoIdx+"] > Codec: " + track.codec);
                    // A missing codec name counts as unsupported, as does any codec that
                    // MediaFormatUtil rejects.
                    if (TextUtils.isEmpty(track.codec)
                            || !MediaFormatUtil.VerifyVideoFormatSupport(track.codec)) {
                        mTrackInfo.setUnsupportCodeType(ERROR_VIDEO_FORMAT_NOT_SUPPORTED);
                        return mTrackInfo;
                    }
                }
                // Audio uses the same position-to-list mapping as video. It runs only if the video
                // check did not already return an unsupported result.
                if(audioIdx > 0 && (audioIdx - 1) < mAudioTracks.size() && (track = mAudioTracks.get(audioIdx -1)) != null){
                    mAudioCodecCrtConfirmed = true;
                    DebugLog.log("VLCVideo " + "confirm audio track["+audioIdx+"] > Codec: " + track.codec);
                    if(TextUtils.isEmpty(track.codec)
                            || !MediaFormatUtil.VerifyAudioFormatSupport(track.codec)) {
                        mTrackInfo.setUnsupportCodeType(ERROR_AUDIO_FORMAT_NOT_SUPPORTED);
                        mTrackInfo.setHasAC3DTS(true);
                        return mTrackInfo;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                // The media fetched from the player is released on every path, including early
                // error returns and exceptions.
                mMedia.release();
            }
            return mTrackInfo;
        }

    };

    /**
     * Follows the parent of the video surface and treats its right and bottom edges as the window
     * size; it returns early when they are unchanged so repeated layout passes do not recompute
     * the surface size.
     */
    protected View.OnLayoutChangeListener mParentOnLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            logInfo("onEvent : View.OnLayoutChangeListener root"
                    + String.format(Locale.ROOT,"left:%d top:%d right:%d bottom:%d  oldLeft:%d oldTop:%d oldRight:%d oldBottom:%d",
                    left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

            if (windowWidth == right && windowHeight == bottom)
                return;

            windowWidth = right;
            windowHeight = bottom;
            changeSurfaceSize();
        }
    };

    /**
     * Creates the player on the shared LibVLC instance from VLCInstance; no surface or media is
     * set yet.
     */
    public VlcVideoPlayer(Context context){
        mContext = context;
        mLibVlc = (LibVLC) VLCInstance.INSTANCE.init(mContext);
        mVLCMediaPlayer = new MediaPlayer(mLibVlc);
    }

    /**
     * Binds the player's output to the two SurfaceViews. A second call while already attached only
     * re-registers the event listener and keeps the first views. The video surface must have a
     * parent View, since its layout listener is added there.
     */
    public void attachSurfaceView(SurfaceView surface,SurfaceView subtittleSurface)
    {
        // The event listener is set on every call, so events are only delivered after the first
        // attach.
        mVLCMediaPlayer.setEventListener(mPlayerEventListener);
        if (!mSurfaceAttached) {
            mSurfaceView = surface;
            mSubTittleSurfaceView = subtittleSurface;

            mSurfaceView.getHolder().setFormat(ImageFormat.YV12);
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);

            surfaceRootView = (View) mSurfaceView.getParent();
            surfaceRootView.addOnLayoutChangeListener(mParentOnLayoutListener);

            mSurfaceAttached = true;

            // If the surface is still being created, the surfaceCreated callback performs the
            // attach later; otherwise VLC is attached and sized now.
            if(!mSurfaceView.getHolder().isCreating()) {
                InternalAttachVlcSurface();
                changeSurfaceSize();
            }
        }
    }

    /**
     * Reverses attachSurfaceView. The order matters: VLC stops using the views before the surface
     * callback and the parent layout listener are removed and the references cleared. The subtitle
     * view reference is left in place.
     */
    public void detachSurfaceView()
    {

        if(!mSurfaceAttached)
            return;

        InternalDetachVlcSurface();

        if(mSurfaceView != null)
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);

        mSurfaceView = null;

        if(surfaceRootView!=null)
            surfaceRootView.removeOnLayoutChangeListener(mParentOnLayoutListener);

        mSurfaceAttached = false;
        surfaceRootView = null;
    }

    /**
     * Connects VLC's video output to the current surfaces and registers the layout listener that
     * reports video geometry; it runs from attachSurfaceView and from surfaceCreated.
     */
    protected void  InternalAttachVlcSurface()
    {
        IVLCVout output = mVLCMediaPlayer.getVLCVout();

        if(output != null) {
            // Any views already attached are detached first, so a repeat call from surfaceCreated
            // starts with no views attached.
            output.detachViews();
            output.setVideoView(mSurfaceView);
            output.setSubtitlesView(mSubTittleSurfaceView);
            output.addCallback(mVoutCallback);
            output.attachViews(mNewVideoLayoutListener);
        }

        // Turns the video track, disabled in surfaceDestroyed, back on once a surface exists
        // again, but only for seekable media with a saved time of at least 1.
        if( currentMedia !=null && currentMedia.surfaceDestroyResumeTime >= 1) {

            if (currentMedia.canSeek) {
                logInfo("mSurfaceCallback has resumeTime, try to seek to avoid video artifact");
                mVLCMediaPlayer.setVideoTrackEnabled(true);
            }
        }
    }

    /**
     * Guarded by mSurfaceAttached, so it does nothing before attach or after detach has cleared
     * the flag.
     */
    protected void  InternalDetachVlcSurface()
    {
        if(mSurfaceAttached) {
            IVLCVout output = mVLCMediaPlayer.getVLCVout();
            output.removeCallback(mVoutCallback);
            output.detachViews();
        }
    }

    /**
     * Returns size, aspect and codec-check state to their defaults so the next media is measured
     * and checked from scratch; setMedia and clearMediaInfo call it.
     */
    private void resetPlayInfo()
    {
        mWidth = 0;
        mHeight = 0;
        mVisibleWidth = 0;
        mVisibleHeight = 0;
        mSarNum = 1;
        mSarDen = 1;
        getTrackSuccessedOnPlaying = false;
        mVideoCodecCrtConfirmed = false;
        mAudioCodecCrtConfirmed = false;
    }

    /**
     * Read by the next setMedia call; media that is already set keeps its options.
     */
    public void setForceSwDecode(boolean forceSwDecode) {
        mForceSwDecode = forceSwDecode;
    }

    public void setMotionPhotoVideoOffset(long videoOffset) {
        mMotionPhotoVideoOffset = videoOffset;
    }

    public void setMotionPhotoVideoSize(long videoSize) {
        mMotionPhotoVideoSize = videoSize;
    }

    public void setMotionPhotoSize(long motionPhotoSize) {
        mMotionPhotoSize = motionPhotoSize;
    }

    /**
     * Shorthands: the single-argument form allows seeking, and the others pass zero size and
     * duration hints, which mean unknown.
     */
    public void setMedia( String inputUrl)
    {
        setMedia(inputUrl,true, false);
    }

    public void setMedia( String inputUrl ,boolean canSeek)
    {
        setMedia(inputUrl,canSeek,0,0,0, false);
    }

    public void setMedia( String inputUrl ,boolean canSeek, boolean isMotionPhoto)
    {
        setMedia(inputUrl,canSeek,0,0,0, isMotionPhoto);
    }

    /**
     * Loads a new source without starting it. The URL scheme decides the conversion: http, https
     * and file locations become URIs through AndroidUtil, and anything else goes through
     * ContentPathToUri. Motion photos and content URIs are opened as file descriptors; everything
     * else is given to VLC as a URI. On an open failure the listener gets ERROR_UNKNOWN and
     * currentMedia is left unchanged.
     */
    public void setMedia( String inputUrl , boolean canSeek, int mediaWidth , int mediaHeight , long duration, boolean isMotionPhoto)
    {
        logInfo( "setMedia : " + inputUrl + "canSeek: " + canSeek + " mediaWidth: " + mediaWidth + " mediaHeight: " +mediaHeight + " duration: " + duration);

        // The previous media is removed first, so even when loading fails below, the player is
        // left with no media rather than the old one.
        mVLCMediaPlayer.setMedia(null);
        Media media = null;
        Uri mediaUri;

        if(inputUrl.startsWith("http://") || inputUrl.startsWith("https://") || inputUrl.startsWith("file://"))
            mediaUri = AndroidUtil.LocationToUri(inputUrl);
        else
            mediaUri = AndroidUtilExt.ContentPathToUri(inputUrl);

        if (isMotionPhoto) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(mediaUri, "r");
            }catch (FileNotFoundException | SecurityException e) {
                e.printStackTrace();
            }
            try {
                DebugLog.log("[setMedia] mediaUri: " + mediaUri + ", motionPhotoSize: " + mMotionPhotoSize +
                        ", motionPhotoVideoSize: " + mMotionPhotoVideoSize +
                        ", motionPhotoVideoOffset: " + mMotionPhotoVideoOffset);

                // Offset of the video inside the photo file. With a known video offset of 500 it
                // is 508; otherwise the video is taken to fill the end of the file, so a
                // 3000000-byte photo with a 1000000-byte video starts at 2000000. The length is
                // always mMotionPhotoVideoSize.
                long offset = (mMotionPhotoVideoOffset > 0) ? (mMotionPhotoVideoOffset + 8) : (mMotionPhotoSize - mMotionPhotoVideoSize);
                // If openFileDescriptor failed, parcelFileDescriptor is still null here; that case
                // and any other exception while building the media end in the catch below.
                AssetFileDescriptor assetFileDescriptor = new AssetFileDescriptor(parcelFileDescriptor, offset, mMotionPhotoVideoSize);

                media = new Media(mLibVlc, assetFileDescriptor);
            } catch (Exception e) {
                DebugLog.log(e.getMessage());
                // The video part could not be opened, so there is no media to play: the failure
                // goes to the listener as a playback error.
                mListener.onError(ERROR_UNKNOWN);
                return;
            }

        } else if(inputUrl.startsWith("content://")) {
            ParcelFileDescriptor pfd = null;
            try {
                pfd = mContext.getContentResolver().openFileDescriptor(mediaUri, "r");
            }catch (FileNotFoundException | SecurityException e) {
                e.printStackTrace();
            }

            // If openFileDescriptor failed, pfd is null here and the failure goes to the listener.
            if (pfd == null) {
                mListener.onError(ERROR_UNKNOWN);
                return;
            }
            media = new Media(mLibVlc,pfd.getFileDescriptor());
        } else {
            media = new Media(mLibVlc, mediaUri);
        }
        // Option set 1 is used when hardware acceleration is enabled and software decoding is not
        // forced, and set 3 otherwise.
        if (VLCOptions.getHareWareAccelerated() && !mForceSwDecode) {
            VLCOptions.INSTANCE.setMediaOptions(media, mContext, 1);
        } else {
            VLCOptions.INSTANCE.setMediaOptions(media, mContext, 3);
        }

        mVLCMediaPlayer.setMedia(media);

        // The player holds its own reference to the media, so the local one is released as soon as
        // it has been handed over.
        media.release();

        mVLCMediaPlayer.setEqualizer(VLCOptions.INSTANCE.getEqualizerSetFromSettings(mContext));

        mVLCMediaPlayer.setVideoTitleDisplay(-1, 0);

        // currentMedia and the reset state are replaced only after the media was set successfully,
        // so early returns keep the previous MediaInfo.
        currentMedia = new MediaInfo(mediaUri,canSeek,mediaWidth,mediaHeight,duration);

        resetPlayInfo();

    }

    /**
     * Same as the URL path but for an open descriptor; the size and duration hints stay unknown,
     * and the player's current media is replaced directly.
     */
    public void setMedia(FileDescriptor fd, boolean canSeek)
    {
        Media media = new Media(mLibVlc,fd);
        if (VLCOptions.getHareWareAccelerated() && !mForceSwDecode) {
            VLCOptions.INSTANCE.setMediaOptions(media, mContext, 1);
        } else {
            VLCOptions.INSTANCE.setMediaOptions(media, mContext, 3);
        }

        mVLCMediaPlayer.setMedia(media);

        media.release();

        mVLCMediaPlayer.setEqualizer(VLCOptions.INSTANCE.getEqualizerSetFromSettings(mContext));
        mVLCMediaPlayer.setVideoTitleDisplay(-1, 0);
        currentMedia = new MediaInfo(fd,canSeek);
        resetPlayInfo();
    }

    /**
     * Drops the per-media state without touching the player, so the event handler stops using the
     * old size hints and subtitle path.
     */
    public void clearMediaInfo()
    {
        currentMedia = null;
        resetPlayInfo();
    }

    public boolean hasOutputSurface()
    {
        return mSurfaceAttached;
    }

    public void play()
    {
        mVLCMediaPlayer.play();
    }

    public void pause()
    {
        // Ignored while VLC reports the media as not pausable.
        if (isPauseAble)
            mVLCMediaPlayer.pause();
    }

    public void stop()
    {
        mVLCMediaPlayer.stop();
    }

    public void seek(long time)
    {
        // Uses the caller's canSeek flag from setMedia, not VLC's SeekableChanged value; with no
        // media nothing happens.
        if(currentMedia != null && currentMedia.canSeek)
            mVLCMediaPlayer.setTime(time);
    }

    /**
     * Stops playback and unloads the media; unlike clearMediaInfo it leaves the size and
     * codec-check state as they are.
     */
    public void reset()
    {
        mVLCMediaPlayer.stop();
        mVLCMediaPlayer.setMedia(null);
        currentMedia = null;
    }

    /**
     * After a switch, the next ESAdded or ESSelected event checks the new track's codec because
     * the audio flag is cleared.
     */
    public void setAudioTrack(int index) {
        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getAudioTracks();
        // index is a position in the track list, not a track id; an out of range value does
        // nothing.
        if ((tracks != null && index >= 0) && index < tracks.length) {
            mVLCMediaPlayer.setAudioTrack(tracks[index].id);
            mAudioCodecCrtConfirmed = false; // Codec should be checked again for the newly selected track
        }
    }

    /**
     * index is a position in the subtitle description list; a null list or an out-of-range index
     * does nothing.
     */
    public void setSubTittleTrack(int index){
        MediaPlayer.TrackDescription[] subTracks = mVLCMediaPlayer.getSpuTracks();
        if (subTracks != null && index >= 0 && index < subTracks.length) {
            mVLCMediaPlayer.setSpuTrack(subTracks[index].id);
        }
    }

    /**
     * Records an existing subtitle file for the current media. If the first Playing event has
     * already happened it is added now; otherwise the Playing handler adds it. Nothing happens if
     * the file is missing or there is no media, and exceptions are only logged.
     */
    public void addImportSubTittle(String fileName, String tmepFilePath)
    {
        try {
            File tmpFile2 = new File(tmepFilePath);

            if (tmpFile2.exists() && currentMedia != null) {
                currentMedia.subTitleFilePath = tmpFile2.getPath();

                if(currentMedia.preparedAfterLoading) {
                    mVLCMediaPlayer.addSlave(Media.Slave.Type.Subtitle, tmepFilePath, true);
                }
            }
        }catch (Exception ex)
        {
            DebugLog.logE(ex.getMessage());
        }
    }

    /**
     * Names are in the same order as the positions accepted by setAudioTrack; a null list yields
     * null.
     */
    public String[] getAudioTrackNameList() {
        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getAudioTracks();
        if (tracks == null)
            return null;

        String[] names = new String[tracks.length];
        int i = 0;
        for (MediaPlayer.TrackDescription track : tracks)
            names[i++] = track.name;
        return names;
    }

    /**
     * Returns the position of the selected video track within the description list, or -1 when
     * there is no list or the selected id is not in it; checkCrtMediaSupport relies on this
     * position.
     */
    public int getVideoTrackIndex() {
        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getVideoTracks();
        if (tracks == null)
            return -1;

        DebugLog.log("VLCVideo getVideoTrackIndex videoTracks size: " + tracks.length);

        int videoTrackID = mVLCMediaPlayer.getVideoTrack();
        DebugLog.log("VLCVideo getVideoTrackIndex trackId: " + videoTrackID);

        int i = 0;
        for (MediaPlayer.TrackDescription track : tracks) {
            if (track.id == videoTrackID)
                return i;
            i++;
        }
        return -1;
    }

    public int getAudioTrackIndex() {
        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getAudioTracks();
        if (tracks == null)
            return -1;

        DebugLog.log("VLCVideo getAudioTrackIndex audioTracks size: " + tracks.length);

        int audioTrackID = mVLCMediaPlayer.getAudioTrack();
        DebugLog.log("VLCVideo getAudioTrackIndex trackId: " + audioTrackID);
        int i = 0;
        for (MediaPlayer.TrackDescription track : tracks) {
            if (track.id == audioTrackID)
                return i;
            i++;
        }
        return -1;
    }

    /**
     * Same lookup as the video and audio versions, for the selected subtitle track.
     */
    public int getSubTrackIndex() {
        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getSpuTracks();
        if (tracks == null)
            return -1;

        int subTrackID = mVLCMediaPlayer.getSpuTrack();
        int i = 0;
        for (MediaPlayer.TrackDescription track : tracks) {
            if (track.id == subTrackID)
                return i;
            i++;
        }
        return -1;
    }

    public int getSubTracksCount()
    {
        return mVLCMediaPlayer.getSpuTracksCount();
    }

    public MediaPlayer.TrackDescription[] getSubTracks()
    {
        return mVLCMediaPlayer.getSpuTracks();
    }

    public String[] getSubTittleNameList() {

        MediaPlayer.TrackDescription[] tracks = mVLCMediaPlayer.getSpuTracks();
        if (tracks == null)
            return null;

        String[] names = new String[tracks.length];
        int i = 0;
        for (MediaPlayer.TrackDescription track : tracks) {
            names[i++] = track.name;
        }
        return names;
    }

    /**
     * Size from the decoder or from the video track; 0 until one is known, even if setMedia was
     * given a size hint.
     */
    public int getVideoWidth()
    {
        return mWidth;
    }

    public int getVideoHeight()
    {
        return mHeight;
    }

    /**
     * Sizes the video and subtitle surfaces to fit the window, using the decoded geometry when
     * known and the setMedia hints otherwise. It needs an attached SurfaceView and returns early
     * without one.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    protected void changeSurfaceSize() {

        if (mContext == null || mSurfaceView == null)
            return;

        // fall back to the size given to setMedia() if the decoded size is unknown
        int mWidth = (this.mWidth > 0) ? this.mWidth : (currentMedia != null ? currentMedia.width : 0);
        int mHeight = (this.mHeight > 0) ? this.mHeight : (currentMedia != null ? currentMedia.height : 0);
        // When the decoded width is unknown, the hints stand in for both the full and the visible
        // size; for example, with mWidth 0 and a hint of 1920x1080, all four values become 1920
        // and 1080.
        int mVisibleWidth = (this.mWidth > 0) ? this.mVisibleWidth : (currentMedia != null ? currentMedia.width : mWidth);
        int mVisibleHeight = (this.mHeight > 0) ? this.mVisibleHeight : (currentMedia != null ? currentMedia.height : mHeight);

        logInfo("changeSurfaceSize called! "
                + String.format(Locale.ROOT,"width:%d height:%d visibleWidth:%d visibleHeight:%d mSarNum:%d mSarDen:%d",
                mWidth, mHeight, mVisibleWidth, mVisibleHeight, mSarNum, mSarDen));

        // If either dimension is 0, the surface fills its parent and any forced aspect ratio or
        // scale in VLC is cleared, rather than computing a size from zeros.
        if (mWidth * mHeight == 0) {
            // Video size unknown: let the surface fill the window
            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(lp);

            mVLCMediaPlayer.setAspectRatio(null);
            mVLCMediaPlayer.setScale(0);
            return;
        }

        // ViewSizeUtil turns the window size, video size, visible size and sample aspect ratio
        // into the width and height for the surfaces; a null result leaves the layout unchanged.
        int []properSize = ViewSizeUtil.getProperViewSize(mContext, 0, windowWidth, windowHeight, mWidth, mHeight, mVisibleWidth, mVisibleHeight, mSarNum, mSarDen);

       if(properSize!=null)
        {
            // VLC's window size and both surfaces' layout sizes are set to the same values, so the
            // subtitle layer covers exactly the video area.
            mVLCMediaPlayer.getVLCVout().setWindowSize(properSize[0], properSize[1]);
            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            lp.width = properSize[0];
            lp.height = properSize[1];
            mSurfaceView.setLayoutParams(lp);
            mSubTittleSurfaceView.setLayoutParams(lp);

            lp = mSubTittleSurfaceView.getLayoutParams();
            lp.width = properSize[0];
            lp.height = properSize[1];
            mSubTittleSurfaceView.setLayoutParams(lp);
        }
    }


    protected void logInfo(String msg)
    {
        DebugLog.log("VlcVideoPlayer " + msg);
    }

    /**
     * A null listener installs the no-op listener, so later event dispatch never sees null.
     */
    public void setListener(VlcPlayListener listener)
    {
        mListener = (listener != null ? listener:dummyListener);
    }

    public long getLength()
    {
        return mVLCMediaPlayer.getLength();
    }

    public void setRate(float rate)
    {
        mVLCMediaPlayer.setRate(rate);
    }

    /**
     * Falls back to normal speed, 1.0, if there is no player.
     */
    public float getRate()
    {
        return mVLCMediaPlayer != null? mVLCMediaPlayer.getRate() : 1.0f;
    }
}
