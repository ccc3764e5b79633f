/*
 * Forwards to the supplied owner producer, calling it again on every invocation rather than
 * caching the result.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoEditorFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
