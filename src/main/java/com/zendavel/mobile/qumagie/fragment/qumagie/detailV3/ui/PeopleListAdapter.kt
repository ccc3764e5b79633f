/*
 * Shows people entries as chips in a RecyclerView, labelling each with its album title (formatted
 * through a create-tag string for new entries) and loading its icon on an IO coroutine in the view
 * model's scope. Tapping a chip passes that entry's item to the registered listener, so
 * setOnChipClicklinstner must run before any tap. updateData diffs the held list against a new
 * one, swaps it in and dispatches only the changed rows.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.people.merge.PeopleMergeViewModel
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PeopleListAdapter(val context:Context, val peopleMergeViewModel: PeopleMergeViewModel):
    RecyclerView.Adapter<PeopleListAdapter.PeopleViewHolder>() {

        /**
         * Lateinit, so a chip tap before setOnChipClicklinstner throws when this is read.
         */
        lateinit var mChipClicklistener:ChipClicklistener
        /**
         * Null until updateData first runs; getItemCount then reports 0.
         */
        var mPeopleList: List<PeopleDataList>? = null
        interface ChipClicklistener{
            fun onChipClick(peopleItem: PeopleItem?)
        }
        class PeopleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val chipView:Chip = itemView.findViewById(R.id.chip)
            /**
             * Holds the icon load for the item currently bound, so a rebind can cancel it.
             */
            var iconJob: Job? = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.people_list_holder,parent,false)
            return PeopleViewHolder(view)
        }

        override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
            val peopleItem = mPeopleList?.get(position)?.peopleItem
            holder.chipView.text = if (peopleItem?.isNew() == true){
                String.format(context.getString(R.string.str_create_tag),peopleItem.albumTitle)
            }else {
                peopleItem?.albumTitle
            }
            // A recycled holder may still have a load running for its previous item; cancelling it
            // and clearing the icon keeps a late result from showing the wrong face.
            holder.iconJob?.cancel()
            holder.chipView.chipIcon = null
            // Drawable lookup and face bitmap fetch run off the main thread; the job is tied to
            // the view model's scope, not the view.
            holder.iconJob = peopleMergeViewModel.viewModelScope.launch(Dispatchers.IO) {
                val bitmap = if(peopleItem?.isNew() == true){
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_nav_bar_add
                    )
                }else {
                    // Non-new items must carry a faceCover or the assertion throws; if the util
                    // instance or bitmap is null the chip keeps no icon.
                    PhotoDisplayUtil.instance?.getFaceBitmap(CommonResource.getSelectedSession(), peopleItem?.faceCover!!)?.toDrawable(context.getResources())
                }
                // The chip is only changed on the main thread.
                withContext(Dispatchers.Main){
                    holder.chipView.chipIcon = bitmap
                }
            }
            holder.chipView.setOnClickListener {
                mChipClicklistener.onChipClick(peopleItem)
            }
        }
    
        fun setOnChipClicklinstner(chipClicklistener: ChipClicklistener){
            mChipClicklistener = chipClicklistener
        }
        override fun getItemCount(): Int {
            return mPeopleList?.size ?: 0
        }


    fun updateData(peopleList: List<PeopleDataList>) {

        // On the first call the old list is empty, so every new row is dispatched as an insert.
        val oldList = mPeopleList ?: emptyList()

        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = peopleList.size

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {

                val oldItem = oldList[oldItemPosition].peopleItem
                val newItem = peopleList[newItemPosition].peopleItem

                // Rows match by photoAlbumId alone, so two items with null ids count as the same
                // row.
                return oldItem?.photoAlbumId == newItem?.photoAlbumId
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {

                val oldItem = oldList[oldItemPosition].peopleItem
                val newItem = peopleList[newItemPosition].peopleItem

                // A change in title, new flag or face cover makes DiffUtil rebind that row, which
                // restarts its icon load.
                return oldItem?.albumTitle == newItem?.albumTitle
                        && oldItem?.isNew() == newItem?.isNew()
                        && oldItem?.faceCover == newItem?.faceCover
            }
        })

        // 更新資料來源
        mPeopleList = peopleList
        // The list is replaced before dispatching, so rebinds triggered here read the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    }
