package com.zendavel.media.vlc

import android.content.Context
import android.preference.PreferenceManager
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.medialibrary.interfaces.media.MediaWrapper

/**
 * Options for LibVLC and for each media: hardware decoding (the app's setting) and the equalizer.
 */
object VLCOptions {
    private const val KEY_EQUALIZER_ENABLED = "equalizer_enabled"
    private const val KEY_EQUALIZER_PRESET = "equalizer_preset"

    private var hardwareAccelerated = true

    val libOptions: ArrayList<String>
        get() = arrayListOf("--audio-time-stretch", "--no-stats")

    @JvmStatic
    fun setHareWareAccelerated(enabled: Boolean) {
        hardwareAccelerated = enabled
    }

    @JvmStatic
    fun getHareWareAccelerated(): Boolean = hardwareAccelerated

    /**
     * flags are MediaWrapper's: without MEDIA_VIDEO the video track is left out, and
     * MEDIA_NO_HWACCEL decodes in software.
     */
    fun setMediaOptions(media: IMedia, context: Context, flags: Int) {
        val noHardwareAcceleration = flags and MediaWrapper.MEDIA_NO_HWACCEL != 0
        media.setHWDecoderEnabled(hardwareAccelerated && !noHardwareAcceleration, false)
        if (flags and MediaWrapper.MEDIA_VIDEO == 0) media.addOption(":no-video")
    }

    /**
     * The equalizer preset the user chose, or null while the equalizer is off (the default).
     */
    fun getEqualizerSetFromSettings(context: Context): MediaPlayer.Equalizer? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!preferences.getBoolean(KEY_EQUALIZER_ENABLED, false)) return null
        val preset = preferences.getInt(KEY_EQUALIZER_PRESET, 0)
        return if (preset in 0 until MediaPlayer.Equalizer.getPresetCount()) MediaPlayer.Equalizer.createFromPreset(preset) else null
    }
}
