/*
 * Wraps one place-name lookup as a suspend function of a CoroutineScope, matching the block type
 * async accepts. The helper, session and location text are captured at construction, and nothing
 * runs until invoke is called.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

/**
 * Resolve a location (place name) to candidates. Delegates to [SearchResolveHelper.resolveLocationField]
 * with the session id.
 */
internal class SearchResolveHelperResolveTypedFieldsLocationAsyncClosure2x1(
    private val helper: SearchResolveHelper,
    private val session: QCL_Session,
    private val locationValue: String
) : suspend (CoroutineScope) -> SearchResolveHelper.FieldOutcome<SearchResolveHelper.LocationCandidate> {
    /**
     * The scope is unused. Only session.sid is forwarded, and the helper's FieldOutcome passes
     * back unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): SearchResolveHelper.FieldOutcome<SearchResolveHelper.LocationCandidate> =
        helper.resolveLocationField(session.sid, locationValue)
}
