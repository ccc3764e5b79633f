/*
 * Binds the header rows between grid sections, showing a date line and a photo and video count
 * line. The row's data id is parsed as comma-separated fields: date first, then the photo and
 * video counts for bind and bindBustAlbum, while bindDuplicateAlbum reads the counts from the
 * first two fields and hides the date. bind lets the adapter format the date, and bindBustAlbum
 * formats it itself by the device language.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.similar.DuplicateAlbumPhotosGridViewAdapterV2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Views are looked up once in init and may be null if the layout lacks those ids, so the binders
 * reach them with safe calls or !!.
 */
class PhotoGridViewInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var dateView: TextView? = null
    @JvmField
    var infoView: TextView? = null

    init {
        dateView = itemView.findViewById<TextView>(R.id.timeline_info_date)
        infoView = itemView.findViewById<TextView>(R.id.timeline_info_info)

    }
    /**
     * Sizes the row to full width and 48dp high, then fills both views from the id at the holder's
     * binding position; the holder passed in is the one updated.
     */
    fun bind(holder: PhotoGridViewInfoViewHolder, mAdapter: PhotosGridViewAdapterV2) {
        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        holder.itemView.layoutParams.height = Utils.convertDpToPixels(mAdapter.mContext, 48f)

        var splitData = "-1,-1,-1".split(",").toTypedArray()
        // An id like "2022-08,12,3" splits into ["2022-08","12","3"]; an empty id keeps the "-1"
        // placeholders, which then show as counts of -1 and a date of 1900-01.
        if(!TextUtils.isEmpty(mAdapter.mSimpleData[holder.bindingAdapterPosition].id))
            splitData = mAdapter.mSimpleData[holder.bindingAdapterPosition].id.split(",").toTypedArray()

        var dateArray = "1900-01".split("-").toTypedArray()
        if(splitData[0] != "-1")
            dateArray = splitData[0].split("-").toTypedArray()

        holder.dateView?.let {
            it.text = mAdapter.getFormattedDate(dateArray)
        }
        holder.infoView?.let {
            // Counts are inserted as the raw id text, so "12" and "3" read as 12 and 3 followed by
            // the localized photo and video labels.
            val statsString = String.format("%s %s, %s %s",
                    splitData[1],
                    mAdapter.mContext.getString(R.string.str_photos),
                    splitData[2],
                    mAdapter.mContext.getString(R.string.str_videos))
            it.text = statsString
        }
    }

    fun bindBustAlbum(holder: PhotoGridViewInfoViewHolder, mAdapter: PhotosGridViewAdapterV2) {
        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        holder.itemView.layoutParams.height = Utils.convertDpToPixels(mAdapter.mContext, 48f)

        // Read from the default locale on each bind, so a language change shows on the next bind.
        val currentLanguage = Locale.getDefault().language

        var splitData = "-1,-1,-1".split(",").toTypedArray()
        if(!TextUtils.isEmpty(mAdapter.mSimpleData[holder.bindingAdapterPosition].id))
            splitData = mAdapter.mSimpleData[holder.bindingAdapterPosition].id.split(",").toTypedArray()

        var dateArray = "1900-01".split("-").toTypedArray()
        if(splitData[0] != "-1")
            dateArray = splitData[0].split("-").toTypedArray()

        // The calendar starts from now, so any field not set below keeps its current value;
        // without a day part the day of month is the first.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Calendar months are zero-based: "2022-08" sets YEAR 2022 and MONTH 7, which is August,
        // with the day still 1 from above.
        calendar.set(Calendar.YEAR, Integer.valueOf(dateArray[0]))
        calendar.set(Calendar.MONTH, Integer.valueOf(dateArray[1])-1)
        if(dateArray.size>2)
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateArray[2]))

        // Locale.TRADITIONAL_CHINESE.language is just "zh", so any Chinese default language,
        // including simplified, takes this branch.
        val dateString = if(currentLanguage == Locale.TRADITIONAL_CHINESE.language) {
            val yearFormat = SimpleDateFormat("yyyy", Locale.TAIWAN)
            val monthFormat = SimpleDateFormat("MMMM", Locale.TAIWAN)
            val dateFormat = SimpleDateFormat("dd", Locale.TAIWAN)
            // "2022年 8月" => dateArray.size = 2
            var chineseDate = yearFormat.format(calendar.time) + mAdapter.mContext.getString(R.string.year)
            val month = monthFormat.format(calendar.getTime())
            // "2022年 8月 7日" => dateArray.size > 2
            if(dateArray.size > 2) {
                val date = dateFormat.format(calendar.getTime()) + mAdapter.mContext.getString(R.string.day)
                chineseDate += month + date
            } else {
                chineseDate += month
            }
            chineseDate
        } else {
            // Other languages get a fixed US pattern, so "2022-08-07" becomes "Aug 07 2022" and a
            // month-only date shows day 01.
            val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.US)
            dateFormat.format(calendar.time)
        }

        holder.dateView?.let {
            it.text = dateString
        }
        holder.infoView?.let {
            val statsString = String.format("%s %s, %s %s",
                    splitData[1],
                    mAdapter.mContext.getString(R.string.str_photos),
                    splitData[2],
                    mAdapter.mContext.getString(R.string.str_videos))
            it.text = statsString
        }
    }

    fun bindDuplicateAlbum(
        holder: PhotoGridViewInfoViewHolder,
        mAdapter: DuplicateAlbumPhotosGridViewAdapterV2
    ) {
        holder.dateView!!.visibility = View.GONE
        // Here the id holds only the counts, so "4,1" shows 4 followed by the photo label and 1
        // followed by the video label.
        val splitData = mAdapter.mSimpleData!![holder.adapterPosition].id.split(",").toTypedArray()
        val statsString = String.format(
            "%s %s, %s %s",
            splitData[0],
            mAdapter.mContext.getString(R.string.str_photos),
            splitData[1],
            mAdapter.mContext.getString(R.string.str_videos)
        )
        holder.infoView!!.text = statsString
    }

}
