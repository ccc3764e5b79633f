/*
 * Each invoke fetches the activity's current ViewModelStore, so the store is resolved lazily
 * rather than at construction.
 */
package com.zendavel.mobile.qumagieV2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class QuMagieMainActivitySpecialInlinedViewModelsDefaultClosure5(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
