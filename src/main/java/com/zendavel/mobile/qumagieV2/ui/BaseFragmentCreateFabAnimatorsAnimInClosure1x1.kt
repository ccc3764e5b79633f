/*
 * Listener for a floating action button's entry animation: the button becomes visible at the
 * start, and translationY returns to 0 on end or cancel. A null button turns each callback into a
 * no-op.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BaseFragmentCreateFabAnimatorsAnimInClosure1x1 internal constructor(private val button: FloatingActionButton?) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        button?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        button?.translationY = 0f
    }

    override fun onAnimationCancel(animation: Animator) {
        button?.translationY = 0f
    }
}
