package com.zendavel.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.vlc.VLCOptions;
import com.zendavel.playerlibrary.VlcMediaPlayerImpl;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.medialibrary.interfaces.media.MediaWrapper;
import org.videolan.medialibrary.media.MediaWrapperImpl;

/**
 * Fragment that plays one location or a playlist index through a LibVLC MediaPlayer. It drives the
 * video and subtitle surfaces, the multi-zone image view, and the advanced-settings and volume
 * dialogs. It reports to an IPlayerCallback found in onAttach.
 */
public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback , IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    private LibVLC mLibVLC = null;
    private FileDescriptor mFd;
    private SurfaceView mSurface;
    private SurfaceView mSubtitleSurface;
    private PlayerPanel panel;
    private AlertDialog advDialog;
    private AlertDialog volumeDialog;
    private View popupView;
    private View mVolumeCtrl;
    private View mPopQuality;
    private View mPopSubtitle;
    private View mPopAudioLang;
    private View mPopCharacterSet;
    private ImageView mVolumeImg;
    private SeekBar mVolumnSeekbar;
    private IPlayerCallback playerCb;

    private SeekBar mSeekbar;
    private boolean mEndReached;
    private boolean mCanSeek;
    private ImageButton mSubtitle;
    private TextView mTitle;
    private TextView mPopQualityText;
    private TextView mPopSubtitleText;
    private TextView mPopAudioLangText;
    private TextView mPopCharacterSetText;
    private String mLocation;
    private int mQualityIndex;
    private String[] mQualityItem;
    private int mLastQualitySelectedItem;

    private MediaPlayer mVLCMediaPlayer = null;
    private MediaWrapperList mVLCMediaList = null;

    private int mLastAudioTrack = -1;
    private int mLastSpuTrack = -2;

    //related buttons
    private ImageButton mMenu;
    private TextView mTitleLand;

    private boolean mLockSeek = false;

    private boolean showNextPervious = true;

    protected int savedIndexPosition = -1;

    //Subtitle File List
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();

    private MultiZoneParam mMultiZoneParam;

    private boolean isMultiZoneMode = false;
    private ImageView mMultiZoneImage = null;

    private boolean enableSubtitle = true;
    private boolean isStreamingFile  = false;
    private boolean isContentUrl = false;
    private boolean isMultiZoneImgFullScreen = true;

    /**
     * Resume position waiting for the player to become seekable; -1 means no seek is pending.
     */
    private long mReadyForSeekPos = -1;
    /**
     * Bound to the main looper, so the delayed load() retry runs on the UI thread.
     */
    private Handler mFdDelayWaitingHandler = new Handler(Looper.getMainLooper());
    private boolean mWaitingForPreviousMediaOpening = false;
    private boolean mWaitingForPreviousMediaStopped = false;

    /**
     * Reads the location and options from the fragment arguments and starts playback. Every
     * exception is swallowed and only logged, so a failure part-way leaves the UI half updated.
     */
    private void load() {
        Log.i("QNAP", "load() called");
        if (getActivity() == null) {
            Log.i("QNAP","load getActivity() == null");
            return;
        }

        // Does nothing while the previous media is still stopping. The caller must call load()
        // again later.
        if(waitingForPreviousMediaStopped()){
            Log.i("QNAP","load() blocked ,WaitingForPreviousMediaOpening:" + mWaitingForPreviousMediaOpening + " WaitingForPreviousMediaStopped:" + mWaitingForPreviousMediaStopped);
            return;
        }
        mEndReached = false;
        try {
            mLocation = null;

            // fallback title, replaced by the decoded location when possible
            String locationTitle = getResources().getString(R.string.title);
            String title = null;
            boolean dontParse = false;
            boolean fromStart = false;
            int itemPosition = -1;
            boolean playNow = true;

            if(getBundle() != null) {
                mLocation = getBundle().getString("itemLocation");
                Log.i("QNAP", "load media mLocation:" + mLocation);
                // An empty location aborts the load. A null location goes on and falls through to
                // the "location is empty" branch.
                if(mLocation != null && mLocation.length() == 0){
                    Log.i("QNAP", "mLocation null or empty, don't load media");
                    return;
                }
                isStreamingFile = false;
                if (getBundle().getString("itemLocation") != null) {
                    String itemLocation = getBundle().getString("itemLocation");
                    if (itemLocation.startsWith("http://") || itemLocation.startsWith("https://")) {
                        isStreamingFile = true;
                        isContentUrl = false;
                    } else if(itemLocation.startsWith("content://")){
                        isContentUrl = true;
                        isStreamingFile = false;
                    }

                    // Cancels any pending delayed load() so that only one retry from the latest
                    // call can run.
                    mFdDelayWaitingHandler.removeCallbacksAndMessages(null);

                    if( isContentUrl){
                        mLocation = itemLocation;
                        if(mFd == null) {
                            final ParcelFileDescriptor pfd = getActivity().getContentResolver().openFileDescriptor(Uri.parse(itemLocation), "r");
                            if( pfd != null){
                                mFd = pfd.getFileDescriptor();
                            }
                            mFdDelayWaitingHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    load();
                                }
                            } , 500);
                            return;
                        }
                    }else {
                        mLocation = itemLocation.startsWith("http://") || itemLocation.startsWith("https://") || itemLocation.startsWith("file://") ?
                                AndroidUtil.LocationToUri(itemLocation).toString()
                                : AndroidUtil.PathToUri(itemLocation).toString();
                        mFd = null;
                    }

                }

                Log.i("QNAP","Location After Util parsed : " + mLocation);
                if(isContentUrl && mFd != null){
                    // For content URIs the title comes from the file info (index 0), not from the
                    // "itemTitle" argument.
                    String[] fileInfo = QCL_Uri.getFileInfoFromContentUri(getActivity(), Uri.parse(mLocation));
                    title = fileInfo[0];
                }else {
                    title = getBundle().getString("itemTitle");
                }
                dontParse = getBundle().getBoolean("dontParse");
                fromStart = getBundle().getBoolean("fromStart");
                itemPosition = getBundle().getInt("itemPosition", -1);
                mMultiZoneParam = (MultiZoneParam) getBundle().getSerializable("multiZoneParam");
                mQualityItem = getBundle().getStringArray("qualityItem");
                mQualityIndex = getBundle().getInt("qualityIndex");
                mLastQualitySelectedItem = mQualityIndex;
                // A nonzero error status from the last attempt prepares the media without starting
                // it.
                if(getBundle().getInt("LastStatusIsError") != 0 )
                {
                    playNow=false;
                }
            }
            DebugLog.log("QNAP load () playNow: "+ playNow);
            updaetLastErrorStatusValse(0);
            mSurface.setKeepScreenOn(true);

            DebugLog.log("QNAP load () itemTitle: "+ title);
            DebugLog.log("QNAP load () mLocation: "+ mLocation);
            // Multi-zone mode is enabled only by a "multiZoneParam" argument. In this mode the
            // image view replaces the video, playback is paused, and only the quality option stays
            // active.
            isMultiZoneMode = mMultiZoneParam != null;
            DebugLog.log("QNAP load () isMultiZoneMode: "+ isMultiZoneMode);

            if (isMultiZoneMode) {
                enableSubtitle = false;
                computeSurfaceSize();
                mMultiZoneImage.setVisibility(View.VISIBLE);
                mSurface.setVisibility(View.INVISIBLE);
                mSubtitleSurface.setVisibility(View.INVISIBLE);
                if(isPlaying()) {
                    mVLCMediaPlayer.pause();
                }
                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);

                mPopCharacterSet.setVisibility(View.GONE);
                mPopCharacterSet.setOnClickListener(null);
                if( mSubtitle!= null ){
                    mSubtitle.setEnabled(false);
                }

                if(mPopSubtitle != null) {
                    mPopSubtitle.setEnabled(false);
                }
                if(mPopCharacterSet != null) {
                    mPopCharacterSet.setEnabled(false);
                }
                if(mPopQuality != null) {
                    mPopQuality.setOnClickListener(mQualityListener);
                }
            } else {
                enableSubtitle = true;
                mMultiZoneImage.setVisibility(View.INVISIBLE);

                // The surfaces are hidden only by an earlier multi-zone load. When showing them
                // again, the views are detached and reattached so video output goes back to these
                // surfaces.
                if(mSurface.getVisibility() == View.INVISIBLE || mSubtitleSurface.getVisibility() == View.INVISIBLE) {
                    mSurface.setVisibility(View.VISIBLE);
                    mSubtitleSurface.setVisibility(View.VISIBLE);
                    IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
                    if(vlcVout != null) {
                        vlcVout.detachViews();
                        vlcVout.setVideoView(mSurface);
                        vlcVout.setSubtitlesView(mSubtitleSurface);
                        vlcVout.attachViews(this);
                    }
                }
                // Continues an existing list at the given index, but only if the player is not
                // already playing. dontParse is cleared so the resume and subtitle steps below
                // still run.
                if (dontParse && itemPosition >= 0) {
                    Log.i("QNAP","load media itemPosition >= 0");
                    Log.d("QNAP", "Continuing playback from AudioService at index "
                            + itemPosition);
                    savedIndexPosition = itemPosition;
                    if( !mVLCMediaPlayer.isPlaying()) {
                        VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                        dontParse = false;
                    }
                } else if (savedIndexPosition > -1) {
                    Log.i("QNAP","load media savedIndexPosition > -1");
                    VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                } else if (mLocation != null && mLocation.length() > 0 && !dontParse) {
                    /**
                     * flag 1 - video playback
                     * flag 2 - added when hardware acceleration is disabled
                     */
                    mVLCMediaList.clear();
                    final MediaWrapperImpl media = new MediaWrapperImpl(Uri.parse(mLocation));
                    media.setType(MediaWrapper.TYPE_VIDEO);
                    media.addFlags(1);
                    if (!VLCOptions.getHareWareAccelerated())
                        media.addFlags(2);
                    mVLCMediaList.add(media);

                    // After clear() and one add() this is always 0.
                    savedIndexPosition = mVLCMediaList.size() - 1;
                    Log.i("QNAP","load media savedIndexPosition :" + savedIndexPosition);
                    VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                } else{
                    Log.i("QNAP", "load media---location is empty!!");
                }
                Log.i("QNAP","After load media savedIndexPosition");


                if (mMenu != null)
                    mMenu.setEnabled(true);

            }

            mCanSeek = false;

            mSurface.invalidate();

            // Resume and subtitle restore run only for a fresh, parsed, single location.
            if (mLocation != null && mLocation.length() > 0 && !dontParse) {
                if (!isMultiZoneMode) {
                    final SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", 0);

                    MediaWrapper mediaWrapper = MediaDatabase.getInstance(getContext()).getMedia(Uri.parse(mLocation));
                    if (mediaWrapper != null) {
                        Log.i("QNAP","load media in media library");
                        // in media library
                        if (mediaWrapper.getTime() > 0 && !fromStart)
                            mVLCMediaPlayer.setTime(mediaWrapper.getTime());
                        mLastAudioTrack = mediaWrapper.getAudioTrack();
                        mLastSpuTrack = mediaWrapper.getSpuTrack();
                    } else {
                        Log.i("QNAP","load media not in media library");
                        // The stored resume time is used once: it is reset to -1 as soon as it is
                        // read.
                        final long rTime = preferences.getLong("VideoResumeTime", -1) ;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("VideoResumeTime", -1);
                        editor.commit();
                        DebugLog.log("QNAP-----rTime:" + rTime);
                        Log.i("QNAP","[QNAP]---rTime :" + rTime);
                        if(rTime > 0){
                            // If the player cannot seek yet, the time is kept in mReadyForSeekPos
                            // and written back so it is not lost.
                            if(!mVLCMediaPlayer.isSeekable()) {
                                mReadyForSeekPos = rTime;
                                editor.putLong("VideoResumeTime", rTime);
                                editor.commit();
                            }else{
                                mReadyForSeekPos = -1;
                                mVLCMediaPlayer.setTime(rTime);
                            }
                        }
                    }

                    // The preference holds a Java-serialized ArrayList<String> in a String.
                    // Anything that fails to deserialize is treated as an empty list.
                    final String subtitleUri = preferences.getString("VideoSubtitleFiles", null);
                    ArrayList<String> subtitlesSelected = new ArrayList();
                    if (subtitleUri != null) {
                        final ByteArrayInputStream bis = new ByteArrayInputStream(subtitleUri.getBytes());
                        ObjectInputStream in = null;
                        try {
                            in = new ObjectInputStream(bis);
                            subtitlesSelected = (ArrayList<String>) in.readObject();
                        } catch (ClassNotFoundException | IOException e) {
                            subtitlesSelected = new ArrayList();
                        }
                    }
                    // Merges into the existing selection and skips entries already present, so
                    // repeated loads add no duplicates.
                    for (String x: subtitlesSelected) {
                        if(!mSubtitleSelectedFiles.contains(x)){
                            DebugLog.log("QNAP 1223 load():mSubtitleSelectedFiles.add(x)");
                            mSubtitleSelectedFiles.add(x);
                        }
                    }
                    // If decoding fails, the fallback title string stays in place.
                    try {
                        locationTitle = URLDecoder.decode(mLocation, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    } catch (IllegalArgumentException ignored) {
                    }
                }else{
                    // Multi-zone mode skips resume and subtitles and allows seeking straight away.
                    mCanSeek = true;
                }
                if( title == null ){
                    if (locationTitle.startsWith("file:")) {
                        locationTitle = new File(locationTitle).getName();
                        final int dotIndex = locationTitle.lastIndexOf('.');
                        if (dotIndex != -1)
                            locationTitle = locationTitle.substring(0, dotIndex);
                    }
                    title = locationTitle;
                }
            } else if (title == null) {
                title = locationTitle;
            }

            // A locked seek bar gets no listener, so user drags have no effect.
            if (mLockSeek) {
                mSeekbar.setOnSeekBarChangeListener(null);
            } else {
                mSeekbar.setOnSeekBarChangeListener(mSeekListener);
            }
            mTitle.setText(title);
            mTitleLand.setText(title);

            updateNextPrevious(showNextPervious);

        } catch (Exception e) {
            DebugLog.log("Exception: " + e.toString());
        }
    }

    /**
     * Only acts in multi-zone mode. Both surfaces get the full screen width and a 16:9 height; for
     * example, a width of 1080 gives (1080*9)/16 = 607 with integer division. The image view is
     * then resized to match.
     */
    private void computeSurfaceSize()
    {
        if(isMultiZoneMode) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int vWidth = metrics.widthPixels;
            int vHeight = metrics.heightPixels;
            Log.i("QNAP", "computeSurfaceSize vWidth:" + vWidth);
            ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
            lp.width = vWidth;
            lp.height = (vWidth * 9) / 16;
            Log.i("QNAP","computeSurfaceSize lp.width:" + lp.width);
            Log.i("QNAP","computeSurfaceSize lp.height:" + lp.height);

            mSurface.setLayoutParams(lp);
            mSubtitleSurface.setLayoutParams(lp);
            mSurface.invalidate();
            updateMultiZoneImg();
        }
    }

    /**
     * Full-screen mode fills the parent. Otherwise the image uses the same 16:9 box as
     * computeSurfaceSize.
     */
    private void updateMultiZoneImg(){
        if(mMultiZoneImage != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int vWidth = metrics.widthPixels;
            ViewGroup.LayoutParams lp = mMultiZoneImage.getLayoutParams();
            if (isMultiZoneImgFullScreen) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = vWidth;
                lp.height = (vWidth * 9) / 16;
            }
            mMultiZoneImage.setLayoutParams(lp);
            mMultiZoneImage.invalidate();
        }
    }

    public ImageView getMultiZoneImg(){
        return mMultiZoneImage;
    }

    /**
     * Returns null when the fragment is not attached.
     */
    private ContentResolver getContentResolver() {
        if (getActivity() == null)
            return null;
        return getActivity().getContentResolver();
    }

    private Bundle getBundle(){
        return getArguments();
    }

    /**
     * getRotation is called through reflection. Any failure, and a detached fragment, give 0
     * (Surface.ROTATION_0).
     */
    private int getScreenRotation(){
        Activity activity = getActivity();
        if( activity == null ){
            return 0;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation;
        try {
            rotation = (Integer) display.getClass().getDeclaredMethod("getRotation").invoke(display);
        } catch (Exception ex) {
            rotation=0;
        }

        return rotation;
    }


    /**
     * Turns the current rotation into a fixed ActivityInfo orientation. isLandscape is flipped for
     * 90/270 degrees, so it describes the device's natural orientation. For example, a phone
     * turned 90 degrees (wider than tall, natural portrait) returns SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int getScreenOrientation() {
        Activity activity = getActivity();
        if( activity == null ){
            return 0;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = getScreenRotation();
        boolean isLandscape = display.getWidth() > display.getHeight();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            isLandscape = !isLandscape;
        if (isLandscape)
            return rotation == Surface.ROTATION_90 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : rotation == Surface.ROTATION_180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        else
            return rotation == Surface.ROTATION_0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : rotation == Surface.ROTATION_180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The callback comes from the activity first, then from the parent fragment. If neither
        // implements IPlayerCallback, attaching fails with ClassCastException.
        if (activity instanceof IPlayerCallback) {
            playerCb = (IPlayerCallback) activity;
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof IPlayerCallback) {
                playerCb = (IPlayerCallback) getParentFragment();
            }

            if (playerCb == null) {
                throw new ClassCastException(activity.toString() + " must implement IPlayerCallback");
            }
        }
    }




    /**
     * advDialog must already be built by initAdvSetting, or show() throws NullPointerException.
     * Track lists are filled in before the dialog is shown.
     */
    public void showAdvancedOptions(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        setESTrackLists(true);
        advDialog.show();
    }



    /**
     * Needs an attached activity. Builds the settings dialog once and keeps references to its rows
     * so load() can hide or disable them later.
     */
    private void initAdvSetting(){

        popupView = getActivity().getLayoutInflater().inflate(R.layout.adv_setting, null);

        mPopQuality = popupView.findViewById(R.id.quality_layout);
        mPopQualityText = (TextView)popupView.findViewById(R.id.quality_tv);

        mPopSubtitle = popupView.findViewById(R.id.subtitle_layout);
        mPopSubtitleText = (TextView)popupView.findViewById(R.id.subtitle_tv);

        mPopAudioLang = popupView.findViewById(R.id.audio_layout);
        mPopAudioLangText = (TextView)popupView.findViewById(R.id.audio_lang_tv);

        mPopCharacterSet = popupView.findViewById(R.id.character_set_layout);
        mPopCharacterSetText = (TextView) popupView.findViewById(R.id.character_set_tv);
        // The character-set row is hidden only when a panel exists and reports it should not be
        // shown.
        if(panel != null && !panel.isShowSubtitleCharacterSet(false)) {
            mPopCharacterSet.setVisibility(View.GONE);
            mPopCharacterSetText.setVisibility(View.GONE);
        }

        // Only the dark-theme variant has a Cancel button. Both variants can be dismissed by
        // touching outside.
        if(panel != null && panel.isShowDarkThemeSetting()) {
            advDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setTitle(R.string.qbu_settings)
                    .setView(popupView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        else {
            advDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                    .setTitle(R.string.qbu_settings)
                    .setView(popupView)
                    .create();
        }
        advDialog.setCanceledOnTouchOutside(true);
        advDialog.setOwnerActivity(getActivity());


    }

    /**
     * Needs an attached activity. The volume seek bar is wired to mVolumnSeekListener before the
     * dialog is created.
     */
    private void initVolumeCtrl(){
        mVolumeCtrl = getActivity().getLayoutInflater().inflate(R.layout.volume_ctrl, null);
        mVolumeImg = (ImageView) mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = (SeekBar) mVolumeCtrl.findViewById(R.id.volumeSeekBar);
        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);
        volumeDialog = new AlertDialog.Builder(getActivity()).setView(mVolumeCtrl).create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());

    }
}
