package com.zendavel.media;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.util.ToolsExt;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.medialibrary.Tools;

public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    private boolean isShowPanel;
    private AlertDialog advDialog;
    private AlertDialog qualityDialog = null;
    private ViewGroup mPanelLayout;
    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;
    private MediaWrapperList mVLCMediaList = null;

    private SurfaceView mSurface;
    private View mOverlayProgress;
    private SeekBar mSeekbar;
    private ImageButton mPrevious;
    private ImageButton mNext;
    private AlertDialog volumeDialog;
    private View mVolumeCtrl;
    private ImageView mVolumeImg;
    private SeekBar mVolumnSeekbar;
    private boolean mLockSeek = false;
    private boolean mSeekCallback = false;
    private boolean resetPlayback = false;
    private boolean mResumePlayTime = false;
    protected int savedIndexPosition = -1;
    private IPlayerCallback playerCb;

    private ImageButton mMenu;
    private ImageButton mSubtitle;

    private PopupWindow mPopupWindow;
    private View popupView;
    private TextView mTime;
    private TextView mLength;
    private View mPopAudioLang;
    private View mPopSubtitle;
    private View mPopCharacterSet;

    private int popWidth;
    private int popHeight;

    private String mLocation;

    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<>();
    private boolean isMultiZoneMode = false;
    private int multiZoneStatus = 0;
    private long seekOffsetPos = 0;
    private int totalLength = 0;
    private int remoteVolume = -1;
    private boolean isControlBarKeep = false;
    private MultiZoneParam mMultiZoneParam;

    private ImageView mMultiZoneImage = null;

    private boolean enterOnPause = false;
    private final Handler eventHandler = new VideoPlayerEventHandler(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs yields the popup's natural size. popWidth and popHeight
        // keep it, though the window itself is created 150 dp wide.
        popupView.measure(w, h);
        popWidth = popupView.getMeasuredWidth();
        popHeight = popupView.getMeasuredHeight();
        int width = ToolsExt.convertDpToPx(getContext(), 150);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(popupView, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty, non-null background drawable lets touches outside the popup dismiss it on
        // older platform versions, which ignore setOutsideTouchable without a background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    @Override
    public void enableMultiZoneMode(MultiZoneParam multiZoneParam) {
        Bundle args = getArguments();
        if (args != null) {
            if (multiZoneParam != null) {
                Log.i("QNAP", "[QNAP]---enableMultiZoneMode true");
                mSurface.setKeepScreenOn(true);
                // The current local position goes into the param before it is stored, so the zone
                // starts where local playback was.
                multiZoneParam.itemTime = mVLCMediaPlayer.getTime();
                if (mMultiZoneImage != null) {
                    mMultiZoneImage.setVisibility(View.VISIBLE);
                    updateMultiZoneImg();
                }
                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);
                mPopCharacterSet.setVisibility(View.GONE);
                mPopCharacterSet.setOnClickListener(null);
                if (mSubtitle != null) {
                    mSubtitle.setEnabled(false);
                }
                if (mPopSubtitle != null) {
                    mPopSubtitle.setEnabled(false);
                }
                if (mPopCharacterSet != null) {
                    mPopCharacterSet.setEnabled(false);
                }
            } else {
                Log.i("QNAP", "[QNAP]---enableMultiZoneMode false");
                if (getActivity() != null) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (mMultiZoneParam != null) {
                        // The zone's last position becomes the local resume time. With no param,
                        // playback restarts from 0.
                        editor.putLong("VideoResumeTime", mMultiZoneParam.itemTime);
                    } else {
                        editor.putLong("VideoResumeTime", 0);
                    }
                    // commit() writes synchronously, so the resume time is stored before load()
                    // runs below.
                    editor.commit();
                }
                if (mMultiZoneImage != null) {
                    mMultiZoneImage.setVisibility(View.INVISIBLE);
                }
                if (mMenu != null) {
                    mMenu.setEnabled(true);
                }
                updateChromecastUIStatus(false);
            }
            args.putSerializable("multiZoneParam", multiZoneParam);
        }
        load();
        changeSurfaceSize();
        addSubtitleToVLC();
    }

    @Override
    public void disableMultiZoneMode() {
        // Drops the kept control bar before leaving multi-zone mode.
        showControlBarLayout(false);
        enableMultiZoneMode(null);
    }



    @Override
    public void dismissAllSettingDlg() {
        if (advDialog != null) {
            advDialog.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (qualityDialog != null) {
            qualityDialog.dismiss();
        }
    }

    public void setLocation(String location) {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("itemLocation", location);
        }
        savedIndexPosition = -1;
        mVLCMediaList.clear();
    }

    @Override
    public void changeLocation(String location) {
        // Switching location keeps the current position as the resume point.
        changeLocation(location, getPlayTime(), true);
    }

    @Override
    public void changeLocation(String location, long resumeTime, boolean keepResumeTime) {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("itemLocation", location);
            if (isMultiZoneMode && mMultiZoneParam != null) {
                mMultiZoneParam.itemTime = resumeTime;
                args.putSerializable("multiZoneParam", mMultiZoneParam);
            } else {
                SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("VideoResumeTime", keepResumeTime ? resumeTime : -1);
                editor.commit();

                savedIndexPosition = -1;
                mVLCMediaList.clear();
            }
        }
        mSeekCallback = false;
        mLockSeek = false;
        resetPlayback = false;
        seekOffsetPos = 0;
        load();
        addSubtitleToVLC();
    }

    @Override
    public void updateMultiZonePlayTime(long itemTime) {
        if (mMultiZoneParam != null) {
            mMultiZoneParam.itemTime = itemTime;
            // Reaching or passing the length ends the item, e.g. itemTime 120000 with itemLength
            // 120000. An itemLength of 0 makes any non-negative time count as the end.
            if (mMultiZoneParam.itemTime >= mMultiZoneParam.itemLength) {
                multiZoneStatus = 3;
                // Posted through the handler rather than handled inline, so the end event is
                // processed after this call returns. It uses the same event as videoOut().
                Message msg = eventHandler.obtainMessage();
                Bundle data = msg.getData();
                data.putInt("event", 265);
                eventHandler.sendMessage(msg);
            }
            showOverlay();
        }
    }

    public void updateMultiZonePlayTime(long itemTime, long itemLength) {
        if (mMultiZoneParam != null) {
            mMultiZoneParam.itemTime = itemTime;
            mMultiZoneParam.itemLength = itemLength;
            if (mMultiZoneParam.itemTime >= mMultiZoneParam.itemLength) {
                multiZoneStatus = 3;
                Message msg = eventHandler.obtainMessage();
                Bundle data = msg.getData();
                data.putInt("event", 265);
                eventHandler.sendMessage(msg);
            }
            showOverlay();
        }
    }

    @Override
    public long getPlayTime() {
        // Priority: the multi-zone param time, then the stored resume time after onPause (-1 if
        // none), then the live player time (0 without LibVLC). Any exception yields -1.
        try {
            if (isMultiZoneMode && mMultiZoneParam != null) {
                return mMultiZoneParam.itemTime;
            } else if (enterOnPause && getActivity() != null) {
                SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
                return preferences.getLong("VideoResumeTime", -1);
            } else {
                if (mLibVLC != null) {
                    return mVLCMediaPlayer.getTime();
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Always adds the offset, e.g. player time 5000 with offset 60000 gives 65000.
     * getPlayTimeWithAppendOffset adds it only after a seek callback.
     */
    public long getPlayTimeWithSeekTime() {
        try {
            if (mLibVLC != null && mVLCMediaPlayer != null) {
                return mVLCMediaPlayer.getTime() + seekOffsetPos;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return 0;
    }

    public long getPlayTimeWithAppendOffset() {
        if (mLibVLC == null || mVLCMediaPlayer == null) {
            return 0;
        }

        long time = getPlayTime();

        // The offset counts only once a seek callback has set mSeekCallback and the offset is
        // positive.
        if (mSeekCallback && seekOffsetPos > 0) {
            time += seekOffsetPos;
        }
        return time;
    }

    public long getDurationWithAppendOffset() {
        if (mLibVLC == null || mVLCMediaPlayer == null) {
            return 0;
        }
        long length = getDuration();
        // Same rule as the play time, so duration and position stay on the same scale.
        if (mSeekCallback && seekOffsetPos > 0) {
            length += seekOffsetPos;
        }
        return length;
    }

    public long getDuration() {
        if (mLibVLC != null && mVLCMediaPlayer != null) {
            return mVLCMediaPlayer.getLength();
        }
        return 0;
    }

    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam, long itemOffset, long itemLength) {
        // Zero or negative offsets are stored as 0.
        if (itemOffset <= 0) {
            seekOffsetPos = 0;
        } else {
            seekOffsetPos = itemOffset;
        }
        // Narrowed to int; lengths above Integer.MAX_VALUE wrap.
        totalLength = (int) itemLength;
        playLocation(location, itemTitle, multiFileItem, qualityItemMode, multiZoneParam);
    }

    @Override
    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam, long itemOffset) {
        if (itemOffset <= 0) {
            seekOffsetPos = 0;
        } else {
            seekOffsetPos = itemOffset;
        }
        playLocation(location, itemTitle, multiFileItem, qualityItemMode, multiZoneParam);
    }

    @Override
    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        Log.i("QNAP", "[QNAP]---playLocation location:" + location);
        Log.i("QNAP", "[QNAP]---playLocation title:" + itemTitle);
        args.putString("itemLocation", location);
        args.putString("itemTitle", itemTitle);
        args.putSerializable("multiZoneParam", multiZoneParam);
        args.putStringArray("qualityItem", multiFileItem);
        args.putInt("qualityIndex", qualityItemMode);
        // The stored resume time is reset to -1 unless setResumeTime was called with a positive
        // time first. That call must come before this one.
        if (!mResumePlayTime && getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("VideoResumeTime", -1);
            editor.commit();
        }
        // The resume flag is one-shot and is cleared on every play request.
        mResumePlayTime = false;
        savedIndexPosition = -1;
        mVLCMediaList.clear();
        load();

        addSubtitleToVLC();
    }

    public void clearPlaylistData() {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("itemLocation", "");
            args.putString("itemTitle", "");
            args.putSerializable("multiZoneParam", null);
            args.putStringArray("qualityItem", null);
            args.putInt("qualityIndex", 0);
            // Clears the stored error status along with the item arguments.
            updaetLastErrorStatusValse(0);
        }
        if (mTime != null) {
            mTime.setText(Tools.millisToString(0));
        }
        if (mLength != null) {
            mLength.setText(Tools.millisToString(0));
        }

        if (mVLCMediaPlayer != null) {
            // Detaches the current media so the player no longer refers to the cleared item.
            mVLCMediaPlayer.setMedia(null);
        }
        savedIndexPosition = -1;
        mVLCMediaList.clear();
    }

    public void setResumeTime(long resumeTime) {
        try {
            // Zero or negative times disarm the flag and leave the stored value unchanged.
            if (resumeTime <= 0) {
                mResumePlayTime = false;
                return;
            } else {
                // Arms the next playLocation call to keep the stored time instead of resetting it.
                mResumePlayTime = true;
            }

            SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("VideoResumeTime", resumeTime);
            editor.commit();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Does not touch mResumePlayTime. It only writes the stored time, using -1 when
     * isResetResumeTime is true.
     */
    public void setResumeTime(long resumeTime, boolean isResetResumeTime) {
        try {
            SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("VideoResumeTime", isResetResumeTime ? -1 : resumeTime);
            editor.commit();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void showPanel(boolean show) {
        isShowPanel = show;
        if (mPanelLayout != null) {
            mPanelLayout.setVisibility(isShowPanel ? View.VISIBLE : View.GONE);
        }
    }

    public void setVolumeSeekBarValue(int volume) {
        // Only stored here. It is applied the next time the volume control is built.
        remoteVolume = volume;
    }

    private void updateVolumeCtrl() {
        volumeDialog = null;
        mVolumeCtrl = getActivity().getLayoutInflater().inflate(R.layout.volume_ctrl, null);
        mVolumeImg = (ImageView) mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = (SeekBar) mVolumeCtrl.findViewById(R.id.volumeSeekBar);

        int progress = 0;
        // The remote volume is shown only in multi-zone mode; otherwise the bar starts at 0.
        // remoteVolume starts at -1, which SeekBar clamps to its minimum.
        if (mMultiZoneParam != null) {
            mMultiZoneParam.volume = remoteVolume;
            progress = remoteVolume;
        }
        mVolumnSeekbar.setProgress(progress);
        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mVolumeCtrl);
        volumeDialog = builder.create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());
        volumeDialog.show();
    }

    public void showControlBarLayout(boolean visible) {
        // Passing false only stops keeping the bar. It does not hide the overlay.
        isControlBarKeep = visible;
        if (mOverlayProgress != null && isControlBarKeep) {
            mOverlayProgress.setVisibility(View.VISIBLE);
        }
    }

    public void videoOut() {
        DebugLog.log("QNAPvideoOut");
        multiZoneStatus = 3;
        Message msg = eventHandler.obtainMessage();
        Bundle data = msg.getData();
        data.putInt("event", 265);
        eventHandler.sendMessage(msg);
    }

    public void setPlayerState(int state) {
        Log.i("QNAP", "[QNAP]---setPlayerState playerState:" + state);
        // Only states 1, 2, 3 and 6 are handled; other values are ignored.
        switch (state) {
            // Resets the shown time and locks seeking until state 2 enables it again.
            case 1:
                if (mTime != null) {
                    mTime.setText(Tools.millisToString(0));
                }
                if (mSeekbar != null) {
                    mSeekbar.setProgress(0);
                    mSeekbar.setEnabled(false);
                }
                break;
            case 2:
                multiZoneStatus = 1;
                if (mSeekbar != null) {
                    mSeekbar.setEnabled(true);
                }
                showOverlay();
                break;
            case 3:
                multiZoneStatus = 2;
                showOverlay();
                break;
            case 6:
                multiZoneStatus = 0;
                // Requires playerCb to be set before this state arrives.
                playerCb.stop();
                showOverlay();
                break;
            default:
                break;
        }
    }

    public void updateChromecastUIStatus(boolean isConnected) {
        // Connecting disables the subtitle controls and the seek bar. Disconnecting re-enables
        // only the menu and the seek bar, so the subtitle controls stay as they were.
        if (isConnected) {
            if (mSubtitle != null) {
                mSubtitle.setEnabled(false);
            }
            if (mPopSubtitle != null) {
                mPopSubtitle.setEnabled(false);
            }
            if (mPopCharacterSet != null) {
                mPopCharacterSet.setEnabled(false);
            }
            if (mSeekbar != null) {
                mSeekbar.setEnabled(false);
                mTime.setText(Tools.millisToString(0));
            }
        } else {
            if (mMenu != null) {
                mMenu.setEnabled(true);
            }
            if (mSeekbar != null) {
                mSeekbar.setEnabled(true);
            }
        }
    }

    private String subtitlePath = "";
    private String subtitleDisplayName = "";

    @Override
    public void setImportSubtitle(String path, String displayName, boolean isOverride) {
        DebugLog.log("QNAP 1223 setImportSubtitle " + path);
        // isOverride drops earlier files. Otherwise the file is appended, and the same path can
        // appear more than once.
        if (isOverride) {
            mSubtitleSelectedFiles.clear();
        }
        subtitlePath = path;
        subtitleDisplayName = displayName;
        // A null or empty path still replaces subtitlePath but adds nothing to the list.
        if (subtitlePath != null && !subtitlePath.isEmpty()) {
            mSubtitleSelectedFiles.add(subtitlePath);
        }
    }

    /**
     * Unlike setImportSubtitle, this also attaches the files to the player.
     */
    public void setAdvancedSubtitle(String path, String displayName, boolean isOverride) {
        DebugLog.log("QNAP(0728)setAdvancedSubtitle " + path);
        if (isOverride) {
            mSubtitleSelectedFiles.clear();
        }
        subtitlePath = path;
        subtitleDisplayName = displayName;
        if (subtitlePath != null && !subtitlePath.isEmpty()) {
            DebugLog.log("QNAP (0728)1223 setAdvancedSubtitle add");
            mSubtitleSelectedFiles.add(subtitlePath);
        }

        if (mSubtitleSelectedFiles.size() > 0) {
            // Every listed file is attached again, including ones from earlier calls, unless
            // isOverride cleared the list.
            for (String subtitle : mSubtitleSelectedFiles) {
                DebugLog.log("QNAP(0728)setAdvancedSubtitle user-selected subtitle: " + subtitle);
                // slave type 0: subtitle
                mVLCMediaPlayer.addSlave(0, subtitle, true);
            }
        }else {
            DebugLog.log("QNAP(0728)setAdvancedSubtitle user-selected subtitle: ");
        }
    }

    public void setEmbeddedSubtitle(int trackId) {
        // -1 is accepted along with real track ids; anything lower is ignored.
        if (trackId >= -1) {
            // The choice is saved for this media location before it is applied to the player.
            MediaDatabase.getInstance(getContext()).updateMedia(Uri.parse(mLocation), 15, trackId);
            if (mVLCMediaPlayer != null) {
                mVLCMediaPlayer.setSpuTrack(trackId);
            }
        }
    }

    public void setPreviousBtnStatus(boolean enabled) {
        if (mPrevious != null) {
            mPrevious.setEnabled(enabled);
            // Focusability follows the enabled state so key navigation skips a disabled button.
            mPrevious.setFocusable(enabled);
        }
    }

    public void setNextBtnStatus(boolean enabled) {
        if (mNext != null) {
            mNext.setEnabled(enabled);
            mNext.setFocusable(enabled);
        }
    }

}
