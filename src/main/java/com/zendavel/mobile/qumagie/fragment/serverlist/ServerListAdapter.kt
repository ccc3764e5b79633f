/*
 * Feeds a RecyclerView with server rows, drawing each row's name, user, connection text, status
 * dot, QID line, device icon and cloud badge from a list of ServerDisplayItem. The host supplies
 * the list through resetServerList, and the current server, login flag, login status and
 * connection state through setters. Only resetServerList with updateNow and updateConnectionState
 * redraw, so the other setters take effect on the next bind. At bind time fillConvertView combines
 * those fields with SystemConfig values and the SessionModel login state. Taps, long taps, edit
 * clicks and reconnect clicks are forwarded to an ItemClicklistener.
 */
package com.zendavel.mobile.qumagie.fragment.serverlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.model.serverinfo.QCL_Server_Ext
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

class ServerListAdapter : RecyclerView.Adapter<ServerListAdapter.ServerItemViewHolder> {


    /**
     * Modes are chosen at construction. MODE_COUNT is only an upper bound used to reject
     * out-of-range modes; it is not a mode itself.
     */
    companion object {
        const val MODE_NORMAL        = 0
        const val MODE_EDIT          = 1
        const val MODE_AUTO_SCAN     = 2
        const val MODE_QID           = 3
        const val MODE_COUNT = 4


        /**
         * getItemViewType returns TYPE_HEADER only for position 0 in MODE_QID.
         */
        const val TYPE_HEADER = 0
        const val TYPE_DATA = 1

        /**
         * Values for mConnectState, which updateConnectionState sets.
         */
        const val CONNECTION_DISCONNECT = 0
        const val CONNECTION_CONNECT = 1
        const val CONNECTION_CONNECTING = 2
    }



    /**
     * Caches the style colour string and its parsed value. useColor is re-parsed only when
     * getCurrentStyleColorString returns a different string, and it becomes 0 when that string is
     * null.
     */
    private var iconColor: String? = null
    private var useColor = 0
    private var mMode = MODE_NORMAL
    private var mNextFocusRightId = -1

    private var mBackgroundColorId = -1
    /**
     * Set by setIsNASLogined. It gates the reconnect icon and is passed to the long-click and edit
     * callbacks.
     */
    private var mIsCurNASLogined = false
    private var mItemClickListener: ItemClicklistener? = null
    private var mConnectState = CONNECTION_CONNECT//default is connected
    private var mQidInfo = -1//fetch_qidinfo_version from Vlink_Info_1_1.txt
    /**
     * Set by setLoginStatus. Only the status-dot choice reads it; the row text and colour use the
     * status from SystemConfig instead.
     */
    private var mLoginStatus:Int = 0


    private var mSession: QCL_Session? = null
    /**
     * Holds the most recently inflated row and is overwritten on every onCreateViewHolder.
     */
    private var mView: View? = null
    private val mInflater: LayoutInflater
    private val mContext: Context
    private var mServerDisplayItemList: ArrayList<ServerDisplayItem>? = null
    /**
     * When this is non-null, rows show connection text, colours and status dots; when it is null,
     * each row shows only its own host.
     */
    private var mCurServerDisplayItem: ServerDisplayItem? = null
    private var mEditServerListener: View.OnClickListener? = null

    /**
     * Any mode outside 0..3, such as 4 or -1, falls back to MODE_NORMAL.
     */
    constructor(context: Context, mode: Int) {
        mMode    = if(mode in MODE_NORMAL until MODE_COUNT) mode else MODE_NORMAL
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContext  = context
    }

    constructor(context: Context, mode : Int, editServerlistener: View.OnClickListener?) : this(context, mode){
        mEditServerListener = editServerlistener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerItemViewHolder {
        // Data rows use list_item_server and any other type uses the header layout. View lookups
        // for ids missing from a layout stay null, so every holder access is null-safe.
        mView =if( viewType == TYPE_DATA){
            mInflater.inflate(R.layout.list_item_server, parent, false)
        }else{
            mInflater.inflate(R.layout.list_header_server, parent, false)
        }
        return ServerItemViewHolder(mView!!)
    }

    override fun onBindViewHolder(holder: ServerItemViewHolder, position: Int) {
        // Binding is reached only after resetServerList has supplied a list, because getItemCount
        // returns 0 while the list is null.
        val item = mServerDisplayItemList!![position] as ServerDisplayItem
        // serverType is null when the server is not a QCL_Server_Ext, so such items render as data
        // rows.
        val serverType = (item.server as? QCL_Server_Ext)?.serverType
        // server type 0 marks a header row
        if (serverType == 0) {
            fillHeader(holder, (item.server as QCL_Server_Ext).getName())
            return
        }
        fillConvertView(holder, item)
        // Listeners are reassigned on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            // The last argument is true when the tapped server differs from the current one, or
            // when there is no current server.
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(
                    item.server,
                    false,
                    false,
                    mCurServerDisplayItem?.server?.getID() != item.server.getID()
                )
            }
        }
        // Consumes the long press by returning true, whether or not a listener is set.
        holder.itemView.setOnLongClickListener {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemLongClick(item.server, mIsCurNASLogined)
            }
            return@setOnLongClickListener true
        }

    }
    fun setItemClickListener(itemClicklistener : ItemClicklistener){
        mItemClickListener = itemClicklistener
    }

    /**
     * Negative ids are ignored, so the previous value (initially -1) is kept.
     */
    fun setNextFocusRightId(id: Int) {
        if (id > -1) {
            mNextFocusRightId = id
        }
    }

    fun setBackgroundColorId(id: Int) {
        if (id > -1) {
            mBackgroundColorId = id
        }
    }

    /**
     * Stores the caller's list reference as is. With updateNow false, the caller must notify later
     * for the change to appear.
     */
    fun resetServerList(serverList: ArrayList<ServerDisplayItem>?, updateNow: Boolean) {
        mServerDisplayItemList = serverList
        if (updateNow) {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns 0 for a null list. getItem uses this count as its bounds and returns null for any
     * position outside it.
     */
    fun getCount(): Int {
        return mServerDisplayItemList?.size ?: 0
    }

    fun getItem(position: Int): Any? {
        return if (position >= 0 && position < getCount()) {
            mServerDisplayItemList!![position]
        } else {
            null
        }
    }

    /**
     * Ids come from each item's hashCode, so they follow ServerDisplayItem's hashCode. A null list
     * gives -1.
     */
    override fun getItemId(position: Int): Long {
        val item = mServerDisplayItemList?.get(position)
        return item?.hashCode()?.toLong() ?: -1
    }

    override fun getItemCount(): Int {
        var count = 0
        if (mServerDisplayItemList != null) {
            count = mServerDisplayItemList!!.size
        }
        return count
    }

    /**
     * For example, MODE_QID at position 0 gives TYPE_HEADER, while MODE_EDIT at position 0 gives
     * TYPE_DATA.
     */
    override fun getItemViewType(position: Int): Int {
        if( mMode == MODE_QID && position == 0) {

            return  TYPE_HEADER
        }

        return TYPE_DATA
    }

    private fun fillHeader(holder: ServerItemViewHolder, title: String?){
        holder.header?.setText(title)
    }

    /**
     * Binds one data row from shared adapter state plus the item, and always returns true.
     */
    private fun fillConvertView(
        holder: ServerItemViewHolder,
        serverDisplayItem: ServerDisplayItem?
    ): Boolean {
        // SystemConfig flags are ints where 1 means set. Connecting is true if either the stored
        // flag or this adapter's own state says so.
        val isLogined = (SystemConfig.isLogined(mContext) == 1)
        val isConnecting =
            (SystemConfig.getIsConnecting(mContext) == 1 || mConnectState == CONNECTION_CONNECTING)
        val loginStatus = SystemConfig.getLoginStatus(mContext)
        val isNetworkAvailable = Utils.isNetworkAvailable(mContext)
        val curServerID = SystemConfig.getServerID(mContext)
        val loginState = SessionModel.getInstance().appMainServerLoginState().value

        // A failed or not-logged-in session state forces the failure text, the logout colour and
        // the error dot below.
        val isLoginStateFailOrNotLogin = (loginState is LoginState.NotLogin || loginState is LoginState.LoginFail)
        DebugLog.log(
            "isLogined= " + isLogined
                    + ", isConnecting= " + isConnecting
                    + ", mConnectState= " + mConnectState
                    + ", loginStatus= " + loginStatus
                    + ", isNetworkAvailable= " + isNetworkAvailable
                    + ", curServerID= " + curServerID
                    + "\n, sid= " + CommonResource.getSelectedSession()?.sid
                    + ", loginState= " + loginState
        )

        val server = serverDisplayItem?.server
        // Falls back to the display model name when the server has no name.
        holder.serverName?.text =  (if (server?.getName() == null) server?.displayModelName else server.name)
        // login method 2: signed in with QID
        val username = if ((server?.loginMethod == 2)) {
                // For QID logins the display name is used unless it is empty, in which case the
                // server's username is used. The !! requires qidLoginDisplayUsername to be
                // non-null for such servers.
                serverDisplayItem?.qidLoginDisplayUsername.let { it!!.ifEmpty { server?.username } }
            } else { server?.username }

        holder.userName?.text =  username
        // A null username leaves the field visible; only an empty string hides it.
        holder.userName?.visibility = if (username?.isEmpty() == true) View.GONE else View.VISIBLE
        holder.ip?.text = if (mCurServerDisplayItem != null) {
            if (isConnecting) {
                mContext.getString(R.string.connecting)
            } else if (loginStatus == 80) {
                mContext.getString(R.string.logged_out)
            } else {
                if (isNetworkAvailable && mConnectState != CONNECTION_DISCONNECT && loginStatus == 0 && !isLoginStateFailOrNotLogin) {
                    if (isLogined && loginState is LoginState.LoggedIn) {
                        val loginState1 = loginState as LoginState.LoggedIn
                        if (loginState1.currentHost != "127.0.0.1") {
                            loginState1.currentHost
                        } else {
                            mContext.getString(R.string.str_connect_via_cloudlink)
                        }
                    } else {
                        mContext.getString(R.string.logged_out)
                    }
                } else {
                    mContext.getString(R.string.connection_failed)
                }
            }
        } else {
            server?.host
        }

        // The colour follows nearly the same order as the text. This outer branch does not require
        // status 0, so any status other than 0 or 80 ends in the logout colour through the inner
        // else.
        if (mCurServerDisplayItem != null && holder.ip != null){
            holder.ip?.setTextColor(
                when {
                    isConnecting -> mContext.getColor(R.color.textview_color_secondary)
                    loginStatus == 80 -> mContext.getColor(R.color.logout_color_setting)
                    isNetworkAvailable && mConnectState != CONNECTION_DISCONNECT && !isLoginStateFailOrNotLogin -> when {
                        isLogined && loginStatus == 0 -> mContext.getColor(R.color.textview_color_secondary)
                        else -> mContext.getColor(R.color.logout_color_setting)
                    }
                    else -> mContext.getColor(R.color.logout_color_setting)
                }
            )
        }

        if (mCurServerDisplayItem != null && holder.serverName != null){
            // A disconnected adapter state gives the error dot unless the status is 80. Inside
            // that branch, when a row is not fully logged in, mLoginStatus picks the dot. For
            // example, not logged in with mLoginStatus 80 gives the disconnect dot, and 0 gives
            // the connecting dot.
            holder.serverName!!.setCompoundDrawablesWithIntrinsicBounds(when {
                mConnectState != CONNECTION_DISCONNECT || loginStatus == 80 -> {
                    when {
                        isConnecting -> R.drawable.nas_circle_connecting_and_unknow_drawable
                        !isLoginStateFailOrNotLogin -> when {
                            isLogined && loginStatus == 0 -> R.drawable.nas_circle_connect_drawable
                            mLoginStatus == 80 -> R.drawable.nas_circle_disconnect_drawable
                            mLoginStatus == 0 -> R.drawable.nas_circle_connecting_and_unknow_drawable
                            else -> R.drawable.nas_circle_connect_error_drawable
                        }
                        else -> R.drawable.nas_circle_connect_error_drawable
                    }
                }
                else -> R.drawable.nas_circle_connect_error_drawable
            }, 0, 0, 0)
        }


        // The QID line appears only when the server has a qid and the asset version has been read.
        if (!(server?.qid).isNullOrEmpty()) {
            // The asset is read lazily. If the key is absent, mQidInfo stays -1, so the read is
            // repeated on each such bind.
            if (mQidInfo == -1) {
                getQidInfoVersion(mContext)
            }

            if (mQidInfo == -1) {
                holder.qid?.setVisibility(View.GONE)
            } else {
                val emailorPhoneInfo =
                    QCL_CloudUtil.getEmailorPhoneInfo(mContext, server?.qid)
                holder.qid?.text = emailorPhoneInfo
                holder.qid?.visibility =
                    if (emailorPhoneInfo!!.isNotEmpty()) View.VISIBLE else View.GONE
            }
        } else {
            holder.qid?.visibility = View.GONE
        }

        // The edit icon shows in edit and QID modes. Its click passes this row's server, which may
        // be null.
        holder.editIcon?.visibility = if ((mMode == MODE_EDIT) || mMode == MODE_QID) View.VISIBLE else View.GONE
        holder.editIcon?.setOnClickListener {
            if (mItemClickListener != null) {
                mItemClickListener!!.onEditIconClick(server, mIsCurNASLogined) }
        }

        // When the app is connecting or logged in, only servers with connectMode 0 get the
        // reconnect icon; otherwise every row gets the retry icon. Either click reports this
        // server with the current-server and relogin flags set to true.
        if (mIsCurNASLogined) {
            holder.reconnectIcon?.apply {
                if (isConnecting || (isLogined && loginStatus == 0)) {
                    if (server != null && server.connectMode == 0) {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.icon_menu_reconnect)
                    } else {
                        visibility = View.GONE
                    }
                } else {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_menu_retry)
                }
                setOnClickListener(View.OnClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onItemClick(server!!, true, true, false)
                    }
                })
            }
        } else {
            // Clearing the listener keeps a recycled holder from firing an earlier row's
            // reconnect.
            holder.reconnectIcon?.visibility = View.GONE
            holder.reconnectIcon?.setOnClickListener(null)
        }

        // Any exception from the icon load or from colour parsing is logged, and the rest of the
        // row is still bound.
        try {
            holder.nasIcon?.let {
                // The model name is lowercased with the default locale. Disk caching is off, and
                // the same drawable serves as both placeholder and error image.
                Glide.with(mContext)
                    .`as`(BitmapDrawable::class.java)
                    .load(DeviceIconModelNameWrapper(server!!.displayModelName.lowercase(Locale.getDefault()), null))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_nas_0b_t1)
                    .error(R.drawable.ic_nas_0b_t1)
                    .into(it)
            }
            if (iconColor == null) {
                val currentIconColor = QnapDeviceIcon.getCurrentStyleColorString()
                iconColor = currentIconColor
                useColor = if (currentIconColor != null) Color.parseColor(currentIconColor) else 0
            } else {
                val tempIconColor = QnapDeviceIcon.getCurrentStyleColorString()
                if (tempIconColor != iconColor) {
                    iconColor = tempIconColor
                    useColor = if (tempIconColor != null) Color.parseColor(tempIconColor) else 0
                }
            }
            // The filter is applied on every bind so that recycled icons pick up the current style
            // colour.
            holder.nasIcon?.setColorFilter(useColor)
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
        }

        // The badge is visible only in MODE_QID, but its image is set in every mode. Types 0, 1
        // and 4 give the own, shared and organisation images, and 2, 3 and 5 give their disabled
        // forms. Any other value clears the image with resource 0.
        holder.cloudIcon?.visibility = if (mMode == MODE_QID) View.VISIBLE else View.GONE
        when (server?.getCloudDeviceBelongType()) {
            0 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_mine_nas)
            1 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_share_nas)
            4 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_org)
            2 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_mine_nas_disable)
            3 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_share_nas_disable)
            5 ->
                holder.cloudIcon?.setImageResource(R.drawable.qbu_cloud_org_disable)
            else ->
                holder.cloudIcon?.setImageResource(0)

        }

        return true
    }
    /**
     * Reads the asset line by line. For each line containing fetch_qidinfo_version, it stores the
     * text after the first '=' into mQidInfo, so the last matching line wins; a line with no '='
     * yields the whole line. The return value is always 1.
     */
    private fun getQidInfoVersion(context: Context): Int {
        var inputReader: InputStreamReader? = null
        var bufferReader: BufferedReader? = null
        var infoStream: InputStream? = null
        return try {
            var eachLine: String?
            infoStream = context.getAssets().open("Vlink_Info_1_1.txt")
            if (infoStream != null) {
                inputReader = InputStreamReader(infoStream)
                bufferReader = BufferedReader(inputReader)
                while (bufferReader.readLine().also { eachLine = it } != null) {
                    val value = eachLine!!.substring(eachLine!!.indexOf("=") + 1)
                    if (eachLine!!.contains("fetch_qidinfo_version") && (value.isNotEmpty())) {
                        mQidInfo = value.toInt()
                    }
                }
            }
            1
        } catch (e: IOException) {
            DebugLog.log(e)
            1
        } finally {
            try {
                infoStream?.close()
            } catch (e: IOException) {
                DebugLog.log(e)
            }
            try {
                bufferReader?.close()
            } catch (e: IOException) {
                DebugLog.log(e)
            }
        }
    }

    /**
     * This setter and the three that follow only store state and do not redraw.
     */
    fun setCurSession(selectedSession: QCL_Session?){
        mSession = selectedSession
    }

    fun setIsNASLogined(isCurNASLogined: Boolean){
        mIsCurNASLogined = isCurNASLogined
    }

    fun setCurServer(curServerDisplayItem: ServerDisplayItem?){
        mCurServerDisplayItem = curServerDisplayItem
    }

    fun setLoginStatus(loginStatus:Int){
        mLoginStatus = loginStatus
    }

    /**
     * The only setter that redraws every row itself.
     */
    fun updateConnectionState(connectionState: Int){
        mConnectState = connectionState
        notifyDataSetChanged()
    }
    /**
     * A row tap sends false, false and whether this server's id differs from the current server's
     * id. The reconnect icon sends true, true, false.
     */
    interface ItemClicklistener{
        fun onItemClick(server: QCL_Server?, isCurLoginedServer: Boolean, relogin: Boolean, forceVerify : Boolean)
        fun onItemLongClick(qclServer: QCL_Server?, mIsCurLoginNAS: Boolean)
        fun onEditIconClick(server: QCL_Server?, mIsCurLoginNAS: Boolean)
    }

    /**
     * Lookups return null for ids absent from the inflated layout, which lets header and data rows
     * share one holder class.
     */
    inner class ServerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nasIcon: ImageView? = itemView.findViewById(R.id.IDIV_SERVER_ICON)
        val cloudIcon: ImageView? = itemView.findViewById(R.id.IDIV_CLOUD_ICON)
        val serverName: TextView? = itemView.findViewById(R.id.IDTV_SERVER_NAME)

        val qid: TextView? = itemView.findViewById(R.id.IDTV_QID)
        val ip: TextView? = itemView.findViewById(R.id.IDTV_HOST_IP)

        val userName: TextView? = itemView.findViewById(R.id.IDTV_USER_NAME)
        val editIcon: ImageView? = itemView.findViewById(R.id.IDIV_EDIT_SERVER)
        val reconnectIcon: ImageView? = itemView.findViewById(R.id.iv_reconnect)
        val header: TextView? = itemView.findViewById(R.id.tv_header)
    }
}
