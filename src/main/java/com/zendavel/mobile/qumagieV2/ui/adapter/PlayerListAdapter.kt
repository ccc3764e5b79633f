/*
 * Shows a list of string resource ids as rows with a title and a checkmark, marking the row whose
 * position equals mIndex. updateData replaces the list and the selected index together and redraws
 * every row. Clicks report the row position, not the resource id, to the listener set by
 * setItemClickListener.
 */
package com.zendavel.mobile.qumagieV2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

class PlayerListAdapter(val mContext: Context) : RecyclerView.Adapter<PlayerListAdapter.QualityItemViewHolder>() {

    var mDataList: List<Int>
    /**
     * Position of the checked row; the initial 64 marks no row unless the list has more than 64
     * entries.
     */
    var mIndex: Int = 64
    var mItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(player: Int)
    }

    init {
        mDataList = emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityItemViewHolder {
        val view =  LayoutInflater.from(mContext)
            .inflate(R.layout.adapter_transcode_list, parent, false)
        return QualityItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: QualityItemViewHolder, position: Int) {
        val pair = mDataList[position]
        // Each entry is treated as a string resource id and resolved with getString.
        holder.title?.text = mContext.getString(pair)
        if (position == mIndex) {
            holder.check?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the checkmark's space, so titles line up across
            // rows.
            holder.check?.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time; notifyDataSetChanged in updateData rebinds
            // every row, so the captured value stays current.
            mItemClickListener?.onItemClick(position)
        }
    }

    fun updateData(dataList: List<Int>, index: Int) {
        mDataList = dataList
        mIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class QualityItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tv_title)
        val check: ImageView? = itemView.findViewById(R.id.iv_ok)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener){
        mItemClickListener = itemClickListener
    }
}
