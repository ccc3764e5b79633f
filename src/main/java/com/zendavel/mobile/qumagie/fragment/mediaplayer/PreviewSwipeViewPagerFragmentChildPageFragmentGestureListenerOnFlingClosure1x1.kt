/*
 * Animator listener that asks the fragment's activity to handle back navigation once the animation
 * ends. It does nothing if the fragment has no activity.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PreviewSwipeViewPagerFragmentChildPageFragmentGestureListenerOnFlingClosure1x1(private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.getActivity()?.onBackPressed();
    }
}
