/*
 * Looks up a server by its unique ID and pairs it with a name to show, returning null when no
 * server matches. It runs as a suspending block given a CoroutineScope. It calls requireContext
 * twice, so the fragment must still be attached while it runs.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import kotlinx.coroutines.CoroutineScope

internal class AutomatedThumbnailPerformanceTestFragmentLoadCurrentServerDisplayItemClosure1x1(
    private val fragment: AutomatedThumbnailPerformanceTestFragment,
    private val serverId: String,
) : suspend (CoroutineScope) -> ServerDisplayItem?
{
    override suspend fun invoke(scope: CoroutineScope): ServerDisplayItem?
    {
        val serverInfo = QPhotoManager.getServerController(fragment.requireContext()).getServerByUniqueID(serverId)
        return serverInfo.let {
            if (it != null) {
                // An empty display name is treated like a missing one: both "" and null fall back
                // to the username.
                val displayName: String? = QCL_RoomMigrationUtil.getQidDisplayName(fragment.requireContext(), it.qidLoginUserId)
                // 沒有 QID 顯示名稱時改用伺服器的使用者名稱
                ServerDisplayItem(it, displayName?.ifEmpty { it.username } ?: it.username)
            } else {
                null
            }
        }
    }
}
