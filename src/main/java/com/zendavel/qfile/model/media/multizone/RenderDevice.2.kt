package com.zendavel.qfile.model.media.multizone

import com.zendavel.media.R

/**
 * Returns the drawable for this device, with an "on" variant when isActive is true and an "off"
 * variant otherwise. Unmatched types get the unknown icon.
 */
fun RenderDevice.getIcon(): Int {
    // Only ALSA devices are told apart by subtype, so "alsa" plus "USB" becomes "alsa_USB". The
    // match below lowercases it, so the case of either part does not matter.
    val type = if (deviceType.equals("ALSA", true)) "$deviceType${'_'}$deviceSubType" else deviceType
    return when (type.lowercase()) {
        "DLNA".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_dlna_on else R.drawable.qbu_ic_multizone_dlna_off
        "Airplay".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_airplay_on else R.drawable.qbu_ic_multizone_airplay_off
        "Chromecast".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_chromecast_on else R.drawable.qbu_ic_multizone_chromecast_off
        "ALSA_HDMI".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_hdmi_audio_on else R.drawable.qbu_ic_multizone_hdmi_audio_off
        "ALSA_USB".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_usb_audio_on else R.drawable.qbu_ic_multizone_usb_audio_off
        "ALSA_ANALOG".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_earphone_audio_on else R.drawable.qbu_ic_multizone_earphone_audio_off
        "HDPLAYER".lowercase() -> if (isActive) R.drawable.qbu_ic_multizone_hdplayer_on else R.drawable.qbu_ic_multizone_hdplayer_off
        else -> if (isActive) R.drawable.qbu_ic_multizone_unknown_on else R.drawable.qbu_ic_multizone_unknown_off
    }
}
