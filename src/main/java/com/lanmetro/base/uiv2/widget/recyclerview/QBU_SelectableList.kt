/*
 * Single-choice list on a RecyclerView: the constructor sets a vertical LinearLayoutManager and an
 * inner adapter, and ItemList holds the rows that the adapter reads. A click on a radio row moves
 * the selection to it and calls listener with the row's index and its Data. Callers replace the
 * rows through getItemList().setData and read the choice with getSelectedIndex.
 */
package com.lanmetro.base.uiv2.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanmetro.base.uiv2.databinding.BaseDialogSelectableItemBinding
import com.lanmetro.base.uiv2.login.binding.BindingViewHolder

/**
 * A vertical single-choice list of radio rows on a RecyclerView. A click selects its row, clears
 * the others and reports the position with the row's data.
 */
class QBU_SelectableList(recyclerView: RecyclerView) {

    /**
     * One row: its text, whether it is selected, and whether it can be chosen.
     */
    data class Data(val text: String, var isSelected: Boolean, val isEnabled: Boolean = true)

    interface OnItemSelectListener {
        fun onItemSelect(idx: Int, attachedData: Any?)
    }

    var listener: OnItemSelectListener? = null
    /**
     * Both inner classes use this one list, so the adapter always draws the rows the caller set.
     */
    private val itemList = ItemList()
    private val adapter = Adapter()

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    fun getItemList(): ItemList = itemList

    inner class ItemList {
        internal val dataList = mutableListOf<Data>()

        /**
         * The rows' isSelected flags are taken as given, and every row is redrawn.
         */
        fun setData(list: List<Data>) {
            dataList.clear()
            dataList.addAll(list)
            adapter.notifyDataSetChanged()
        }

        /**
         * Returns -1 when no row is selected, else the lowest selected index.
         */
        fun getSelectedIndex(): Int = dataList.indexOfFirst { it.isSelected }
    }

    private inner class Adapter : RecyclerView.Adapter<BindingViewHolder<BaseDialogSelectableItemBinding>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder(BaseDialogSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingViewHolder<BaseDialogSelectableItemBinding>, position: Int) {
            val data = itemList.dataList[position]
            holder.binding.rbSelectableItem.text = data.text
            holder.binding.rbSelectableItem.isChecked = data.isSelected
            holder.binding.rbSelectableItem.isEnabled = data.isEnabled
            holder.binding.rbSelectableItem.setOnClickListener {
                // The position is read at click time, since the one passed to onBindViewHolder
                // goes stale once rows move.
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                // Only rows whose state changes are redrawn: e.g. moving the choice from 2 to 0
                // redraws just rows 0 and 2.
                itemList.dataList.forEachIndexed { i, item ->
                    if (item.isSelected != (i == pos)) {
                        item.isSelected = i == pos
                        notifyItemChanged(i)
                    }
                }
                // The row's Data object itself is passed as attachedData.
                listener?.onItemSelect(pos, itemList.dataList[pos])
            }
        }

        override fun getItemCount() = itemList.dataList.size
    }
}
