package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagOrigin
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagSection
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagState
import com.zendavel.mobile.qumagie.repository.tag.SearchResult
import com.zendavel.mobile.qumagie.repository.tag.TagRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Maintains three independent tag lists:
 * - allTags: Tags that all entries have
 * - someTags: Tags that only some entries have
 * - appliedTags: Tags of a single entry
 *
 * Calculates the tags to be added and removed.
 */
@HiltViewModel
class BulkEditTagsViewModel @Inject constructor(
    private val tagRepository: TagRepository
) : ViewModel() {
    internal var isSingleMode: Boolean = false

    companion object {
        private const val SEARCH_DEBOUNCE_MS = 300L
    }

    // ==================== LiveData ====================

    internal val _someTags = MutableLiveData<List<EditableTag>>()
    val someTags: LiveData<List<EditableTag>> = _someTags

    internal val _allTags = MutableLiveData<List<EditableTag>>()
    val allTags: LiveData<List<EditableTag>> = _allTags

    // Whether there are no tags at all
    val hasNoTags: Boolean
        get() = someTags.value.isNullOrEmpty() && allTags.value.isNullOrEmpty() && appliedTags.value.isNullOrEmpty()


    internal val _appliedTags = MutableLiveData<List<EditableTag>>()
    val appliedTags: LiveData<List<EditableTag>> = _appliedTags

    private val _searchResults = MutableLiveData<List<String>>(emptyList())
    val searchResults: LiveData<List<String>> = _searchResults

    private val _showCreateOption = MutableLiveData<Boolean>(false)
    val showCreateOption: LiveData<Boolean> = _showCreateOption

    private val _isSearching = MutableLiveData<Boolean>(false)
    val isSearching: LiveData<Boolean> = _isSearching

    // Original data for calculating diff
    internal var initialAllTags: List<String> = emptyList()
    internal var initialSomeTags: List<String> = emptyList()
    internal var initialAppliedTags: List<String> = emptyList()

    private var searchJob: Job? = null

    /**
     * Load tags from TagEditEntry list, categorized by section.
     */
    fun loadTags(entries: List<TagEditEntry>) {
        // Single mode is set before the asynchronous load starts. It controls which list
        // `addTagFromSearch` writes to. An empty list counts as multi mode.
        isSingleMode = entries.size == 1
        // Loading runs on `Dispatchers.Default`, so the tag lists stay unset until it finishes.
        // Until then the edit methods that return on a null list do nothing.
        viewModelScope.launch(Dispatchers.Default, block = BulkEditTagsViewModelLoadTagsClosure(entries, this))
    }

    /**
     * Apply some tag to all photos.
     */
    fun applyToAll(tag: EditableTag) {
        // Only a live SOME tag can be promoted. A tag pending delete has to be undone first.
        if (tag.section != TagSection.SOME || tag.state == TagState.PENDING_DELETE) return

        // If either list has not been loaded yet, nothing is done, so the tag is never taken out
        // of someTags without being added to allTags.
        val currentSome = _someTags.value?.toMutableList() ?: return
        val currentAll = _allTags.value?.toMutableList() ?: return

        // Remove from someTags
        currentSome.removeAll { it.name == tag.name }

        // Add to allTags, mark as FROM_SOME
        currentAll.add(EditableTag(
            name = tag.name,
            state = TagState.NEW,
            section = TagSection.ALL,
            origin = TagOrigin.FROM_SOME
        ))

        // someTags is updated before allTags, so an observer of someTags can briefly see the tag
        // in neither list.
        _someTags.value = currentSome
        _allTags.value = currentAll
    }

    /**
     * Remove a tag.
     * - Original tag: Mark as PENDING_DELETE
     * - FROM_SOME: Remove from allTags, return to someTags
     * - FROM_SEARCH: Remove from allTags (do not return to someTags)
     */
    fun removeTag(tag: EditableTag) {
        when (tag.section) {
            TagSection.SOME -> removeFromSome(tag)
            TagSection.ALL -> removeFromAll(tag)
            TagSection.APPLIED -> removeFromApplied(tag)
        }
    }

    private fun removeFromSome(tag: EditableTag) {
        val currentSome = _someTags.value?.toMutableList() ?: return
        val index = currentSome.indexOfFirst { it.name == tag.name }
        // An unknown name is ignored. Only the first entry with this name changes.
        if (index == -1) return

        if (tag.origin == TagOrigin.ORIGINAL) {
            // Original tag: Mark as pending delete
            currentSome[index] = tag.copy(state = TagState.PENDING_DELETE)
        } else {
            // Non-original tag: Directly remove
            currentSome.removeAt(index)
        }
        _someTags.value = currentSome
    }

    private fun removeFromAll(tag: EditableTag) {
        val currentAll = _allTags.value?.toMutableList() ?: return
        val index = currentAll.indexOfFirst { it.name == tag.name }
        if (index == -1) return

        when (tag.origin) {
            TagOrigin.ORIGINAL -> {
                // Original tag: Mark as pending delete
                currentAll[index] = tag.copy(state = TagState.PENDING_DELETE)
                _allTags.value = currentAll
            }

            TagOrigin.FROM_SOME -> {
                // From some moved to allTags: Remove from allTags, return to someTags
                currentAll.removeAt(index)
                _allTags.value = currentAll

                // Add back to someTags
                val currentSome = _someTags.value?.toMutableList() ?: mutableListOf()
                // The tag goes back as ORIGINAL and NORMAL at the end of someTags, so its earlier
                // position is not kept. A later remove marks it PENDING_DELETE instead of dropping
                // it.
                currentSome.add(EditableTag(
                    name = tag.name,
                    state = TagState.NORMAL,
                    section = TagSection.SOME,
                    origin = TagOrigin.ORIGINAL
                ))
                _someTags.value = currentSome
            }

            // The tag is not returned to someTags, because it never belonged there.
            TagOrigin.FROM_SEARCH -> {
                // NEW tag from search: Directly removed permanently
                currentAll.removeAt(index)
                _allTags.value = currentAll
            }
        }
    }

    private fun removeFromApplied(tag: EditableTag) {
        val currentApplied = _appliedTags.value?.toMutableList() ?: return
        val index = currentApplied.indexOfFirst { it.name == tag.name }
        if (index == -1) return

        if (tag.origin == TagOrigin.ORIGINAL) {
            // Original applied tag: Mark as pending delete
            currentApplied[index] = tag.copy(state = TagState.PENDING_DELETE)
        } else {
            // Non-original tag: Directly remove
            currentApplied.removeAt(index)
        }
        _appliedTags.value = currentApplied
    }

    /**
     * Undo deletion (revert PENDING_DELETE to NORMAL).
     */
    fun undoRemove(tag: EditableTag) {
        // A tag in any other state is ignored, so a NEW tag cannot be turned into NORMAL here.
        if (tag.state != TagState.PENDING_DELETE) return

        when (tag.section) {
            TagSection.SOME -> {
                val currentSome = _someTags.value?.toMutableList() ?: return
                val index = currentSome.indexOfFirst { it.name == tag.name }
                if (index != -1) {
                    currentSome[index] = tag.copy(state = TagState.NORMAL)
                    _someTags.value = currentSome
                }
            }

            TagSection.ALL -> {
                val currentAll = _allTags.value?.toMutableList() ?: return
                val index = currentAll.indexOfFirst { it.name == tag.name }
                if (index != -1) {
                    currentAll[index] = tag.copy(state = TagState.NORMAL)
                    _allTags.value = currentAll
                }
            }

            TagSection.APPLIED -> {
                val currentApplied = _appliedTags.value?.toMutableList() ?: return
                val index = currentApplied.indexOfFirst { it.name == tag.name }
                if (index != -1) {
                    currentApplied[index] = tag.copy(state = TagState.NORMAL)
                    _appliedTags.value = currentApplied
                }
            }
        }
    }

    /**
     * Add tag selected from search.
     *
     * Multi mode: add to allTags
     * Single mode: add to appliedTags directly
     */
    fun addTagFromSearch(tagName: String) {
        // Check if in PENDING_DELETE state (undo deletion, available in both modes)
        val appliedList = _appliedTags.value
        if (appliedList != null) {
            // A pending-deleted tag with the same name is restored instead of adding a second
            // entry. appliedTags is checked before allTags, and the first match returns.
            val undeleteIdx = appliedList.indexOfFirst { it.name == tagName && it.state == TagState.PENDING_DELETE }
            if (undeleteIdx != -1) {
                val updated = appliedList.toMutableList()
                updated[undeleteIdx] = appliedList[undeleteIdx].copy(state = TagState.NORMAL)
                _appliedTags.value = updated
                return
            }
        }
        val allList = _allTags.value
        if (allList != null) {
            val undeleteIdx = allList.indexOfFirst { it.name == tagName && it.state == TagState.PENDING_DELETE }
            if (undeleteIdx != -1) {
                val updated = allList.toMutableList()
                updated[undeleteIdx] = allList[undeleteIdx].copy(state = TagState.NORMAL)
                _allTags.value = updated
                return
            }
        }

        if (isSingleMode) {
            val currentApplied = _appliedTags.value?.toMutableList() ?: mutableListOf()
            if (currentApplied.any { it.name == tagName }) return
            currentApplied.add(
                EditableTag(
                    name = tagName,
                    state = TagState.NEW,
                    section = TagSection.APPLIED,
                    origin = TagOrigin.FROM_SEARCH
                )
            )
            _appliedTags.value = currentApplied
        } else {
            val currentAll = _allTags.value?.toMutableList() ?: mutableListOf()
            // Any entry with this name blocks the add, including one marked PENDING_DELETE. Those
            // entries were already restored above, so they do not reach this check.
            if (currentAll.any { it.name == tagName }) return
            currentAll.add(
                EditableTag(
                    name = tagName,
                    state = TagState.NEW,
                    section = TagSection.ALL,
                    origin = TagOrigin.FROM_SEARCH
                )
            )
            _allTags.value = currentAll
        }
    }

    fun clearSearchResults() {
        searchJob?.cancel()
        _searchResults.value = emptyList()
        _showCreateOption.value = false
    }

    /**
     * Search for tags (with debounce)
     */
    fun searchTags(keyword: String) {
        // Cancel previous search
        searchJob?.cancel()
        // Each keystroke cancels the previous job. Only a keyword left unchanged for
        // `SEARCH_DEBOUNCE_MS` (300 ms) reaches the repository. If the job is cancelled during the
        // search, `_isSearching` is still reset to false.
        searchJob = viewModelScope.launch {
            delay(SEARCH_DEBOUNCE_MS)
            _isSearching.value = true
            try {
                when (val result = tagRepository.searchTags(keyword)) {
                    is SearchResult.Success -> {
                        _searchResults.value = result.tags
                        // The create option shows only when the keyword is not empty and no result
                        // matches it exactly. The match is case-sensitive, so "Cat" still offers
                        // creation when only "cat" exists.
                        _showCreateOption.value = keyword.isNotEmpty() && result.tags.none { it == keyword }
                    }

                    is SearchResult.Error -> {
                        _searchResults.value = emptyList()
                        // When the search fails, creating the typed keyword is still offered, so the
                        // user can add a tag without a working search.
                        _showCreateOption.value = keyword.isNotEmpty()
                    }
                }
            } finally {
                _isSearching.value = false
            }
        }
    }

    /**
     * Calculate tags to be added.
     * = (appliedTags + allTags, non PENDING_DELETE) - initialAllTags - initialAppliedTags
     */
    fun calculateAddedTags(): List<String> {
        // A null list counts as empty.
        val currentApplied = _appliedTags.value?.filter { it.state != TagState.PENDING_DELETE }?.map { it.name }.orEmpty()
        val currentAll = _allTags.value?.filter { it.state != TagState.PENDING_DELETE }?.map { it.name }.orEmpty()
        val initialSet = (initialAllTags + initialAppliedTags).toSet()

        // Because `initialSet` holds only `initialAllTags` and `initialAppliedTags`, a tag first
        // seen in someTags and moved by `applyToAll` counts as added. A tag that was already in
        // allTags or appliedTags at load never counts as added, even after an undo. Duplicates are
        // kept when a name is in both current lists.
        return (currentApplied + currentAll).filter { tagName ->
            tagName !in initialSet
        }
    }

    /**
     * Calculate tags to be removed.
     * = allTags PENDING_DELETE + someTags PENDING_DELETE + appliedTags PENDING_DELETE
     */
    fun calculateRemovedTags(): List<String> {
        // Every pending-deleted name in each list is included. A name that appears in several
        // lists appears once per list.
        val pendingFromAll = _allTags.value.orEmpty().filter { it.state == TagState.PENDING_DELETE }.map { it.name }
        val pendingFromSome = _someTags.value.orEmpty().filter { it.state == TagState.PENDING_DELETE }.map { it.name }
        val pendingFromApplied =
            _appliedTags.value.orEmpty().filter { it.state == TagState.PENDING_DELETE }.map { it.name }
        return pendingFromAll + pendingFromSome + pendingFromApplied
    }

    /**
     * Whether there are any changes
     */
    fun hasPendingChanges(): Boolean {
        // Both diffs are recomputed on each call. This is true after `applyToAll` even if no tag
        // is removed.
        return calculateAddedTags().isNotEmpty() || calculateRemovedTags().isNotEmpty()
    }

    // Splits a ";"-separated keyword string into a set of trimmed, non-empty tags
    internal fun parseKeywords(keywords: String?): Set<String> {
        if (keywords.isNullOrBlank()) return emptySet()
        // For example, " a; b;;a " gives {"a", "b"}. Blank pieces are dropped and repeats are
        // merged.
        return keywords.split(";").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }
}
