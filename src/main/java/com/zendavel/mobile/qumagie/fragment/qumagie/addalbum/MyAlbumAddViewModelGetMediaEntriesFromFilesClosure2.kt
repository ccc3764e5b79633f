/*
 * Looks up each file's id in the local media database and collects the matching media entries in
 * file order. Ids with no stored media are skipped, so the result can be shorter than files, or
 * empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumAddViewModelGetMediaEntriesFromFilesClosure2(
    private val files: List<FolderData>,
    private val model: MyAlbumAddViewModel,
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry> {
        val mediaEntries = ArrayList<QCL_MediaEntry>()
        for (file in files) {
            QuMagieDatabase.getBackgroundThreadInstance(model.mContext)
                .mediaDao()
                .loadMedia(file.id)?.let { media ->
                    mediaEntries.add(media.mediaEntry)
                }
        }
        return mediaEntries
    }
}
