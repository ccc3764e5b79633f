/*
 * Runs each dispatched block later on the main thread by posting it to a main-looper handler.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.os.Handler
import android.os.Looper

object MainCallbackExitDispatcher : CallbackExitDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    override fun dispatch(block: () -> Unit) {
        handler.post { block() }
    }
}
