/*
 * Shared constants for multizone playback state, track type, mute on/off value, the integer
 * success code and the file source name.
 */
package com.zendavel.mobile.qumagieV2.model.media.multizone

object DmcDefine {
    const val STATE_STOP = "STOP"
    const val STATE_PLAY = "PLAY"
    const val STATE_PAUSE = "PAUSE"

    const val TRACK_TYPE_VIDEO = "video"
    const val TRACK_TYPE_AUDIO = "audio"
    const val TRACK_TYPE_PHOTO = "photo"

    const val MUTE_ON = "on"
    const val MUTE_OFF = "off"

    const val SUCCESS = 1

    const val FILE_STATION = "FileStation"
}
