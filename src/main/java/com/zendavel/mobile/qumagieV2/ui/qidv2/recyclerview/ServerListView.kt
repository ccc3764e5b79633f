/*
 * Shows servers in a header grid list in one of two layouts. setServerList puts every server into
 * a single group with no header. setQidServerList splits servers into personal and organization
 * groups, each titled with its size. prepare registers the row and header layouts and creates all
 * three groups, storing their ids, which stay -1 until it runs. Header counts are read lazily
 * through SizeRes callbacks from the size fields the setter updates, and thumbnails load through
 * onImageLoadingRequest.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.showByGlide
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.common.library.datastruct.QCL_Server

class ServerListView : QBU_HeaderGridListViewV2, QBU_RecycleView.OnImageLoadingListener {
    /**
     * These counts are read by the header callbacks at bind time and are updated only by
     * setQidServerList.
     */
    private var personalDeviceSize = 0

    private var organizationDeviceSize = 0
    /**
     * The same config is passed when the groups are created in prepare and with every added item.
     */
    var config: QBU_DisplayConfig = QBU_DisplayConfig(false, false)


    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var serverGroupId: Int = -1
    private var qidServerPersonal: Int = -1
    private var qidServerOrganization: Int = -1

    private var personalSizeHook:SizeRes? = null
    private var organizationSizeHook:SizeRes? = null
    override fun prepare() {
        super.prepare()
        // With no item animator, rebinds and full refreshes apply without animation.
        itemAnimator = null
        setOnImageLoadingListener(this)
        setDisPlayMode(1)

        val serverLayout = registerLayoutPair(
            ServerHolder::class.java,
            R.layout.base_server_list_item
        )
        // The same layout is mapped for both view modes, so changing the display mode keeps this
        // row layout.
        val serverViewModeLayout = registerViewModeLayoutMapping(serverLayout, serverLayout)
        val groupHeaderLayout = registerLayoutPair(
            GroupSizedHeader::class.java,
            R.layout.base_server_group_header
        )
        val groupHeaderViewModeLayout = registerViewModeLayoutMapping(groupHeaderLayout, groupHeaderLayout)


        // This group gets no header layout and no size data.
        serverGroupId = addHeaderGroup("", serverViewModeLayout, config, null, null)

        context.getString(com.zendavel.media.R.string.str_current_nas)
        // 標題中的裝置數量在綁定時才向 callback 取得
        personalSizeHook =SizeRes(R.string.str_qid_device_list_with_amount) {
            personalDeviceSize
        }
        // Each size group passes the header layout, the row layout and a SizeRes, which
        // GroupSizedHeader expects as its bind data.
        qidServerPersonal = addHeaderGroup("", groupHeaderViewModeLayout, serverViewModeLayout, config, personalSizeHook, null)
        organizationSizeHook = SizeRes(R.string.organization_device) {
            organizationDeviceSize
        }
        qidServerOrganization = addHeaderGroup("", groupHeaderViewModeLayout, serverViewModeLayout, config, organizationSizeHook, null)
    }

    fun setServerList(serverList: List<QCL_Server>) {
        // The list is cleared first, so each call replaces the list rather than appending to it.
        clearAllChild()
        serverList.forEach {
            addItem(it.name, it, config, serverGroupId)
        }
        notifyDataSetChanged()
    }

    fun setQidServerList(personalServer: List<QCL_Server>, organizeServer: List<QCL_Server>) {
        clearAllChild()

        // Counts are stored before notifyDataSetChanged, so the rebound headers read the new
        // sizes; for example, 3 personal and 2 organization servers format the titles with 3 and
        // 2.
        personalDeviceSize = personalServer.size
        personalServer.forEach {
            addItem(it.name, it, config, qidServerPersonal)
        }
        organizationDeviceSize = organizeServer.size
        organizeServer.forEach {
            addItem(it.name, it, config, qidServerOrganization)
        }
        notifyDataSetChanged()
    }

    /**
     * Only QCL_Server attachments trigger a thumbnail load.
     */
    override fun onImageLoadingRequest(position: Int, imageView: ImageView?, attached: Any?) {
        (attached as? QCL_Server)?.showByGlide(context, imageView!!)
    }

    /**
     * Pairs a format string resource with a callback that supplies the current count when the
     * header binds.
     */
    private class SizeRes(val sizeRes: Int, val sizeCallback:()-> Int )

    class GroupSizedHeader(itemView: View) : GroupHeader(itemView) {

        /**
         * Data that is not a SizeRes leaves the title as it is.
         */
        override fun extraDataBind(extraData: Any?) {
            (extraData as? SizeRes)?.let {
                mTitle.text  = itemView.context.getString(it.sizeRes, it.sizeCallback())
            }
        }

    }

}
