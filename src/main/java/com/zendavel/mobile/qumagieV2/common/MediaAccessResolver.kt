package com.zendavel.mobile.qumagieV2.common

import android.Manifest

/**
 * Works out the [MediaAccessState] from the media permissions granted, by API level: storage
 * read before Android 13, images and video from 13, and from 14 the user-selected grant that
 * stands alone for partial access.
 */
object MediaAccessResolver {

    private const val TIRAMISU = 33
    private const val UPSIDE_DOWN_CAKE = 34

    /** The permissions whose grant decides the state on [sdkInt]. */
    fun mediaPermissionsToQuery(sdkInt: Int): List<String> = when {
        sdkInt >= UPSIDE_DOWN_CAKE -> listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
        )
        sdkInt >= TIRAMISU -> listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
        else -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun resolve(sdkInt: Int, granted: Set<String>): MediaAccessState = when {
        sdkInt >= TIRAMISU -> when {
            Manifest.permission.READ_MEDIA_IMAGES in granted &&
                Manifest.permission.READ_MEDIA_VIDEO in granted -> MediaAccessState.FULL
            sdkInt >= UPSIDE_DOWN_CAKE &&
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED in granted -> MediaAccessState.PARTIAL
            else -> MediaAccessState.NONE
        }
        Manifest.permission.READ_EXTERNAL_STORAGE in granted -> MediaAccessState.FULL
        else -> MediaAccessState.NONE
    }

    /** What to ask for to let the user change the picked items (partial access, Android 14+). */
    fun userSelectedRequestPermissions(): Array<String> = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
    )
}
