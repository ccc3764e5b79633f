/*
 * List adapter for a bottom-sheet menu built from two parallel lists of resource ids, with string
 * ids in titleList and drawable ids in iconList at the same index. The row count follows titleList
 * only, so iconList needs at least as many entries. Each row view is inflated once and reused
 * through a ViewHolder kept in its tag.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zendavel.media.R

class BaseBottomSheetAdapter(val mContext: Context, val titleList: List<Int>, val iconList: List<Int>) : BaseAdapter() {

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getItem(position: Int): Any {
        return titleList[position]
    }

    /**
     * The position doubles as the item id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, contentView: View?, viewGroup: ViewGroup?): View {
        val mContentView: View = if (contentView == null) {
            val inflater = LayoutInflater.from(mContext)
            val view = inflater.inflate(R.layout.qbu_base_bottom_sheet_adapter, viewGroup, false)
            val viewHolder = ViewHolder(
                view.findViewById<View>(R.id.tv_bottom_sheet) as TextView,
                view.findViewById<View>(R.id.iv_bottom_sheet) as ImageView
            )
            view.tag = viewHolder
            view
        } else {
            contentView
        }
        // A recycled view still carries the holder that was set when it was inflated, so this cast
        // finds it without another lookup.
        val holder = mContentView.tag as ViewHolder
        holder.title.setText(titleList[position])
        holder.icon?.setImageResource(iconList[position])
        return mContentView
    }

    private class ViewHolder(val title: TextView, val icon: ImageView)
}
