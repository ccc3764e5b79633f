package com.zendavel.mobile.qumagie.servermanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper2.login.process.getConnectionMethods
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.getHintPortText
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import java.util.ArrayList
import java.util.HashMap

class EditServerFragment : QBU_BaseFragment() {

    private lateinit var mContext: Context

    private var mServer: QCL_Server? = QCL_Server()
    private var mOriginalServer: QCL_Server? = QCL_Server()

    private var local_ips = HashMap<String, String>()
    private var ddnsList = ArrayList<String>()
    private var external_ip: String = ""

    private var mEditHost : TextInputEditText? = null
    private var mEditUserName : TextInputEditText? = null
    private var mUseAutoPortSwitch: SwitchCompat? = null
    private var showPasswordRegion = false
    private var useSSLSwitch: SwitchCompat? = null
    private var mInternalPortEditText: EditText? = null
    private var mExternalPortEditText: EditText? = null
    private var mAddServerFromAutoSearch = false
    private var mUseAutoPort = true

    private var mMainLinearLayout: LinearLayout? = null
    private var mAutoportLinearLayout: LinearLayout? = null
    private var mPreferedIP: TextView? = null

    private var mEditNasWidget: NestedScrollView? = null
    private var mLayoutBtnGroup: ConstraintLayout? = null
    private var mAdvanceSetting: ViewGroup? = null
    private var mNsAdvanceSetting: NestedScrollView? = null

    /**
     * Runs on the main looper so the worker thread in updateServerAndCloseActivity can post to it.
     * Message 1 shows the wait dialog and 2 dismisses it; both are skipped once the activity is
     * finishing.
     */
    private val progressDialogHandler =
            Handler(Looper.getMainLooper()) { msg ->
                when (msg.what) {
                    1 -> {
                        if (!(requireActivity() as EditServerActivity?)!!.isFinishing()) {
                            (requireActivity() as EditServerActivity?)!!.showProgressDialog(
                                    getString(R.string.wait_server), ProgressDialog.STYLE_SPINNER, false
                            )
                        }
                    }
                    2 -> {
                        if (!(requireActivity() as EditServerActivity?)!!.isFinishing()) {
                            (requireActivity() as EditServerActivity?)!!.dismissProgressDialog()
                        }
                    }
                }
                // Returning true marks every message as handled, including unknown codes.
                true
            }

    /**
     * In manual-port mode, a changed internal or external port alone means the user must log in
     * again. Otherwise, any difference in the listed login fields against mOriginalServer does the
     * same.
     */
    private fun isValueChangeNeedToLogin() : Boolean
    {
        // Port fields are compared only when auto port is off, because auto mode ignores
        // user-entered ports.
        if(!mUseAutoPort)
        {
            if(mServer?.getUserInputInternalPort() != mOriginalServer?.getUserInputInternalPort())
            {
                return true
            }
            if(mServer?.getUserInputExternalPort() != mOriginalServer?.getUserInputExternalPort())
            {
                return true
            }
        }
        // The password comes from the view model, not from mServer, so an edit to the password
        // field counts even if it has not yet been copied into mServer.
        if(mServer?.getHost() == mOriginalServer?.getHost() &&
                mServer?.getUsername() == mOriginalServer?.getUsername() &&
                mEditServerViewModel.getRealPassword() == mOriginalServer?.getPassword() &&
                mServer?.getDoRememberPassword() == mOriginalServer?.getDoRememberPassword() &&
                mServer?.getSSL() == mOriginalServer?.getSSL() &&
                mServer?.isUseAutoPort() == mOriginalServer?.isUseAutoPort() &&
                mServer?.isRememberLoginFirstPriority() == mOriginalServer?.isRememberLoginFirstPriority() &&
                mServer?.getLoginFirstPriority() == mOriginalServer?.getLoginFirstPriority() &&
                mServer?.getLoginFirstPriorityAddress() == mOriginalServer?.getLoginFirstPriorityAddress() &&
                mServer?.getConnectMode() == mOriginalServer?.getConnectMode()
        )
        {
            return false
        }
        return true
    }

    private fun closeActivity() {
        // finish() is called from the worker thread's path, so it is posted back to the UI thread.
        requireActivity().runOnUiThread {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun updateServerAndCloseActivity() {
        DebugLog.log("updateServerAndCloseActivity() called")
        // The dialog is requested before the thread starts, so it is visible while updateServer
        // runs off the main thread.
        progressDialogHandler.sendEmptyMessage(1)
        Thread {
            val qms_controller = QPhotoManager.getServerController(mContext)
            qms_controller.updateServer(mServer?.getUniqueID(), mServer)
            // Message 2 dismisses the dialog before the activity is closed, so it is not left
            // attached to a finishing window.
            progressDialogHandler.sendEmptyMessage(2)
            closeActivity()
        }.start()
    }

    private fun gotoAdvancedSetting()
    {
        // Landscape and portrait use different containers for the main form and the advanced
        // panel, so each orientation hides and shows its own views.
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mEditNasWidget?.visibility = View.GONE
            mLayoutBtnGroup?.visibility = View.GONE
            mNsAdvanceSetting?.visibility = View.VISIBLE
        }
        else
        {
            mMainLinearLayout?.visibility = View.GONE
            mLayoutBtnGroup?.visibility = View.GONE
            mAdvanceSetting?.visibility = View.VISIBLE
        }
        val actionbar = findToolbarOwner()
        actionbar.setTitle(mContext.getString(R.string.str_others))

        // For a server found by auto search with auto port on, the port fields are prefilled from
        // the server's system ports. With SSL on, the external port is the fixed SSL default.
        if(mAddServerFromAutoSearch && mUseAutoPortSwitch?.isChecked == true)
        {
            if(useSSLSwitch?.isChecked == true)
            {
                mInternalPortEditText?.setText(mServer?.systemSSLPort)
                mExternalPortEditText?.setText(SYSTEM_PORT_SSL_ON)
            }
            else
            {
                mInternalPortEditText?.setText(mServer?.systemPort)
                mExternalPortEditText?.setText(mServer?.getUserInputExternalPort())
            }
        }
        mAutoportLinearLayout?.visibility = View.VISIBLE
        // Keyboard focus moves from the SSL switch to the auto-port switch, which only becomes
        // reachable once the advanced panel is shown.
        useSSLSwitch?.nextFocusDownId = R.id.autoport_switch
        useSSLSwitch?.nextFocusRightId = R.id.autoport_switch
    }

    private fun changeInternalExternalPortInfo(autoitPortBoxIsChecked : Boolean,useSSLBoxIsChecked : Boolean,isManualAdd : Boolean,server:QCL_Server?)
    {
        // Auto port always recomputes both ports. Manual mode keeps the user's ports only while
        // the SSL choice still matches the server's.
        if (autoitPortBoxIsChecked) {
            //auto port
            fillPortInfo(useSSLBoxIsChecked,isManualAdd,server)
        }
        else
        {
            // A null server always takes the default branch, where the null defaults leave both
            // fields unchanged.
            if(server != null && useSSLBoxIsChecked == server.isSecureLogin())
            {
                //Note: original setting is same as current setting,so return original port value
                mInternalPortEditText?.setText(server.getUserInputInternalPort())
                mExternalPortEditText?.setText(server.getUserInputExternalPort())
            }
            else
            {
                //SSL setting differs from the server's, change to default port
                var defaultPort : String? = server?.getInternalPortDefaultValue(useSSLBoxIsChecked)?.toString()
                // A null default leaves the field's current text in place rather than clearing it.
                if (defaultPort != null) mInternalPortEditText?.setText(defaultPort)
                defaultPort = server?.getExternalPortDefaultValue(useSSLBoxIsChecked)?.toString()
                if (defaultPort != null) mExternalPortEditText?.setText(defaultPort)
            }
            // Puts the cursor at the end of the internal port text; an empty field gives position
            // 0.
            mInternalPortEditText?.setSelection(mInternalPortEditText?.text?.length ?: 0)
        }
        processEditText(mInternalPortEditText)
        processEditText(mExternalPortEditText)
    }

    private fun fillPortInfo(useSSLBoxIsChecked: Boolean,isManualAdd : Boolean,server:QCL_Server?) {
        // Stored ports of 0 or below mean unset and fall back to the system port, e.g. an internal
        // HTTPS port of 0 gives systemSSLPort. A manual add has no stored ports, so it uses the
        // fixed defaults. The non-manual branches require a non-null server.
        var internalPort: String?
        var externalPort: String?
        if (useSSLBoxIsChecked) {
            //ssl
            if(!isManualAdd) {
                //not manual add,get ssl port setting
                internalPort = if (server!!.getInternalHttpsPort() > 0) {
                    server.getInternalHttpsPort().toString()
                } else {
                    server.systemSSLPort
                }
                externalPort = if (server.getExternalHttpsPort() > 0) {
                    server.getExternalHttpsPort().toString()
                } else {
                    server.systemSSLPort
                }
            }
            else
            {
                internalPort = SYSTEM_PORT_SSL_ON
                externalPort = SYSTEM_PORT_SSL_ON
            }
        }
        else {
            if(!isManualAdd) {
                //not manual add,get http port setting
                internalPort = if (server!!.getInternalHttpPort() > 0) {
                    server.getInternalHttpPort().toString()
                } else {
                    server.getSystemPort()
                }
                externalPort = if (server.getExternalHttpPort() > 0) {
                    server.getExternalHttpPort().toString()
                } else {
                    server.getSystemPort()
                }
            }
            else {
                internalPort = SYSTEM_PORT_SSL_OFF
                externalPort = SYSTEM_PORT_SSL_OFF
            }
        }
        mInternalPortEditText?.setText(internalPort)
        mExternalPortEditText?.setText(externalPort)

        // Both fields share one hint that depends only on the SSL choice.
        val hintValue = getHintPortText(mContext, useSSLBoxIsChecked)
        mInternalPortEditText?.setHint(hintValue)
        mExternalPortEditText?.setHint(hintValue)
    }

    private fun updateInputData(server: QCL_Server, updateInfoOnly: Boolean, showPasswordInputRegion : Boolean)
    {
        // mServer is replaced before the port fields are filled, so the port logic reads the new
        // server.
        mServer = server
        mEditHost?.setText(server.getHost())
        // When only info is being updated, the user name already typed is kept.
        if(!updateInfoOnly) {
            mEditUserName?.setText(server.getUsername())
        }

        useSSLSwitch?.isChecked = server.isSecureLogin()
        mUseAutoPortSwitch?.isChecked = server.isUseAutoPort()
        changeInternalExternalPortInfo(server.isUseAutoPort,server.isSecureLogin(),false,mServer)

        // The lists are cleared before refilling so entries from a previously loaded server never
        // remain. A null source leaves them empty.
        local_ips.clear()
        server.getLocalIP()?.let { local_ips.putAll(it) }
        ddnsList.clear()
        if(server.getDdnsList() != null) {
            ddnsList.addAll(server.getDdnsList())
        }
        external_ip = server.getExternalIP()
        showPasswordRegion = showPasswordInputRegion
    }

    private fun getAvailableConnectionMethod() : List<ConnectMethod>
    {
        // With no loaded server, the methods are built from the current form input instead.
        var connectionMethods = mServer?.getConnectionMethods()
            ?: wrapUserInputData().wrapServer(mContext).getConnectionMethods()
        return connectionMethods.map{ ConnectMethod(it.first,it.second) }
    }

    private fun getPreferIPtoIndex(connectionList : List<ConnectMethod>) : Int
    {
        // Returns the position of the preferred address in connectionList, or -1 when none is set
        // or it is not in the list.
        val preferIP = mPreferedIP?.text.toString()
        if(preferIP.isNullOrEmpty())
        {
            return -1
        }
        connectionList.forEachIndexed { index, connectMethod ->
            if(connectMethod.address == preferIP)
            {
                return index
            }
        }
        return -1
    }

}
