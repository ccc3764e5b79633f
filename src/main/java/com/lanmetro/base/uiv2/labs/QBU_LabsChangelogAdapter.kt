/*
 * Fills a RecyclerView list with changelog rows. Each row's badge and month-plus-version line come
 * from QBU_LabsChangelogRowFormat, and the text and colour resources are resolved here. Navigable
 * rows show the llChangelogView element and the theme's ripple, and a tap passes the row's item to
 * the onClick callback. The DIFF callback matches rows by featureId.
 */
package com.lanmetro.base.uiv2.labs

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.databinding.QbuItemLabsChangelogBinding

/**
 * RecyclerView adapter for the Labs changelog list.
 *
 * Binds each [QBU_LabsChangelogItem] to a row in
 * `qbu_item_labs_changelog.xml`. Only [QBU_LabsChangelogItem.isNavigable]
 * rows receive a click listener and a ripple background; all other rows
 * stay read-only.
 */
class QBU_LabsChangelogAdapter(
    private val onClick: (QBU_LabsChangelogItem) -> Unit,
) : ListAdapter<QBU_LabsChangelogItem, QBU_LabsChangelogAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: QbuItemLabsChangelogBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = QbuItemLabsChangelogBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context

        // The item's type selects a trio of label, background and text-colour resources. GRADUATED
        // gets the launched set and RETIRED gets the removed set.
        val badge = QBU_LabsChangelogRowFormat.badgeStyle(item.type)
        val clickable = item.isNavigable

        with(holder.binding) {
            tvChangelogName.setText(context.getString(item.nameRes))
            tvChangelogBadge.setText(badge.textRes)
            tvChangelogBadge.setBackgroundResource(badge.backgroundRes)
            tvChangelogBadge.setTextColor(ContextCompat.getColor(context, badge.textColorRes))
            // The first locale in the configuration sets the month text, for example "Sep 2025 ·
            // v1.5.0" for a September 2025 item on version 1.5.0.
            tvChangelogMeta.text = QBU_LabsChangelogRowFormat.meta(
                item,
                context.resources.configuration.locales[0]
            )

            llChangelogView.visibility = if (clickable) View.VISIBLE else View.GONE
            // Holders are recycled, so the else branch must remove the background and listener
            // that a navigable row may have left behind.
            if (clickable) {
                val typedValue = TypedValue()
                // Passing true resolves the attribute down to a drawable resource id, which
                // setBackgroundResource needs.
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground, typedValue, true
                )
                llChangelogRow.setBackgroundResource(typedValue.resourceId)
                llChangelogRow.setOnClickListener { onClick(item) }
            } else {
                llChangelogRow.background = null
                llChangelogRow.setOnClickListener(null)
                llChangelogRow.isClickable = false
            }
        }
    }

    private companion object {
        /**
         * Rows with the same featureId count as the same row. Data-class equality then triggers a
         * rebind whenever any field differs.
         */
        private val DIFF = object : DiffUtil.ItemCallback<QBU_LabsChangelogItem>() {
            override fun areItemsTheSame(
                oldItem: QBU_LabsChangelogItem,
                newItem: QBU_LabsChangelogItem,
            ): Boolean = oldItem.featureId == newItem.featureId

            override fun areContentsTheSame(
                oldItem: QBU_LabsChangelogItem,
                newItem: QBU_LabsChangelogItem,
            ): Boolean = oldItem == newItem
        }
    }
}
