/*
 * Receives the shared-album menu choice: copy link or stop sharing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.listener

interface OnAlbumLinkSelectListener {
    fun onCopyLinkSelected()
    fun onStopLinkSelected()
}
