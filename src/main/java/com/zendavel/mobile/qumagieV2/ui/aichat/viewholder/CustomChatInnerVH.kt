/*
 * Contract for custom chat bubble holders that fill their views from one chat item.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.viewholder

import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

interface CustomChatInnerVH {
    fun bind(item: QBU_ChatItem)
}
