/*
 * Single-method interface for running a block, usable as a lambda.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

fun interface CallbackExitDispatcher {
    fun dispatch(block: () -> Unit)
}
