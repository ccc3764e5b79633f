/*
 * A suspend closure that parses each entry's keywords into a tag set and writes the results to the
 * view model, both as the initial lists and as posted values. In single mode it uses only the
 * first photo's set; otherwise it computes the intersection and union of all sets and posts them
 * as two sections.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel

import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagOrigin
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagSection
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagState
import kotlinx.coroutines.CoroutineScope

/**
 * Applies loaded tags to the screen. Single-photo mode populates
 * "Applied Tags"; multi-photo mode splits into "All Tags" (intersection) and
 * "Some Tags" (union minus intersection).
 */
internal class BulkEditTagsViewModelLoadTagsClosure(
    private val entries: List<TagEditEntry>,
    private val viewModel: BulkEditTagsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val perPhotoTags = entries.map { viewModel.parseKeywords(it.keywords) }
        if (viewModel.isSingleMode) {
            // With no entries the applied list is empty, and sets after the first are ignored.
            val tags = perPhotoTags.firstOrNull() ?: emptySet()
            viewModel.initialAppliedTags = tags.toList()
            viewModel._appliedTags.postValue(tags.map { EditableTag(it, TagState.NORMAL, TagSection.APPLIED, TagOrigin.ORIGINAL) })
        } else {
            // Seeding with the first set keeps it out of an empty-seed fold. For example, {a,b}
            // and {b,c} give {b}.
            val intersection = perPhotoTags.fold(perPhotoTags.firstOrNull() ?: emptySet()) { acc, set -> acc.intersect(set) }
            val union = perPhotoTags.fold<Set<String>, Set<String>>(emptySet()) { acc, set -> acc.union(set) }
            // Continuing the example, the union {a,b,c} minus {b} leaves {a,c}.
            val some = union - intersection
            // The stored initial lists hold the same tags that are posted below as NORMAL and
            // ORIGINAL.
            viewModel.initialAllTags = intersection.toList()
            viewModel.initialSomeTags = some.toList()
            viewModel._allTags.postValue(intersection.map { EditableTag(it, TagState.NORMAL, TagSection.ALL, TagOrigin.ORIGINAL) })
            viewModel._someTags.postValue(some.map { EditableTag(it, TagState.NORMAL, TagSection.SOME, TagOrigin.ORIGINAL) })
        }
    }
}
