/*
 * Callback that takes a menu item's ID rather than its list position.
 */
package com.zendavel.mobile.qumagieV2.util

interface IMenuBottomSheet {
    fun itemCallback(itemID: Int)
}
