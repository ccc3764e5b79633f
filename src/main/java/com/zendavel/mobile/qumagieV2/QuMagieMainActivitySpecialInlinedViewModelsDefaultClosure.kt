/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, reading the property at
 * each call instead of keeping a copy.
 */
package com.zendavel.mobile.qumagieV2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class QuMagieMainActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
