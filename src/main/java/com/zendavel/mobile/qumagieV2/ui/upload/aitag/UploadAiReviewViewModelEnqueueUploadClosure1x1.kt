/*
 * A suspend block that takes a coroutine scope but leaves it unused, doing its single enqueue step
 * with no value returned.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.app.Application
import android.content.Context

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the active [UploadAiReviewSession] to
 * [UploadAiReviewSession.enqueueForUpload] using the application context.
 */
internal class UploadAiReviewViewModelEnqueueUploadClosure1x1(
    private val viewModel: UploadAiReviewViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Application extends Context, so this cast always succeeds.
        val ctx = viewModel.getApplication<Application>() as Context
        UploadAiReviewSession.enqueueForUpload(ctx)
    }
}
