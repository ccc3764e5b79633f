/*
 * Builds the adapter payloads for a video preview, logs the requested indices and then runs
 * QuMagiePhotoViewModelV2PlayVideoPreviewClosure1x3 on Dispatchers.Main with the adapter, adapter
 * index and payloads.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.util.Log
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QuMagiePhotoViewModelV2PlayVideoPreviewClosure(
    private val adapter: PhotosBaseAdapterV3?,
    private val sectionIndex: Int?,
    private val viewModel: QuMagiePhotoViewModelV2,
    private val adapterIndex: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The preview payload comes first and the section index second, and each is added only
        // when non-null, so with a null adapter the list holds only the section index.
        val payloads = ArrayList<Int>()
        adapter?.let {
            payloads.add(it.ADAPTER_PAYLOADS_VIDEO_PREVIEW)
        }

        sectionIndex?.let {
            payloads.add(it)
        }

        Log.e(viewModel.TAG, "[playVideoPreview] adapterIndex= $adapterIndex, indexInSection= $sectionIndex")
        withContext(Dispatchers.Main, QuMagiePhotoViewModelV2PlayVideoPreviewClosure1x3(adapter, adapterIndex, payloads))
    }
}
