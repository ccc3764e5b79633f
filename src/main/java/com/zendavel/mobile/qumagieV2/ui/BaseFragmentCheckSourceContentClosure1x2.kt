/*
 * Coroutine body that turns on QuMagieMainActivity's loading indicator; the cast throws unless
 * mContext is that activity, and BaseFragmentCheckSourceContentClosure1x3 hides the indicator
 * again.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.view.View
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import kotlinx.coroutines.CoroutineScope

internal class BaseFragmentCheckSourceContentClosure1x2(
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.mContext as QuMagieMainActivity).setLoading(View.VISIBLE)
    }
}
