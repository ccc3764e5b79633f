/*
 * List row for folders whose icon area and content area each send clicks on as an item event
 * carrying the bound object. A background view marks selection.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.view.View
import com.zendavel.mobile.qumagie.R

class FolderEnterableListHolder(itemView: View) : FolderHolder(itemView) {

    var selectRegion: View? = null
    var mIconEnterRegion: View? = null
    var mContentEnterRegio: View? = null

    override fun bindView(itemView: View) {
        super.bindView(itemView)
        selectRegion = itemView.findViewById(R.id.v_selected_background)
        mIconEnterRegion = itemView.findViewById(R.id.icon_space)
        mContentEnterRegio = itemView.findViewById(R.id.cl_content)
    }

    override fun extraDataBind(obj: Any?) {
        super.extraDataBind(obj)
        // The listeners are set again on every bind, so they capture the current obj and not one
        // from a previous item in a reused view.
        mIconEnterRegion?.setOnClickListener { sendItemEvent(0, 0, it, obj) }
        mContentEnterRegio?.setOnClickListener { sendItemEvent(0, 0, it, obj) }
    }

    override fun onItemSelected(isSelected: Boolean) {
        selectRegion?.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
