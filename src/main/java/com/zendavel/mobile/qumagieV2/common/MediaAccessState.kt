package com.zendavel.mobile.qumagieV2.common

/**
 * How much of the phone's media library the app may read: all of it, only the items the user
 * picked (Android 14 partial access), or none.
 */
enum class MediaAccessState(val canReadMedia: Boolean) {
    FULL(true),
    PARTIAL(true),
    NONE(false),
}
