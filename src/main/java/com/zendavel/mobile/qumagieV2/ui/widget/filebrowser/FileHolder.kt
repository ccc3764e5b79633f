/*
 * Binds a FileItem into a row or card. bindView caches the child views. Then extraDataBind writes
 * the name, hides the thumbnail for non-media types and builds a subtitle from the item's attrs.
 * Recent-file attrs give a record date and no size; other attrs give a modified time and a size.
 * The two are joined only for non-folders with a positive size. Subclasses call super for both
 * methods and add their own selection styling.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.RecentType
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder

open class FileHolder(itemView: View) : QBU_GraphViewHolder(itemView) {

    var mSubTittle: TextView? = null

    var ivThumbnail: ImageView? = null

    override fun bindView(itemView: View) {
        mItemGraph = itemView.findViewById(R.id.iv_folder)
        mTitle = itemView.findViewById(R.id.tv_title)
        mInfoIcon = itemView.findViewById(R.id.iv_info)
        mCheckIcon = itemView.findViewById(com.lanmetro.base.uiv2.R.id.iv_check)
        mSubTittle = itemView.findViewById(R.id.tv_subtitle)
        ivThumbnail = itemView.findViewById(R.id.iv_thumbnail)
    }

    override fun extraDataBind(obj: Any?) {
        (obj as? FileItem)?.let {
            mTitle.text = obj.name

            when (obj.type) {
                is Type.File.Video, is Type.File.Audio, is Type.File.Image -> {

                }
                else -> {
                    ivThumbnail?.visibility = View.GONE
                }
            }
            // With no attrs the subtitle is hidden, so a recycled view shows no previous item's
            // text.
            if (obj.attr == null) mSubTittle?.visibility = View.GONE
            // info and size are vals assigned once in each when branch, so any new Attrs branch
            // must set both.
            obj.attr?.let { attrs ->
                val info: String
                val size: Long
                when (attrs) {
                    is Attrs.RecentFile -> {
                        // The info icon changes only for deleted recent files; for other items it
                        // is left as it was.
                        if (attrs.recentType == RecentType.Deleted) {
                            mInfoIcon.setImageResource(com.zendavel.media.R.drawable.icon_menu_introduction)
                        }
                        info = attrs.formattedRecordDate
                        // A size of 0 means a recent file never shows the size part.
                        size = 0
                    }
                    else -> {
                        size = attrs.fileSize
                        info = attrs.formattedModifiedTime
                    }
                }
                if (info.isNotEmpty()) {
                    // Example: with info non-empty, size 2048 and a file type, the subtitle is
                    // info, " / ", then the size string. A folder, or a size of 0, shows info
                    // alone.
                    if (size > 0 && obj.type !is Type.Folder) {
                        mSubTittle?.let {
                            it.text = String.format("%s / %s", info, size.toSizeString())
                        }
                    } else {
                        mSubTittle?.text = info
                    }
                    mSubTittle?.visibility = View.VISIBLE
                } else {
                    // An empty info hides the subtitle even when a size is known.
                    mSubTittle?.visibility = View.GONE
                }
            }
        }

    }
}
