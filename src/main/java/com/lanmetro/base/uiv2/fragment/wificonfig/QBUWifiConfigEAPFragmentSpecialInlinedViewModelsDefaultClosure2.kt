/*
 * Forwards each call to the wrapped owner producer; it caches nothing, the Lazy around it does.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import androidx.lifecycle.ViewModelStoreOwner

internal class QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
