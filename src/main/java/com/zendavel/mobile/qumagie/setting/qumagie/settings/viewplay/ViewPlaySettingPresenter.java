/*
 * Presents three viewing and playback settings (photo browse quality, video playback resolution
 * and video player), reading and writing them in the private "qumagie_preferences" store and
 * passing the chosen label to the view. Each get...Preference call first loads its label and value
 * arrays lazily, then maps the stored value to an index and shows the label at that index. The
 * photo and resolution setters look up a value by index in arrays that only the matching getter
 * loads, so that getter must run first. The resolution list depends on whether real-time
 * transcoding is available, and saving a resolution also refreshes the global video quality
 * setting.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.viewplay;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;

import java.util.Arrays;

public class ViewPlaySettingPresenter implements ViewPlaySettingContract.Presenter {

    private Context mContext;

    private ViewPlaySettingContract.View mView;

    /**
     * Display labels for photo browse quality, index-aligned with mPhotoBrowseQuality, which holds
     * the values actually stored.
     */
    private CharSequence[] mPhotoBrowseType;

    private CharSequence[] mPhotoBrowseQuality;

    /**
     * Resolution labels, index-aligned with mPlaybackResolutionQuality; both are built once, from
     * the transcode flag of the first load.
     */
    private CharSequence[] mPlaybackResolutionType;

    private CharSequence[] mPlaybackResolutionQuality;

    /**
     * Player labels; the stored player preference is a raw index into this array, so there is no
     * separate value array.
     */
    private CharSequence[] mPlaybackPlayerType;

    public ViewPlaySettingPresenter(Context context, ViewPlaySettingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void setPhotoBrowsePreference(int value) {
        SharedPreferences prefs = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // Maps the chosen index to its stored value, not its label; mPhotoBrowseQuality stays null
        // until getPhotoBrowsePreference has run.
        String photoBrowseType = mPhotoBrowseQuality[value].toString();
        prefs.edit().putString("browser_photo_display_quality", photoBrowseType).apply();
    }

    @Override
    public void getPhotoBrowsePreference() {

        initPhotoBrowseSet();
        int selectedIndex = getPhotoBrowseSelectedIndex();
        mView.showPhotoBrowseQuality(this.mPhotoBrowseType[selectedIndex].toString());
    }

    @Override
    public int getPhotoBrowseSelectedIndex() {

        SharedPreferences prefs = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String photoBrowseTypeValue = prefs.getString("browser_photo_display_quality", "thumbnail");
        // Position of the stored value in the value array; when nothing is stored, the lookup uses
        // "thumbnail".
        int selectedIndex = Arrays.asList(mPhotoBrowseQuality).indexOf(photoBrowseTypeValue);

        return selectedIndex;
    }

    @Override
    public CharSequence[] getPhotoBrowseOptions() {
        return mPhotoBrowseType;
    }

    private void initPhotoBrowseSet() {
        if (mPhotoBrowseType == null) {
            mPhotoBrowseType = mContext.getResources().getTextArray(R.array.photo_browsing_quality_string_set);
        }
        if (mPhotoBrowseQuality == null) {
            mPhotoBrowseQuality = mContext.getResources().getTextArray(R.array.photo_browsing_quality_value_set);
        }
    }

    @Override
    public void setPlaybackResolutionPreference(int value) {
        SharedPreferences prefs
                = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // The same value is written under two keys, the general resolution and the one used in the
        // viewer, each with its own apply.
        String quality = mPlaybackResolutionQuality[value].toString();

        prefs.edit().putString("video_playback_resolution", quality).apply();
        prefs.edit().putString("video_playback_resolution_in_viewer", quality).apply();

        // Choosing the value "64" also turns off remembering the resolution, in the separate
        // preference store from SystemConfig.
        if (quality.equals("64")) {
            SystemConfig.getQphotoPreference(mContext).edit().putBoolean("remember_video_playback_resolution", false).apply();
        }
        // Called after the writes above, so it runs with the new value in place.
        SystemConfig.updateVideoQualitySetting(mContext);
    }

    @Override
    public void getPlaybackResolutionPreference() {

        // Transcode entries are offered when no session is selected or the NAS reports support;
        // the condition short-circuits, so the NAS is asked only when a session exists.
        initPlaybackResolutionSet(CommonResource.getSelectedSession() == null
                                                    || QPhotoManager.getInstance().getNasInfoHelper().isSupportRealTimeTranscode(mContext));
        int selectedIndex = getPlaybackResolutionSelectedIndex();
        mView.showPlaybackResolution(this.mPlaybackResolutionType[selectedIndex].toString());
    }

    @Override
    public int getPlaybackResolutionSelectedIndex() {

        SharedPreferences prefs = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // The default "64" applies when no resolution has been stored yet.
        String playbackResolutionType = prefs.getString("video_playback_resolution", "64");
        int selectedIndex = Arrays.asList(mPlaybackResolutionQuality).indexOf(playbackResolutionType);

        return selectedIndex;
    }

    @Override
    public CharSequence[] getPlaybackResolutionOptions() {
        return mPlaybackResolutionType;
    }

    @Override
    public void setPlaybackPlayerPreference(int value) {
        SharedPreferences prefs = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // Stores the index itself, which getPlaybackPlayerSelectedIndex returns unchanged.
        prefs.edit().putInt("video_playback_player", value).apply();
    }

    @Override
    public void getPlaybackPlayerPreference() {

        initPlaybackPlayerSet();
        int selectedIndex = getPlaybackPlayerSelectedIndex();
        mView.showPlaybackPlayer(this.mPlaybackPlayerType[selectedIndex].toString());
    }

    @Override
    public int getPlaybackPlayerSelectedIndex() {

        SharedPreferences prefs = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // No lookup is needed here: the stored int is the index, and it defaults to 3 when unset.
        int playbackPlayerType = prefs.getInt("video_playback_player", 3);

        return playbackPlayerType;
    }

    @Override
    public CharSequence[] getPlaybackPlayerOptions() {
        return mPlaybackPlayerType;
    }

    private void initPlaybackResolutionSet(boolean isRealTimeTranscodeEnabled) {
        // Each array is built only while it is still null, so the transcode flag of the first call
        // fixes the list for this presenter's lifetime.
        if (mPlaybackResolutionType == null) {
            mPlaybackResolutionType = VideoPlayBackUtilV2.getVideoQualityEntries(mContext, isRealTimeTranscodeEnabled);
        }
        if (mPlaybackResolutionQuality == null) {
            mPlaybackResolutionQuality = VideoPlayBackUtilV2.getVideoQualityEntriesValue(isRealTimeTranscodeEnabled);
        }
    }

    private void initPlaybackPlayerSet() {
        if (mPlaybackPlayerType == null) {
            mPlaybackPlayerType = mContext.getResources().getTextArray(R.array.playback_player_string_set);
        }
    }
}
