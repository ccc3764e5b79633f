/*
 * Wraps an owner-producing lambda as a Function0; each invoke calls it again, without caching.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
