package com.zendavel.mobile.qumagieV2.ui.aichat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aichat.QuMagieAiChatCustomViewHolderFactory
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

/**
 * Candidate chat bubble: a title, a single-select row of candidate chips kept to at most two
 * wrapped rows (with a trailing "+" picker-entry chip when chips were trimmed or a picker is
 * requested), an optional "+ create album" action row, and Cancel/Confirm buttons.
 */
class CandidateBubbleVH(
    private val itemView: View,
    private val callbacks: QuMagieAiChatCustomViewHolderFactory.Callbacks?,
) : CustomChatInnerVH {

    private data class ChipState(
        val view: TextView,
        val id: String,
        val locationKind: String?,
        val districtIds: String?,
        /** Position in the item's chip extras when the chip was first rendered; the restore key in [onChipTapped]. */
        val originalIndex: Int,
        /** Mirrors the bind-time `pickerTransient` chip extra. */
        val transient: Boolean,
    )

    /** Bind-time snapshot, retained so a width change can rebind. */
    private var lastBoundItem: QBU_ChatItem? = null

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_candidate_bubble_title)
    private val flexChips: FlexboxLayout = itemView.findViewById(R.id.flex_candidate_chips)
    private val addAlbumRow: LinearLayout = itemView.findViewById(R.id.layout_add_album_row)
    private val btnCancel: TextView = itemView.findViewById(R.id.btn_candidate_cancel)
    private val btnConfirm: TextView = itemView.findViewById(R.id.btn_candidate_confirm)

    private val selectedColor: Int =
        ContextCompat.getColor(itemView.context, R.color.primary_color)
    private val defaultColor: Int =
        ContextCompat.getColor(itemView.context, com.zendavel.media.R.color.qbu_text_color_primary)

    /** Chip states in row order. */
    private val chipViews = mutableListOf<ChipState>()
    private var selectedId: String? = null
    private var plusView: View? = null

    /** Bumped per render pass so posted trim/commit blocks of a superseded pass bail out. */
    private var renderGeneration = 0

    /** Flex height and width recorded after the last completed trim (0 = nothing recorded yet).
     *  While re-rendering at the same width the height is held fixed so the bubble doesn't bounce. */
    private var lastTrimmedFlexHeight = 0
    private var lastTrimmedFlexWidth = 0

    init {
        // FlexboxLayout re-wraps when its width changes (e.g. keyboard toggle), so the two-row
        // trim has to be redone against the new width.
        flexChips.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val newWidth = right - left
            val oldWidth = oldRight - oldLeft
            // Zero widths are skipped: they occur on the first layout and when the view is
            // detached, and are not real resizes.
            if (newWidth > 0 && oldWidth > 0 && newWidth != oldWidth) {
                // Defer past the in-flight layout pass.
                flexChips.post { rerenderForWidthChange() }
            }
        }
    }

    /**
     * The chip row's width changed: re-run [bind] so FlexboxLayout re-wraps and [trimToFitTwoRows]
     * re-derives the two-row cap, keeping the user's current selection.
     */
    private fun rerenderForWidthChange() {
        val item = lastBoundItem ?: return
        val keptSelection = selectedId
        // bind() clears selectedId through renderChips, so the selection is captured first.
        bind(item)
        // Restore the user's in-progress selection onto the rebuilt chip set when the chip
        // still exists. bind()'s preselection is only the initial fallback.
        val preselected = item.extras["candidatePreselectedChipId"] as? String
        // When the kept id equals the preselected id, bind() has already applied it.
        if (keptSelection != null && keptSelection != preselected) {
            applyPreselection(keptSelection)
        }

        // Move the kept selection back to the front of the row.
        if (keptSelection != null) {
            // The moved chip is placed at index 0 in both chipViews and the flex so the two orders
            // stay in step.
            val selectedIndex = chipViews.indexOfFirst { it.id == keptSelection }
            if (selectedIndex > 0) {
                val chip = chipViews.removeAt(selectedIndex)
                chipViews.add(0, chip)
                flexChips.removeView(chip.view)
                flexChips.addView(chip.view, 0)
            }
        }
    }

    /** Restore [selectedId] + its highlight/Confirm onto the live chip set. */
    private fun applyPreselection(id: String) {
        val target = chipViews.firstOrNull { it.id == id } ?: return
        selectedId = id
        chipViews.forEach { chip ->
            val selected = chip.id == selectedId
            chip.view.isSelected = selected
            chip.view.setTextColor(if (selected) selectedColor else defaultColor)
        }
        // Confirm is enabled only after a chip id is found; an unknown id returns early and leaves
        // the reset state.
        btnConfirm.isEnabled = true
        target.view.isSelected = true
    }

    override fun bind(item: QBU_ChatItem) {
        lastBoundItem = item
        tvTitle.text = item.extras["candidateTitle"] as? String ?: ""
        // The bubble's action labels come from the candidate-bubble-specific extras.
        btnCancel.text = item.extras["candidateCancelLabel"] as? String
            ?: itemView.context.getString(R.string.str_btn_cancel)
        btnConfirm.text = item.extras["candidateConfirmLabel"] as? String
            ?: itemView.context.getString(com.zendavel.media.R.string.search_menu)

        val customType = item.extras["customType"] as? String ?: "candidate_bubble"
        val field = item.extras["candidateField"] as? String ?: ""

        val chips = readChips(item)
        val showAddAlbum = item.extras["candidateShowAddAlbum"] as? Boolean ?: false
        val forcePickerEntry = item.extras["candidateShowPicker"] as? Boolean ?: false

        // Restore any parent-declared preselection for this fresh instance.
        val preselected = item.extras["candidatePreselectedChipId"] as? String
        val resumeAction = item.extras["candidateResumeAction"] as? String ?: ""

        @Suppress("UNCHECKED_CAST")
        val resumeParams = item.extras["candidateResumeParams"] as? Map<String, String> ?: emptyMap()
        renderChips(
            chips = chips,
            showAddAlbum = showAddAlbum,
            forcePickerEntry = forcePickerEntry,
            field = field,
            resumeAction = resumeAction,
            resumeParams = resumeParams,
        )

        // [renderChips] resets selectedId/btnConfirm, so this must run AFTER it.
        if (!preselected.isNullOrEmpty()) {
            applyPreselection(preselected)
        }

        wireConfirm(customType = customType, field = field)
        wireCancel()
    }

    private fun readChips(item: QBU_ChatItem): List<Map<String, String>> {
        val raw = item.extras["candidateChips"] as? List<*> ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        return raw.mapNotNull { it as? Map<String, String> }
    }

    // ─── Chip row render ───────────────────────────────────────────────────

    /**
     * Rebuild [chipViews] as a diff against the retained views: views of surviving ids are reused,
     * new ids are inflated, and views whose id left the set are removed. The trim to two rows runs
     * after the rebuilt row has been laid out.
     */
    private fun renderChips(
        chips: List<Map<String, String>>,
        showAddAlbum: Boolean,
        forcePickerEntry: Boolean,
        field: String,
        resumeAction: String,
        resumeParams: Map<String, String>,
    ) {
        val generation = ++renderGeneration
        val previousChipIds = chipViews.map { it.id }
        val hadPlusBeforeRebuild = plusView != null
        // The add-album row is rebuilt on every pass, so it holds at most one chip.
        addAlbumRow.removeAllViews()
        addAlbumRow.visibility = View.GONE
        // Reset single-select + Confirm disabled state.
        selectedId = null
        // Confirm stays disabled until a chip is selected or a preselection is applied.
        btnConfirm.isEnabled = false

        val inflater = LayoutInflater.from(flexChips.context)

        // Diff by stable chip id against the retained views: a surviving id keeps its view and
        // its first-seen original index.
        val stateById = LinkedHashMap<String, ChipState>()
        for (existing in chipViews) stateById[existing.id] = existing

        val survivors = mutableListOf<ChipState>()
        for ((index, chip) in chips.withIndex()) {
            val chipId = chip["id"].orEmpty()
            val chipLabel = chip["label"].orEmpty()
            val locationKind = chip["locationKind"]
            val districtIds = chip["districtIds"]
            val isTransient = chip["pickerTransient"] == "true"
            // Chips with no id or label are skipped; they count toward index but never get a view.
            if (chipId.isEmpty() || chipLabel.isEmpty()) continue

            val existing = stateById[chipId]
            val view: TextView
            if (existing != null) {
                // Surviving chip: keep the view; just update the label in case it changed.
                view = existing.view
                if (view.text?.toString() != chipLabel) view.text = chipLabel
            } else {
                view = inflater.inflate(R.layout.qm_aichat_chip, flexChips, false) as TextView
                view.text = chipLabel
            }
            view.setOnClickListener { onChipTapped(chipId) }
            survivors.add(ChipState(
                view = view, id = chipId, locationKind = locationKind, districtIds = districtIds,
                originalIndex = existing?.originalIndex ?: index, transient = isTransient,
            ))
        }

        for (chip in survivors) {
            chip.view.isSelected = false
            chip.view.setTextColor(defaultColor)
        }

        // Hide the row while it is rebuilt and trimmed; it is revealed again after the trim.
        flexChips.visibility = View.INVISIBLE
        // Holding the previous trimmed height only when the width is unchanged; at a new width the
        // old height would clip or pad the re-wrapped rows.
        if (lastTrimmedFlexHeight > 0 && flexChips.width == lastTrimmedFlexWidth) {
            val params = flexChips.layoutParams
            params.height = lastTrimmedFlexHeight
            flexChips.layoutParams = params
        }
        // A "+" that existed before the rebuild is kept through reconcile so the first layout pass
        // measures it; trimToFitTwoRows decides afterwards whether it stays.
        reconcileFlexChildren(survivors, forcePickerEntry || hadPlusBeforeRebuild, field)
        // Only an order or "+" change forces a layout; an unchanged row keeps its current layout,
        // and the posted trim still runs.
        if (survivors.map { it.id } != previousChipIds || hadPlusBeforeRebuild != (plusView != null)) {
            flexChips.requestLayout()
        }

        // Trim once the rebuilt row has been laid out, release the held height, then record the
        // settled height/width.
        flexChips.post {
            // A newer render pass has bumped renderGeneration; trimming against this pass's chips
            // would remove views the newer pass owns.
            if (generation != renderGeneration) return@post
            trimToFitTwoRows(forcePickerEntry, field)
            val params = flexChips.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            flexChips.layoutParams = params
            flexChips.requestLayout()
            flexChips.visibility = View.VISIBLE
            // Height and width are read one frame later, after the WRAP_CONTENT layout above has
            // settled, so the recorded values reflect the trimmed row.
            flexChips.post {
                if (generation != renderGeneration) return@post
                lastTrimmedFlexHeight = flexChips.height
                lastTrimmedFlexWidth = flexChips.width
            }
        }

        if (showAddAlbum) {
            appendAddAlbumChip(inflater, resumeAction, resumeParams)
        }
    }

    /** Makes the flex children match [targetStates] in order, with "+" (if shown) last. */
    private fun reconcileFlexChildren(targetStates: List<ChipState>, showPlus: Boolean, field: String) {
        val currentPlus = plusView
        if (!showPlus && currentPlus != null) {
            flexChips.removeView(currentPlus)
            plusView = null
        } else if (showPlus && plusView == null) {
            appendPlusView(field)
        }

        val targetViews = targetStates.mapTo(HashSet<View>()) { it.view }
        val staleViews = mutableListOf<View>()
        for (i in 0 until flexChips.childCount) {
            val child = flexChips.getChildAt(i)
            // The "+" view is kept here; whether it stays is decided by showPlus above.
            if (child != plusView && child !in targetViews) staleViews.add(child)
        }
        staleViews.forEach { flexChips.removeView(it) }

        targetStates.forEachIndexed { newIndex, chip ->
            val current = flexChips.indexOfChild(chip.view)
            // New chips are inserted at their target index; since stale views were removed first,
            // indices match the target order.
            if (current < 0) flexChips.addView(chip.view, newIndex)
            else if (current != newIndex) {
                flexChips.removeView(chip.view)
                flexChips.addView(chip.view, newIndex)
            }
        }
        movePlusToEnd(field)

        chipViews.clear()
        chipViews.addAll(targetStates)
    }

    /** Drops chips laid out below the second row and keeps a "+" picker entry at the end of row 2. */
    private fun trimToFitTwoRows(forcePickerEntry: Boolean, field: String) {
        val rowTops = visibleRowTops()
        // Two rows or fewer means nothing was trimmed, so "+" is dropped unless it was explicitly
        // requested.
        if (rowTops.size <= 2) {
            if (!forcePickerEntry) {
                plusView?.let {
                    flexChips.removeView(it)
                    plusView = null
                }
            }
            syncChipViewsFromFlex()
            movePlusToEnd(field)
            return
        }

        val secondRowTop = rowTops[1]
        val removedViews = LinkedHashSet<View>()
        for (chip in chipViews) {
            // A chip whose top is below the second row's top is on row three or later. Example:
            // row tops 0, 40, 80 give secondRowTop 40, so chips at top 80 are dropped.
            if (chip.view.visibility != View.GONE && chip.view.top > secondRowTop) {
                flexChips.removeView(chip.view)
                removedViews.add(chip.view)
            }
        }
        // Make room for "+" on row 2 unless it already sits there.
        val plus = plusView
        // If "+" is absent or was wrapped below row 2, one chip is removed from the end of row 2
        // to free its slot; a "+" already on row 2 needs no room.
        if (plus == null || plus.top > secondRowTop) {
            removeLastChipOnRow(secondRowTop)?.let { removedViews.add(it) }
        }
        // When forcePickerEntry is set, "+" was already added during reconcile, so only the
        // trimmed case appends it here.
        if (!forcePickerEntry && plusView == null) {
            appendPlusView(field)
        }
        // Chip states are pruned after all view removals so removeLastChipOnRow could still search
        // the full list above.
        chipViews.removeAll { it.view in removedViews }
        // A selection whose chip was trimmed away is dropped so Confirm matches the visible chips.
        if (selectedId != null && chipViews.none { it.id == selectedId }) {
            selectedId = null
            btnConfirm.isEnabled = false
        }
        movePlusToEnd(field)
    }

    private fun removeLastChipOnRow(rowTop: Int): View? {
        // Searched from the end so the rightmost chip on the row is the one removed; indexOfChild
        // excludes chips already detached above.
        val chip = chipViews.asReversed().firstOrNull {
            flexChips.indexOfChild(it.view) >= 0 && it.view.visibility != View.GONE && it.view.top == rowTop
        } ?: return null
        flexChips.removeView(chip.view)
        return chip.view
    }

    /** Distinct tops of the visible flex children, ascending. */
    private fun visibleRowTops(): List<Int> {
        // A sorted set collapses chips on the same row into one top and orders rows from top to
        // bottom.
        val tops = sortedSetOf<Int>()
        for (i in 0 until flexChips.childCount) {
            val child = flexChips.getChildAt(i)
            if (child.visibility != View.GONE) tops.add(child.top)
        }
        return tops.toList()
    }

    /** Drops chip states whose views are no longer in the flex. */
    private fun syncChipViewsFromFlex() {
        val attached = LinkedHashSet<View>()
        for (i in 0 until flexChips.childCount) {
            val child = flexChips.getChildAt(i)
            if (child != plusView) attached.add(child)
        }
        // Catches chips removed by other passes while "+" is excluded from the kept set.
        chipViews.removeAll { it.view !in attached }
    }

    private fun movePlusToEnd(field: String) {
        plusView?.let { plus ->
            val at = flexChips.indexOfChild(plus)
            if (at >= 0 && at != flexChips.childCount - 1) {
                flexChips.removeView(plus)
                flexChips.addView(plus)
            }
            // The click listener is rebound on each call, matching the one set in appendPlusView,
            // so taps always read the current chipViews and selectedId.
            plus.setOnClickListener {
                // The selectable ids are the chips left after trimming, not all chips from the
                // item.
                val selectableIds = chipViews.mapTo(HashSet()) { it.id }
                callbacks?.onPickerEntryChipTapped(field, selectedId, selectableIds)
            }
        }
    }

    /** Appends the "+" picker-entry chip at the end of the flex. */
    private fun appendPlusView(field: String) {
        val plus = LayoutInflater.from(flexChips.context)
            .inflate(R.layout.qm_aichat_chip, flexChips, false) as TextView
        plus.text = "+"
        plus.contentDescription = "+"
        plus.setOnClickListener {
            val selectableIds = chipViews.mapTo(HashSet()) { it.id }
            callbacks?.onPickerEntryChipTapped(field, selectedId, selectableIds)
        }
        flexChips.addView(plus)
        plusView = plus
    }

    private fun appendAddAlbumChip(
        inflater: LayoutInflater,
        resumeAction: String,
        resumeParams: Map<String, String>,
    ) {
        val addChip = inflater.inflate(R.layout.qm_aichat_chip, addAlbumRow, false) as TextView
        addChip.text = "+ " + itemView.context.getString(R.string.create_an_album)
        addChip.setTextColor(selectedColor)
        addChip.isSelected = false
        addChip.setOnClickListener {
            callbacks?.onAddAlbumChipTapped(resumeAction, resumeParams)
        }
        addAlbumRow.addView(addChip)
        addAlbumRow.visibility = View.VISIBLE
    }

    private fun onChipTapped(id: String) {
        // Also keeps a re-tap from reporting a duplicate selection to the callbacks.
        if (selectedId == id) return // re-tap on the selected chip is a no-op

        // Tapping a non-transient chip while a transient chip is selected doesn't switch the
        // selection: the discard is reported to the callbacks instead.
        val previousId = selectedId
        val outgoing = previousId?.let { out -> chipViews.firstOrNull { it.id == out } }
        val incoming = chipViews.firstOrNull { it.id == id } ?: return
        // Moving from a transient chip to a regular one leaves the selection unchanged and only
        // notifies the callbacks; the tapped chip is not highlighted and Confirm is not changed.
        if (outgoing?.transient == true && !incoming.transient) {
            callbacks?.onTransientChipDiscarded(
                outgoing.id,
                incoming.id,
                incoming.view.text?.toString() ?: "",
                incoming.locationKind,
                incoming.districtIds,
            )
            return
        }

        selectedId = id

        // Return the previously selected chip to its original position.
        if (previousId != null) {
            val previousIndex = chipViews.indexOfFirst { it.id == previousId }
            val previous = chipViews.getOrNull(previousIndex)
            if (previous != null && previousIndex != previous.originalIndex) {
                chipViews.removeAt(previousIndex)
                // originalIndex can exceed the list size after trimming; clamping keeps add() in
                // range. Example: originalIndex 5 with 3 remaining states inserts at 3.
                val target = previous.originalIndex.coerceAtMost(chipViews.size)
                chipViews.add(target, previous)
                flexChips.removeView(previous.view)
                // The flex view index is assumed to match the chipViews index, which holds because
                // reconcile places chips first and "+" last.
                flexChips.addView(previous.view, target)
            }
        }

        // Move the tapped chip to the front of the row.
        val tappedIndex = chipViews.indexOfFirst { it.id == id }
        // Index 0 needs no move and -1 means the chip is gone.
        if (tappedIndex > 0) {
            val chip = chipViews.removeAt(tappedIndex)
            chipViews.add(0, chip)
            flexChips.removeView(chip.view)
            flexChips.addView(chip.view, 0)
        }

        // Repaints every chip and enables Confirm.
        applyPreselection(id)

        callbacks?.onCandidateBubbleChipSelected(id)
    }

    // ─── Confirm / Cancel wiring ───────────────────────────────────────────

    private fun wireConfirm(customType: String, field: String) {
        btnConfirm.setOnClickListener {
            // Taps before any selection, or after the selected chip was trimmed away, do nothing.
            val sel = selectedId ?: return@setOnClickListener
            val selected = chipViews.firstOrNull { it.id == sel } ?: return@setOnClickListener
            val selectedTitle = selected.view.text?.toString() ?: ""
            val locationKind = selected.locationKind
            callbacks?.onCandidateBubbleConfirm(
                customType,
                field,
                sel,
                selectedTitle,
                locationKind,
            )
        }
    }

    private fun wireCancel() {
        btnCancel.setOnClickListener {
            callbacks?.onCandidateBubbleCancel()
        }
    }
}
