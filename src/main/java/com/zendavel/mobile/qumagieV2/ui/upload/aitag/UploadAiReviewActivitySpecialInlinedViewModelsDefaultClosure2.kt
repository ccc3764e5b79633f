/*
 * Returns the activity's ViewModelStore on each call, deferring the lookup until it is invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
