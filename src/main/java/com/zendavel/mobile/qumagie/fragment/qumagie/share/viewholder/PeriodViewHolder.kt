/*
 * Holds the views of one period-list row: its title, check mark, custom-range area and end-period
 * text. The adapter fills them in without calling findViewById again.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R

/**
 * Each lookup runs once, at construction. An ID missing from the row layout fails here, because
 * the fields are non-null.
 */
class PeriodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvPeriodTitle: TextView = itemView.findViewById(R.id.tv_period_title)
    val ivPeriodCheck: ImageView = itemView.findViewById(R.id.iv_period_check)
    val periodCustomRegion: ConstraintLayout = itemView.findViewById(R.id.cl_custom_period)
    val tvEndPeriod:TextView=itemView.findViewById(R.id.tv_end_period)
}
