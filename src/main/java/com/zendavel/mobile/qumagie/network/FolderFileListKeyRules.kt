/*
 * Decides whether the folder file list uses the all-media list: it always does when there is no
 * session, and otherwise asks supportsAllMedia.
 */
package com.zendavel.mobile.qumagie.network

object FolderFileListKeyRules {
    @JvmStatic
    fun usesAllMediaList(
        hasSession: Boolean,
        sessionAppVersion: String?,
        storedAppVersion: String?,
        supportsAllMedia: (String?) -> Boolean
    ): Boolean {
        if (!hasSession) {
            return true
        }
        // A null or empty session version falls back to the stored version.
        val nasAppVersion = sessionAppVersion.takeIf { !it.isNullOrEmpty() } ?: storedAppVersion
        return supportsAllMedia(nasAppVersion)
    }
}
