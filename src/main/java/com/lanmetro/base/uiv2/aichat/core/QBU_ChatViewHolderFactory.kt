package com.lanmetro.base.uiv2.aichat.core

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 負責建立與繫結聊天 UI 的 ViewHolder
 */
interface QBU_ChatViewHolderFactory {

    /**
     * 建立 ViewHolder
     */
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * 繫結 ViewHolder 與 ChatItem 內容
     */
    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: QBU_ChatItem)
}
