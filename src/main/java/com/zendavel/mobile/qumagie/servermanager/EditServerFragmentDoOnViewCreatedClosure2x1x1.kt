/*
 * Collects session states and shows or hides the fragment's QID login error card.
 */
package com.zendavel.mobile.qumagie.servermanager

import android.view.View
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class EditServerFragmentDoOnViewCreatedClosure2x1x1(private val fragment: EditServerFragment)
    : FlowCollector<SessionState> {

    override suspend fun emit(sessionState: SessionState) {
        // Any QID login error code other than 1025 or 1027, and any other kind of state, hides the
        // card, so a later state clears a card shown earlier. Nothing changes while the card view
        // is null.
        if (sessionState is SessionState.LoginByQnapIdError) {
            // Only these QID login error codes show the error card
            when (sessionState.errorCode) {
                1025 -> {
                    fragment.mMcvQidLogiError?.visibility = View.VISIBLE
                }
                1027 -> {
                    fragment.mMcvQidLogiError?.visibility = View.VISIBLE
                }
                else -> {
                    fragment.mMcvQidLogiError?.visibility = View.GONE
                }
            }
        } else {
            fragment.mMcvQidLogiError?.visibility = View.GONE
        }
    }
}
