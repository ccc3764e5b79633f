/*
 * Shows the caller's selected items in a vertical RecyclerView, each item a Triple of title, icon
 * resource and payload. Construction attaches the layout manager and adapter, and updateItemList
 * supplies each new list. Tapping an item's remove button passes that item to removeCb. Row images
 * come from loadImageCallback when it is set, otherwise from the icon resource.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.databinding.UploadSelectedItemBinding

class SimpleFileSelectList(val recyclerView: RecyclerView, val removeCb: (Triple<String, Int, Any?>) -> Unit) {
    private val itemAdapter = ItemAdapter()
    var loadImageCallback: ((imageView: ImageView, iconRes: Int, obj: Any?) -> Unit)? = null
    inner class ItemDiffCallback : DiffUtil.ItemCallback<Triple<String, Int, Any?>>() {
        override fun areItemsTheSame(oldItem: Triple<String, Int, Any?>, newItem: Triple<String, Int, Any?>): Boolean {
            // Identity rests only on the payload, so two items whose payloads are both null count
            // as the same item.
            return oldItem.third == newItem.third
        }

        override fun areContentsTheSame(oldItem: Triple<String, Int, Any?>, newItem: Triple<String, Int, Any?>): Boolean {
            // Contents always match, so a new title or icon under the same payload does not rebind
            // the row.
            return true
        }
    }
    inner class ItemAdapter : ListAdapter<Triple<String, Int, Any?>, ItemHolder>(ItemDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val binding = UploadSelectedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = getItem(position)
            holder.binding.title = item.first
            // The listener captures the item bound at this moment.
            holder.binding.ivRemoveItem.setOnClickListener {
                removeCb.invoke(item)
            }
            // apply returns the non-null callback, so the elvis fallback runs only when no
            // callback is set.
            loadImageCallback?.apply {
                this.invoke(holder.binding.ivFolder, item.second, item.third)
            } ?: holder.binding.ivFolder.setImageResource(item.second)
        }
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = itemAdapter
    }

    fun updateItemList(items: List<Triple<String, Int, Any?>>) {
        // ListAdapter diffs against the current list, and submitting the same list instance again
        // does nothing.
        itemAdapter.submitList(items)
    }

    inner class ItemHolder(val binding: UploadSelectedItemBinding) : RecyclerView.ViewHolder(binding.root)
}
