/*
 * Shows parallel id, title and icon lists as bottom sheet rows. The row count comes from the
 * titles, and each row shows the title and icon at its position. A tap dismisses the dialog, then
 * reports that position's id to the callback.
 */
package com.lanmetro.base.ui.widget.bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmetro.base.ui.R

class RVMenuBottomSheetAdapter(
        val mContext: Context,
        val idList: List<Int>,
        val titleList: List<CharSequence?>,
        val iconList: List<Drawable>,
        val callback: IMenuBottomSheet,
        val bottomDialogView: BottomSheetDialog?) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.qbu_base_bottom_sheet_adapter, parent, false)
        return BottomSheetViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind looks up the views again on itemView and does not use the holder's cached
        // fields.
        holder.itemView.findViewById<TextView>(R.id.tv_bottom_sheet)!!.text = titleList[position]
        if (iconList.isNotEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.iv_bottom_sheet)!!.setImageDrawable(iconList[position])
        }
        // Icon visibility depends only on whether the list is empty, so every row has an icon slot
        // or none does; a transparent drawable leaves the slot visible but blank.
        holder.itemView.findViewById<ImageView>(R.id.iv_bottom_sheet)!!.visibility = if (iconList.isEmpty()) View.GONE else View.VISIBLE

        holder.itemView.setOnClickListener {
            // The dialog is dismissed before the callback runs, and the id comes from the position
            // captured at bind time.
            bottomDialogView?.dismiss()
            callback.itemCallback(idList[position])
        }
    }

    override fun getItemCount(): Int {
        // idList must be at least as long as titleList, or a tap on a later row indexes past its
        // end.
        return titleList.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    class BottomSheetViewHolder(itemView: View) : ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_bottom_sheet)!!
        val tvTitle: TextView = itemView.findViewById(R.id.tv_bottom_sheet)!!
    }
}
