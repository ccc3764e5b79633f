/*
 * A grouped server list built on the header grid list: prepare registers one item layout and one
 * header layout, then creates three groups, a headed current-server group, a headed others group
 * and a group without a header. Each setter clears one group, refills it with
 * ServerItemIndicatorWrapper items and refreshes the whole list. The view is its own image, click,
 * info and event listener; it unwraps the attached wrapper and forwards the server to the optional
 * OnServerClickListener. prepare must run before the setters, since the group ids stay -1 until
 * then.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.showByGlide
import com.zendavel.mobile.qumagieV2.viewmodel.login.ServerData
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.common.library.datastruct.QCL_Server

class GroupedServerListRecyclerView : QBU_HeaderGridListViewV2, QBU_RecycleView.OnImageLoadingListener,
    QBU_RecycleView.OnItemClickListener, QBU_RecycleView.OnItemInfoClickListener,
    QBU_RecycleView.OnItemEventListener {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    )
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )
    interface OnServerClickListener {
        fun onCurrentServerClick(server: QCL_Server)
        fun onOtherServerClick(server: QCL_Server)
        fun onServerInfoClick(server: QCL_Server, isMainServer: Boolean)
        fun onServerReLogin(server: QCL_Server)
    }
    /**
     * Optional; while it is null, clicks and re-login events are dropped.
     */
    var listener: OnServerClickListener? = null
    /**
     * Group ids returned by addHeaderGroup in prepare; -1 means prepare has not run yet.
     */
    private var currentServerGroupId = -1
    private var serverListsGroupId = -1
    private var noHeaderGroupId = -1
    /**
     * One display config shared by every group and every item this view adds.
     */
    var config = QBU_DisplayConfig(true, false)

    /**
     * Attached data for each row; isMainServer decides which listener callback a click reaches and
     * is passed on with info clicks.
     */
    inner class ServerItemIndicatorWrapper(
        val isMainServer : Boolean,
        val data : ServerData,
        val status: LoginState.StatusColor? = null
    )


    override fun prepare() {
        setItemAnimator(null)
        super.prepare()
        setDisPlayMode(1)
        setOnImageLoadingListener(this)
        setOnItemClickListener(this)
        setOnItemInfoClickListener(this)
        setOnItemEventListener(this)

        //register layout pair
        val normalLayout = registerLayoutPair(ServerHolder::class.java, R.layout.base_server_list_item)
        val headerLayout = registerLayoutPair(GroupHeader::class.java, R.layout.base_server_group_header)

        //register view pair
        val headerLayoutPair = registerViewModeLayoutMapping(headerLayout, headerLayout)
        val normalLayoutPair = registerViewModeLayoutMapping(normalLayout, normalLayout)


        //add group
        val groupName1 = context.getString(com.zendavel.media.R.string.str_current_nas)
        currentServerGroupId = addHeaderGroup(groupName1, headerLayoutPair, normalLayoutPair, config,groupName1,null)
        val groupName2 = context.getString(com.zendavel.media.R.string.others)
        serverListsGroupId = addHeaderGroup(groupName2, headerLayoutPair, normalLayoutPair, config,groupName2,null)
        // This overload gets no header layout pair and an empty name; addServers fills this group.
        noHeaderGroupId = addHeaderGroup("", normalLayoutPair, config,"",null)


    }

    fun setCurrentServer(data: ServerData, showSelectIcon: Boolean = false){
        // Clearing first keeps this group to the single server added here; the item is keyed by
        // the server's uniqueID.
        clearGroup(currentServerGroupId)
        addItem(data.server.name, ServerItemIndicatorWrapper(true, data), config, currentServerGroupId, data.server.uniqueID)
        notifyDataSetChanged()
    }

    fun addOtherServers(serverDataList : List<ServerData>){
        // Replaces the group's contents, so an empty list leaves the others group empty.
        clearGroup(serverListsGroupId)
        serverDataList.forEach {data ->
            addItem(data.server.name, ServerItemIndicatorWrapper(false, data), config, serverListsGroupId, data.server.uniqueID)
        }
        notifyDataSetChanged()
    }

    fun addServers(serverDataList : List<ServerData>){
        // Same replace-then-refresh flow as addOtherServers, but into the header-less group.
        clearGroup(noHeaderGroupId)
        serverDataList.forEach {data ->
            addItem(data.server.name, ServerItemIndicatorWrapper(false, data), config, noHeaderGroupId, data.server.uniqueID)
        }
        notifyDataSetChanged()
    }

    override fun onImageLoadingRequest(position: Int, imageView: ImageView?, attached: Any?) {
        val data = attached as? GroupedServerListRecyclerView.ServerItemIndicatorWrapper
        if(data != null){
            // Rows whose attached data is not a wrapper get no image; imageView is asserted
            // non-null.
            data.data.server.showByGlide(context, imageView!!)
        }

    }

    override fun onItemClick(position: Int, attached: Any?) {
        val data = attached as? GroupedServerListRecyclerView.ServerItemIndicatorWrapper
        // Wrappers marked main go to onCurrentServerClick, all other wrappers to
        // onOtherServerClick; non-wrapper data is ignored.
        if (data != null && data.isMainServer) {
            listener?.onCurrentServerClick(data.data.server)
        } else if (data != null) {
            listener?.onOtherServerClick(data.data.server)
        }
    }

    override fun OnItemInfoClick(position: Int, view: View?, attached: Any?) {
        val data = attached as? GroupedServerListRecyclerView.ServerItemIndicatorWrapper
        if(data != null){
            listener?.onServerInfoClick(data.data.server, data.isMainServer)
        }
    }

    override fun OnItemEvent(eventType: Int, actionCode: Int, triggerView: View?, attached: Any?) {
        // Only event type 0 with action code 1 is handled, as a re-login request for the row's
        // server; other event types are ignored.
        if(eventType == 0){
            when(actionCode){
                1 -> {
                    val statusInfo = attached as? GroupedServerListRecyclerView.ServerItemIndicatorWrapper
                    if(statusInfo != null){
                        listener?.onServerReLogin(statusInfo.data.server)
                    }
                }
                else ->{
                    TODO("Implement this action!")
                }
            }
        }

    }
}
