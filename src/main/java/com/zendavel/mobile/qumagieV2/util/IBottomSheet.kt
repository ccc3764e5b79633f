/*
 * Callback that receives the position of a tapped bottom-sheet item.
 */
package com.zendavel.mobile.qumagieV2.util

interface IBottomSheet {
    fun itemCallback(position: Int)
}
