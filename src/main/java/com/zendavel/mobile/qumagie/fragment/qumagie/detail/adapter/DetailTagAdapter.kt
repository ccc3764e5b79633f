/*
 * Shows tags as flexbox chips. Each item is styled as selected or plain, and a new tag shows the
 * create-tag text. A click toggles the tag's name in TagsViewModel.selectedTags and flips the
 * item's own selected flag.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel

class DetailTagAdapter(val mContext: Context, private val mTagsViewModel: TagsViewModel) :
    ListAdapter<TagsViewModel.Tags, DetailTagAdapter.TagViewHolder>(TagDiffCallback()) {

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag: TextView = itemView.findViewById(R.id.detail_tag)
    }

    /**
     * Items match only when both the tag text and the selected flag are equal, so toggling
     * selection makes DiffUtil treat the item as removed and reinserted.
     */
    class TagDiffCallback : DiffUtil.ItemCallback<TagsViewModel.Tags>() {
        override fun areItemsTheSame(oldItem: TagsViewModel.Tags, newItem: TagsViewModel.Tags) =
            oldItem.tag == newItem.tag && oldItem.selected == newItem.selected

        /**
         * Returning false marks every matched item as changed, so each submitted list rebinds all
         * items that persist.
         */
        override fun areContentsTheSame(oldItem: TagsViewModel.Tags, newItem: TagsViewModel.Tags) =
            false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.qumagie_search_tag_text, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItem(position)
        val layoutParams = holder.tag.layoutParams
        holder.tag.text = item.tag

        // Replaces the plain text with the create-tag string, which has the tag substituted in.
        if (item.new) {
            holder.tag.text = String.format(mContext.getString(R.string.str_create_tag), item.tag)
        }

        if (item.selected) {
            holder.tag.background =
                ContextCompat.getDrawable(mContext, R.drawable.qumagie_search_tag_selected_text)
            holder.tag.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            holder.tag.background =
                ContextCompat.getDrawable(mContext, R.drawable.qumagie_search_tag_bg)
            holder.tag.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_primary))
        }

        // The listener changes the shared list and the item's flag but does not restyle the view.
        // The new look appears only when the item is bound again.
        holder.itemView.setOnClickListener {
            // A null value starts a fresh list. Otherwise the existing list is mutated in place
            // before it is posted.
            val list = mTagsViewModel.selectedTags.value ?: ArrayList<String>()
            if (list.contains(getItem(position).tag)) {
                list.remove(getItem(position).tag)
            } else {
                list.add(getItem(position).tag)
            }
            mTagsViewModel.selectedTags.postValue(list)
            getItem(position).selected = !getItem(position).selected
        }

        // Zero grow and zero shrink keep each chip at its natural width, but only under
        // FlexboxLayoutManager.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            val flexboxLp = holder.tag.layoutParams as FlexboxLayoutManager.LayoutParams
            flexboxLp.flexGrow = 0.0f
            flexboxLp.flexShrink = 0.0f
            holder.tag.layoutParams = flexboxLp
        }
    }
}
