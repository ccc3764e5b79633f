package com.zendavel.mobile.qumagieV2.ui.login.devices

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns [CreationExtras] provided either using [extrasProducer] or by the default extras
 * returned by the resolved owner if it's an instance of [HasDefaultViewModelProviderFactory]
 */
internal class SimpleDeviceListFragmentVmExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * An explicit extrasProducer wins and leaves ownerLazy unresolved. Otherwise the owner's
     * defaults are used, then CreationExtras.Empty, so a result is always returned.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
