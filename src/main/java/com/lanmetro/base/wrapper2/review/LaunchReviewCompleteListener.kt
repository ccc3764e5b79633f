/*
 * Resumes the coroutine that waits on the review-flow launch Task with SUCCESS or FAIL, so the
 * suspended caller gets an Int back rather than an exception.
 */
package com.lanmetro.base.wrapper2.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LaunchReviewCompleteListener(private val continuation: CancellableContinuation<Int>) : OnCompleteListener<Void?> {
	override fun onComplete(task: Task<Void?>) {
		if (task.isSuccessful) {
			// The flow has finished.
			DebugLog.log("QBW_InAppReview, launchReviewFlow success")
			continuation.resume(QBW_InAppReviewHelper.SUCCESS)
		} else {
			DebugLog.log("QBW_InAppReview, launchReviewFlow exception: " + task.exception)
			// The exception is only logged, and the caller receives just FAIL.
			continuation.resume(QBW_InAppReviewHelper.FAIL)
		}
	}
}
