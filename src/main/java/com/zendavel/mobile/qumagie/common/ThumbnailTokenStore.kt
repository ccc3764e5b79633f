/*
 * Keeps three independent in-memory maps from a stable ID to a token: one for trash items, one for
 * my-album covers and one for share-album covers. A put with a null or empty ID is ignored, a put
 * with a null or empty token removes the entry, and a lookup with a null ID returns null. The
 * concurrent maps let callers on different threads read and write without extra locking.
 */
package com.zendavel.mobile.qumagie.common

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object ThumbnailTokenStore {

    private val trashTokens = ConcurrentHashMap<String, String>()
    private val myAlbumCoverTokens = ConcurrentHashMap<String, String>()
    private val shareAlbumCoverTokens = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun putTrashToken(uid: String?, token: String?) {
        putOrRemove(trashTokens, uid, token)
    }

    @JvmStatic
    fun getTrashToken(uid: String?): String? = uid?.let { trashTokens[it] }

    @JvmStatic
    fun putMyAlbumCoverToken(coverId: String?, token: String?) {
        putOrRemove(myAlbumCoverTokens, coverId, token)
    }

    @JvmStatic
    fun getMyAlbumCoverToken(coverId: String?): String? = coverId?.let { myAlbumCoverTokens[it] }

    @JvmStatic
    fun putShareAlbumCoverToken(coverId: String?, token: String?) {
        putOrRemove(shareAlbumCoverTokens, coverId, token)
    }

    @JvmStatic
    fun getShareAlbumCoverToken(coverId: String?): String? = coverId?.let { shareAlbumCoverTokens[it] }

    @JvmStatic
    fun clearTrashTokens() {
        trashTokens.clear()
    }

    @JvmStatic
    fun clearMyAlbumCoverTokens() {
        myAlbumCoverTokens.clear()
    }

    @JvmStatic
    fun clearShareAlbumCoverTokens() {
        shareAlbumCoverTokens.clear()
    }

    @JvmStatic
    fun clearAll() {
        clearTrashTokens()
        clearMyAlbumCoverTokens()
        clearShareAlbumCoverTokens()
    }

    /**
     * Example: ("a", "t1") stores t1, a later ("a", null) deletes it, and (null, "t1") changes
     * nothing.
     */
    private fun putOrRemove(
        tokens: ConcurrentHashMap<String, String>,
        stableId: String?,
        token: String?
    ) {
        if (stableId.isNullOrEmpty()) {
            return
        }
        if (token.isNullOrEmpty()) {
            tokens.remove(stableId)
        } else {
            tokens[stableId] = token
        }
    }
}
