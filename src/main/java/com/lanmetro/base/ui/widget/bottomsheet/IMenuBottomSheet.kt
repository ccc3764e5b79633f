/*
 * Callback that receives the id of a chosen bottom-sheet menu item.
 */
package com.lanmetro.base.ui.widget.bottomsheet

interface IMenuBottomSheet {
    fun itemCallback(itemID: Int)
}
