/*
 * Lists titles in a RecyclerView, with a check mark on the row at mIndex, and reports taps by
 * position through mItemClickListener. updateData swaps the list and index without notifying, so
 * rows show the new data only after the adapter is notified or the rows rebind.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

class BasePlayerBottomSheetAdapter(val mContext: Context) :
    RecyclerView.Adapter<BasePlayerBottomSheetAdapter.ItemViewHolder>() {
    var mTitleList: List<String> = emptyList()
    var mIndex: Int = 0
    var mItemClickListener:OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.player_bottom_sheet_adapter, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.title.text = mTitleList[position]
        // INVISIBLE rather than GONE keeps the check's space reserved in unchecked rows.
        holder.check.visibility = if (mIndex == position) View.VISIBLE else View.INVISIBLE

        // Reports the position bound here; the listener decides what that index means for the
        // caller's list.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int = mTitleList.size

    override fun getItemId(position: Int): Long = 0

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.tv_title)
        var check: ImageView = itemView.findViewById(com.lanmetro.base.uiv2.R.id.iv_check)
    }

    fun setClicklistener(itemClickListener: OnItemClickListener){
        mItemClickListener = itemClickListener
    }

    fun updateData(list: List<String>,curIndex: Int){
        mTitleList = list
        mIndex = curIndex
    }

    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }
}
