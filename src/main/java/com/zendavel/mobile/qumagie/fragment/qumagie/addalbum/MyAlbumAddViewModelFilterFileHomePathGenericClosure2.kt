/*
 * Checks items before they are added to an album owned by someone else. If the current NAS user
 * owns the album, the list comes back untouched. Otherwise items under home, homes or Qsync are
 * removed in place, and if any were removed, showDialog receives the trimmed list and null is
 * returned so the caller stops.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumAddViewModelFilterFileHomePathGenericClosure2<T>(
    private val albumOwner: String?,
    private val itemList: ArrayList<T>,
    private val showDialog: (ArrayList<T>) -> Unit,
    private val getPrefix: (T) -> String?,
) : suspend (CoroutineScope) -> ArrayList<T>? {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<T>? {
        val nasInfo = QPhotoManager.getInstance().nasInfoHelper.getInfo(
            CommonResource.getSelectedSession().server.uniqueID
        )
        // the current user owns the album: nothing to filter
        if (albumOwner == nasInfo?.userId) return itemList

        // drop items under home or Qsync folders
        var hasShareFolder = false
        // The caller's list is mutated. For example, "homes/a.jpg" matches the second test and is
        // removed, while "Public/x.jpg" is kept.
        itemList.removeIf {
            if (getPrefix(it)?.startsWith("home/") == true ||
                getPrefix(it)?.startsWith("homes/") == true ||
                getPrefix(it)?.startsWith("Qsync/") == true
            ) {
                hasShareFolder = true
                true
            } else {
                false
            }
        }
        if (hasShareFolder) {
            showDialog(itemList)
            return null
        }

        return itemList
    }
}
