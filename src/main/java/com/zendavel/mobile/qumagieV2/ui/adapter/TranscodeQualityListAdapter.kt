/*
 * Lists transcode quality options as (quality, label) pairs, with a checkmark on the row whose
 * quality equals MiniPlayerFragment.transcodeQuality. The list starts null and counts as empty
 * until updateData supplies it. Clicks report the pair's quality value to the registered listener,
 * and updateData redraws every row.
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
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment

class TranscodeQualityListAdapter(val mContext: Context) : RecyclerView.Adapter<TranscodeQualityListAdapter.QualityItemViewHolder>() {

    var mDataList: List<Pair<Int,String>>? = null
    var mIndex: Int = 64
    var mItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(quality: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityItemViewHolder {
        val view =  LayoutInflater.from(mContext)
            .inflate(R.layout.adapter_transcode_list, parent, false)
        return QualityItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: QualityItemViewHolder, position: Int) {
        val pair = mDataList?.get(position)
        holder.title?.text = pair?.second
        // Example: with pairs (1,"A") and (2,"B") and transcodeQuality 2, only the second row
        // shows the check.
        if (pair != null && pair.first == MiniPlayerFragment.transcodeQuality) {
            holder.check?.visibility = View.VISIBLE
        } else {
            holder.check?.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            // Rows exist only while getItemCount counts a non-null list, so pair is set for any
            // bound row.
            mItemClickListener?.onItemClick(pair?.first!!)
        }
    }

    fun updateData(dataList: List<Pair<Int,String>>, index: Int) {
        mDataList = dataList
        mIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so no row is bound before updateData runs.
        return mDataList?.size?:0
    }

    inner class QualityItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tv_title)
        val check: ImageView? = itemView.findViewById(R.id.iv_ok)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener){
        mItemClickListener = itemClickListener
    }
}
