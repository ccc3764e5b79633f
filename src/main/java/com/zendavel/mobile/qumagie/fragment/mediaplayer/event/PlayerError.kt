/*
 * Error code constants; UNKNOWN_ERROR exceeds Int range, so it is Long.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event

object PlayerError {
    const val VIDEO_NOT_EXIST = 257
    const val UNKNOWN_ERROR = 2147483648L
}
