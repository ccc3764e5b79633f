/*
 * Shows Bluetooth devices as rows in a single header group of a grid list, loading each row's icon
 * with Glide from a model name taken from the row title. prepare registers the row layout, creates
 * the group and keeps its id. addBtDevice appends rows to that group, so prepare must run first.
 * In night mode the icon is tinted.
 */
package com.lanmetro.base.uiv2.widget.bluetooth

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.isNightMode
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper

class QBU_BtDeviceListView : QBU_HeaderGridListViewV2, QBU_RecycleView.OnImageLoadingListener {
    /**
     * Id of the group created in prepare. It stays -1 until prepare runs, so rows added earlier
     * are not aimed at a created group.
     */
    private var serverGroupId: Int = -1
    /**
     * Passed both to addHeaderGroup and to every addItem call.
     */
    var config: QBU_DisplayConfig = QBU_DisplayConfig(false, false)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun prepare() {
        super.prepare()
        // No item animations run when rows are added or rebound.
        itemAnimator = null
        setOnImageLoadingListener(this)
        setDisPlayMode(1)
        var q1 = registerLayoutPair(QBU_GraphViewHolder::class.java, R.layout.qbu_bt_device_list_item)
        q1 = registerViewModeLayoutMapping(q1, q1)
        serverGroupId = addHeaderGroup("", q1, config, null, null)
    }

    fun addBtDevice(title: String, btDevice: Any) {
        addItem(title, btDevice, config, serverGroupId)
        // Each single addition refreshes the whole list.
        notifyDataSetChanged()
    }

    fun getCount(): Int {
        return mAdapter.itemCount
    }

    /**
     * Called when a row needs its icon. For example, a title "ABC_01" yields "ABC", and a title
     * with no underscore is used whole.
     */
    override fun onImageLoadingRequest(position: Int, imageView: ImageView, attached: Any?) {
        // The model name is the part of the title before the first underscore
        val modelName = mDataList.getItemInfoByPosition(position).title.toString().substringBefore("_")
        imageView.run {
            // Decodes the icon as a BitmapDrawable and skips the disk cache, so every request
            // loads the icon again.
            Glide.with(this)
                    .`as`(BitmapDrawable::class.java)
                    .load(DeviceIconModelNameWrapper(modelName, null))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(this)

            // SRC_IN keeps the icon's shape but paints it in the primary text colour. The else
            // branch clears any tint left on a recycled ImageView from an earlier night-mode bind.
            if (context.isNightMode()) {
                setColorFilter(ContextCompat.getColor(imageView.context, R.color.qbu_text_color_primary), PorterDuff.Mode.SRC_IN)
            } else {
                clearColorFilter()
            }
        }
    }
}
