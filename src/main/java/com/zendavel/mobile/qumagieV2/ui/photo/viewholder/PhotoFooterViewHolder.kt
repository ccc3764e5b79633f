/*
 * Wraps a footer row view in a RecyclerView holder that does no binding of its own.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PhotoFooterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
