package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

/**
 * Resolve a thing noun (e.g. "dog") to candidates. Delegates to [SearchResolveHelper.resolveThingField]
 * with the session id.
 */
internal class SearchResolveHelperResolveTypedFieldsThingAsyncClosure2x1x1(
    private val helper: SearchResolveHelper,
    private val session: QCL_Session,
    private val value: String
) : suspend (CoroutineScope) -> SearchResolveHelper.FieldOutcome<SearchResolveHelper.ThingCandidate> {
    /**
     * Same shape as the people and location closures: scope is unused, only session.sid is passed
     * on, and the helper's FieldOutcome is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): SearchResolveHelper.FieldOutcome<SearchResolveHelper.ThingCandidate> =
        helper.resolveThingField(session.sid, value)
}
