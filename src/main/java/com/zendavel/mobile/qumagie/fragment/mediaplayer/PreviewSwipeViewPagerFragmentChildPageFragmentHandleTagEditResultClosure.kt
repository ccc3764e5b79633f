/*
 * Suspend block that sends tag additions and removals for one media entry through a TagRepository,
 * then closes the progress dialog and reports the outcome. On success it rebuilds the entry's
 * semicolon-separated keywords locally and passes the result to the fragment's tag view; other
 * states only show a toast. The dialog is dismissed before the fragment checks, so it closes even
 * when the fragment has gone.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.ApplyState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.repository.tag.TagRepository
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class PreviewSwipeViewPagerFragmentChildPageFragmentHandleTagEditResultClosure(
    private val tagEditEntry: TagEditEntry,
    private val addedTags: ArrayList<String>,
    private val removedTags: ArrayList<String>,
    private val progressDialog: ProgressDialog,
    private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment,
    private val entry: QCL_MediaEntry
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // A new repository is created on each run, and its single call receives a one-element list
        // holding this entry.
        val repository = TagRepository()

        val tagList = listOf(tagEditEntry)

        val state = repository.applyTagChanges(
            tagList,
            addedTags,
            removedTags
        )

        // Safe dismiss
        try {
            // An IllegalArgumentException from dismiss is only logged, so the result handling
            // still runs.
            progressDialog.dismiss()
        } catch (e: IllegalArgumentException) {
            DebugLog.log("progressDialog.dismiss() failed: ${e.message}")
        }

        // Fragment safety check
        if (!fragment.isAdded) return
        // The fragment may have detached while the repository call ran; either check returns
        // without a toast or view update.
        val context = fragment.context ?: return

        // States other than the four listed fall through to the empty else branch and show
        // nothing.
        when (state) {

            is ApplyState.Success -> {

                Toast.makeText(
                    context,
                    R.string.str_already_applied,
                    Toast.LENGTH_SHORT
                ).show()

                // ---------------------------------------
                // Updated tag list
                // ---------------------------------------

                val currentTags: MutableList<String> =
                    entry.keywords
                        ?.split(";")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                        ?.toMutableList()
                        ?: mutableListOf()

                // Add new tags
                currentTags.addAll(addedTags)

                // Remove deleted tags
                currentTags.removeAll(removedTags.toSet())

                // Avoid duplicates
                val updatedList = ArrayList(currentTags.distinct())

                // Additions go in before removals, so a tag in both lists ends up absent. Example:
                // keywords "a; b;;c" give [a, b, c]. Adding [d, a] gives [a, b, c, d, a], removing
                // [b] gives [a, c, d, a], and distinct gives [a, c, d]. entry.keywords itself is
                // left unchanged.
                fragment.updateTagView(updatedList)
            }

            is ApplyState.Timeout -> {
                Toast.makeText(
                    context,
                    R.string.str_socket_timeout,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is ApplyState.Error -> {
                Toast.makeText(
                    context,
                    R.string.str_unknown_error,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is ApplyState.NoPermission -> {
                // Only the no-permission case uses a long toast.
                Toast.makeText(
                    context,
                    R.string.str_collection_no_permission,
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {}
        }
    }
}
