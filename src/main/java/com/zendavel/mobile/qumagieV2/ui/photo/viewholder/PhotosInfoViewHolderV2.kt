/*
 * Binds one section-header row of a photo list: a select-all icon, a date line, a photo/video
 * count line and an expand/collapse arrow. The adapter calls bind on each reuse, passing the
 * header data, the action-mode and collapse flags and the album type. Taps are forwarded to the
 * OnClickListener given at construction. Select-all reports the header's adapter position, while
 * expand/collapse passes the data object itself.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

class PhotosInfoViewHolderV2(itemView: View, private val listener: OnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once at construction and reused on every later bind of this recycled
     * holder.
     */
    private val ivSelectAll: ImageView = itemView.findViewById(R.id.iv_select_all)
    private val dateView: TextView = itemView.findViewById(R.id.timeline_info_date)
    private val infoView: TextView = itemView.findViewById(R.id.timeline_info_info)
    private val ivExpandCollapse: ImageView = itemView.findViewById(R.id.iv_expand_collapse)

    fun bind(
        infoHeaderData: InfoHeaderData,
        actionModeEnable: Boolean,
        collapseNotSupported: Boolean,
        albumType: Int
    ) {
        // The position is read at tap time rather than at bind time, so it stays correct after
        // items move. NO_POSITION, such as a row being removed, skips the callback.
        ivSelectAll.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                listener.onSelectAll(bindingAdapterPosition)
        }
        // Outside action mode the icon is GONE, so it takes no layout space at all.
        if (actionModeEnable) {
            ivSelectAll.visibility = View.VISIBLE
            // 0 = all selected, 1 = partially selected
            val selectedResId = when (infoHeaderData.selectedState) {
                0 -> {
                    R.drawable.icon_menu_selected
                }
                1 -> {
                    R.drawable.icon_menu_selected_partial
                }
                else -> {
                    // Any selectedState other than 0 or 1, including negative values, shows the
                    // unselected icon.
                    R.drawable.icon_menu_unselected
                }
            }
            ivSelectAll.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    selectedResId
                )
            )
        } else {
            ivSelectAll.visibility = View.GONE
        }
        updateInfoArea(infoHeaderData, albumType)

        if (collapseNotSupported) {
            ivExpandCollapse.visibility = View.GONE
        } else {
            ivExpandCollapse.visibility = View.VISIBLE
            // An up arrow marks a currently expanded section, and a down arrow marks a collapsed
            // one.
            ivExpandCollapse.setImageResource(if (infoHeaderData.isExpand) R.drawable.icon_menu_arrow_up else R.drawable.icon_menu_arrow_down)
            // isExpand is read from the captured data object at tap time. A tap on an expanded
            // header calls onCollapse, and any other tap calls onExpand.
            ivExpandCollapse.setOnClickListener {
                if (infoHeaderData.isExpand) {
                    listener.onCollapse(infoHeaderData)
                } else {
                    listener.onExpand(infoHeaderData)
                }
            }
        }
    }

    /**
     * Both branches set size, color and typeface explicitly, because a recycled row would
     * otherwise keep the styling from its previous bind.
     */
    private fun updateInfoArea(infoHeaderData: InfoHeaderData, albumType: Int) {
        // album type 8 shows only the media count, without a date
        if (albumType == 8) {
            dateView.visibility = View.GONE
            // The count line takes over the date's role here, using 16sp medium text in the date
            // color instead of 14sp regular.
            infoView.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.timeline_info_date_color
                    )
                )
                typeface = Typeface.create(
                    itemView.context.getString(R.string.roboto_medium),
                    Typeface.NORMAL
                )
                text = UIUtil.getMediaHeaderSize(
                    infoHeaderData.photoCount,
                    infoHeaderData.videoCount
                )
            }
        } else {
            // For example, "x-y" splits into two parts, which go to Utils.getFormattedDate. Text
            // without a hyphen yields one part that is shown as it is. Empty info yields a single
            // empty part, so dateArray[0] always exists.
            val dateArray =
                infoHeaderData.info.split("-").toTypedArray()
            dateView.visibility = View.VISIBLE
            dateView.text =
                if (dateArray.size > 1) Utils.getFormattedDate(itemView.context, dateArray) else dateArray[0]
            infoView.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.timeline_info_info_color
                    )
                )
                typeface = Typeface.create(
                    itemView.context.getString(R.string.roboto_regular),
                    Typeface.NORMAL
                )
                text = UIUtil.getMediaHeaderSize(
                    infoHeaderData.photoCount,
                    infoHeaderData.videoCount
                )
            }
        }
    }


    /**
     * Implemented by the holder's owner to react to header taps.
     */
    interface OnClickListener {
        fun onSelectAll(headerPosition: Int)
        fun onCollapse(infoHeaderData: InfoHeaderData)
        fun onExpand(infoHeaderData: InfoHeaderData)
    }
}
