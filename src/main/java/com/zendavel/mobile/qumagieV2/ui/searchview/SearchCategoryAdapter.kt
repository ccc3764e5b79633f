/*
 * Fills a RecyclerView in the search category fragment with one header row at position 0 and then
 * one chip per TipItem. The fragment supplies the coroutine scope and resources. The view model
 * loads chip icons in the background and is told to clear the search term when a chip is clicked.
 * The listener receives the clicked item. setViewModel and setOnChipClickListener must be called
 * before item rows bind or are clicked, since both fields are lateinit, and updateData replaces
 * the whole list and redraws every row.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem
import com.zendavel.mobile.qumagieV2.viewmodel.search.SearchCategotyAllViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchCategoryAdapter(val mContext: SearchCategoryFragmentV3) :
    RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryViewHolder>() {

    /**
     * Reading this before setViewModel has run throws UninitializedPropertyAccessException, which
     * happens on binding a type 0 or 1 item or on a chip click.
     */
    lateinit var mSearchCategoryAllViewModel: SearchCategotyAllViewModel

    lateinit var mChipClickListener: ChipClickListener

    var mSearchCatogoryList: ArrayList<TipItem> = ArrayList()

    class SearchCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = itemView.findViewById(com.zendavel.media.R.id.iv_icon)
        var chip: Chip? = itemView.findViewById(R.id.chip_category)
        var header: TextView? = itemView.findViewById(com.zendavel.media.R.id.tv_header)
        // Holds the icon-loading coroutine for the item currently bound here, so a later bind of
        // this holder can cancel it.
        var iconJob: Job? = null
    }

    fun updateData(searchCategoryList: List<TipItem>) {
        // Keeps the caller's list object itself rather than a copy, then redraws all rows at once.
        mSearchCatogoryList = searchCategoryList as ArrayList<TipItem>
        notifyDataSetChanged()
    }

    fun setViewModel(searchCategoryAllViewModel: SearchCategotyAllViewModel) {
        mSearchCategoryAllViewModel = searchCategoryAllViewModel
    }

    fun setOnChipClickListener(chipClickListener: ChipClickListener) {
        mChipClickListener = chipClickListener
    }

    /**
     * Type 0 marks only the header at position 0; every other position is type 1, which
     * onCreateViewHolder inflates with the content layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    interface ChipClickListener : View.OnClickListener {
        fun onChipClick(peopleDataList: TipItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {
        val view = if (viewType == 1) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.qumagie_search_category_content, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.qumagie_search_category_header, parent, false)
        }
        return SearchCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        // Position 0 is the header, list items start at position 1
        if (position == 0) {
            holder.header?.visibility = View.VISIBLE
        } else {
            // Subtract one for the header row; for example, position 3 shows list index 2.
            val searchCategoryObj = mSearchCatogoryList[position - 1]
            // A recycled holder may still show the previous item's icon or have its load in
            // flight, so both are cleared before binding the new item.
            holder.iconJob?.cancel()
            holder.chip?.chipIcon = null
            // Types 0 and 1 load the icon from thumb off the main thread, passing the type on to
            // getImageDrawable, while type 2 uses a fixed tag icon; other types set neither text
            // nor icon.
            when (searchCategoryObj.type) {
                0 -> {
                    holder.chip?.text = searchCategoryObj.value
                    holder.iconJob = mContext.lifecycleScope.launch(Dispatchers.IO) {
                        val drawable =
                            mSearchCategoryAllViewModel.getImageDrawable(
                                searchCategoryObj.thumb ?: "",
                                0
                            ) as BitmapDrawable
                        withContext(Dispatchers.Main) {
                            // A rebind of the holder cancels this job, so the icon never lands on
                            // another item.
                            holder.chip?.chipIcon = drawable
                        }
                    }
                }
                1 -> {
                    holder.chip?.text = searchCategoryObj.value

                    holder.iconJob = mContext.lifecycleScope.launch(Dispatchers.IO) {
                        val drawable =
                            mSearchCategoryAllViewModel.getImageDrawable(
                                searchCategoryObj.thumb ?: "",
                                1
                            ) as BitmapDrawable
                        withContext(Dispatchers.Main) {
                            holder.chip?.chipIcon = drawable
                        }
                    }
                }
                2 -> {
                    holder.chip?.text = searchCategoryObj.value
                    holder.chip?.chipIcon =
                        mContext.resources.getDrawable(R.drawable.icon_menu_tag)
                }
            }

            // A click first reports the item to the listener, then sets the view model's
            // clearSearchTerm to true and hides the keyboard using the fragment's context and
            // view.
            holder.chip?.setOnClickListener {
                mChipClickListener.onChipClick(searchCategoryObj)
                mSearchCategoryAllViewModel.clearSearchTerm.value = true
                Utils.hideKeyboard(mContext.requireContext(), mContext.requireView())
            }
        }
    }

    /**
     * One more than the list size to count the header, so an empty list still shows one row.
     */
    override fun getItemCount(): Int {
        return mSearchCatogoryList.count() + 1
    }
}
