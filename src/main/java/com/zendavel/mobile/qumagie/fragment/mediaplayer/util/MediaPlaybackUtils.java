/*
 * Static helpers for a media player. They classify a QCL_MediaEntry by its media-type string and
 * mime, turn a duration into milliseconds and map a current index and list size to a previous/next
 * panel state. They also build modal AlertDialogs whose button listeners come from the caller, and
 * launch ACTION_VIEW intents through a chooser that leaves out this app. An entry can come from
 * the caller or be rebuilt from JSON by convertJsonToMediaEntry. No state is kept between calls,
 * and the media-type strings and prev/next enum come from MediaPlayerDefineValue.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaPlaybackUtils {

    /**
     * Codes for where playback is sent; OUTPUTMODE_NONE is -1, so the real targets run from 0 to
     * 4.
     */
    public static final int OUTPUTMODE_NONE = -1;
    public static final int OUTPUTMODE_STREAMING = 0;
    public static final int OUTPUTMODE_CHROMECAST = 1;
    public static final int OUTPUTMODE_DMC_DEVICE_DLNA= 2;
    public static final int OUTPUTMODE_DMC_DEVICE_AIRPLAY = 3;
    public static final int OUTPUTMODE_NAS_CHROMECAST = 4;

    /**
     * Same numbering, 0 to 5, as the PLAYER_STATE constants of MediaPlayerDefineValue.
     */
    public static final int PLAYER_STATE_NONE = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_STOP = 5;

    /**
     * Matched as substrings of the lowercased mime, so "image/jpeg" contains "jpeg" and
     * "video/mp4" contains "mp4".
     */
    public static final String LOCAL_360_VR_IMAGE_SUPPORT_TYPE = "jpeg";
    public static final String LOCAL_360_VR_VIDEO_SUPPORT_TYPE = "mp4";

    /**
     * Matches the media type exactly and case-sensitively: "photo" gives PHOTO, "video" gives
     * VIDEO, and anything else or a null entry gives UNSUPPORTED. A non-null entry whose media
     * type is null throws NullPointerException from equals.
     */
    @Deprecated
    public static MediaPlayerDefineValue.QphotoMediaType geQphotoSupportedType(QCL_MediaEntry bean) {
        if (bean != null) {
            if (bean.getMediaType().equals(MediaPlayerDefineValue.TYPE_PHOTO)) {
                return MediaPlayerDefineValue.QphotoMediaType.PHOTO;
            } else if (bean.getMediaType().equals(MediaPlayerDefineValue.TYPE_VIDEO)) {
                return MediaPlayerDefineValue.QphotoMediaType.VIDEO;
            } else {
                return MediaPlayerDefineValue.QphotoMediaType.UNSUPPORTED;
            }
        } else {
            return MediaPlayerDefineValue.QphotoMediaType.UNSUPPORTED;
        }
    }

    /**
     * Index 0 is checked first, so a one-item list gives SINGLEITEM rather than AT_END, and an
     * empty list gives NO_ITEM. After that, the last index gives AT_END and other indexes give
     * NORMAL; for a list of 5, index 4 gives AT_END and index 2 gives NORMAL.
     */
    @Deprecated
    public static MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus getCurrentPrevNextStatus(int currentIdx, int totalIndex) {
        if (currentIdx == 0) {
            if (totalIndex == 0) {
                return MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus.NO_ITEM;
            } else if (totalIndex == 1) {
                return MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus.SINGLEITEM;
            } else {
                return MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus.AT_BEGIN;//current position at first media
            }
        } else if (currentIdx == (totalIndex - 1)) {
            return MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus.AT_END;//current position at last media
        } else {
            return MediaPlayerDefineValue.MediaPlayerPannelPrevNexStatus.NORMAL;//current position at normal
        }
    }

    public static boolean checkChomeCastSupportType(QCL_MediaEntry target, boolean isFromLocalFolder) {
        String mimePrefix = target.getMime();
        String supportType = "";
        String mediaType = target.getMediaType();
        if (mimePrefix != null) {
            if (mimePrefix.equalsIgnoreCase("*/*")) {
                return false;
            }
            int idx = mimePrefix.indexOf('/');
            supportType = mimePrefix.substring(idx + 1);
        }

        if (mediaType.equals(MediaPlayerDefineValue.TYPE_PHOTO)) {
            if (MimeHelper.CHROMECAST_SUPPORT_PHOTO_TYPE_LIST.get(supportType) != null) {
                return true;
            } else {
                return false;
            }
        } else {
            if (MimeHelper.CHROMECAST_SUPPORT_VIDEO_TYPE_LIST.get(supportType) != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Non-cancelable, so the dialog closes only through a button, each handled by the listener
     * passed for it: positive with the continue-play text, neutral with switch-to-stream, negative
     * with cancel. It is shown at once and not returned.
     */
    public static void showChromecastNotSupportMessage(final Activity activity, boolean isFromLocalFolder,
                                                       DialogInterface.OnClickListener PosotiveBtnClickListner, DialogInterface.OnClickListener NeutralBtnClickListner,
                                                       DialogInterface.OnClickListener NegtiveBtnClickListner) {
        DebugLog.log("showChromecastNotSupportMessage()");

        String strMessage = activity.getResources().getString(R.string.check_chromecast_format_message);

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(activity);
        alertbuilder.setTitle(R.string.check_chromecast_format_waring);

        alertbuilder.setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.check_chromecast_continue_play,
                        PosotiveBtnClickListner)
                .setNeutralButton(R.string.check_chromecast_switch_to_stream,
                        NeutralBtnClickListner)
                .setNegativeButton(R.string.cancel,
                        NegtiveBtnClickListner).show();
    }


    /**
     * The theme comes from a ContextThemeWrapper around the given context. The dialog is only
     * shown when the context is an Activity; for any other context nothing appears and neither
     * listener is ever called.
     */
    public static void showCannotPlayLocalFileWithMultizone_LookPlayerStatus(final Context context, DialogInterface.OnClickListener PosotiveBtnClickListner,
                                                                             DialogInterface.OnClickListener NegtiveBtnClickListner) {

        DebugLog.log("showCannotPlayLocalFileWithMultizone_LookPlayerStatus()");

        String strMessage = context.getString(R.string.str_cannot_play_local_file_on_this_multizone_devices__view_the_status, context.getString(R.string.app_name));

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.qbu_DefaultTheme_With_Toolbar));
        alertbuilder.setTitle(R.string.warning);

        alertbuilder.setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, PosotiveBtnClickListner)
                .setNegativeButton(R.string.cancel, NegtiveBtnClickListner);

        final AlertDialog alert = alertbuilder.create();
        if (context instanceof Activity) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // Posting defers show() to a later main-thread message, so it runs on the UI thread
            // even when this is called from a worker thread, and only after this method has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run() {
                    alert.show();
                }
            });
        }
    }

    /**
     * Same two-button warning with the play-at-local message, built on the activity's own theme
     * and shown at once on the calling thread, so call it from the UI thread.
     */
    public static void showCannotPlayLocalFileWithMultizone_PlayAtLocal(final Activity activity, DialogInterface.OnClickListener PosotiveBtnClickListner,
                                                                        DialogInterface.OnClickListener NegtiveBtnClickListner) {

        DebugLog.log("showCannotPlayLocalFileWithMultizone_PlayAtLoca()");

        String strMessage = activity.getString(R.string.str_cannot_play_local_file_on_this_multizone_devices__play_at_local, activity.getString(R.string.app_name));

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(activity);

        alertbuilder.setTitle(R.string.warning);

        alertbuilder.setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, PosotiveBtnClickListner)
                .setNegativeButton(R.string.cancel, NegtiveBtnClickListner).show();
    }

    /**
     * Cuts from the last dot on: "clip.mp4" gives "clip", "a.b.mp4" gives "a.b" and ".hidden"
     * gives "". A name with no dot gives the empty string, not the name itself, and null gives
     * null.
     */
    public static String getFileNameFilterExtension(String fileName) {

        if (fileName == null) {
            return null;
        }

        int idx = fileName.lastIndexOf(".");
        if (idx >= 0) {
            return fileName.substring(0, idx);
        } else {
            return "";
        }
    }

    /**
     * The do/while(false) lets break leave early, so only local files are examined. For local
     * photos and videos the lowercased mime is tested for the jpeg or mp4 substring, so
     * "IMAGE/JPEG" matches; other media types and null mimes skip the test.
     */
    public static void fillLocalFileProjectionType(QCL_MediaEntry playTarget) {
        do {
            boolean ret_value;
            if (playTarget.isLocalFile() == false) {
                break;
            }
            switch (playTarget.getMediaType()) {
                case MediaPlayerDefineValue.TYPE_PHOTO:
                    if (playTarget.getMime() != null) {
                        ret_value = (playTarget.getMime().toLowerCase().contains(LOCAL_360_VR_IMAGE_SUPPORT_TYPE));
                    }
                    break;
                case MediaPlayerDefineValue.TYPE_VIDEO:
                    if (playTarget.getMime() != null) {
                        ret_value = (playTarget.getMime().toLowerCase().contains(LOCAL_360_VR_VIDEO_SUPPORT_TYPE));
                    }
                    break;
            }
        } while (false);
    }

    /**
     * Reads the duration as whole seconds and returns milliseconds, e.g. "95" gives 95000; null or
     * empty gives 0. Long.valueOf throws NumberFormatException for text such as "95.5" or "1:35",
     * and nothing here catches it.
     */
    public static long getPlayableDuration(QCL_MediaEntry entry) {
        String durationStr = entry.getDuration();
        long result = 0;
        if (durationStr != null && !durationStr.equals("")) {
            long duration = Long.valueOf(durationStr);
            duration *= 1000;
            result = duration;
        }
        return result;
    }

    /**
     * Receives the chosen volume together with the slider maximum it was chosen against.
     */
    public interface OnVolumeChaneListener {
        void onVolumeChange(int index, int maxIndex);
    }


    /**
     * Shows a slider from 0 to maxVolume starting at volume, and returns the dialog so the caller
     * can dismiss it; a touch outside also closes it. The listener is called once per touch, when
     * the finger lifts, with the last value the user set, not on every step.
     */
    public static AlertDialog showVolumeCtrlDialog(Activity activity, int volume, final int maxVolume, final OnVolumeChaneListener listener) {

        View view = activity.getLayoutInflater().inflate(R.layout.widget_volume_ctrol, null);
        final int currentVolume = volume;
        final ImageView volume_img = (ImageView) view.findViewById(R.id.volume_img);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        mSeekBar.setMax(maxVolume);
        // The change listener is attached after this, so this initial progress does not run
        // onProgressChanged and the icon starts as the layout defines it.
        mSeekBar.setProgress(volume);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean mDragging;
            // Starts at the initial volume, so lifting a touch that moved nothing reports the
            // unchanged value.
            int mProgress = currentVolume;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                listener.onVolumeChange(mProgress, maxVolume);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves change the reported value, while the icon follows every change
                // and shows mute at 0.
                if (fromUser) {
                    mProgress = progress;
                }
                volume_img.setImageResource((progress > 0) ? R.drawable.ic_audio_vol_am : R.drawable.ic_audio_vol_mute_am);
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOwnerActivity(activity);
        dialog.show();
        return dialog;
    }


    // Opens a chooser over all viewers of the media except this app itself
    public static void doActionSendExcludeQphoto(Activity activity, String strMediaPath, String strMime) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // MATCH_DEFAULT_ONLY keeps just the activities an implicit ACTION_VIEW with this data and
        // mime can reach.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(MediaPlaybackUtils.createActionViewIntent(activity, strMediaPath, strMime), PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Each handler needs its own intent, because setPackage changes the intent it is
                // called on.
                Intent targetedShare = MediaPlaybackUtils.createActionViewIntent(activity, strMediaPath, strMime);
                if (info.activityInfo.packageName.equalsIgnoreCase(activity.getPackageName()) == false) {
                    targetedShare.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);
                }
            }
            // If this app is the only handler, the method returns without showing anything.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first pinned intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS, so each other app appears once; three handlers, one of them
            // this app, give two entries. A null title leaves the system default title.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            activity.startActivity(chooserIntent);
        }
    }

    /**
     * setDataAndType sets both at once, because setData and setType each clear the other.
     */
    public static Intent createActionViewIntent(Context context, String strMediaPath, String strMime) {
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setDataAndType(QCL_Uri.parse(strMediaPath, context, shareIntent), strMime);
        return shareIntent;
    }

    /**
     * Copies the JSON keys into a new entry in a fixed order. JSONObject getters throw on a
     * missing key or a value of the wrong type, and the catch only logs. The entry therefore keeps
     * every field set before the failing key and none after: if "Duration" is missing, id through
     * height are set, but prefix, the resolution flags, paths and URLs are not. A null object
     * gives an empty entry, and the result is never null.
     */
    public static QCL_MediaEntry convertJsonToMediaEntry(JSONObject jsonObj) {
        QCL_MediaEntry pattern = new QCL_MediaEntry();
        if (jsonObj != null) {
            try {
                pattern.setId(jsonObj.getString("id"));
                pattern.setMediaType(jsonObj.getString("MediaType"));
                pattern.setFileName(jsonObj.getString("cFileName"));
                pattern.setPictureTitle(jsonObj.getString("cPictureTitle"));

                pattern.setMime(jsonObj.getString("mime"));
                // Size, width and height are read as numbers and stored as decimal strings, so
                // 1920 becomes "1920".
                pattern.setFileSize(String.valueOf(jsonObj.getLong("iFileSize")));
                pattern.setWidth(String.valueOf(jsonObj.getInt("iWidth")));
                pattern.setHeight(String.valueOf(jsonObj.getInt("iHeight")));
                pattern.setDuration(jsonObj.getString("Duration"));

                pattern.setPrefix(jsonObj.getString("prefix"));
                pattern.setV1080P(jsonObj.getBoolean("V1080P"));
                pattern.setV720P(jsonObj.getBoolean("V720P"));

                pattern.setV480P(jsonObj.getBoolean("V480P"));
                pattern.setV360P(jsonObj.getBoolean("V360P"));
                pattern.setV240P(jsonObj.getBoolean("V240P"));
                pattern.setRealPath(jsonObj.getString("mRealPath"));
                pattern.setProjectionType(jsonObj.getString("ProjectionType"));

                pattern.setImageUrl(jsonObj.getString("mImageUrl"));
                pattern.setLocalFile(jsonObj.getBoolean("mIsLocalFile"));
                pattern.setPlayUrl(jsonObj.getString("mPlayUrl"));

            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return pattern;
    }

    /**
     * Int form of the prev/next state: 0 for an empty list, 4 for a single item, 2 at the first of
     * several, 3 at the last and 1 in between. Index 0 is checked before the last index, so a
     * one-item list gives 4. For a list of 5, index 4 gives 3, index 2 gives 1 and index -2 gives
     * 0 through the final branch.
     */
    public static int getPanelPrevNextState(int currentIdx, int totalIndex) {
        if (currentIdx == 0) {
            if (totalIndex == 0) {
                return 0;
            } else if (totalIndex == 1) {
                return 4;
            } else {
                return 2;//current position at first media
            }
        } else if (currentIdx == (totalIndex - 1)) {
            return 3;//current position at last media
        } else if (currentIdx > 0) {
            return 1;//current position at normal
        } else {
            return 0;
        }
    }
}
