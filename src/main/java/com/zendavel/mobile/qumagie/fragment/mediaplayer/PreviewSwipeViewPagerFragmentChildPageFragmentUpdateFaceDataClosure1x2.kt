/*
 * Refreshes the face section of a preview page from a coroutine. It shows or hides the face field
 * and passes the new face list to the face adapter.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.view.View

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.lanmetro.common.library.datastruct.QCL_Face

import kotlinx.coroutines.CoroutineScope

internal class PreviewSwipeViewPagerFragmentChildPageFragmentUpdateFaceDataClosure1x2(
        private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment,
        private val faceDataList: ArrayList<QCL_Face>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Visible only when AI core is supported and at least one face exists. An empty list hides
        // the field even on supported devices.
        fragment.faceField?.visibility =
            if (CommonResource.isAICoreSupport(QuMagieApp.context) && faceDataList.size > 0) View.VISIBLE else View.GONE
        // The adapter gets the list even when the field is hidden.
        fragment.faceAdapter?.updateData(faceDataList)
    }
}
