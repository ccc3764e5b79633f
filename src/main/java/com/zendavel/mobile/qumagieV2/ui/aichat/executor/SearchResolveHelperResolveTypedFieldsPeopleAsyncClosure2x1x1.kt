/*
 * Wraps one people-name lookup as a suspend function of a CoroutineScope, matching the block type
 * async accepts. The helper, session and name are captured at construction, and the lookup runs
 * only on invoke.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

/**
 * Resolve a people name to candidates. Delegates to [SearchResolveHelper.resolvePeopleField]
 * with the session id.
 */
internal class SearchResolveHelperResolveTypedFieldsPeopleAsyncClosure2x1x1(
    private val helper: SearchResolveHelper,
    private val session: QCL_Session,
    private val value: String
) : suspend (CoroutineScope) -> SearchResolveHelper.FieldOutcome<SearchResolveHelper.PeopleCandidate> {
    /**
     * The scope is unused. Only session.sid reaches the helper, whose outcome returns as is.
     */
    override suspend fun invoke(scope: CoroutineScope): SearchResolveHelper.FieldOutcome<SearchResolveHelper.PeopleCandidate> =
        helper.resolvePeopleField(session.sid, value)
}
