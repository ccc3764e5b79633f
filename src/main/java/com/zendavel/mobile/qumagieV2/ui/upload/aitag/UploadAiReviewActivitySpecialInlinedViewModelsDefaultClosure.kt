package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * Supplies the activity's default factory when no custom factory is given.
 */
class UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
