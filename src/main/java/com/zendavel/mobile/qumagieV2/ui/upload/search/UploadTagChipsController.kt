package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zendavel.mobile.qumagie.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the AI-tag filter chip strip.
 *
 * Tags come from the photos in the [pathsProvider] list. Polls every [POLL_INTERVAL_MS] until the
 * index is ready for those photos and rebinds chips only when the tag list actually changes.
 */
class UploadTagChipsController(
    private val scrollView: View,
    private val chipGroup: ChipGroup,
    private val scope: CoroutineScope,
    private val pathsProvider: () -> List<String>,
    private val queryProvider: () -> String,
    private val onTagSelected: (String) -> Unit,
    private val maxChips: Int = DEFAULT_MAX_TAG_CHIPS,
) {
    private var pollJob: Job? = null
    private var shownTags: List<String> = emptyList()

    /** Restarts polling: refreshes the chips until the index is ready for the current paths. */
    fun restart() {
        // Cancels the previous loop first so only one poll job ever writes the chips.
        pollJob?.cancel()
        pollJob =
            scope.launch {
                while (true) {
                    refresh()
                    // Refreshes at least once before checking, so chips show even when the index
                    // is already ready.
                    if (UploadPhotoTagIndex.isReadyFor(pathsProvider())) break
                    delay(POLL_INTERVAL_MS)
                }
            }
    }

    fun stop() {
        pollJob?.cancel()
        pollJob = null
    }

    fun hide() {
        stop()
        // Cleared so the next refresh always rebuilds, even with the same tag list.
        shownTags = emptyList()
        chipGroup.removeAllViews()
        scrollView.visibility = View.GONE
    }

    private fun refresh() {
        val context = chipGroup.context
        val tags = UploadPhotoTagIndex.availableTags(context, pathsProvider(), maxChips)
        // Rebuilding only on a changed list keeps the chip views, and their checked state, stable
        // across polls.
        if (tags != shownTags) {
            shownTags = tags
            chipGroup.removeAllViews()
            tags.forEach { tag ->
                val chip =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_upload_tag_filter_chip, chipGroup, false) as Chip
                chip.text = tag
                // Unchecking a chip sends an empty tag, which clears the filter.
                chip.setOnClickListener { onTagSelected(if (chip.isChecked) tag else "") }
                chipGroup.addView(chip)
            }
            scrollView.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        }
        // Runs on every poll, even without a rebuild, so selection follows query edits.
        syncSelection()
    }

    /** Mirrors the current query into the chip selection. */
    fun syncSelection() {
        // Matching ignores case, so at most chips whose text equals the query are checked.
        val query = queryProvider()
        for (i in 0 until chipGroup.childCount) {
            (chipGroup.getChildAt(i) as? Chip)?.let { chip ->
                chip.isChecked = chip.text.toString().equals(query, ignoreCase = true)
            }
        }
    }

    companion object {
        const val DEFAULT_MAX_TAG_CHIPS = 30
        private const val POLL_INTERVAL_MS = 1_000L
    }
}
