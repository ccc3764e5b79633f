/*
 * Turns cast player-state and content-change codes into readable names, maps media status codes
 * onto the player's state codes, and reads and writes a stored flag that turns a warning about
 * casting local files on or off.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util

import android.content.Context
import android.content.SharedPreferences

object ChromecastUtils {
    private const val PREFERENCE_ENABLE_CAST_WARNING_LOCAL_FILE = "preference_enable_cast_warning_local_file"

    /**
     * Gives the constant's name, e.g. 4 gives PLAYER_STATE_BUFFERING, and an empty string for any
     * unlisted code.
     */
    fun getPlayStateString(playState: Int): String {
        val playStateString: String
        playStateString = when (playState) {
            0 -> "PLAYER_STATE_NONE"
            1 -> "PLAYER_STATE_IDLE"
            2 -> "PLAYER_STATE_PLAYING"
            3 -> "PLAYER_STATE_PAUSED"
            5 -> "PLAYER_STATE_STOP"
            4 -> "PLAYER_STATE_BUFFERING"
            else -> ""
        }

        return playStateString
    }

    /**
     * The same lookup for content-change codes; 2 gives CONTENT_CHANGE_BY_OWNER_APP, unknown codes
     * an empty string.
     */
    fun getContentChangeString(contentChange: Int): String {
        val contentChangeString: String
        contentChangeString = when (contentChange) {
            0 -> "CONTENT_CHANGE_NONE"
            1 -> "CONTENT_CHANGE_BY_OTHER_APP"
            2 -> "CONTENT_CHANGE_BY_OWNER_APP"
            3 -> "CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE"
            else -> ""
        }

        return contentChangeString
    }

    // Maps a cast media status to the player's play state; unknown values give -1
    fun getPlayState(mediaStatus: Int): Int {
        // Results use getPlayStateString's codes, e.g. status 2 becomes 3, PAUSED, and status 3
        // becomes 5, STOP; statuses 1 and 5 both become 0.
        var playState: Int = -1
        when (mediaStatus) {
            0 -> playState = -1
            1 -> playState = 0
            2 -> playState = 3
            3 -> playState = 5
            4 -> playState = 4
            5 -> playState = 0
        }

        return playState
    }

    fun isCastWarningForLocalFileEnabled(context: Context): Boolean {
        val prefs: SharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        // Defaults to true, so the warning stays on until it is turned off.
        return prefs.getBoolean(PREFERENCE_ENABLE_CAST_WARNING_LOCAL_FILE, true)
    }

    fun enableCastWarningForLocalFile(context: Context, enable: Boolean) {
        val prefs: SharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(PREFERENCE_ENABLE_CAST_WARNING_LOCAL_FILE, enable)
        // apply writes to disk in the background, while reads through the same preferences see the
        // new value at once.
        editor.apply()
    }
}
