/*
 * Listener for the exit animation: nothing changes while it runs, and on end or cancel the button
 * is set to GONE with translationY back at 0, ready for the entry animation.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BaseFragmentCreateFabAnimatorsAnimOutClosure1x1 internal constructor(private val button: FloatingActionButton?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        button?.translationY = 0f
        button?.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        button?.translationY = 0f
        button?.visibility = View.GONE
    }
}
