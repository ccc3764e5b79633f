/*
 * Builds the rows of a bottom-sheet menu from parallel lists and reports taps back by id. Each row
 * is inflated fresh and shows the title at its position. It shows the matching icon only when an
 * icon list is supplied. A tap first closes the dialog, when one is given, and then passes the id
 * at the same position to the callback.
 */
package com.lanmetro.base.ui.widget.bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmetro.base.ui.R

class MenuBottomSheetAdapter(
    val mContext: Context,
    val idList: List<Int>,
    val titleList: List<CharSequence>,
    val iconList: List<Drawable>,
    val callback: IMenuBottomSheet,
    val bottomDialogView: BottomSheetDialog?) : BaseAdapter() {

    /**
     * Row count comes from titles only, so idList, and iconList when non-empty, must be at least
     * as long, or a row's lookup throws.
     */
    override fun getCount(): Int {
        return titleList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, contentView: View?, viewGroup: ViewGroup?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.qbu_base_bottom_sheet_adapter, viewGroup, false)
        val itemName: TextView = view.findViewById(R.id.tv_bottom_sheet)!!
        itemName.text = titleList[position]

        if(iconList.isNotEmpty()) {
            val imgView:ImageView = view.findViewById(R.id.iv_bottom_sheet)!!
            imgView.setImageDrawable(iconList[position])
        }

        val imgView:ImageView = view.findViewById(R.id.iv_bottom_sheet)!!
        imgView.visibility = if(iconList.isEmpty()) View.GONE else View.VISIBLE

        view.setOnClickListener {
            bottomDialogView?.dismiss()
            callback.itemCallback(idList[position])
        }
        return view
    }
}
