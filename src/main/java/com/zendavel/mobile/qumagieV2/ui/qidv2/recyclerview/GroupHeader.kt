/*
 * View holder for a group title row: bindView looks up the title and expand icon views, and
 * extraDataBind writes the group's title text.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder

open class GroupHeader(itemView: View) : QBU_BaseViewHolder(itemView){
    override fun bindView(itemView: View?) {
        mTitle = itemView?.findViewById(R.id.tv_group_title)
        mInfoIcon = itemView?.findViewById(R.id.iv_expand)

    }

    override fun extraDataBind(extraData: Any?) {
        val title = extraData as? String
        // Extra data that is not a String leaves the title unchanged.
        if (title != null) mTitle.setText(title)
    }
}
