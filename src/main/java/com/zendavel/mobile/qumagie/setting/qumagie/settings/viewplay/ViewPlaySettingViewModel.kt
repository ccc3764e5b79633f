/*
 * Converts between list positions in the settings UI and the values stored in
 * "qumagie_preferences" for photo browse quality, video playback resolution and video player. Each
 * get*Preference call loads the label array, and for quality and resolution also the stored-value
 * array. It then reads the saved value, finds its position and posts that label to a LiveData. The
 * set*Preference methods turn a chosen position back into a stored value. For quality and
 * resolution this needs the arrays from the matching get*Preference call, or the lateinit access
 * throws.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.viewplay

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2

class ViewPlaySettingViewModel : ViewModel() {

	private val mContext = QuMagieApp.instance.applicationContext

    /**
     * Each value array runs parallel to its label array: the same index gives a stored value and
     * its on-screen label.
     */
    private lateinit var mPhotoBrowseQuality: Array<CharSequence>
    private lateinit var mPhotoBrowseType: Array<CharSequence>
    private lateinit var mPlaybackResolutionQuality: Array<CharSequence>
    private lateinit var mPlaybackResolutionType: Array<CharSequence>
    private lateinit var mPlaybackPlayerType: Array<CharSequence>

    val showPhotoBrowseQuality = MutableLiveData<String>()
    val showPlaybackResolution = MutableLiveData<String>()
    val showPlaybackPlayer = MutableLiveData<String>()

    /**
     * qualityIndex must be a valid index into the arrays loaded by getPhotoBrowsePreference.
     */
    fun setPhotoBrowsePreference(qualityIndex: Int) {
        val photoBrowseQuality = mPhotoBrowseQuality[qualityIndex].toString()
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString("browser_photo_display_quality", photoBrowseQuality)
        editor.apply()
    }

    /**
     * postValue may be called from any thread; observers get the label later on the main thread.
     */
    fun getPhotoBrowsePreference() {
        initPhotoBrowseSet()

        val selectedPosition = getPhotoBrowseSelectedIndex()
        showPhotoBrowseQuality.postValue(mPhotoBrowseType[selectedPosition].toString())
    }

    fun getPhotoBrowseSelectedIndex(): Int {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val qualitySelected = pref.getString("browser_photo_display_quality", "thumbnail")
        // Returns -1 if the stored string is not one of the loaded values; "thumbnail" is used
        // when nothing is stored yet.
        return mPhotoBrowseQuality.asList().indexOf(qualitySelected)
    }

    fun getPhotoBrowseOptions() = mPhotoBrowseType

    private fun initPhotoBrowseSet() {
        mPhotoBrowseType = mContext.resources.getTextArray(R.array.photo_browsing_quality_string_set)
        mPhotoBrowseQuality = mContext.resources.getTextArray(R.array.photo_browsing_quality_value_set)
    }

    /**
     * The same resolution value is written under two keys, so both the general playback setting
     * and the viewer setting follow this choice.
     */
    fun setPlaybackResolutionPreference(resolutionIndex: Int) {
        val playbackResolution = mPlaybackResolutionQuality[resolutionIndex].toString()
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = pref.edit()

        editor.putString("video_playback_resolution", playbackResolution)

        editor.putString("video_playback_resolution_in_viewer", playbackResolution)
        editor.apply()
        // Only the value "64", which is also the read default, clears the remember flag in the
        // separate store returned by SystemConfig.getQphotoPreference.
        if (playbackResolution == "64") {
            val prefQPhoto = SystemConfig.getQphotoPreference(mContext)
            val qPhotoEditor = prefQPhoto.edit()

            qPhotoEditor.putBoolean("remember_video_playback_resolution", false)
            qPhotoEditor.apply()
        }
        //update value to share system config
        SystemConfig.updateVideoQualitySetting(mContext)
    }

    fun getPlaybackResolutionPreference() {
        // A missing session counts as admin, so with no session selected the admin option lists
        // are loaded.
        initPlaybackResolutionSet(CommonResource.getSelectedSession() == null ||
                CommonResource.getSelectedSession().isAdmin)

        val selectedPosition = getPlaybackResolutionSelectedIndex()
        showPlaybackResolution.postValue(mPlaybackResolutionType[selectedPosition].toString())
    }

    fun getPlaybackResolutionSelectedIndex(): Int {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val resolutionSelected = pref.getString("video_playback_resolution", "64")
        return mPlaybackResolutionQuality.asList().indexOf(resolutionSelected)
    }

    fun getPlaybackResolutionOptions() = mPlaybackResolutionType

    /**
     * The position itself is stored, with no value array, so it stays correct only while
     * playback_player_string_set keeps its order.
     */
    fun setPlaybackPlayerPreference(playerIndex: Int) {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("video_playback_player", playerIndex)
        editor.apply()
    }

    fun getPlaybackPlayerPreference() {
        initPlaybackPlayerSet()

        val selectedPosition = getPlaybackPlayerSelectedIndex()
        showPlaybackPlayer.postValue(mPlaybackPlayerType[selectedPosition].toString())
    }

    fun getPlaybackPlayerSelectedIndex(): Int {
        val pref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        // Returns the stored position without checking it against the loaded labels; 3 is used
        // when nothing is stored.
        return pref.getInt("video_playback_player", 3)
    }

    fun getPlaybackPlayerOptions() = mPlaybackPlayerType

    /**
     * Labels and values come from two separate calls with the same isAdmin flag, so they must stay
     * the same length and order for index lookups to match.
     */
    private fun initPlaybackResolutionSet(isAdmin: Boolean) {
        mPlaybackResolutionType = VideoPlayBackUtilV2.getVideoQualityEntries(mContext, isAdmin)
        mPlaybackResolutionQuality = VideoPlayBackUtilV2.getVideoQualityEntriesValue(isAdmin)
    }

    private fun initPlaybackPlayerSet() {
        mPlaybackPlayerType = mContext.resources.getTextArray(R.array.playback_player_string_set)
    }
}
