/*
 * Animator listener that runs the activity's back action once the animation ends, leaving the
 * video preview.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class VideoPreviewFragmentVideoGestureListenerOnFlingClosure(private val fragment: VideoPreviewFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Throws if the fragment is no longer attached to an activity.
        fragment.requireActivity().onBackPressed()
    }
}
