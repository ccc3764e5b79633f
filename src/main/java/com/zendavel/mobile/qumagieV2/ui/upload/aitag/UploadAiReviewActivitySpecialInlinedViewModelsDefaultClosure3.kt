/*
 * Supplies creation extras, preferring a caller-given producer and falling back to the activity's
 * defaults.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer yields the defaults; otherwise the producer's result is used as is.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
