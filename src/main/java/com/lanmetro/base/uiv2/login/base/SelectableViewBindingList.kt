/*
 * Shows a vertical list of data items in a RecyclerView and tracks which are selected, in
 * single-select or multi-select mode. Each item and its selected flag sit in a DataWrapper inside
 * itemList, which the inner adapter reads. Subclasses inflate the row binding, draw items and
 * redraw selection; a tap updates the flags, redraws rows and then calls itemSelectListener.
 */
package com.lanmetro.base.uiv2.login.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.login.binding.BindingViewHolder
import com.lanmetro.base.uiv2.login.binding.GenericViewBinding

abstract class SelectableViewBindingList<Binding : ViewDataBinding, Data
        >(private val recyclerView: RecyclerView,
          private val singleSelect: Boolean = true
        ) : GenericViewBinding<Binding> {

    // Keeping the selected flag beside the data lets it survive rows being recycled and rebound.
    data class DataWrapper<Data>(var isSelect:Boolean = false, val data:Data)

    // Called after every tap with the row position, its data and its new selected state.
    var itemSelectListener: ((position:Int, data:Data, isSelect:Boolean) -> Unit)? = null

    abstract fun doBindHolder(binding: Binding, data:Data, isSelect:Boolean)
    // Called on a tap to redraw only the tapped row's selection state, without a full rebind.
    abstract fun bindOnItemSelect(binding: Binding, isSelect: Boolean)

    val itemList = ItemList<Data>()
    private val mAdapter = SelectListAdapter<Binding>()

    init {
        mAdapter.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
    }

    inner class ItemList<Data> {
        var dataList: MutableList<DataWrapper<Data>> = mutableListOf()

        fun addItem(data: Data, isSelect:Boolean) {
            dataList.add(DataWrapper(isSelect = isSelect, data = data))
        }

        /**
         * Returns index and data pairs for the selected items in list order; flags false, true,
         * true over a, b, c give (1, b) and (2, c).
         */
        fun getSelectedData():List<Pair<Int, Data>> {
            val selectDataList = mutableListOf<Pair<Int, Data>>()
            var pos = 0
            dataList.forEach {
                if (it.isSelect) {
                    selectDataList.add( Pair(pos, it.data) )
                }
                pos ++
            }
            return selectDataList
        }

        /**
         * Leaves only the item at idx selected; the default -1 matches no index, so every item is
         * cleared. Only rows whose flag changes are notified and rebound.
         */
        fun deSelectAll(idx:Int = -1) {
            dataList.forEachIndexed { pos: Int, wrapper: DataWrapper<Data> ->
                val select = pos == idx
                if (wrapper.isSelect != select) {
                    wrapper.isSelect = select
                    mAdapter.notifyItemChanged(pos)
                }
            }
        }

        /**
         * Needed after editing dataList directly, since addItem does not notify the adapter.
         */
        fun notifyDataSetChanged() {
            mAdapter.notifyDataSetChanged()
        }
    }


    inner class SelectListAdapter<VB : Binding>: RecyclerView.Adapter<BindingViewHolder<Binding>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Binding> {
            val binding = doCreateBindingInstance(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<Binding>, position: Int) {
            val wrapper = itemList.dataList[position]

            doBindHolder(holder.binding, wrapper.data, wrapper.isSelect)

            // In single-select mode a tap clears every other row and selects this one, even if
            // already selected; otherwise it toggles this row.
            holder.itemView.setOnClickListener {
                if (singleSelect) {
                    itemList.deSelectAll(position)
                    wrapper.isSelect = true
                    bindOnItemSelect(holder.binding, true)
                } else {
                    wrapper.isSelect = !wrapper.isSelect
                    bindOnItemSelect(holder.binding, wrapper.isSelect)
                }
                itemSelectListener?.invoke(position, wrapper.data, wrapper.isSelect)
            }

            holder.binding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return itemList.dataList.size
        }
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }

}
