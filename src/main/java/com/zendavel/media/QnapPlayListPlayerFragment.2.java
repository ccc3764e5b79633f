package com.zendavel.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import java.util.Map;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Playback fragment driven by libvlc. Playback buttons delegate to the shared PlayerPanel, and the
 * track and quality menus are built from this fragment's own state.
 */
public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback,
        IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {
    /**
     * Receives the row index the user confirmed in the panel's own quality picker.
     */
    public interface OnQualitySelectListener {
        public void onClickConfirm(int position);
    }

    //UI
    private PlayerPanel panel;

    //VLC
    private MediaPlayer mVLCMediaPlayer = null;
    private String mLocation;

    //preferences
    private int mCurrentSize = 0;
    private boolean mDisplayRemainingTime = false;
    private boolean mIsLocked = false;
    //Advanced
    private AlertDialog qualityDialog = null;
    private AlertDialog advDialog;
    private PopupWindow mPopupWindow;

    private String[] mQualityItem;
    private int mQualityIndex;
    private int mAudioTrackSeletedItem;
    private int mSubtitleSeletedItem;
    private int mQualitySelectedItem;
    private int mLastQualitySelectedItem;
    private Map<Integer, String> mAudioTracksList;
    private Map<Integer, String> mSubtitleTracksList;

    private MultiZoneParam mMultiZoneParam;
    private IPlayerCallback playerCb;

    /**
     * The callback is kept only in a field, so a fragment the system recreates through its no-arg
     * constructor starts with playerCb unset.
     */
    public static QnapPlayListPlayerFragment newInstance(IPlayerCallback cb, PlayerPanel panel, String location,
                                                         String title, String[] qualityStrParam, int qualityIndex,
                                                         MultiZoneParam multiZoneParam) {
        QnapPlayListPlayerFragment newPlayer = newInstance(panel, location, title, qualityStrParam, qualityIndex,
                multiZoneParam);
        newPlayer.playerCb = cb;
        return newPlayer;
    }

    /**
     * Both the popup and the advanced dialog are dismissed first, so the quality picker is the
     * only menu on screen.
     */
    private final View.OnClickListener mQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            advDialog.dismiss();
            mPopupWindow.dismiss();

            String[] tmpQualityItem;
            if (mQualityItem != null) {
                tmpQualityItem = new String[mQualityItem.length];
            } else {
                // With no quality list, the dialog still shows one "default" row, so it never
                // opens empty.
                tmpQualityItem = new String[1];
                tmpQualityItem[0] = getActivity().getString(R.string.str_video_resolution_default);
            }

            // Preselects the current quality. If the user confirms without tapping a row,
            // mQualitySelectedItem already equals mQualityIndex.
            mLastQualitySelectedItem = mQualitySelectedItem;
            mQualitySelectedItem = mQualityIndex;
            int tmpSelectedItem = mQualityIndex;

            int idx = 0;
            if (mQualityItem != null) {
                for (String item : mQualityItem) {
                    tmpQualityItem[idx] = item;
                    idx++;
                }
            }

            if (getActivity() == null) {
                return;
            }

            if (panel != null) {
                // Calling with false only asks whether the panel supplies its own picker. Only
                // when it does is the call repeated with true to show it, and the AlertDialog
                // below is skipped.
                if (panel.isShowCustomizeQuality(false, mQualityItem, mQualityIndex, null)) {
                    mLastQualitySelectedItem = mQualityIndex;
                    panel.isShowCustomizeQuality(true, mQualityItem, mQualityIndex, new OnQualitySelectListener() {
                        @Override
                        public void onClickConfirm(int position) {
                            // In multi-zone mode the resume time comes from mMultiZoneParam rather
                            // than from the local player.
                            long itemTime;
                            if (isMultiZoneMode) {
                                itemTime = mMultiZoneParam.itemTime;
                            } else {
                                itemTime = mVLCMediaPlayer.getTime();
                            }

                            mQualitySelectedItem = position;
                            mQualityIndex = position;
                            // The new index is written to the bundle, so anything reading
                            // "qualityIndex" there sees the switch.
                            getBundle().putInt("qualityIndex", mQualityIndex);

                            // The offset is added only when the seek callback is on and the offset
                            // is positive. For example, a player time of 30000 with an offset of
                            // 60000 asks for 90000.
                            if (mSeekCallback && seekOffsetPos > 0)
                                itemTime += seekOffsetPos;

                            playerCb.onSelectQualityItem(mQualityIndex, itemTime);
                        }
                    });

                    return;
                }
            }
            qualityDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style
                    .Theme_AppCompat_Light)).setTitle(R.string.choose_video_quality)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Same time rule as the panel path: the multi-zone item time, or else
                            // the local player time.
                            long itemTime;
                            if (isMultiZoneMode) {
                                itemTime = mMultiZoneParam.itemTime;
                            } else {
                                itemTime = mVLCMediaPlayer.getTime();
                            }

                            // Commits the row last tapped in the list, falling back to the index
                            // preset when the dialog opened.
                            mQualityIndex = mQualitySelectedItem;
                            getBundle().putInt("qualityIndex", mQualityIndex);

                            if (mSeekCallback && seekOffsetPos > 0)
                                itemTime += seekOffsetPos;

                            playerCb.onSelectQualityItem(mQualityIndex, itemTime);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(tmpQualityItem,
                            tmpSelectedItem, new DialogInterface.OnClickListener() {

                        // Only tracks the highlighted row. Nothing changes until the positive
                        // button is pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mLastQualitySelectedItem = mQualitySelectedItem;
                            mQualitySelectedItem = which;
                        }
                    }).create();
            qualityDialog.setCanceledOnTouchOutside(true);
            qualityDialog.setOwnerActivity(getActivity());
            qualityDialog.show();
        }
    };
    private final View.OnClickListener mAudioTrackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();
            // Rows follow the map's iteration order, so a row index maps back to a track only
            // through audioTracksValues.
            final String[] audioTracksValues = new String[mAudioTracksList.size()];
            String[] audioTracksShowString = new String[mAudioTracksList.size()];
            int i = 0;
            int audioTrackCheckedItem = 0;
            for (Map.Entry<Integer, String> tracks : mAudioTracksList.entrySet()) {
                audioTracksValues[i] = tracks.getValue();
                // The literal "Disable" is shown localized, but the raw value stays in
                // audioTracksValues so the match on OK still works.
                if ((tracks.getValue() != null) && (!tracks.getValue().isEmpty()) && (tracks.getValue().equals
                        ("Disable"))) {
                    audioTracksShowString[i] = getString(R.string.disable);
                } else {
                    audioTracksShowString[i] = tracks.getValue();
                }
                // Highlights the row whose key is the active audio track. If none matches, row 0
                // is highlighted.
                if (tracks.getKey() == mVLCMediaPlayer.getAudioTrack()) {
                    audioTrackCheckedItem = i;
                }
                i++;
            }

            if (getActivity() == null) {
                return;
            }
            AlertDialog.Builder dlgAudioTrackBuilder = null;
            if ((panel != null) && panel.isShowDarkThemeSetting()) {
                dlgAudioTrackBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            } else {
                dlgAudioTrackBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                        R.style.Theme_AppCompat_Light));
            }
            dlgAudioTrackBuilder.setTitle(R.string.track_audio)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stays -1 when no value matches. With duplicate names, the first key
                            // in iteration order wins.
                            int trackNumber = -1;
                            for (Map.Entry<Integer, String> tracks : mAudioTracksList.entrySet()) {
                                if (audioTracksValues[mAudioTrackSeletedItem].equals(tracks.getValue())) {
                                    trackNumber = tracks.getKey();
                                    break;
                                }
                            }
                            // The choice is recorded for this location before it is applied to the
                            // player.
                            MediaDatabase.getInstance(QnapPlayListPlayerFragment.this.getContext()).updateMedia
                                    (Uri.parse(mLocation), 14, trackNumber);
                            mVLCMediaPlayer.setAudioTrack(trackNumber);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(audioTracksShowString,
                            audioTrackCheckedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAudioTrackSeletedItem = which;
                        }
                    });
            AlertDialog dlgAudioTrack = dlgAudioTrackBuilder.create();
            dlgAudioTrack.setCanceledOnTouchOutside(true);
            dlgAudioTrack.setOwnerActivity(getActivity());
            dlgAudioTrack.show();
        }
    };
    private final View.OnClickListener mSubtitlesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();
            // Calling with false only asks whether the panel has its own subtitle UI. If it does,
            // the SPU list is refreshed before that UI is shown.
            if (panel.isShowAdvancedSubtitle(false)) {
                getSpuTrackList();
                panel.isShowAdvancedSubtitle(true);
                return;
            }

            // Built the same way as the audio list: map iteration order, with "Disable" localized
            // only for display.
            final String[] subtitlesValues = new String[mSubtitleTracksList.size()];
            String[] subtitlesShowString = new String[mSubtitleTracksList.size()];
            int i = 0;
            int subtitleCheckedItem = 0;
            for (Map.Entry<Integer, String> tracks : mSubtitleTracksList.entrySet()) {
                subtitlesValues[i] = tracks.getValue();
                Log.i("TAG", "Sub" + i + " getValue :" + tracks.getValue());

                if ((tracks.getValue() != null) && (!tracks.getValue().isEmpty()) && (tracks.getValue().equals
                        ("Disable"))) {
                    subtitlesShowString[i] = getString(R.string.disable);
                } else {
                    subtitlesShowString[i] = tracks.getValue();
                }
                if (tracks.getKey() == mVLCMediaPlayer.getSpuTrack())
                    subtitleCheckedItem = i;

                i++;
            }

            if (getActivity() == null) {
                return;
            }

            AlertDialog dlgSubtitleBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style
                    .Theme_AppCompat_Light)).setTitle(R.string.track_text)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -2 marks "no match" so it can be told apart from -1, which is passed
                            // through as a track id. Anything below -1 skips both the database
                            // update and setSpuTrack.
                            int trackNumber = -2;
                            //find the track id of the selected subtitle
                            for (Map.Entry<Integer, String> tracks : mSubtitleTracksList.entrySet()) {
                                if (subtitlesValues[mSubtitleSeletedItem].equals(tracks.getValue())) {
                                    trackNumber = tracks.getKey();
                                    break;
                                }
                            }

                            //skipping invalid set
                            if (trackNumber < -1)
                                return;

                            MediaDatabase.getInstance(QnapPlayListPlayerFragment.this.getContext()).updateMedia
                                    (Uri.parse(mLocation), 15, trackNumber);
                            mVLCMediaPlayer.setSpuTrack(trackNumber);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(subtitlesShowString,
                            subtitleCheckedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSubtitleSeletedItem = which;
                        }
                    }).create();
            dlgSubtitleBuilder.setCanceledOnTouchOutside(true);
            dlgSubtitleBuilder.setOwnerActivity(getActivity());
            dlgSubtitleBuilder.show();
        }
    };
    private final View.OnClickListener mCharacterSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();

            if (panel != null) {
                panel.isShowSubtitleCharacterSet(true);
            }
        }
    };
    private final View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The last error status is cleared before each play/pause toggle.
            updaetLastErrorStatusValse(0);
            if (panel != null) {
                // In multi-zone mode the local player is not consulted. A multiZoneStatus of 1 is
                // treated as playing, so the tap pauses.
                if (isMultiZoneMode) {
                    if (multiZoneStatus == 1) {
                        panel.pause();
                    } else {
                        panel.play();
                    }
                } else {
                    if (mVLCMediaPlayer.isPlaying()) {
                        panel.pause();
                    } else {
                        panel.play();
                    }
                }
            }
            showOverlay();
        }
    };
    private final View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            panel.next();
        }
    };
    private final View.OnClickListener mPreviousListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            panel.previous();
        }
    };
    private final View.OnClickListener mBackwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.backward();
        }
    };

    private final View.OnClickListener mForwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.forward();
        }
    };
    private final View.OnClickListener mStopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.stop();
        }
    };
    private final View.OnClickListener mVolumeSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            triggerVolumeCtrl();
        }
    };
    private final View.OnClickListener mLockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag flips before the lock call, so the screen state and mIsLocked always change
            // together.
            if (mIsLocked) {
                // unlock
                mIsLocked = false;
                unlockScreen();
            } else {
                // lock
                mIsLocked = true;
                lockScreen();
            }
        }
    };
    private final View.OnClickListener mSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cycles through six modes, 0 to 5, and wraps 5 back to 0. For example, from 5 the
            // next tap gives 0, best fit. The increment must come before changeSurfaceSize so the
            // new mode is applied, and the case labels must stay in the same order as the modes.
            if (mCurrentSize < 5) {
                mCurrentSize++;
            } else {
                mCurrentSize = 0;
            }
            changeSurfaceSize();
            switch (mCurrentSize) {
                case 0:
                    showInfo(R.string.surface_best_fit, 1000);
                    break;
                case 1:
                    showInfo(R.string.surface_fit_vertical, 1000);
                    break;
                case 2:
                    showInfo(R.string.surface_fill, 1000);
                    break;
                case 3:
                    showInfo("16:9", 1000);
                    break;
                case 4:
                    showInfo("4:3", 1000);
                    break;
                case 5:
                    showInfo(R.string.surface_original, 1000);
                    break;
            }
            showOverlay();
        }
    };
    private final View.OnClickListener mRemainingTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only flips the flag. showOverlay redraws the time display in the new form.
            mDisplayRemainingTime = !mDisplayRemainingTime;
            showOverlay();
        }
    };
    /**
     * mSeekCallback and seekOffsetPos work as a pair. The offset affects the quality switch only
     * while the flag is set.
     */
    private boolean mSeekCallback = false;
    private boolean isMultiZoneMode = false;
    private int multiZoneStatus = 0;
    private long seekOffsetPos = 0;
    /**
     * Shared negative button for every dialog here. It only dismisses and leaves all selection
     * fields as they were.
     */
    DialogInterface.OnClickListener dlgCancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Only logs the surface format. Sizing is handled elsewhere.
            if (format == PixelFormat.RGBX_8888)
                Log.d("VideoPlayer", "Pixel format is RGBX_8888");
            else if (format == PixelFormat.RGB_565)
                Log.d("VideoPlayer", "Pixel format is RGB_565");
            else if (format == ImageFormat.YV12)
                Log.d("VideoPlayer", "Pixel format is YV12");
            else
                Log.d("VideoPlayer", "Pixel format is other/unknown");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Unregisters this fragment and detaches the views, so the video output no longer
            // draws to the destroyed surface or calls back into this fragment.
            if (mVLCMediaPlayer != null) {
                final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
                if (vlcVout != null) {
                    vlcVout.removeCallback(QnapPlayListPlayerFragment.this);
                    vlcVout.detachViews();
                }
            }
        }
    };

}
