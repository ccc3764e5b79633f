/*
 * Supplies exactly one header row showing mTitle, styled either as a normal title or as a disabled
 * title with a block icon, dimmed color and no top margin. updateData sets the text and the style
 * together and rebinds. The view holder records the layout's original top margin when it is
 * created, so a reused view switched back to the normal style gets that margin restored.
 */
package com.zendavel.mobile.qumagieV2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

class TranscodeQualityTitleAdapter(val mContext: Context) :
    RecyclerView.Adapter<TranscodeQualityTitleAdapter.TitleItemViewHolder>() {
    var mTitle: String = ""
    /**
     * Any value other than View_type_disable_title is styled as the normal title.
     */
    var mViewType: Int = View_type_title

    companion object{
        const val View_type_title: Int = 0
        const val View_type_disable_title: Int = 1
    }
    override fun getItemCount(): Int {
        // Always one row, even when mTitle is empty.
        return 1
    }

    inner class TitleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tv_title)
        /**
         * Read from the freshly inflated params before any bind changes them; it is 0 if the
         * params are not RecyclerView.LayoutParams.
         */
        val defaultTopMargin: Int =
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleItemViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.adapter_transcode_title, parent, false)
        return TitleItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleItemViewHolder, position: Int) {
        holder.title?.text = mTitle
        if (mViewType == View_type_disable_title) {
            holder.title?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_menu_block,
                0,
                0,
                0
            )
            holder.title?.setTextColor(mContext.getColor(R.color.text_disable))
            val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
            params?.topMargin = 0
            // Reassigning the params makes the view lay itself out again with the changed margin.
            holder.itemView.layoutParams = params
        } else {
            // Clears any icon left by an earlier disabled bind, since the view may be reused.
            holder.title?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            holder.title?.setTextColor(mContext.getColor(com.zendavel.media.R.color.fully_text_color))
            (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.let {
                it.topMargin = holder.defaultTopMargin
                holder.itemView.layoutParams = it
            }
        }
    }

    /**
     * viewType defaults to 0, which is View_type_title.
     */
    fun updateData(title:String, viewType: Int = 0){
        mTitle = title
        mViewType = viewType
        notifyDataSetChanged()
    }
}
