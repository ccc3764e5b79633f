/*
 * Supplies a single-row RecyclerView adapter for the smart search header, whose clear control can
 * be switched on or off. Tapping the control disables it and then calls onItemClick with the row
 * view. setHeaderEnabled changes the state from outside and rebinds row 0 only when the state
 * actually differs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.databinding.QumagieSmartSearchHeaderBinding

class QuMagieSmartSearchTipHeaderAdapter (
    val mContext: Context,
    val albumType : Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((View) -> Unit)? = null
    private var isHeaderEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {

        return HeaderViewHolder(QumagieSmartSearchHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {

        // The adapter always has exactly one row, so the header is at position 0, which
        // setHeaderEnabled relies on.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderViewHolder).binding.tvClear.isEnabled = isHeaderEnabled
        holder.binding.tvClear.setOnClickListener {
            // The flag is cleared before the callback runs, so a rebind triggered by the callback
            // still shows the control as disabled.
            isHeaderEnabled = false
            holder.binding.tvClear.isEnabled = false
            onItemClick?.invoke(holder.itemView)
        }
    }

    fun setHeaderEnabled(enabled: Boolean) {
        // Skipping an unchanged value avoids a needless rebind of the header row.
        if (isHeaderEnabled != enabled) {
            isHeaderEnabled = enabled
            notifyItemChanged(0)
        }
    }

    inner
    class HeaderViewHolder(val binding: com.zendavel.mobile.qumagie.databinding.QumagieSmartSearchHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

}
