package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem

/** Search tips are the same tip when type and id match; they show the same when all fields do. */
object TipDiffCallback : DiffUtil.ItemCallback<TipItem>() {
    override fun areItemsTheSame(oldItem: TipItem, newItem: TipItem): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TipItem, newItem: TipItem): Boolean = oldItem == newItem
}
