/*
 * Shows period labels as single-choice rows, where the last row stands for a custom period. Only
 * when that last row is selected does its custom region appear, showing the stored custom date. A
 * row tap reports through OnClickListener, with setNormalPeriod(index) for ordinary rows and
 * setCustomPeriod(true, date) for the last row, and then moves the selection, which rebinds every
 * row. setCustomDate stores a new date and refreshes only the last row.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.share.viewholder.PeriodViewHolder

class PeriodAdapter(
    val mContext: Context,
    private val mPeriodList: MutableList<String>,
) : RecyclerView.Adapter<PeriodViewHolder>() {

    private lateinit var mListener: OnClickListener
    /**
     * Index of the checked row, starting at the first row. With three labels, selecting index 2
     * checks the last row and shows its custom region.
     */
    private var mSelectPos = 0
    private var mCustomDate = ""

    interface OnClickListener {
        fun setCustomPeriod(isDefault: Boolean, date: String)
        fun setNormalPeriod(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_share_setting_period_item, parent, false)
        return PeriodViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mPeriodList.size
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        holder.tvPeriodTitle.text = mPeriodList[position]

        if (position == mSelectPos) {
            if (mSelectPos == mPeriodList.lastIndex) {
                holder.periodCustomRegion.visibility = View.VISIBLE
                holder.tvEndPeriod.text = mCustomDate
            } else {
                holder.periodCustomRegion.visibility = View.GONE
            }
            holder.ivPeriodCheck.visibility = View.VISIBLE
        }else {
            holder.ivPeriodCheck.visibility = View.GONE
            holder.periodCustomRegion.visibility = View.GONE
        }

        // Tapping the date text passes false, where the row tap passes true. setClickListener must
        // have been called before any tap, or the lateinit read throws.
        holder.tvEndPeriod.setOnClickListener {
            mListener.setCustomPeriod(false, mCustomDate)
        }

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != mPeriodList.lastIndex) {
                mListener.setNormalPeriod(holder.adapterPosition)
            }else {
                mListener.setCustomPeriod(true, mCustomDate)
            }
            // The listener runs before the selection moves, so during the callback
            // getSelectionPosition still returns the previously checked row.
            setSelectPosition(holder.adapterPosition)
        }
    }

    fun setClickListener(listener: OnClickListener) {
        mListener = listener
    }
    fun setCustomDate(date: String) {
        mCustomDate = date
        notifyItemChanged(mPeriodList.lastIndex)
    }

    fun getSelectionPosition(): Int {
        return mSelectPos
    }

    fun setSelectPosition(position: Int) {
        mSelectPos = position
        notifyDataSetChanged()
    }
}
