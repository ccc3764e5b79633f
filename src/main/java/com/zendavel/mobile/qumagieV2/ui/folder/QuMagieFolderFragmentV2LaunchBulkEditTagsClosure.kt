/*
 * Collects tag-edit entries for the selected folder items and starts the fragment's bulk tag
 * editor. Each FolderData id is looked up in the fragment's folder-file view model, and the
 * entry's id, media type and current keywords are copied into a TagEditEntry.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import kotlinx.coroutines.CoroutineScope

internal class QuMagieFolderFragmentV2LaunchBulkEditTagsClosure(
    private val selectedList: List<FolderData>,
    private val fragment: QuMagieFolderFragmentV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val entries = ArrayList<TagEditEntry>()
        for (folderData in selectedList) {
            val mediaViewModel = fragment.mFolderFileViewModel.getFolderFileMediaEntry(folderData.id)
            // Items with no media entry are skipped.
            if (mediaViewModel != null) {
                entries.add(
                    TagEditEntry(
                        mediaViewModel.mediaEntry.id,
                        mediaViewModel.mediaEntry.mediaType,
                        mediaViewModel.mediaEntry.keywords
                    )
                )
            }
        }
        // If no item resolved, the editor is not opened.
        if (entries.isEmpty()) return
        fragment.launchBulkEditTags(entries)
    }
}
