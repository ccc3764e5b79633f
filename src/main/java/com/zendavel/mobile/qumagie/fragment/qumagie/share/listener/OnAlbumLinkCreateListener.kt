/*
 * Link-creation callbacks plus a hook to refresh album information.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.listener

interface OnAlbumLinkCreateListener : OnLinkCreateListener {
    fun updateMyAlbumInfo()
}
