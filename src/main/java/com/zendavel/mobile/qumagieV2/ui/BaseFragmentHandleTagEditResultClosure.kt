/*
 * Applies a batch of tag additions and removals through a new TagRepository, closes the progress
 * dialog, then reports the resulting ApplyState with a toast. Only ApplyState.Success runs
 * onSuccess, and nothing is shown or called once the fragment is detached or has no context.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.widget.Toast
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.ApplyState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.repository.tag.TagRepository
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class BaseFragmentHandleTagEditResultClosure(
    private val entries: List<TagEditEntry>,
    private val addedTags: ArrayList<String>,
    private val removedTags: ArrayList<String>,
    private val progressDialog: ProgressDialog,
    private val fragment: BaseFragment,
    private val onSuccess: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = TagRepository()
        // This suspends until the repository finishes, so the progress dialog stays up for the
        // whole request.
        val state = repository.applyTagChanges(entries, addedTags, removedTags)
        // If dismiss fails with IllegalArgumentException, the failure is logged and ignored, so
        // the result is still reported.
        try {
            progressDialog.dismiss()
        } catch (e: IllegalArgumentException) {
            DebugLog.log("progressDialog.dismiss() failed: ${e.message}")
        }
        // The coroutine may complete after the Fragment is detached —
        // bail out before touching `context` or calling onSuccess.
        if (!fragment.isAdded) return
        val ctx = fragment.context ?: return
        // Four states each get a toast, NoPermission a long one; any other ApplyState falls to
        // else and shows nothing.
        when (state) {
            is ApplyState.Success -> {
                Toast.makeText(ctx, com.zendavel.mobile.qumagie.R.string.str_already_applied, Toast.LENGTH_SHORT).show()
                onSuccess()
            }
            is ApplyState.Timeout ->
                Toast.makeText(ctx, com.zendavel.mobile.qumagie.R.string.str_socket_timeout, Toast.LENGTH_SHORT).show()
            is ApplyState.Error ->
                Toast.makeText(ctx, com.zendavel.media.R.string.str_unknown_error, Toast.LENGTH_SHORT).show()
            is ApplyState.NoPermission ->
                Toast.makeText(ctx, com.zendavel.media.R.string.str_collection_no_permission, Toast.LENGTH_LONG).show()
            else -> {}
        }
    }
}
