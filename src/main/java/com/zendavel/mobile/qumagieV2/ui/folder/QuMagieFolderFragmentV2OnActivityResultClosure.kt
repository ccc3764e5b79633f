/*
 * Builds tag-edit entries for the selected folder items and hands them, with the returned Intent,
 * to the fragment's tag-edit result handling. When that handling invokes the callback, action mode
 * is turned off and the folder is reloaded.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.content.Intent

import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import kotlinx.coroutines.CoroutineScope

internal class QuMagieFolderFragmentV2OnActivityResultClosure(
    private val selectedList: List<FolderData>,
    private val fragment: QuMagieFolderFragmentV2,
    private val data: Intent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val entries = ArrayList<TagEditEntry>()
        for (folderData in selectedList) {
            val mediaViewModel = fragment.mFolderFileViewModel.getFolderFileMediaEntry(folderData.id)
            if (mediaViewModel != null) {
                // Keywords are left null here, unlike the bulk-edit launcher, which passes each
                // entry's current keywords.
                entries.add(
                    TagEditEntry(
                        mediaViewModel.mediaEntry.id,
                        mediaViewModel.mediaEntry.mediaType,
                        null
                    )
                )
            }
        }
        // Entries are passed on even when the list is empty.
        fragment.handleTagEditResult(data, entries) {
            fragment.mFolderFileViewModel.toggleActionMode(false)
            fragment.loadData(true)
        }
    }
}
