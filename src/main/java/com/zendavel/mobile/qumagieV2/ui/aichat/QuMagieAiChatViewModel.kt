package com.zendavel.mobile.qumagieV2.ui.aichat

import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.AlbumCreateHelper
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.QuMagieAiChatCommandExecutor
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.wrapper2.aichat.ui.QBW_AiChatViewModel
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * QuMagie-specific ViewModel for AI Chat feature.
 * Extends QBW_AiChatViewModel to support QuMagie-specific functionality.
 */
class QuMagieAiChatViewModel : QBW_AiChatViewModel() {

    /**
     * Enum of bubble fields for the per-query lookup cache and pending queue.
     */
    enum class BubbleField {
        PEOPLE, THING, LOCATION, ALBUM_SCOPE
    }

    /**
     * In-flight album creation job and its loading item; both are cancelled / removed
     * when a new user message arrives.
     */
    @Volatile
    internal var albumCreateJob: Job? = null

    @Volatile
    internal var albumCreateLoadingItem: QBU_ChatItem? = null

    private val _hideComposer = kotlinx.coroutines.flow.MutableStateFlow(false)

    /**
     * Exposed for binding UI. Hides the whole input area.
     */
    val hideComposer: kotlinx.coroutines.flow.StateFlow<Boolean> = _hideComposer.asStateFlow()

    fun setComposerHidden(hidden: Boolean) {
        _hideComposer.value = hidden
    }

    /**
     * Cross-query extension: detects an in-progress action (candidate_bubble or album_input
     * bubble presence, or an active album creation) when a new user message arrives,
     * emitting the cancel marker, refocusing the composer, and clearing per-query state.
     *
     * @param text user input
     */
    override fun processUserInput(text: String) {
        // The job and loading item are read and nulled before cancelling, so a second message or a
        // racing completion never cancels or removes them twice.
        val job = albumCreateJob
        albumCreateJob = null
        val loadingItem = albumCreateLoadingItem
        albumCreateLoadingItem = null
        // Activity is sampled before cancel(); after cancel() isActive is false, so checking later
        // would never count a running creation as an active action.
        val jobWasActive = job != null && job.isActive
        job?.cancel()
        loadingItem?.let { item -> removeChatItems { it === item } }
        val candidateBubblePresent = removeChatItems {
            it.type == QBU_ChatItem.Type.CUSTOM && it.extras[EXTRAS_CUSTOM_TYPE] in CANCELLABLE_CUSTOM_TYPES
        }
        val activeAction = candidateBubblePresent || jobWasActive
        // With an enabled CONFIRM item on screen the cancel marker is skipped, so an action that
        // already has a pending confirmation is not reported as cancelled here.
        if (activeAction && !hasActiveConfirm()) {
            emitCancelledAudit()
        }
        if (activeAction) {
            _hideComposer.value = false
            clearPerQueryState()
        }
        // Clear any stale bubble-confirm state unconditionally on a new user message.
        (executor as? QuMagieAiChatCommandExecutor)?.let {
            it.clearAllBubblePending()
        }
        // The superclass handles the message only after cancellation and cleanup, so the new query
        // starts with no stale bubbles, loading item or cache.
        super.processUserInput(text)
    }

    // ============================================================
    // Per-query lookup cache
    // ============================================================
    private val lookupCache = mutableMapOf<BubbleField, Any>()

    /**
     * A new result for the same field replaces the previous one until the per-query state is
     * cleared.
     */
    fun cacheLookupResult(field: BubbleField, result: Any) {
        lookupCache[field] = result
    }

    fun getCachedLookupResult(field: BubbleField): Any? = lookupCache[field]

    // ============================================================
    // Pending bubble queue
    // ============================================================
    private val pendingBubbleQueue = ArrayDeque<Any>()

    fun enqueuePendingBubble(bubble: Any) {
        pendingBubbleQueue.addLast(bubble)
    }

    /**
     * Returns null when the queue is empty; bubbles come out in the order they were enqueued.
     */
    fun dequeuePendingBubble(): Any? = pendingBubbleQueue.removeFirstOrNull()

    fun peekPendingBubble(): Any? = pendingBubbleQueue.firstOrNull()

    /**
     * Universal cancel. Removes candidate / album_input bubbles, clears per-query state and
     * executor bubble pending, and optionally emits the cancel marker.
     */
    fun universalCancel(emitAudit: Boolean) {
        removeChatItems {
            it.type == QBU_ChatItem.Type.CUSTOM &&
                it.extras[EXTRAS_CUSTOM_TYPE] in CANCELLABLE_CUSTOM_TYPES
        }
        clearPerQueryState()
        (executor as? QuMagieAiChatCommandExecutor)?.clearAllBubblePending()
        _hideComposer.value = false
        if (emitAudit) {
            emitCancelledAudit()
        }
    }

    // ============================================================
    // Candidate bubble
    // ============================================================

    /**
     * Keys and `customType` values used in the extras of CUSTOM chat items.
     */
    companion object {
        private const val EXTRAS_CUSTOM_TYPE = "customType"
        internal const val CUSTOM_TYPE_CANDIDATE_BUBBLE = "candidate_bubble"
        internal const val CUSTOM_TYPE_ALBUM_INPUT = "album_input"

        /**
         * Interactive bubble customTypes removed on cancel or on a new user message.
         */
        private val CANCELLABLE_CUSTOM_TYPES = setOf(
            CUSTOM_TYPE_CANDIDATE_BUBBLE,
            CUSTOM_TYPE_ALBUM_INPUT
        )

        private const val KEY_RESUME_ACTION = "candidateResumeAction"
        private const val KEY_RESUME_PARAMS = "candidateResumeParams"
        private const val KEY_ALBUM_INPUT_ORIGIN_ACTION = "albumInputOriginAction"
        private const val KEY_ALBUM_INPUT_ORIGIN_PARAMS = "albumInputOriginParams"
        private const val KEY_ALBUM_INPUT_HINT = "albumInputHint"
    }

    /**
     * Confirms the chip chosen in the most recent candidate bubble: merges the selection
     * into the bubble's resume params, removes the bubble and runs the resumed action.
     */
    fun handleCandidateBubbleConfirm(
        field: String,
        selectedChipId: String,
        selectedChipLabel: String,
        locationKind: String?
    ) {
        val executor = executor as? QuMagieAiChatCommandExecutor ?: run {
            DebugLog.log("[AiChat] handleCandidateBubbleConfirm — executor not QuMagieAiChatCommandExecutor")
            return
        }
        val bubble = findMostRecentCandidateBubble() ?: run {
            DebugLog.log("[AiChat] handleCandidateBubbleConfirm — no candidate_bubble in chatItemList")
            return
        }
        val resumeAction = bubble.extras[KEY_RESUME_ACTION] as? String ?: run {
            DebugLog.log("[AiChat] handleCandidateBubbleConfirm — missing resume action")
            return
        }
        // The cast is unchecked; only the map reference is checked, not its key and value types.
        val resumeParams = bubble.extras[KEY_RESUME_PARAMS] as? Map<String, String>
        val confirmParams = executor.applyBubbleConfirm(
            resumeAction,
            field,
            selectedChipId,
            selectedChipLabel,
            locationKind,
            resumeParams ?: emptyMap(),
            extractDistrictIds(bubble, selectedChipId),
            extractAlbumOwner(bubble, selectedChipId)
        ).toMutableMap()
        // The action key is set after applyBubbleConfirm so the resumed action always wins over
        // any action value in its returned params.
        confirmParams["action"] = resumeAction
        // The bubble is removed before execution so the resumed action runs without the old
        // candidate bubble still on screen.
        removeChatItems { it === bubble }
        executeDirectly(confirmParams)
    }

    /** Comma-separated district IDs of the chip [selectedChipId], trimmed and without blanks. */
    private fun extractDistrictIds(bubble: QBU_ChatItem, selectedChipId: String): List<String> {
        // Returns an empty list when the chips, the matching chip or its districtIds are missing;
        // for " 12, ,34" it returns ["12", "34"].
        val chips = bubble.extras["candidateChips"] as? List<*> ?: return emptyList()
        for (entry in chips) {
            val map = entry as? Map<*, *> ?: continue
            if (map["id"] as? String == selectedChipId) {
                val raw = map["districtIds"] as? String ?: return emptyList()
                return raw.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            }
        }
        return emptyList()
    }

    /** Album owner of the chip [selectedChipId], or an empty string. */
    private fun extractAlbumOwner(bubble: QBU_ChatItem, selectedChipId: String): String {
        // Returns "" when the chips, the matching chip or its albumOwner are missing, so callers
        // never receive null.
        val chips = bubble.extras["candidateChips"] as? List<*> ?: return ""
        for (entry in chips) {
            val map = entry as? Map<*, *> ?: continue
            if (map["id"] as? String == selectedChipId) {
                return map["albumOwner"] as? String ?: ""
            }
        }
        return ""
    }

    /**
     * Clears both the pending bubble queue and the lookup cache; called whenever an interactive
     * action ends by cancel or a new message.
     */
    private fun clearPerQueryState() {
        pendingBubbleQueue.clear()
        lookupCache.clear()
    }

    // ============================================================
    // Chip mode operations
    // ============================================================

    data class PickerLaunchContext(
        val field: String,
        val title: String,
        val fullList: ArrayList<HashMap<String, String>>,
        val currentSelectedId: String?,
        val currentLocationKind: String?,
        val currentDistrictIds: String?
    )

    /**
     * Builds the picker launch context for a candidate-bubble field tap. Returns null
     * if there is no active candidate bubble or it carries no full picker list.
     * [titleProvider] resolves the picker title from the field name.
     */
    fun buildPickerLaunchContext(
        field: String,
        currentSelectedChipId: String?,
        titleProvider: (field: String) -> String
    ): PickerLaunchContext? {
        val bubble = findMostRecentCandidateBubble() ?: return null
        val allResults = bubble.extras["candidatePickerFullList"]
            /**
             * The cast is unchecked; null is returned when the extras hold no list at this key.
             */
            as? ArrayList<HashMap<String, String>> ?: return null

        // Extract location metadata from the currently selected chip
        var currentLocationKind: String? = null
        var currentDistrictIds: String? = null
        if (currentSelectedChipId != null) {
            val chips = bubble.extras["candidateChips"] as? List<*>
            // If several chips share the id, the last match wins; both values stay null when none
            // matches or no id is given.
            chips?.forEach { entry ->
                val map = entry as? Map<*, *> ?: return@forEach
                if (map["id"] as? String == currentSelectedChipId) {
                    currentLocationKind = map["locationKind"] as? String
                    currentDistrictIds = map["districtIds"] as? String
                }
            }
        }

        return PickerLaunchContext(
            field = field,
            title = titleProvider(field),
            fullList = allResults,
            currentSelectedId = currentSelectedChipId,
            currentLocationKind = currentLocationKind,
            currentDistrictIds = currentDistrictIds
        )
    }

    /** Chip IDs visible when the picker was opened; consumed by the next [handlePickerResult]. */
    private var lastPickerEntryVisibleIds: Set<String>? = null

    /**
     * Called before the picker opens. Captures the chip IDs currently shown in the bubble.
     */
    fun stashPickerEntryVisibleIds(visibleIds: Set<String>) {
        lastPickerEntryVisibleIds = visibleIds
    }

    /**
     * Applies a picker result to the active candidate bubble: the returned entry is put at
     * the front as the preselected chip, marked transient unless it was visible when the
     * picker opened (and carries no district IDs). Prior transients and duplicates of the
     * selected entry are dropped.
     */
    fun handlePickerResult(
        field: String,
        selectedChipId: String,
        selectedChipLabel: String,
        locationKind: String?,
        districtIds: String?
    ) {
        if (selectedChipId.isEmpty()) return
        val bubble = findMostRecentCandidateBubble() ?: return

        // The chip list is rebuilt from candidateInitialChips when present, falling back to
        // candidateChips, so repeated picker results start from the same base instead of stacking
        // on each other.
        val listBefore = (bubble.extras["candidateInitialChips"] as? List<*>)
            ?: (bubble.extras["candidateChips"] as? List<*>)
        val initialList = listBefore?.mapNotNull { entry ->
            (entry as? Map<*, *>)?.let { HashMap(it as Map<String, String>) }
        } ?: emptyList()

        // Build the returned entry
        val returnedEntry = hashMapOf(
            "id" to selectedChipId,
            "label" to selectedChipLabel
        )
        if (!locationKind.isNullOrEmpty()) returnedEntry["locationKind"] = locationKind
        if (!districtIds.isNullOrEmpty()) returnedEntry["districtIds"] = districtIds

        val visibleIds = lastPickerEntryVisibleIds
        // Visible IDs are single use: a second result without a new stash is treated as not
        // visible and so is always marked transient.
        lastPickerEntryVisibleIds = null  // consume

        // The returned entry is transient when the visible IDs were never stashed, when it was not
        // among the chips visible at picker open, or when it carries district IDs; a later chip
        // tap or picker result drops it.
        if (visibleIds == null || selectedChipId !in visibleIds || !districtIds.isNullOrEmpty()) {
            returnedEntry["pickerTransient"] = "true"
        }

        // New chip goes to the front; prior transients and the selected id are dropped from the rest.
        val finalList = ArrayList<HashMap<String, String>>(initialList.size + 1)
        finalList.add(returnedEntry)
        initialList.forEach { e ->
            if (e["pickerTransient"] != "true" && e["id"] != selectedChipId) {
                finalList.add(e)
            }
        }

        // Create a new extras map instead of mutating the existing one.
        val updatedExtras = bubble.extras.toMutableMap()
        updatedExtras["candidateChips"] = finalList
        updatedExtras["candidatePreselectedChipId"] = selectedChipId

        replaceChatItem(bubble, bubble.copy(extras = updatedExtras))
    }

    /**
     * Rebuilds the candidate bubble after a transient chip was discarded: a new entry for
     * [newSelectedChipId] becomes the preselected chip at the front, and all transients
     * and other entries with that id are dropped.
     */
    fun handleTransientChipDiscarded(
        transientChipId: String,
        newSelectedChipId: String,
        newSelectedChipLabel: String,
        newSelectedLocationKind: String?,
        newSelectedDistrictIds: String?
    ) {
        if (newSelectedChipId.isEmpty()) return
        val bubble = findMostRecentCandidateBubble() ?: return

        // As in handlePickerResult, the base list is candidateInitialChips when present, so every
        // transient is dropped and the new selection leads.
        val initialList = (bubble.extras["candidateInitialChips"] as? List<*>)
            ?: (bubble.extras["candidateChips"] as? List<*>)
        val all = initialList?.mapNotNull { entry ->
            (entry as? Map<*, *>)?.let { HashMap(it as Map<String, String>) }
        } ?: emptyList()

        val newPreselectedEntry = hashMapOf("id" to newSelectedChipId, "label" to newSelectedChipLabel).apply {
            if (!newSelectedLocationKind.isNullOrEmpty()) put("locationKind", newSelectedLocationKind)
            if (!newSelectedDistrictIds.isNullOrEmpty()) put("districtIds", newSelectedDistrictIds)
        }

        val finalList = mutableListOf<HashMap<String, String>>()
        finalList.add(newPreselectedEntry)
        // Remove all transients and the selected entry from the rest
        all.forEach { e ->
            if (e["pickerTransient"] != "true" && e["id"] != newSelectedChipId) {
                finalList.add(e)
            }
        }

        val updatedExtras = bubble.extras.toMutableMap()
        updatedExtras["candidateChips"] = finalList
        updatedExtras["candidatePreselectedChipId"] = newSelectedChipId
        replaceChatItem(bubble, bubble.copy(extras = updatedExtras))
    }

    /**
     * Sets the given chipId as the single preselected chip when the user taps a chip.
     * The tapped entry moves to the front; transient entries are dropped. No-op if the chip
     * is already preselected or not found in the bubble's chips.
     */
    fun handleCandidateBubbleChipSelected(selectedChipId: String) {
        if (selectedChipId.isEmpty()) return
        val bubble = findMostRecentCandidateBubble() ?: return
        
        val currentPreselectedId = bubble.extras["candidatePreselectedChipId"] as? String
        // Tapping the already preselected chip is a no-op, so the list is not rebuilt and
        // transients are kept.
        if (currentPreselectedId == selectedChipId) return

        val listBefore = (bubble.extras["candidateInitialChips"] as? List<*>)
            ?: (bubble.extras["candidateChips"] as? List<*>)
        
        val allInitial = listBefore?.mapNotNull { entry ->
            (entry as? Map<*, *>)?.let { HashMap(it as Map<String, String>) }
        } ?: emptyList()
        // Only chips present in the base list can be selected; an unknown id leaves the bubble
        // unchanged.
        val newPrimary = allInitial.firstOrNull { it["id"] == selectedChipId } ?: return
        
        val finalList = mutableListOf<HashMap<String, String>>()
        finalList.add(newPrimary)
        
        // Keep the other non-transient entries after the new primary.
        allInitial.forEach { e ->
            if (e["pickerTransient"] != "true" && e["id"] != selectedChipId) {
                finalList.add(e)
            }
        }

        val updatedExtras = bubble.extras.toMutableMap()
        updatedExtras["candidateChips"] = finalList
        updatedExtras["candidatePreselectedChipId"] = selectedChipId
        replaceChatItem(bubble, bubble.copy(extras = updatedExtras))
    }

    /** Replaces [old] (matched by identity) with [newItem]. */
    private fun replaceChatItem(old: QBU_ChatItem, newItem: QBU_ChatItem) {
        replaceChatItemInPlace({ it === old }, newItem)
    }

    /**
     * Only CONFIRM items with enabled buttons count as an active confirmation.
     */
    private fun hasActiveConfirm(): Boolean =
        chatItemList.any { it.type == QBU_ChatItem.Type.CONFIRM && it.buttonsEnabled }

    private fun emitCancelledAudit() {
        addChatItem(QBU_ChatItem(text = getCancelledText(), type = QBU_ChatItem.Type.RESPONSE))
    }

    // ============================================================
    // Album input mode
    // ============================================================

    /** Injectable dependencies for the album-input flow. */
    data class AlbumInputResources(
        val helper: AlbumCreateHelper,
        val hintDateTime: () -> String?,
        val createFailedText: String,
        val nasDisconnectedText: String
    )

    private var albumInputResources: AlbumInputResources? = null

    fun setAlbumInputResources(resources: AlbumInputResources) {
        albumInputResources = resources
    }

    /**
     * Removes the candidate bubble and appends an album_input bubble.
     * Does NOT touch the composer.
     */
    fun handleAddAlbumChip(originAction: String, originParams: Map<String, String>) {
        val resources = albumInputResources ?: run {
            DebugLog.log("[AiChat] handleAddAlbumChip — AlbumInputResources not set")
            return
        }
        // Remove the candidate bubble so it doesn't mix with the album_input bubble
        findMostRecentCandidateBubble()?.let { bubble -> removeChatItems { it === bubble } }
        // A null hint is stored as an empty string so the album_input extras never hold null.
        val hint = resources.hintDateTime() ?: ""
        val extras = mapOf(
            EXTRAS_CUSTOM_TYPE to CUSTOM_TYPE_ALBUM_INPUT,
            KEY_ALBUM_INPUT_HINT to hint,
            KEY_ALBUM_INPUT_ORIGIN_ACTION to originAction,
            KEY_ALBUM_INPUT_ORIGIN_PARAMS to HashMap(originParams)
        )
        addChatItem(QBU_ChatItem(text = "", type = QBU_ChatItem.Type.CUSTOM, extras = extras))
    }

    /**
     * Removes the album_input bubble, restores the composer, emits the cancel marker and
     * clears bubble pending state in one shot.
     */
    fun handleAlbumInputCancel() {
        // Without an album_input bubble nothing changes, so no cancel marker is emitted twice.
        val albumInputBubble = findAlbumInputBubble() ?: return
        removeChatItems { it === albumInputBubble }
        _hideComposer.value = false
        emitCancelledAudit()
        (executor as? QuMagieAiChatCommandExecutor)?.clearAllBubblePending()
    }

    /**
     * Removes the album_input bubble, shows a loading item and launches the creation of
     * album [albumName] for the origin action.
     */
    fun handleAlbumInputApply(albumName: String, originAction: String, originParams: Map<String, String>) {
        val resources = albumInputResources ?: run {
            DebugLog.log("[AiChat] handleAlbumInputApply — AlbumInputResources not set")
            return
        }
        // Only these two actions have a destination key in resumePostCreate; anything else returns
        // before the album_input bubble is touched.
        if (originAction != "upload" && originAction != "add_to_album") {
            DebugLog.log("[AiChat] handleAlbumInputApply — unsupported origin action: $originAction")
            return
        }
        // Find and remove the album_input bubble
        val albumInputBubble = findAlbumInputBubble() ?: return
        removeChatItems { it === albumInputBubble }
        // Restore composer
        _hideComposer.value = false
        // Loading item, tracked together with the creation job
        val loadingItem = QBU_ChatItem(text = "", type = QBU_ChatItem.Type.LOADING)
        addChatItem(loadingItem)
        // The loading item and job are stored so processUserInput can cancel the creation and
        // remove the loading item when a new message arrives.
        albumCreateLoadingItem = loadingItem
        albumCreateJob = viewModelScope.launch(
            block = QuMagieAiChatViewModelHandleAlbumInputApplyClosure2(
                resources,
                albumName,
                this,
                originAction,
                originParams
            )
        )
    }

    /**
     * Resume the origin action (upload / add_to_album) after the album was created and its
     * album_id retrieved. Applies the new album as the destination via the executor and
     * executes the action directly.
     */
    internal fun resumePostCreate(
        originAction: String,
        originParams: Map<String, String>,
        newAlbumId: String,
        albumName: String
    ) {
        val executor = executor as? QuMagieAiChatCommandExecutor ?: run {
            DebugLog.log("[AiChat] resumePostCreate — executor not QuMagieAiChatCommandExecutor")
            return
        }
        // Each origin action maps to its own destination key for applyBubbleConfirm; other actions
        // return without executing.
        val destinationKey = when (originAction) {
            "upload" -> "destination_upload"
            "add_to_album" -> "destination_chain"
            else -> return
        }
        val confirmParams = executor.applyBubbleConfirm(
            originAction,
            destinationKey,
            newAlbumId,
            albumName,
            null,
            originParams
        ).toMutableMap()
        confirmParams["action"] = originAction
        // The album name is set after applyBubbleConfirm so it always carries the name the user
        // entered.
        confirmParams["album"] = albumName
        executeDirectly(confirmParams)
    }

    // ============================================================
    // Internal helpers
    // ============================================================

    private fun findAlbumInputBubble(): QBU_ChatItem? =
        chatItemList.lastOrNull { item ->
            item.type == QBU_ChatItem.Type.CUSTOM &&
                item.extras[EXTRAS_CUSTOM_TYPE] == CUSTOM_TYPE_ALBUM_INPUT
        }

    /**
     * The newest candidate bubble is the one acted on; older ones still in the list are ignored.
     */
    private fun findMostRecentCandidateBubble(): QBU_ChatItem? =
        chatItemList.lastOrNull { item ->
            item.type == QBU_ChatItem.Type.CUSTOM &&
                item.extras[EXTRAS_CUSTOM_TYPE] == CUSTOM_TYPE_CANDIDATE_BUBBLE
        }

}
