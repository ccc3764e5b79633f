/*
 * A positive delay resets retryCount and triggers a check; otherwise nothing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

internal fun AutoUploadService.handleRetryDelay(mediumRetryDelay: Long) {
	if (mediumRetryDelay > 0) {
		retryCount = 0
		triggerCheck()
	}
}
