/*
 * Turns the finished review-info request Task into a Pair that resumes the waiting coroutine: the
 * ReviewInfo with SUCCESS, or null with an error code. The caller maps a null ReviewInfo with -1
 * to NO_PLAY_STORE_APP and a null ReviewInfo with any other code to FAIL.
 */
package com.lanmetro.base.wrapper2.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * To handle any errors from requestReview
 */
class RequestReviewCompleteListener(private val reviewContinuation: CancellableContinuation<Pair<ReviewInfo?, Int>>
) : OnCompleteListener<ReviewInfo> {
	override fun onComplete(task: Task<ReviewInfo>) {
		if (task.isSuccessful) {
			// request flow finished
			val reviewInfo = task.result
			reviewContinuation.resume(Pair<ReviewInfo?, Int>(reviewInfo,
				QBW_InAppReviewHelper.SUCCESS
			))
		} else {
			// There was some problem, continue regardless of the result.
			var reviewErrorCode = QBW_InAppReviewHelper.FAIL
			val exception = task.exception
			// A ReviewException replaces the FAIL default with its own error code.
			if (exception is ReviewException) {
				reviewErrorCode = exception.errorCode
			}
			else {
				// Any other exception, or none at all, keeps FAIL (-1).
				DebugLog.log("QBW_InAppReview, unexpected exception type: ${exception?.javaClass?.name}, message: ${exception?.message}")
			}
			DebugLog.log("QBW_InAppReview, review requestReviewFlow error code: $reviewErrorCode")
			reviewContinuation.resume(
				Pair<ReviewInfo?, Int>(null, reviewErrorCode)
			)
		}
	}
}
