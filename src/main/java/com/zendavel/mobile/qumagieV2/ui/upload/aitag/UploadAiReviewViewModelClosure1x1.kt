package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards each `Boolean` desc-available signal to
 * [UploadAiReviewViewModel.postDescAvailable].
 */
internal class UploadAiReviewViewModelClosure1x1(
    private val viewModel: UploadAiReviewViewModel,
) : FlowCollector<Boolean> {
    /**
     * Each emitted value is forwarded as it arrives, so repeated equal values are passed on as
     * well.
     */
    override suspend fun emit(value: Boolean) {
        viewModel.postDescAvailable(value)
    }
}
