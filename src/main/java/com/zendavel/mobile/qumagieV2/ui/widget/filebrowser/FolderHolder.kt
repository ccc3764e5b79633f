/*
 * Binds a FileItem as a folder entry. bindView caches the child views, and extraDataBind writes a
 * display name from ApiConst.getFixDisplayName plus a date subtitle. Share-root folders never get
 * a subtitle. Otherwise the date is the record date of recent-file attrs or the modified time of
 * other attrs, and an empty date hides the subtitle. Unlike FileHolder, no size is shown.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder

open class FolderHolder(itemView: View) : QBU_GraphViewHolder(itemView) {

    var mSubTittle: TextView? = null

    override fun bindView(itemView: View) {
        mItemGraph = itemView.findViewById(R.id.iv_folder)
        mTitle = itemView.findViewById(R.id.tv_title)
        mInfoIcon = itemView.findViewById(R.id.iv_info)
        mCheckIcon = itemView.findViewById(com.lanmetro.base.uiv2.R.id.iv_check)
        mSubTittle = itemView.findViewById(R.id.tv_subtitle)
    }

    override fun extraDataBind(obj: Any?) {
        (obj as? FileItem)?.let { file ->
            mTitle.text = ApiConst.getFixDisplayName(itemView.context, obj.name)

            if (obj.type is Type.Folder.ShareRoot) {
                mSubTittle?.visibility = View.GONE
            } else {
                // With no attrs, this method does not change the subtitle's visibility.
                file.attr?.let {
                    val dateInfo = when (it) {
                        is Attrs.RecentFile -> it.formattedRecordDate
                        else -> {
                            // Folders in the MyFavorite category get an empty date, which hides
                            // the subtitle below.
                            if (file.isFolder && file.category.hasBits(Category.MyFavorite)) {
                                ""
                            } else {
                                it.formattedModifiedTime
                            }

                        }
                    }

                    // Example: a MyFavorite folder gives "" and takes the GONE branch, while a
                    // plain folder with a modified time shows that text.
                    if (dateInfo.isNotEmpty()) {
                        mSubTittle?.text = dateInfo
                        mSubTittle?.visibility = View.VISIBLE
                    } else {
                        mSubTittle?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
