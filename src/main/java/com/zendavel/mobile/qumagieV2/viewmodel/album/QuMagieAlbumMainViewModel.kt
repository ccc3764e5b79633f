/*
 * Keeps the album screen's selected tab and up to six tab fragment references in a ViewModel, and
 * remembers the last handled cache-clear timestamp so each newer event triggers one reload.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

class QuMagieAlbumMainViewModel : ViewModel() {

    var selectedTabPosition: Int = 0
    var myAlbumFragmentV3: Fragment? = null
    var peopleAlbumFragmentV3: Fragment? = null
    var placeAlbumFragmentV3: Fragment? = null
    var docAlbumFragmentV3: Fragment? = null
    var thingAlbumFragmentV3: Fragment? = null
    var tagAlbumFragmentV3: Fragment? = null

    private var lastCacheClearEvent: Long = System.currentTimeMillis()

    // Falls back to the first tab when the stored position is out of range
    fun validateSelectedTabPosition(chipCount: Int) {
        if (selectedTabPosition >= chipCount) {
            selectedTabPosition = 0
        }
    }

    /**
     * Example: last is 100, event 150 returns true and stores 150, and a repeat 150 returns false.
     * While myAlbumFragmentV3 is null it returns false and keeps the old timestamp.
     */
    fun shouldReloadAfterClearCache(cacheClearEvent: Long): Boolean {
        if (myAlbumFragmentV3 != null && cacheClearEvent > lastCacheClearEvent) {
            lastCacheClearEvent = cacheClearEvent
            return true
        }
        return false
    }

}
