/*
 * Calls the wrapped owner producer on each invocation, caching nothing, so each call re-runs that
 * producer.
 */
package com.zendavel.mobile.qumagieV2.ui.questionnaire

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelStoreOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
