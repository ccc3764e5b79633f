/*
 * Supplies the CreationExtras used to build a ViewModel, picking them in a fixed fallback order.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// synthetic class
class SelectUploadRuleFragmentViewModelsDefault4(val extrasProducer
: Function0<CreationExtras>?,val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * A given producer wins and leaves the owner Lazy untouched; otherwise the owner's default
     * extras are used if it offers a default factory; otherwise the result is
     * CreationExtras.Empty, so it is never null.
     */
    override fun invoke() = extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
