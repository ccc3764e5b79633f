/*
 * Returns the activity's default ViewModel factory on each call, so the lookup is deferred until
 * invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
