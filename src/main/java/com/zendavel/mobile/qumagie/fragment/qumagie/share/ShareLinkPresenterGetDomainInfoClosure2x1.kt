/*
 * Looks up domain information for an album through the selected session and reports the outcome
 * through a continuation. When the lookup returns null, it switches to the main dispatcher, tells
 * the view that link creation failed and resumes the continuation with an exception. Otherwise the
 * presenter parses the info and the continuation resumes normally.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareLinkPresenterGetDomainInfoClosure2x1(
    private val albumId: String,
    private val presenter: ShareLinkPresenter,
    private val continuation: Continuation<Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultController = QBW_CommandResultController()
        val domainInfo = ListController.getDomainListEX(
            CommonResource.getSelectedSession(),
            resultController,
            albumId
        )
        if (domainInfo == null) {
            // The view call and the failing resume both run in the Main context, so the view is
            // updated on the main thread.
            withContext(Dispatchers.Main) {
                presenter.mView.createShareLinkFail(ApiErrorException())
                continuation.resumeWithException(ApiErrorException())
            }
        } else {
            presenter.parseDomainInfo(domainInfo)
            continuation.resume(Unit)
        }
    }
}
