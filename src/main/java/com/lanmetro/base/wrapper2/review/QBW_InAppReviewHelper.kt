package com.lanmetro.base.wrapper2.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper class to encapsulate the logic for in-app review flows
 * for Google Play users.
 *
 * The in-app review flow consists of two steps: Request the review
 * object and then launch the review flow.
 */
object QBW_InAppReviewHelper {
	/**
	 * Return codes of launchReview; NO_PLAY_STORE_APP is only produced by launchReview, never by
	 * the listeners.
	 */
	const val SUCCESS = 0
	const val FAIL = -1
	const val NO_PLAY_STORE_APP = -2

	/**
	 * Launches the in-app review flow.
	 * @param activity The activity is used to request and launch the review flow.
	 */
	suspend fun launchReview(activity: Activity): Int {
		val manager = ReviewManagerFactory.create(activity)
		// Step 1. Start by requesting a ReviewInfo object.
		// Helper coroutine to request the ReviewInfo object.
		val (reviewInfo, errorCode) = suspendCancellableCoroutine<Pair<ReviewInfo?, Int>> { continuation ->
			manager.requestReviewFlow().addOnCompleteListener(RequestReviewCompleteListener(continuation))
		}

		// If we got null reviewInfo and errorCode is FAIL, then the device doesn't have google play service on it.
		if (reviewInfo == null && errorCode == -1) {
			return NO_PLAY_STORE_APP
		} else if (reviewInfo == null) {
			// Any other error code from a ReviewException collapses to FAIL here.
			return FAIL
		}

		// Step 2. A ReviewInfo object is enough to launch the review flow.
		// Helper coroutine to launch the review flow.
		val reviewFlowErrorCode = suspendCancellableCoroutine<Int> { continuation ->
			manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(LaunchReviewCompleteListener(continuation))
		}
		// SUCCESS only means the flow finished, not that a review was shown or submitted.
		return reviewFlowErrorCode
	}
}
