/*
 * Wraps a Google VR video view inside a frame layout and exposes loading, playback, seeking,
 * format and type selection, and display-mode control through a small listener interface. Loading
 * runs on an AsyncTask that chooses URI or asset loading by the name's prefix. The VR view's event
 * listener then reports success, errors, frames, clicks and completion back to the caller.
 * Rebuilding the inner view or changing format or type first saves the position and pause state,
 * and the next successful load restores them. The shared flags mIsPaused and mAfterSuccess track
 * playback between explicit calls and VR callbacks.
 */
package com.lanmetro.base.ui.vrwidget;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.vr.sdk.widgets.common.TrackingSensorsHelper;
import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;

public class VideoVRView extends FrameLayout
{
    /**
     * These codes are written as-is into the options' inputFormat and inputType, so loadVideo and
     * setVideoFormatType accept only these values.
     */
    public static final int VIDEO_VR_FORMAT_DEFAULT = 1;
    public static final int VIDEO_VR_FORMAT_HLS     = 2;
    public static final int VIDEO_VR_FORMAT_DASH    = 3;

    public static final int VIDEO_VR_TYPE_MONO   = 1;
    public static final int VIDEO_VR_TYPE_STEREO = 2;

    /**
     * Display codes are passed unchanged to VrVideoView.setDisplayMode and compared with its
     * getDisplayMode result.
     */
    public static final int VIDEO_VR_DISPLAY_NORMAL     = 1;
    public static final int VIDEO_VR_DISPLAY_FULLSCREEN = 2;
    public static final int VIDEO_VR_DISPLAY_CARDBOARD  = 3;

    private Context             mContext              = null;
    private VrVideoView         mVrVideoView          = null;
    private VRPrivateMembers    mMembers              = null;
    /**
     * Holds the name of the last video whose load call returned normally. It is null after a
     * failed load, an error callback or shutdown, and it is used to reload the same video when the
     * view is rebuilt or the format changes.
     */
    private String              mVideoFileName        = null;
    private VrVideoView.Options mOptions              = null;
    private VideoLoaderTask     mBackgroundVideoLoaderTask = null;
    private OnVideoVRListener   mListener             = null;
    /**
     * Starts true. playVideo, or the first frame after a load success, sets it false; pauseVideo,
     * pauseRendering, completion and load success set it true.
     */
    private boolean             mIsPaused             = true;
    /**
     * Set on load success and cleared when a new load starts or when completion is reported. This
     * means completion fires once per load, and frames that arrive before success don't mark
     * playback as running.
     */
    private boolean             mAfterSuccess         = false;

    /**
     * Saved-state slot. While it is enabled, the next load success restores position and pause
     * state instead of notifying the listener.
     */
    private boolean             mIsSaveStateEnabled   = false;
    private long                mSaveStateCurrentPosition = 0;
    private boolean             mIsSaveStatePaused    = false;

    public interface OnVideoVRListener
    {
        void onVideoVRClick();
        void onVideoVRDisplayModeChanged(int mode);
        void onVideoVRLoadError(String errorMessage);
        void onVideoVRLoadSuccess();
        void onVideoVRNewFrame();
        void onVideoVRCompletion();
    }

    /**
     * Performs one load off the UI thread. The result reaches the listener only on failure, since
     * success is reported through the VR event listener.
     */
    private class VideoLoaderTask extends AsyncTask<String, Void, Boolean>
    {
        // Taken on the UI thread when the load is started, so a shutdown or view rebuild while the
        // loader runs can neither clear nor swap the view it loads into.
        private final VrVideoView mLoadView = mVrVideoView;
        // Set on the loader thread when the load fails; onPostExecute reports it on the UI thread,
        // as the listener updates views.
        private String mLoadError = null;

        @Override
        protected Boolean doInBackground(String... strings)
        {
            // No view to load into: the view was shut down before this load started.
            if (mLoadView == null)
                return false;

            // Rewinds the view to the start before the new source is loaded.
            mLoadView.seekTo(0);

            boolean result = false;
            String strFileName = strings[0];
            if (strFileName != null && strFileName.length() > 0)
            {
                try
                {
                    String strTempFileName = strFileName.toLowerCase();
                    if (strTempFileName.startsWith("http://")    ||
                        strTempFileName.startsWith("https://")   ||
                        strTempFileName.startsWith("content://") ||
                        strTempFileName.startsWith("file://"))
                    {
                        // URIs are loaded directly; any other name is treated as an asset.
                        // Both loaders throw an IOException if the video cannot be loaded.
                        Uri uriContent = Uri.parse(strFileName);
                        mLoadView.loadVideo(uriContent, mOptions);
                    }
                    else
                        mLoadView.loadVideoFromAsset(strFileName, mOptions);

                    result = true;
                    // The name is remembered only after the load call returns without throwing, so
                    // later reloads retry the same name.
                    mVideoFileName = strFileName;
                }
                catch (IOException e)
                {
                    result = false;
                    mVideoFileName = null;
                    // A failed load also drops any pending saved state, so a later success won't
                    // seek to a stale position.
                    resetSaveState();
                    mLoadError = e.getMessage();
                }
            }
            else
            {
                // Empty or null names are reported to the listener as a load error, not
                // rejected up front.
                result = false;
                mVideoFileName = null;
                resetSaveState();
                mLoadError = "the parameter is incorrect";
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // A cancelled task gets onCancelled instead of this, so replaced loads report nothing.
            if (!result && mLoadView != null && mListener != null)
                mListener.onVideoVRLoadError(mLoadError);
        }
    }

    /**
     * Receives callbacks from whichever VrVideoView is current. reloadVRView attaches it to each
     * new view, so these state fields carry across view rebuilds.
     */
    private VrVideoEventListener mEventListener = new VrVideoEventListener()
    {
        @Override
        public void onLoadSuccess()
        {
            mAfterSuccess = true;
            mIsPaused = true;

            // After a reload or format change, restoring the saved position and pause state
            // replaces the success notification, so the listener hears of the success only once.
            if (isSaveState())
                restoreInstanceState();
            else if (mListener != null)
                mListener.onVideoVRLoadSuccess();
        }

        @Override
        public void onLoadError(String errorMessage)
        {
            DebugLog.log("onLoadError: " + errorMessage);

            // Errors containing "Unable to connect to http" are only logged: the file name and
            // saved state are kept and the listener is not told. Null or empty messages are passed
            // on as errors.
            if (errorMessage == null || errorMessage.length() <= 0 ||
                !errorMessage.contains("Unable to connect to http"))
            {
                mVideoFileName = null;
                resetSaveState();
                if (mListener != null)
                    mListener.onVideoVRLoadError(errorMessage);
            }
        }

        @Override
        public void onClick()
        {
            super.onClick();

            if (mListener != null)
                mListener.onVideoVRClick();
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode)
        {
            super.onDisplayModeChanged(newDisplayMode);

            if (mListener != null)
                mListener.onVideoVRDisplayModeChanged(newDisplayMode);
        }

        @Override
        public void onNewFrame()
        {
            // Frames before a load success leave the paused flag alone; after success, the first
            // frame marks playback as running.
            if (mAfterSuccess)
                mIsPaused = false;

            if (mListener != null)
                mListener.onVideoVRNewFrame();
        }

        @Override
        public void onCompletion()
        {
            mIsPaused = true;
            // Clearing mAfterSuccess limits completion reporting to once until the next successful
            // load.
            if (mListener != null && mAfterSuccess)
            {
                mListener.onVideoVRCompletion();
                mAfterSuccess = false;
            }
        }
    };

    public VideoVRView(Context context)
    {
        super(context);
        // Both constructors share init, which sets the default options and builds the first inner
        // view.
        init(context);
    }

    public VideoVRView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // mContext must be set before reloadVRView, which uses it to build the VR view.
        mContext = context;
        mOptions = new VrVideoView.Options();
        mOptions.inputFormat = VIDEO_VR_FORMAT_DEFAULT;
        mOptions.inputType   = VIDEO_VR_TYPE_MONO;
        reloadVRView();
    }

    private void resetVrVideoView()
    {
        if (mVrVideoView == null)
            return;

        // Rendering is paused before shutdown. Clearing the field makes every other method treat
        // the view as absent.
        mVrVideoView.pauseRendering();
        mVrVideoView.shutdown();
        mVrVideoView = null;
    }

    private void resetBackgroundVideoLoaderTask()
    {
        if (mBackgroundVideoLoaderTask == null)
            return;

        // cancel(true) may interrupt the loader thread. The task keeps its own view reference and
        // skips onPostExecute once cancelled.
        mBackgroundVideoLoaderTask.cancel(true);
        mBackgroundVideoLoaderTask = null;
    }

    public void setContentView(int layoutId)
    {
        if (layoutId <= 0)
            return;

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the root element's layout attributes are not
        // applied by inflate.
        View rootView = inflater.inflate(layoutId, null);
        setContentView(rootView);
    }

    public void setContentView(View view)
    {
        // Does nothing until reloadVRView has set mMembers. Content added here goes into the
        // current VR view's inner widget view and is not re-added after reloadVRView builds a new
        // one.
        if (mMembers != null)
            mMembers.mInnerWidgetView.addView(view);
    }

    public void setOnVideoVRListener(OnVideoVRListener listener)
    {
        mListener = listener;
    }

    public boolean loadVideo(String videoFileName)
    {
        // Reuses the format and type from the last load or from setVideoFormatType.
        return loadVideo(videoFileName, mOptions.inputFormat, mOptions.inputType);
    }

    public boolean loadVideo(String videoFileName, int videoFormat, int videoType)
    {
        // All checks run before any state changes, so a rejected call leaves the options and the
        // running load untouched. For example, format 4 returns false and keeps the current
        // options.
        if (videoFileName == null || videoFileName.length() <= 0)
            return false;

        switch (videoFormat)
        {
        case VIDEO_VR_FORMAT_DEFAULT:
        case VIDEO_VR_FORMAT_HLS:
        case VIDEO_VR_FORMAT_DASH:
            break;

        default:
            return false;
        }

        switch (videoType)
        {
        case VIDEO_VR_TYPE_MONO:
        case VIDEO_VR_TYPE_STEREO:
            break;

        default:
            return false;
        }

        mOptions.inputFormat = videoFormat;
        mOptions.inputType   = videoType;

        // Cleared so that completion and frame callbacks from the previous video aren't taken as
        // this load's.
        mAfterSuccess = false;

        // Only one loader runs at a time; any earlier one is cancelled first.
        resetBackgroundVideoLoaderTask();
        mBackgroundVideoLoaderTask = new VideoLoaderTask();
        mBackgroundVideoLoaderTask.execute(videoFileName);
        // true means the load was started, not that it succeeded; the outcome arrives through the
        // listener.
        return true;
    }

    public boolean isVideoPaused()
    {
        // With no view, the video counts as paused.
        if (mVrVideoView == null)
            return true;

        return mIsPaused;
    }

    public boolean playVideo()
    {
        if (mVrVideoView == null)
            return false;

        mVrVideoView.playVideo();
        mIsPaused = false;
        return true;
    }

    public boolean pauseVideo()
    {
        if (mVrVideoView == null)
            return false;

        mVrVideoView.pauseVideo();
        mIsPaused = true;
        return true;
    }

    public long getDuration()
    {
        if (mVrVideoView == null)
            return 0;

        return mVrVideoView.getDuration();
    }

    public long getCurrentPosition()
    {
        if (mVrVideoView == null)
            return 0;

        return mVrVideoView.getCurrentPosition();
    }

    public boolean seekTo(long pos)
    {
        // With no view the duration is 0, and the null check still rejects the call. The range is
        // inclusive: seekTo(duration) is accepted, while duration + 1 returns false.
        long duration = getDuration();

        if (mVrVideoView == null || pos < 0 || pos > duration)
            return false;

        mVrVideoView.seekTo(pos);
        return true;
    }

    public int getVideoFormat()
    {
        return mOptions.inputFormat;
    }

    public int getVideoType()
    {
        return mOptions.inputType;
    }

    public boolean setVideoFormatType(int videoFormat, int videoType)
    {
        switch (videoFormat)
        {
        case VIDEO_VR_FORMAT_DEFAULT:
        case VIDEO_VR_FORMAT_HLS:
        case VIDEO_VR_FORMAT_DASH:
            break;

        default:
            return false;
        }

        switch (videoType)
        {
        case VIDEO_VR_TYPE_MONO:
        case VIDEO_VR_TYPE_STEREO:
            break;

        default:
            return false;
        }

        // An unchanged pair returns true without reloading.
        if (mOptions.inputFormat == videoFormat && mOptions.inputType == videoType)
            return true;

        mOptions.inputFormat = videoFormat;
        mOptions.inputType   = videoType;

        // With no loaded name, the new options only apply to the next loadVideo call.
        if (mVideoFileName != null)
        {
            // Keep the position and pause state across the reload.
            saveInstanceState();
            // loadVideo writes the same values to mOptions again and restarts the load; its result
            // is ignored.
            loadVideo(mVideoFileName, videoFormat, videoType);
        }

        return true;
    }

    /// Pause 3D rendering for both Cardboard mode and fullscreen mode.
    public void pauseRendering()
    {
        if (mVrVideoView != null)
        {
            mVrVideoView.pauseRendering();
            // Pausing rendering also marks the video as paused. resumeRendering doesn't clear this
            // flag; it changes again on playVideo or on the first frame after a load success.
            mIsPaused = true;
        }
    }

    /// Resume 3D rendering for both Cardboard mode and fullscreen mode.
    public void resumeRendering()
    {
        if (mVrVideoView != null)
            mVrVideoView.resumeRendering();
    }

    /// Pause the video and release all resources associated to this instance.
    public void shutdown()
    {
        // After shutdown, playback calls return false or defaults until reloadVRView builds a new
        // view. The saved-state slot is left as it is.
        resetVrVideoView();
        resetBackgroundVideoLoaderTask();
        mVideoFileName = null;
    }

    public void reloadVRView()
    {
        // only reload VR View when mode is VIDEO_VR_DISPLAY_NORMAL.
        if (getDisplayMode() != VIDEO_VR_DISPLAY_NORMAL)
            return;

        // The position is read from the old view before it is shut down. If a slot is already
        // enabled, it is kept.
        if (mVideoFileName != null)
            saveInstanceState();

        // Removes every child of this layout, not only the VR view.
        removeAllViews();
        resetVrVideoView();

        mVrVideoView = new VrVideoView(mContext);
        mVrVideoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mVrVideoView);

        mVrVideoView.setEventListener(mEventListener);

        // Hide the info button.
        mVrVideoView.setInfoButtonEnabled(false);

        // Hide the fullscreen button.
        mVrVideoView.setFullscreenButtonEnabled(false);

        // Hide the stereo mode button.
        mVrVideoView.setStereoModeButtonEnabled(false);

        mVrVideoView.setTransitionViewEnabled(false);

        // onLoadSuccess of the new view restores the saved state once this load succeeds.
        if (mVideoFileName != null)
            loadVideo(mVideoFileName);

        // Looked up after the new view exists; setContentView, isCardboardSupported and
        // setDisplayMode read it.
        mMembers = VRPrivateMembers.getInstance(mVrVideoView);
    }

    private boolean isSaveState()
    {
        return mIsSaveStateEnabled;
    }

    private void resetSaveState()
    {
        mIsSaveStateEnabled = false;
    }

    private void saveInstanceState()
    {
        // An existing slot wins, so a reload during a pending restore keeps the first saved
        // position.
        if (mIsSaveStateEnabled)
            return;

        mIsSaveStateEnabled = true;
        mIsSaveStatePaused  = mIsPaused;
        mSaveStateCurrentPosition = getCurrentPosition();
    }

    private void restoreInstanceState()
    {
        if (!mIsSaveStateEnabled)
            return;

        // seekTo returns false without seeking if the saved position exceeds the new video's
        // duration; the pause state is applied either way.
        seekTo(mSaveStateCurrentPosition);
        if (mIsSaveStatePaused)
            pauseVideo();
        else
            playVideo();

        resetSaveState();
    }

    /// return true: hardware supports tracking sensors required by Cardboard VR mode.
    ///        false: hardware does not support tracking sensors required by Cardboard VR mode.
    public boolean isCardboardSupported()
    {
        // Falls back to a new helper built from the package manager when the members or their
        // helper are absent.
        if (mMembers == null || mMembers.mSensorsHelper == null)
        {
            TrackingSensorsHelper sensorsHelper = new TrackingSensorsHelper(mContext.getPackageManager());
            return sensorsHelper.areTrackingSensorsAvailable();
        }

        return mMembers.mSensorsHelper.areTrackingSensorsAvailable();
    }

    /// return true: Cardboard VR mode is display mode.
    ///        false: Cardboard VR mode is not display mode.
    public boolean isCardboardMode()
    {
        return (getDisplayMode() == VIDEO_VR_DISPLAY_CARDBOARD);
    }

    /// enable Cardboard VR mode
    ///
    /// argument - enabled: if it is true, then set Cardboard VR mode True, otherwise False.
    ///
    /// return true : set Cardboard VR mode is succeeded.
    ///        false: set Cardboard VR is failed.
    public boolean enableCardboardMode(boolean enabled)
    {
        int displayMode = enabled ? VIDEO_VR_DISPLAY_CARDBOARD : VIDEO_VR_DISPLAY_NORMAL;
        return setDisplayMode(displayMode);
    }

    /// Gets the current VR display mode.
    public int getDisplayMode()
    {
        // A missing view counts as normal mode, which lets reloadVRView build the first view
        // during init.
        if (mVrVideoView == null)
            return VIDEO_VR_DISPLAY_NORMAL;

        return mVrVideoView.getDisplayMode();
    }

    /// Sets the VR display mode.
    ///
    /// @param displayMode One of the VIDEO_VR_DISPLAY_* flags.
    public boolean setDisplayMode(int displayMode)
    {
        if (mVrVideoView == null)
            return false;

        switch (displayMode)
        {
        case VIDEO_VR_DISPLAY_CARDBOARD:
            // Cardboard mode is refused when tracking sensors are unavailable.
            if (isCardboardSupported() == false)
                return false;
            break;

        case VIDEO_VR_DISPLAY_NORMAL:
        case VIDEO_VR_DISPLAY_FULLSCREEN:
            break;

        default:
            return false;
        }

        // Requesting the current mode returns true without touching the view or its buttons.
        if (getDisplayMode() == displayMode)
            return true;

        mVrVideoView.setDisplayMode(displayMode);

        // The back and settings buttons are hidden after every actual mode change.
        if (mMembers != null)
        {
            if (mMembers.mFullscreenBackButton != null)
                mMembers.mFullscreenBackButton.setVisibility(View.GONE);

            if (mMembers.mSettingsButton != null)
                mMembers.mSettingsButton.setVisibility(View.GONE);
        }

        return true;
    }
}
