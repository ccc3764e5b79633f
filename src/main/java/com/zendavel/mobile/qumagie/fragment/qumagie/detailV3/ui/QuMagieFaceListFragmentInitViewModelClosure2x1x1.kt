/*
 * Looks up the current photo or video in the media cache, packs the face objects of its detected
 * faces into a Bundle, then on the main thread posts it as fragment result "100" and finishes the
 * host activity; a missing cache entry does nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle

import androidx.fragment.app.setFragmentResult

import com.zendavel.mobile.qumagie.fragment.qumagie.people.PeopleDataViewModel
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load faces for the current media from cache, return them as fragment result and finish the activity.
 */
internal class QuMagieFaceListFragmentInitViewModelClosure2x1x1(
    private val model: PeopleDataViewModel,
    private val fragment: QuMagieFaceListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The key prefixes the photo ID with "v" for video and "p" for any other type, so ID 42
        // gives "v42" or "p42".
        val key = if (model.mMediaType == "video") "v${fragment.photoID}" else "p${fragment.photoID}"
        val media = QuMagieCacheUtil.loadMedia(key)
        media?.mediaEntry?.let { mediaEntry ->
            // Collect the face data of each detected face
            val detectedFaces = ArrayList(mediaEntry.faces.map { it.face })
            val resultData = Bundle().apply {
                putParcelableArrayList("faceData", detectedFaces)
                putBoolean("update_list", true)
            }
            // Setting the result and finishing the activity touch the UI, so they run on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                fragment.setFragmentResult("100", resultData)
                fragment.requireActivity().finish()
            }
        }
    }
}
