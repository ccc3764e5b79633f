package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

/** One person in the people album list: face cover, name and the selection check. */
class PeopleViewHolderV3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mIvPeople: ImageView = itemView.findViewById(R.id.iv_people)
    val mIvCheck: ImageView = itemView.findViewById(R.id.iv_people_check)
    val mTvTitle: TextView = itemView.findViewById(R.id.tv_people_title)
}
