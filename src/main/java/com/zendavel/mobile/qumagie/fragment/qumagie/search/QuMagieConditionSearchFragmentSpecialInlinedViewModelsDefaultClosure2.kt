/*
 * Calls the owner producer and casts its result to ViewModelStoreOwner; any other result type
 * throws ClassCastException.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieConditionSearchFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
