/*
 * Turns a list of strings into bottom-sheet rows inflated from one layout. The onBindItem callback
 * sets up each row's look, and taps are reported through onItemClicked with the sheet's id. When
 * autoDismiss is set, a tap also closes the sheet through closeSheet.
 */
package com.lanmetro.base.uiv2.widget.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class QBU_NasInitBottomSheetItemAdapter(
    private val id: String,
    private val items: List<String>,
    private val layoutRes: Int,
    private val selectedIndex: Int = 0,
    private val onBindItem: ((view: View, position: Int, item: String, closeSheet: () -> Unit, selectedIndex: Int) -> Unit)?,
    private val onItemClicked: ((id: String, position: Int, item: String) -> Unit)?,
    private val autoDismiss: Boolean,
    private val closeSheet: (() -> Unit)?
    ) :
    RecyclerView.Adapter<QBU_NasInitBottomSheetItemAdapter.ViewHolder>() {

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Sets a new click listener on each bind, so the listener captures this row's position and
         * item.
         */
        fun bind(position: Int) {
            val item = items[position]

            // The callback gets a close action that does nothing when closeSheet is null, plus
            // selectedIndex so it can mark the chosen row.
            onBindItem?.invoke(view, position, item, { closeSheet?.invoke() }, selectedIndex)

            view.setOnClickListener {
                onItemClicked?.invoke(id, position, item)
                // The click is reported before the sheet closes.
                if (autoDismiss) {
                    closeSheet?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false keeps the view detached, because RecyclerView adds it itself, while parent
        // still supplies its layout params.
        val itemView = inflater.inflate(layoutRes, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = items.size
}
