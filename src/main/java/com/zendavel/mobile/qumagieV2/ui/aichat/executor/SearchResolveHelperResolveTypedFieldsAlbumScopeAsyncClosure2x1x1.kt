/*
 * Wraps one album-scope lookup as a suspend function taking a CoroutineScope, so it fits the block
 * type that kotlinx.coroutines async accepts. It holds the helper, session and raw value until
 * invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

/** Resolve the optional album scope. Delegates to [SearchResolveHelper.resolveAlbumScopeField]. */
internal class SearchResolveHelperResolveTypedFieldsAlbumScopeAsyncClosure2x1x1(
    private val helper: SearchResolveHelper,
    private val session: QCL_Session,
    private val value: String
) : suspend (CoroutineScope) -> SearchResolveHelper.FieldOutcome<SearchResolveHelper.AlbumScopeCandidate> {
    /**
     * The scope argument is ignored. The whole session, not only its sid, goes to the helper, and
     * its outcome is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): SearchResolveHelper.FieldOutcome<SearchResolveHelper.AlbumScopeCandidate> =
        helper.resolveAlbumScopeField(session, value)
}
