/*
 * List-row version of FolderHolder that adds a selection background and makes it visible only
 * while the item is selected.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.view.View
import com.zendavel.mobile.qumagie.R

class FolderListHolder(itemView: View) : FolderHolder(itemView) {

    var selectRegion: View? = null

    override fun bindView(itemView: View) {
        super.bindView(itemView)
        selectRegion = itemView.findViewById(R.id.v_selected_background)
    }

    override fun onItemSelected(isSelected: Boolean) {
        selectRegion?.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
