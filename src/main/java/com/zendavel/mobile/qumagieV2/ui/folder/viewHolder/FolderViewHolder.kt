/*
 * Holds the masked-shape image and the name label of one folder cell, looked up once at creation,
 * for an adapter to fill.
 */
package com.zendavel.mobile.qumagieV2.ui.folder.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.zendavel.mobile.qumagie.R

class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivFolder: PorterShapeImageView = itemView.findViewById(R.id.iv_qumagie_folder)
    var tvFolder: TextView = itemView.findViewById(R.id.tv_qumagie_folder)
}
