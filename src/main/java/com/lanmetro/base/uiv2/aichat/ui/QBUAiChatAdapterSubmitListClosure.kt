/*
 * Supplies DiffUtil with the old and new chat lists so only changed rows are rebound:
 * areItemsTheSame first pairs old rows with new ones, then areContentsTheSame decides whether a
 * paired row needs its content updated.
 */
package com.lanmetro.base.uiv2.aichat.ui

import androidx.recyclerview.widget.DiffUtil

import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

/**
 * 內部 DiffUtil.Callback，依 QBU_ChatItem.messageId 比對，僅對變更項目執行 UI 更新。
 */
class QBUAiChatAdapterSubmitListClosure internal constructor(
    private val oldItems: List<QBU_ChatItem>,
    private val newItems: List<QBU_ChatItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        val old  = oldItems[oldPos]
        val next = newItems[newPos]
        // 均有 messageId ⇒ 直接比對
        if (old.messageId != null && next.messageId != null)
            return old.messageId == next.messageId
        // fallback：同 index & 同 type 即視為同 item
        return oldPos == newPos && old.type == next.type
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldItem  = oldItems[oldPos]
        val newItem  = newItems[newPos]

        // use equals to judge
        return oldItem == newItem
    }
}
