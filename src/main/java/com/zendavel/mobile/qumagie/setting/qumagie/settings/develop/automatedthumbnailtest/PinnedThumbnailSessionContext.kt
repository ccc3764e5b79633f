/*
 * Describes a pinned server; isCurrent checks serverId alone, so a null current id yields false.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class PinnedThumbnailSessionContext(
    val serverId: String,
    val nasModel: String,
    val qpkgVersion: String,
    val connectType: String
) {
    fun isCurrent(currentServerId: String?): Boolean = currentServerId == serverId
}
