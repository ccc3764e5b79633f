/*
 * Grid-card version of FolderHolder. It keeps the folder title and subtitle binding and adds a
 * card and a cover image. Selection swaps the card's fill and stroke colours between the selected
 * and normal colour pairs.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.zendavel.mobile.qumagie.R

class FolderGridHolder(itemView: View) : FolderHolder(itemView) {

    lateinit var subCover: ImageView
    lateinit var cardView: MaterialCardView

    override fun bindView(itemView: View) {
        super.bindView(itemView)
        // super.bindView runs first, so the shared title and subtitle views are set before the
        // card and cover are looked up.
        cardView = itemView.findViewById(R.id.mc_file_grid)
        subCover = itemView.findViewById(R.id.iv_cover_image)
        // The cover image starts hidden.
        subCover.visibility = View.GONE
    }

    override fun extraDataBind(obj: Any?) {
        mTitle.isSingleLine = false
        // The title is set to two lines before super writes the display name, so long folder names
        // wrap inside the card.
        mTitle.setLines(2)
        super.extraDataBind(obj)
    }

    override fun onItemSelected(isSelected: Boolean) {
        if (isSelected) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dn_fileCardSelectBackground))
            cardView.strokeColor = ContextCompat.getColor(itemView.context, R.color.dn_fileCardSelectBorder)
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dn_fileCardBackground))
            cardView.strokeColor = ContextCompat.getColor(itemView.context, R.color.dn_fileCardBorder)
        }
    }
}
