/*
 * Binds one server row of the grid list. The single-argument extraDataBind fills the name, host,
 * account, QID or organization label and cloud-ownership icon from either a bare QCL_Server or a
 * ServerItemIndicatorWrapper. The payload overload later refreshes only the login-status parts:
 * status dot, relogin icon, host text and display name. For a wrapper marked as main server, the
 * full bind shows the status dot in a neutral color and wires the relogin icon to send
 * ACTION_RELOGIN. bindView has to run before either bind, because every view field is lateinit and
 * is set only there.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendavel.mobile.qumagie.R
import com.zendavel.media.R as QBU2R
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.common.library.datastruct.QCL_Server

class ServerHolder(itemView: View) : QBU_GraphViewHolder(itemView) {
    companion object {
        /**
         * Action code sent with the item event when the relogin icon of a main-server row is
         * clicked.
         */
        const val ACTION_RELOGIN = 1
    }

    /**
     * These lateinit views are assigned only in bindView, and reading one before that throws.
     */
    private lateinit var mServerName: TextView
    private lateinit var mHost: TextView
    private lateinit var mAccount: TextView
    private lateinit var mQidName: TextView
    private lateinit var mCloudIcon: ImageView
    private lateinit var mStatusDot: ImageView
    private lateinit var mReloginIcon: ImageView

    override fun bindView(itemView: View?) {
        itemView?.let {
            // mItemGraph and mInfoIcon are inherited fields, filled here next to this holder's own
            // views; a null itemView leaves everything unassigned.
            mItemGraph = it.findViewById(R.id.iv_nasICon)
            mServerName = it.findViewById(R.id.tv_nas_model)
            mHost = it.findViewById(R.id.tv_host)
            mAccount = it.findViewById(R.id.tv_account)
            mQidName = it.findViewById(R.id.tv_qid_display_name)
            mCloudIcon = it.findViewById(R.id.iv_cloud_icon)
            mInfoIcon = it.findViewById(R.id.iv_info)
            mReloginIcon = it.findViewById(R.id.iv_reLogin)
            mStatusDot = it.findViewById(R.id.iv_nas_dot)
        }
    }

    override fun extraDataBind(attached: Any?) {
        // The dot starts hidden on every bind, and only the main-server branch shows it again.
        mStatusDot.visibility = View.GONE

        // userData is the QCL_Server that the shared steps below read. For a wrapper it is
        // data.server, while the host text comes from data.host. Any other attached type returns
        // here, leaving name, account and icon untouched.
        val userData = when (attached) {
            is QCL_Server -> {
                mHost.text = attached.host
                attached
            }
            is GroupedServerListRecyclerView.ServerItemIndicatorWrapper -> {
                mHost.text = attached.data.host
                mStatusDot.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.login_status_color_common
                        )
                    )

                if (attached.isMainServer) {
                    mStatusDot.visibility = View.VISIBLE
                    // The event carries ACTION_RELOGIN, the clicked view and the wrapper. The
                    // icon's visibility is not set here; the payload bind decides it.
                    mReloginIcon.setOnClickListener(SingleClickListener({
                        sendItemEvent(
                            0,
                            ACTION_RELOGIN,
                            it,
                            attached
                        )
                    }))
                    // 清除 ItemView 的背景
                    itemView.background = null
                } else {
                    // Holders are recycled, so rows that are not the main server undo what an
                    // earlier main-server bind may have set: dot, icon, listener and background.
                    mStatusDot.visibility = View.GONE
                    mReloginIcon.visibility = View.GONE
                    mReloginIcon.setOnClickListener(null)
                    // 重新設定一次 "點擊效果"
                    val value = TypedValue()
                    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                    itemView.setBackgroundResource(value.resourceId)
                }

                // For example, an organization-type device with a non-empty qidAccount shows
                // organizationName, and a personal one shows qidAccount. An empty qidAccount hides
                // the label.
                if (attached.data.qidAccount.isNotEmpty()) {
                    // 組織裝置顯示組織名稱，其餘顯示 QID 帳號
                    val text =
                        if (attached.data.server.cloudDeviceBelongType == QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION
                            || attached.data.server.cloudDeviceBelongType == QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE
                        ) {
                            attached.data.server.organizationName
                        } else {
                            attached.data.qidAccount
                        }

                    if (text.isNotEmpty()) {
                        mQidName.text = text
                        mQidName.visibility = View.VISIBLE
                    }
                } else {
                    mQidName.text = ""
                    mQidName.visibility = View.GONE
                }

                attached.data.server
            }
            else -> return
        }

        // These steps are shared by both attached types and use the resolved server.
        mServerName.text = userData.name
        // The host color is reset to primary because the payload bind may have left the
        // login-failure color on this reused view.
        mHost.setTextColor(ContextCompat.getColor(itemView.context, R.color.qbu_textColorPrimary))
        // An empty username counts as absent, so the account view is only updated when there is
        // text.
        val userName = userData.username.takeIf { it.isNotEmpty() }

        userName?.let {
            mAccount.visibility = View.VISIBLE
            mAccount.text = it
        }

        // No belong type hides the cloud icon; any value not listed below falls back to the
        // personal NAS icon.
        mCloudIcon.visibility =
            if (userData.cloudDeviceBelongType == QCL_Server.CLOUD_DEVICE_TYPE_NONE) View.GONE else View.VISIBLE
        mCloudIcon.setImageResource(
            when (userData.cloudDeviceBelongType) {
                QCL_Server.CLOUD_DEVICE_TYPE_SHARED_TO_ME -> QBU2R.drawable.qbu_cloud_share_nas
                QCL_Server.CLOUD_DEVICE_TYPE_MINE_DISABLE -> QBU2R.drawable.qbu_cloud_mine_nas_disable
                QCL_Server.CLOUD_DEVICE_TYPE_SHARED_TO_ME_DISABLE -> QBU2R.drawable.qbu_cloud_share_nas_disable
                QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION -> QBU2R.drawable.qbu_cloud_org
                QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE -> QBU2R.drawable.qbu_cloud_org_disable
                else -> QBU2R.drawable.qbu_cloud_mine_nas
            }
        )
    }

    /**
     * Only the first payload is read, and it must be a Pair of LoginState? and nickname String?;
     * other payload types change nothing. extraData is the same attached object and is used only
     * for the fallback host.
     */
    override fun extraDataBind(extraData: Any?, payloads: MutableList<Any>?) {
        payloads?.get(0)?.let { data ->
            (data as? Pair<*, *>)?.let {
                val loginState = it.first as LoginState?
                val nick = it.second as String?

                val statusRes =
                    loginState?.toStatusColor() ?: LoginState.StatusColor.Unknown
                mStatusDot.visibility = View.VISIBLE
                mStatusDot.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(itemView.context, statusRes.colorRes))
                val isNotLogin = loginState is LoginState.NotLogin
                // The relogin icon is visible for NotLogin, LoggedIn, LoginFail and LoggingIn, and
                // hidden for LoggedOut or any other state.
                mReloginIcon.visibility = if (isNotLogin
                    || loginState is LoginState.LoggedIn
                    || loginState is LoginState.LoginFail
                    || loginState is LoginState.LoggingIn
                ){
                    View.VISIBLE
                }else{
                    View.GONE
                }

                if (mReloginIcon.visibility == View.VISIBLE) {
                    // A LoginFail state gets icon_reconnect_n; NotLogin, LoggedIn and LoggingIn
                    // get icon_menu_reconnect.
                    mReloginIcon.setImageResource(
                        if(isNotLogin
                            || loginState is LoginState.LoggedIn
                            || loginState is LoginState.LoggingIn
                        ){
                            QBU2R.drawable.icon_menu_reconnect
                        }else{
                            R.drawable.icon_reconnect_n
                        }
                    )
                }

                // LoggedIn shows the current host, or the cloud-link string when that host is the
                // loopback address. LoggingIn, LoggedOut and LoginFail show status strings.
                // NotLogin or null fall back to the item's own host.
                val hostText = if (loginState is LoginState.LoggedIn) {
                    if(loginState.currentHost == "127.0.0.1") {
                        itemView.context.getString(QBU2R.string.str_connect_via_cloudlink)
                    } else {
                        loginState.currentHost
                    }
                } else if (loginState is LoginState.LoggingIn) {
                    itemView.context.getString(QBU2R.string.logging_in)
                } else if (loginState is LoginState.LoggedOut) {
                    itemView.context.getString(QBU2R.string.logout)
                } else if (loginState is LoginState.LoginFail) {
                    itemView.context.getString(QBU2R.string.connection_failed)
                } else {
                    when (extraData) {
                        is QCL_Server -> extraData.host
                        is GroupedServerListRecyclerView.ServerItemIndicatorWrapper -> extraData.data.host
                        else -> ""
                    }
                }
                mHost.text = hostText

                // Only a failed login colors the host text with the failure color; every other
                // state sets primary, which undoes an earlier failure.
                val colorRes = if (loginState is LoginState.LoginFail) {
                    LoginState.StatusColor.LoginFail.colorRes
                } else {
                    R.color.qbu_textColorPrimary
                }
                mHost.setTextColor(ContextCompat.getColor(itemView.context, colorRes))

                // A null nickname keeps the name set by the full bind.
                nick?.let { mServerName.text = it }
            }
        }
    }
}
