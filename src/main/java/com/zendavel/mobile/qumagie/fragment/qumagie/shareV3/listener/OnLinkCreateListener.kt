/*
 * Callback pair reporting whether link creation succeeded or failed, without details.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.listener

interface OnLinkCreateListener {
    fun onLinkCreateSuccess()
    fun onLinkCreateFail()

}
