/*
 * Shows device albums as a selectable grid or list of thumbnails, built on
 * QBU_HeaderGridListViewV2. prepare() registers one holder class and layout for the grid and one
 * for the list. It sets the column count, turns on touch drag and action mode, creates a header
 * group and makes this view its own image-loading listener. addContent() appends albums to the
 * group id that prepare() stored, and onImageLoadingRequest loads each album's thumbnail with
 * Glide.
 */
package com.zendavel.mobile.qumagieV2.ui.main.album

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.BaseAlbumItemListBinding
import com.zendavel.mobile.qumagieV2.common.GridItemNumberHelper
import com.lanmetro.base.uiv2.R as QBU_R
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

class SelectAlbumContentListView : QBU_HeaderGridListViewV2, QBU_RecycleView.OnImageLoadingListener {

    var headerConfig = QBU_DisplayConfig(false, false)
    var albumItemConfig = QBU_DisplayConfig(false, true)

    /**
     * Id returned by addHeaderGroup in prepare(); addContent puts every album into this group, so
     * it stays 0 until prepare() has run.
     */
    var groupId = 0

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Grid holder: it only wires the thumbnail and check icon views into the base holder fields.
     */
    class AlbumGridHolder(itemView: View) : QBU_GraphViewHolder(itemView) {
        override fun bindView(itemView: View) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_item_graph)
            val ivCheckIcon = itemView.findViewById<ImageView>(QBU_R.id.iv_check)
            mItemGraph = imageView
            mCheckIcon = ivCheckIcon
        }
    }

    /**
     * List holder: it uses data binding, always shows the check and the icon, and takes its texts
     * from the album in extraDataBind.
     */
    class AlbumListHolder(itemView: View) : QBU_GraphViewHolder(itemView) {
        lateinit var binding: BaseAlbumItemListBinding

        override fun bindView(itemView: View) {
            binding = BaseAlbumItemListBinding.bind(itemView)
            binding.showCheck = true
            binding.showIcon = true

            mItemGraph = binding.ivItemGraph
            mCheckIcon = binding.ivCheck
        }

        override fun extraDataBind(extraData: Any?) {
            // Extra data that is not an album leaves the title and subtitle untouched.
            if (extraData is QCL_DeviceAlbumItem) {
                binding.title = extraData.albumName
                binding.subTitle = extraData.prefix
            }
        }
    }

    override fun getActionSelectedIcon() = QBU_R.drawable.icon_select_on

    override fun getActionSelectNormalIcon() = QBU_R.drawable.icon_radio_button_off

    override fun prepare() {
        super.prepare()
        val columnCount = GridItemNumberHelper.getItemNumber(context)
        // Pairs each holder class with its layout; the result is passed to addHeaderGroup so the
        // group can build grid and list holders.
        val viewHolderRegisterResult = registerViewModeLayoutMapping(
            registerLayoutPair(AlbumGridHolder::class.java, R.layout.base_album_item_grid),
            registerLayoutPair(AlbumListHolder::class.java, R.layout.base_album_item_list)
        )
        setDisPlayMode(0)
        // The column count comes from GridItemNumberHelper for this context rather than a fixed
        // number.
        setColumnCount(columnCount)
        enableTouchDrag(true)
        setActionMode(true)
        groupId = addHeaderGroup(
            null,
            viewHolderRegisterResult,
            headerConfig,
            null, null
        )
        setOnImageLoadingListener(this)
    }

    fun addContent(data: QCL_DeviceAlbumItem, isSelect: Boolean) {
        // The album travels as the item's extra data, which is what extraDataBind and
        // onImageLoadingRequest cast back to QCL_DeviceAlbumItem.
        addItem("", isSelect, data, albumItemConfig, groupId)
    }

    override fun onImageLoadingRequest(position: Int, imageView: ImageView, extraData: Any?) {
        // The as? cast yields null for null or non-album data, so those items get no image
        // request.
        val item = extraData as? QCL_DeviceAlbumItem
        item?.let {
            // Disk caching is off, so each request reads from thumbnailPath again; centerCrop
            // fills the ImageView and crops the overflow.
            Glide
                .with(imageView.context)
                .load(it.thumbnailPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView)
        }
    }
}
