package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
):Function0<CreationExtras>{
    override fun invoke(): CreationExtras {
        // A caller-supplied extras producer takes precedence; with none, the activity's default
        // creation extras are used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
