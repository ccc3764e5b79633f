/*
 * Deletes cached media rows for one album when invoked as a suspend function. It chooses the DAO
 * query by album type and passes the resolved user ID with the album ID and the sd and s values.
 */
package com.zendavel.mobile.qumagieV2.cachemanager

import kotlinx.coroutines.CoroutineScope

internal class CacheManagerDeleteMediaDBClosure(
    private val albumType: String,
    private val manager: CacheManager,
    private val uid: String,
    private val albumID: String,
    private val sd: String,
    private val s: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Album type "8" goes to deleteDuplicateMediaDB, and every other type uses deleteMediaDB.
        if(albumType == "8") {
            manager.mDatabase.mediaListDao().deleteDuplicateMediaDB(manager.getUID(uid), albumType, albumID, sd, s)
        } else {
            // Album type "-1" is passed to the DAO as an empty album type
            manager.mDatabase.mediaListDao().deleteMediaDB(manager.getUID(uid), if(albumType == "-1") "" else albumType, albumID, sd, s)
        }
    }
}
