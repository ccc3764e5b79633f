/*
 * Coroutine body that calls login(false) on the static main activity reference and returns Unit
 * when that reference is a QuMagieMainActivity, otherwise it returns null without acting.
 */
package com.zendavel.mobile.qumagieV2.util

import com.zendavel.mobile.qumagieV2.QuMagieMainActivity

import kotlinx.coroutines.CoroutineScope

internal class UtilsCheckIsValidSessionAwaitClosure2 : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val activity = QuMagieMainActivity.mActivity as? QuMagieMainActivity
        if (activity != null) {
            activity.login(false)
            return Unit
        }
        return null
    }
}
