package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil

internal suspend fun reloadMediaListFromDbMediasFromDb(uidList: List<String>): Map<String, Media>? {
    // Returns a map keyed by uid, or null when nothing could be loaded.
    return QuMagieCacheUtil.loadMedias(uidList)
}
