/*
 * Renders EditableTag items as clickable chips styled by their TagState, with an optional arrow.
 * The ListAdapter diffs submitted lists with TagDiffCallback. onBindViewHolder hands each item and
 * the adapter-wide showArrow flag to TagViewHolder.bind, and clicks report the bound tag through
 * onTagClick. Under a FlexboxLayoutManager, bind also caps each chip's width to the space the list
 * can show.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.ItemEditableTagBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagState

class EditTagAdapter(
    private val showArrow: Boolean = true,
    private val onTagClick: (EditableTag) -> Unit
) : ListAdapter<EditableTag, EditTagAdapter.TagViewHolder>(TagDiffCallback()) {

    class TagDiffCallback : DiffUtil.ItemCallback<EditableTag>() {
        /**
         * Identity is name plus section, so one name in two sections gives two items. A state
         * change keeps the same item, so DiffUtil rebinds it in place instead of removing and
         * inserting it, provided equals reports the difference.
         */
        override fun areItemsTheSame(oldItem: EditableTag, newItem: EditableTag): Boolean {
            return oldItem.name == newItem.name && oldItem.section == newItem.section
        }

        override fun areContentsTheSame(oldItem: EditableTag, newItem: EditableTag): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemEditableTagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getItem(position)
        holder.bind(tag, showArrow)
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            onTagClick(tag)
        }
    }

    class TagViewHolder(private val binding: ItemEditableTagBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tag: EditableTag, showArrow: Boolean = true) {
            val context = binding.root.context
            binding.tag = tag
            binding.tvTag.text = tag.name
            
            // Set visibility for the arrow
            binding.ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
            
            // Set style based on state
            when (tag.state) {
                TagState.NORMAL -> {
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.qumagie_tag_bg_normal)
                    binding.tvTag.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
                    // The strikethrough is cleared with and-not because a holder recycled from a
                    // PENDING_DELETE row still carries that flag.
                    binding.tvTag.paintFlags = binding.tvTag.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    // The tint is skipped when the arrow is hidden, so a hidden arrow keeps
                    // whatever filter an earlier bind set.
                    if (showArrow) {
                        binding.ivArrow.setColorFilter(ContextCompat.getColor(context, R.color.text_color_primary))
                    }
                }
                TagState.NEW -> {
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.qumagie_tag_bg_new)
                    binding.tvTag.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    binding.tvTag.paintFlags = binding.tvTag.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    if (showArrow) {
                        binding.ivArrow.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
                    }
                }
                TagState.PENDING_DELETE -> {
                    binding.root.background = ContextCompat.getDrawable(context, R.drawable.qumagie_tag_bg_pending_delete)
                    binding.tvTag.setTextColor(ContextCompat.getColor(context, R.color.dialog_button_disabled))
                    // Adds strikethrough while keeping the other paint flags.
                    binding.tvTag.paintFlags = binding.tvTag.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    if (showArrow) {
                        binding.ivArrow.setColorFilter(ContextCompat.getColor(context, R.color.dialog_button_disabled))
                    }
                }
            }
            
            // In a FlexboxLayoutManager, keep tags at their natural size but let them shrink to the available width
            val lp = binding.root.layoutParams
            if (lp is FlexboxLayoutManager.LayoutParams) {
                lp.flexGrow = 0f
                lp.flexShrink = 1f
                // Cap the tag width at the available width
                val parent = itemView.parent as? RecyclerView
                val maxWidth = if (parent != null && parent.width > 0) {
                    // Use RecyclerView width minus its padding
                    parent.width - parent.paddingStart - parent.paddingEnd
                } else {
                    // Fallback: screen width minus a 56dp margin
                    val screenWidth = context.resources.displayMetrics.widthPixels
                    val density = context.resources.displayMetrics.density
                    // Example: a 1080px screen at density 2.75 gives 1080 - 154 = 926px.
                    screenWidth - (56 * density).toInt()
                }
                lp.maxWidth = maxWidth
                // Reassigning the layout params requests a new layout, so the new maxWidth takes
                // effect.
                binding.root.layoutParams = lp
            }
            
            // Applies the tag variable now rather than on the next frame, so RecyclerView measures
            // the chip with its bound content.
            binding.executePendingBindings()
        }
    }
}
