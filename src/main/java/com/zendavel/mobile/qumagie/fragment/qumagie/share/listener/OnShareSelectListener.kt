/*
 * Receives the share menu choice: create a link or share files.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.listener

interface OnShareSelectListener {
    fun onCreateLinkSelected()
    fun onShareFileSelected()
}
