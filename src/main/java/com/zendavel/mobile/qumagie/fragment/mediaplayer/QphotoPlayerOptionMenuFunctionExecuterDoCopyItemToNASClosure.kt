/*
 * Copies one media entry to the NAS: builds preflight configs from its path, asks for consent on
 * the host, and if executer and host are still alive passes the entry to the executer to pick a
 * destination and upload.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.fragment.app.FragmentActivity
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class QphotoPlayerOptionMenuFunctionExecuterDoCopyItemToNASClosure(
        private val host: FragmentActivity,
        private val mediaEntry: QCL_MediaEntry?,
        private val executer: QphotoPlayerOptionMenuFunctionExecuter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val configs = UploadAiReviewSession.preflightConfigsOf(listOfNotNull(mediaEntry?.path))
        val result = UploadAiReviewSession.preflightConsent(host, configs)
        // Continue only while the executer's activity and the host are still alive.
        if (executer.mActivity == null || host.isFinishing || host.isDestroyed) return
        // The flag is false only when the consent result is ASKED, checked by identity.
        executer.selectDestinationAndUpload(mediaEntry, result !== UploadAiReviewSession.PreflightResult.ASKED)
    }
}
