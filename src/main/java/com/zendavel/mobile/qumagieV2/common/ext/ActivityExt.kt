/*
 * Activity helpers: a lazy ViewModel getter that falls back to the activity's default factory, a
 * launcher that builds an explicit Intent for T and lets the caller fill it before starting, and a
 * setter that picks the device icon colour style from the current night-mode bits.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.zendavel.deviceicon.QnapDeviceIcon

inline fun <reified VM : ViewModel> ComponentActivity.viewModelsExt(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // When no producer is passed, the activity's default factory is used; ViewModelLazy reads the
    // store and factory only on first access.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(VM::class, {
        viewModelStore
    }, factoryPromise)
}

inline fun <reified T : Activity> Activity.navigateToActivity(setIntentData: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    setIntentData.invoke(intent)
    startActivity(intent)
}

fun Activity.updateDeviceIconColorByDyaNightMode() {
    // Masking keeps only the night-mode bits, so an undefined mode falls to the else branch and
    // gets the light style.
    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_NO -> QnapDeviceIcon.setColorStyle("light")
        Configuration.UI_MODE_NIGHT_YES -> QnapDeviceIcon.setColorStyle("dark")
        else -> QnapDeviceIcon.setColorStyle("light")
    }
}
