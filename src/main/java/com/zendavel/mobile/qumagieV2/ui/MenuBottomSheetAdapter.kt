/*
 * Backs the bottom-sheet menu ListView with parallel lists: row i shows titleList[i] with
 * iconList[i], and a tap dismisses the dialog and then reports idList[i]. The lists must line up
 * by index, which showBottomSheetDialog ensures by filling them together. Recycled rows keep their
 * holder in the view tag and get a new click listener, so a reused view reports its current
 * position.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet

class MenuBottomSheetAdapter(
    val mContext: Context,
    val idList: List<Int>,
    val titleList: List<CharSequence>,
    val iconList: List<Drawable>,
    val callback: IMenuBottomSheet,
    val bottomDialogView: BottomSheetDialog?
) : BaseAdapter() {

    /**
     * Row count comes from titleList, so idList must be at least as long, and so must iconList
     * unless it is empty.
     */
    override fun getCount(): Int = titleList.size

    override fun getItem(position: Int): Any = titleList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, contentView: View?, viewGroup: ViewGroup?): View {
        return if (contentView == null) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.qbu_base_bottom_sheet_adapter, viewGroup, false)
            val viewHolder = ViewHolder(view.findViewById(R.id.tv_bottom_sheet), view.findViewById(R.id.iv_bottom_sheet))
            view.tag = viewHolder
            viewHolder.bindView(position)
            view.setOnClickListener {
                // The dialog is dismissed before the callback runs.
                bottomDialogView?.dismiss()
                callback.itemCallback(idList[position])
            }

            view
        } else {
            val viewHolder = contentView.tag as ViewHolder
            viewHolder.bindView(position)
            contentView.setOnClickListener {
                bottomDialogView?.dismiss()
                callback.itemCallback(idList[position])
            }

            contentView
        }
    }

    private inner class ViewHolder(val title: TextView, val icon: ImageView) {
        fun bindView(position: Int) {
            title.text = titleList[position]

            // An empty icon list hides the icon on every row; otherwise each row needs its own
            // entry.
            if (iconList.isEmpty()){
                icon.visibility = View.GONE
            }else{
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(iconList[position])
            }
        }
    }
}
