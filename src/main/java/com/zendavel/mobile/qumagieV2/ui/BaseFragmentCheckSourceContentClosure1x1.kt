/*
 * Coroutine body that only calls Utils.inNonLoginedStateAndShowSnackbarMsg with fragment.context,
 * which is null while the fragment is detached.
 */
package com.zendavel.mobile.qumagieV2.ui

import com.zendavel.mobile.qumagieV2.util.Utils
import kotlinx.coroutines.CoroutineScope

internal class BaseFragmentCheckSourceContentClosure1x1(
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Utils.inNonLoginedStateAndShowSnackbarMsg(fragment.context)
    }
}
