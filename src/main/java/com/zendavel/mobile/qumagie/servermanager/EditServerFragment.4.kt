package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class EditServerFragment : QBU_BaseFragment() {
    private var ddnsList: ArrayList<String> = ArrayList<String>()
    private var mManualAdd: Boolean = false

    private lateinit var mContext: Context
    private lateinit var mView: View

    private var mHostLayout: TextInputLayout? = null
    private var mEditHost: TextInputEditText? = null
    private var mUserNameLayout: TextInputLayout? = null
    private var mEditUserName: TextInputEditText? = null
    private var mUserPWLayout: TextInputLayout? = null
    private var mEditUserPW: TextInputEditText? = null
    private var rememberPasswordSwitch: SwitchCompat? = null
    private var llRememberPassword: LinearLayout? = null
    private var mAdvanceSetting: ViewGroup? = null
    private var mNsAdvanceSetting: NestedScrollView? = null
    private var mMainLinearLayout: LinearLayout? = null
    private var mTvAddvancedSetting: TextView? = null
    private var mLoginBtn: AppCompatButton? = null
    private var mLoginQRCode: AppCompatButton? = null
    private var mLayoutBtnGroup: ConstraintLayout? = null
    private var mVSpace: Space? = null
    private var mLoginWithQnapId: ConstraintLayout? = null
    private var mIvQidLoginInfo: AppCompatImageView? = null
    internal var mMcvQidLogiError: MaterialCardView? = null
    private var mTextViewSSL: TextView? = null
    private var useSSLSwitch: SwitchCompat? = null
    private var mAutoportLinearLayout: LinearLayout? = null
    private var mAutoPortAdvanceArea: LinearLayout? = null
    private var mUseAutoPortText: TextView? = null
    private var mUseAutoPortSwitch: SwitchCompat? = null
    private var mInternalPortEditText: EditText? = null //internal port
    private var mExternalPortEditText: EditText? = null //external port
    private var mUserInputInternalPortInfo: TextView? = null //current internal info of nas
    private var mUserInputExternalPortInfo: TextView? = null //current external info of nas
    private var mUseSSLConnect = false
    private var domainLinearLayout: LinearLayout? = null
    private var mDetectAvailableConnectionMethods: LinearLayout? = null
    private var mDetectAvailableConnectionMethodsSwitch: SwitchCompat? = null

    internal var serverLocalEditText: TextView? = null
    internal var serverDDNSEditText: TextView? = null
    internal var serverExternalEditText: TextView? = null
    private var mEditNasWidget: NestedScrollView? = null

    private var mPreferedIP: TextView? = null
    private var mConnectionMethodSwitch: SwitchCompat? = null
    private var mConnectionMethodLayout: LinearLayout? = null

    private var SelServer: QCL_Server? = null

    private var mServer: QCL_Server? = QCL_Server()

    private var mEditServerSave: AppCompatButton? = null
    private var mConnectionNameLayout: TextInputLayout? = null
    private var mEditConnectionName: TextInputEditText? = null

    private var mIsTASServer: Boolean = false

    private var mErrorCode = 0

    //fragment status
    internal var mAddServer: Boolean = false //Add Server button
    private var mAddServerFromAutoSearch = false
    private var mOriginalServer: QCL_Server = QCL_Server() // copy of the server as it was loaded

    private var mIsUsingQnapIdLogin = false

    private val advancedSettingsEvent = View.OnClickListener {
        if (mNsAdvanceSetting!!.visibility == View.GONE) {
            mTvAddvancedSetting!!.text = getString(R.string.str_advnace_setting_col)

            mNsAdvanceSetting!!.visibility = View.VISIBLE
            mLayoutBtnGroup!!.visibility = View.GONE

        } else {
            closeSoftInputMethod()
            mTvAddvancedSetting!!.text = getString(R.string.str_advnace_setting)

            mNsAdvanceSetting!!.visibility = View.GONE
            mLayoutBtnGroup!!.visibility = View.VISIBLE
        }
    }

    private val rememberPasswordChange = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            mServer!!.setRememberPassword("1")
        } else {
            mServer!!.setRememberPassword("0")
        }
    }

    private val portChange = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        if (isChecked) {
            (mEditHost!!.text!!.toString() + QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON).trim { it <= ' ' }.also {
                mServer!!.setSystemSSLPort(it)
            }
        } else {
            (mEditHost!!.text!!.toString() + QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF).trim { it <= ' ' }.also {
                mServer!!.setSystemPort(it)
            }
        }

        val useSSLBoxIsChecked = useSSLSwitch != null && useSSLSwitch!!.isChecked
        changeInternalExternalPortInfo(
            mUseAutoPortSwitch != null && mUseAutoPortSwitch!!.isChecked,
            useSSLBoxIsChecked,
            mManualAdd,
            mServer
        )
    }

    private val useAutoPortChange = CompoundButton.OnCheckedChangeListener { view, isChecked ->

        val useSSLBoxIsChecked = useSSLSwitch != null && useSSLSwitch!!.isChecked

        changeInternalExternalPortInfo(isChecked, useSSLBoxIsChecked, mManualAdd, mServer)
    }

    private val connectionMethodChangeListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, ischecked ->
            val isDetectAvailabelethodsCheck = !ischecked
            // In the auto branch the host field is rebuilt from the selected server's addresses
            // and the listener returns early, so the port area, text colours and click handlers
            // below are left as they were.
            if (isDetectAvailabelethodsCheck) {
                var localSigninIP = ""
                val localIPSet = SelServer!!.localIP.entries
                val IPSet = localIPSet.iterator()
                while (IPSet.hasNext()) {
                    val ip = IPSet.next().value

                    if (ip != null) {
                        if (!localSigninIP.isEmpty()) {
                            localSigninIP = "$localSigninIP,"
                        }
                        localSigninIP += ip
                    }
                }
                // With no local IPs the string is empty and split gives [""]; dropLastWhile
                // removes that empty entry, so an empty array is passed rather than one blank
                // address.
                val localIPArray = localSigninIP.split(",").dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                mServer!!.setLocalIPList(localIPArray)
                updateConnectionInfo()

                val externalSigninIP = SelServer!!.externalIP
                var linkqaurl = ""
                // Sign-in by cloud key never fills the host with the external IP, so the host is
                // cleared for that login method even when an external address is known.
                if (externalSigninIP != null && SelServer!!.loginMethod != QCL_QNAPCommonResource.LOGIN_BY_MYCLOUDKEY)
                    linkqaurl = "http://$externalSigninIP"

                mEditHost!!.setText(linkqaurl)
                // Remote login only needs a non-empty host; otherwise saving is allowed only when
                // the duplicate check passes with SelServer excluded from the comparison.
                if (taskManager.isRemoteLogin)
                    mEditServerSave!!.isEnabled = !mEditHost!!.text!!.toString().isEmpty()
                else
                    mEditServerSave!!.isEnabled =
                        serverListTracker!!.checkDplicatedHost(QCL_Server(mServer), SelServer)
                return@OnCheckedChangeListener

            } else {
                // Leaving auto mode drops the selected server's data and restarts mServer as a
                // copy of a blank server, so earlier edits held in mServer are discarded.
                if (SelServer != null) {
                    SelServer = QCL_Server()
                    mServer = QCL_Server(SelServer)
                }
            }
            if (!mManualAdd)
                mEditServerSave!!.isEnabled = true
            else
                updateSaveBtnState()

            updatePortArea()
            if (ischecked) {
                mEditHost!!.isEnabled = false
                mEditHost!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.lightgray))
                serverLocalEditText!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                serverDDNSEditText!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                serverExternalEditText!!.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.black
                    )
                )
                // Each address row, when tapped, copies its text into the host field; setting the
                // same text again is skipped so the host watcher and save state are not triggered
                // needlessly.
                serverLocalEditText!!.setOnClickListener { view ->
                    if (mEditHost!!.text!!.toString()
                            .compareTo(serverLocalEditText!!.text.toString()) != 0
                    ) {

                        mEditHost!!.setText(serverLocalEditText!!.text.toString())
                        mEditServerSave!!.isEnabled = true
                    }
                }

                serverDDNSEditText!!.setOnClickListener { view ->
                    if (mEditHost!!.text!!.toString()
                            .compareTo(serverDDNSEditText!!.text.toString()) != 0
                    ) {

                        mEditHost!!.setText(serverDDNSEditText!!.text.toString())
                        mEditServerSave!!.isEnabled = true
                    }
                }

                serverExternalEditText!!.setOnClickListener { view ->
                    if (mEditHost!!.text!!.toString()
                            .compareTo(serverExternalEditText!!.text.toString()) != 0
                    ) {

                        mEditHost!!.setText(serverExternalEditText!!.text.toString())
                        mEditServerSave!!.isEnabled = true
                    }
                }
                // connect Method Change to local
                if (serverLocalEditText!!.text!!.toString().isEmpty()) {
                    // not have localIP
                    if (serverDDNSEditText!!.text!!.toString().isEmpty()) {
                        // not have localIP && DDNS
                        if (serverExternalEditText!!.text!!.toString().isEmpty()) {
                            // not have localIP && DDNS && ExternalIP
                            mEditHost!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.red))
                            // With no local, DDNS or external address the host shows a red "not
                            // found" text, and saving then depends only on the fields being
                            // non-empty.
                            mEditHost!!.setText(mContext!!.getString(R.string.str_not_found))
                            mEditServerSave!!.isEnabled = checkNonEmpty()

                        } else {
                            // not have localIP && DDNS, have ExternalIP
                            mEditHost!!.setText(serverExternalEditText!!.text.toString())
                            mEditServerSave!!.isEnabled =
                                serverListTracker!!.checkDplicatedHost(QCL_Server(mServer!!), null)

                        }
                    } else {
                        //not have localIP, have DDNS
                        mEditHost!!.setText(serverDDNSEditText!!.text.toString())
                        mEditServerSave!!.isEnabled =
                            serverListTracker!!.checkDplicatedHost(QCL_Server(mServer!!), null)

                    }
                } else {
                    // have localIP
                    mEditHost!!.setText(serverLocalEditText!!.text.toString())
                    // Preference order for the default host is local IP first, then DDNS, then
                    // external IP; each case re-runs the duplicate check on a copy of mServer.
                    mEditServerSave!!.isEnabled =
                        serverListTracker!!.checkDplicatedHost(QCL_Server(mServer!!), null)
                }
            } else {
                mEditHost!!.isEnabled = true
                // Reassigning the text to itself makes the host watcher run again now that the
                // field is editable, refreshing the dependent UI state.
                mEditHost!!.text = mEditHost!!.text
                mEditHost!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                serverLocalEditText!!.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.lightgray
                    )
                )
                serverDDNSEditText!!.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.lightgray
                    )
                )
                serverExternalEditText!!.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.lightgray
                    )
                )
                // Removing the click handlers keeps the greyed-out address rows from overwriting a
                // host the user is typing by hand.
                serverLocalEditText!!.setOnClickListener(null)
                serverDDNSEditText!!.setOnClickListener(null)
                serverExternalEditText!!.setOnClickListener(null)
                if (taskManager.isRemoteLogin) {
                    mEditServerSave!!.isEnabled = !mEditHost!!.text!!.toString().isEmpty()
                } else {
                    if (mManualAdd) {
                        mEditServerSave!!.isEnabled = true
                    } else {
                        // When the connect mode has not changed from the stored server only the
                        // non-empty check applies; a changed mode also has to pass the duplicate
                        // check.
                        if (mServer!!.connectMode == SelServer!!.connectMode)
                            mEditServerSave!!.isEnabled = checkNonEmpty()
                        else
                            mEditServerSave!!.isEnabled =
                                serverListTracker!!.checkDplicatedHost(QCL_Server(mServer!!), null)
                    }
                }

            }
        }

    private val connectionMethodClicklistener = View.OnClickListener { view ->
        if (serverLocalEditText!!.isEnabled)
            serverLocalEditText!!.performClick()
    }

    private val loginListener = View.OnClickListener { view ->
        var doNotLogin = false
        // A host that is empty or fails the host-name check blocks login; every field is validated
        // before returning so all errors show at once rather than only the first.
        if (mEditHost!!.text.isNullOrEmpty() || !StringUtils.checkHostName(mEditHost!!.text.toString())) {
            setErrorMark(QCL_Error.ERROR_HOST_NAME_IS_EMPTY)
            doNotLogin = true
        } else {
            setErrorMark(QCL_Error.NONE)
        }

        if (mEditUserName!!.text.isNullOrEmpty()) {
            mUserNameLayout!!.error =
                mContext!!.getString(R.string.str_error_message_empty_username)
            mEditUserName!!.requestFocus()
            doNotLogin = true
        } else {
            mUserNameLayout!!.isErrorEnabled = false
        }

        //Check password
        if (mEditUserPW!!.text.isNullOrEmpty()) {
            val hintStr = mContext!!.getString(R.string.str_user_password)
            mUserPWLayout!!.isHelperTextEnabled = false
            mUserPWLayout!!.error = hintStr + mContext!!.getString(R.string.str_error_empty)
            doNotLogin = true
        } else {
            mUserPWLayout!!.isErrorEnabled = false
        }

        if (doNotLogin) return@OnClickListener

        val actActivity = activity
        // Hide keyboard
        val imm =
            actActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (actActivity != null && actActivity.currentFocus != null)
            imm.hideSoftInputFromWindow(actActivity.currentFocus!!.windowToken, 0)

        // reset advanceSetting visibility before login
        if (mNsAdvanceSetting!!.visibility == View.VISIBLE) {
            mTvAddvancedSetting!!.text = getString(R.string.str_advnace_setting)

            mNsAdvanceSetting!!.visibility = View.GONE
            mLayoutBtnGroup!!.visibility = View.VISIBLE
        }

        (activity as WelcomeActivity).login(
            mEditUserName!!.text.toString(),
            mEditUserPW!!.text.toString(),
            mHostLayout!!.helperText.toString(),
            mHostLayout!!.editText!!.text.toString(),
            rememberPasswordSwitch!!.isChecked,
            useSSLSwitch!!.isChecked,
            mAddServerFromAutoSearch
        )
    }

    private val loginQRCodeListener = View.OnClickListener { view ->
        (activity as WelcomeActivity).scanQRCode()
    }

    private val serverHostTextChangelistener = object : TextWatcher {
            // Only a manually added server greys out the three address rows, since those rows only
            // mean something for a stored server.
            fun setText() {
            if (mManualAdd) {
                if (serverLocalEditText != null) {
                    serverLocalEditText!!.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.lightgray
                        )
                    )
                }
                if (serverDDNSEditText != null) {
                    serverDDNSEditText!!.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.lightgray
                        )
                    )
                }
                if (serverExternalEditText != null) {
                    serverExternalEditText!!.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.lightgray
                        )
                    )
                }
            }
        }

        override fun afterTextChanged(es: Editable) {
            // An empty host shows the QNAP ID hint card; during a manual edit of an existing
            // server the save button is also disabled until a host is typed.
            if (mEditHost!!.text.isNullOrEmpty()) {
                mMcvQidLogiError!!.visibility = View.VISIBLE
                if (mManualAdd && !mAddServer) {
                    mEditServerSave!!.isEnabled = false
                }
            } else {
                if (mManualAdd)
                    mMcvQidLogiError!!.visibility = View.GONE
            }

            setText()

            // Full host handling, with SSL defaults and duplicate checks, runs only for a manual
            // entry that does not use QNAP ID login; every other case just refreshes the login and
            // save buttons.
            if (mManualAdd && !mIsUsingQnapIdLogin) {

                val linkqauri = StringUtils.getFilterString(es.toString())

                var dupChk = false

                mUserNameLayout!!.visibility = View.VISIBLE
                mUserPWLayout!!.visibility = View.VISIBLE
                useSSLSwitch!!.visibility = View.VISIBLE

                val selectedItem = SelServer
                val tasManager = taskManager
                // The duplicate check is skipped when editing the TV remote server of an already
                // valid walked-through session, because that server is expected to match itself.
                if (tasManager!!.isLoginWalkedThrough && QCL_Session.checkValidSessionID(
                        tasManager!!.currentSession
                    ) && selectedItem != null && selectedItem.isTVRemoteServer
                ) {

                    dupChk = false
                } else
                    dupChk = serverListTracker!!.checkDplicatedHost(QCL_Server(linkqauri), null)
                val asList = es.toString().replace("https?://".toRegex(), "").split(":".toRegex())
                var hostName = ""
                var isHostLocalAddress = false
                if (asList.isNotEmpty()) hostName = asList[0]
                val tasManager2 = taskManager
                // Remote login, or retyping the host of the current TV remote server, takes a
                // short path: SSL is hidden, save is allowed and the cloud/IP type handling below
                // is skipped.
                if (taskManager.isRemoteLogin || tasManager2!!.isLoginWalkedThrough &&
                    QCL_Session.checkValidSessionID(taskManager.currentSession) && selectedItem != null &&
                    selectedItem.isTVRemoteServer && hostName == selectedItem.host
                ) {
                    if (validateIP(hostName)) {
                        // A literal IP on the phone's own subnet is bound to a newly created
                        // unique ID so the server can later be matched by its local address.
                        isHostLocalAddress =
                            QnapNetworkUtil.checkIpAddressIsSameNetwork(
                                CTLWifiServer.getInstance().phoneIP,
                                CTLWifiServer.getInstance().subnetMask,
                                hostName
                            )
                        if (isHostLocalAddress) {
                            CTLWifiServer.getInstance().setIDBindIPMapping(
                                QCL_Server.createServerUniqueID(rememberPasswordSwitch!!.isChecked),
                                hostName
                            )
                        }
                    }
                    useSSLSwitch!!.visibility = View.GONE
                    mEditServerSave!!.isEnabled = true
                    // if in remote-login setting page and edittext has a changed by user(not searching)
                    if (taskManager.tempSelServer != null && mIsUserChangedHost && !isHostLocalAddress) {
                        taskManager.tempSelServer.ddnsHostByNotificationServer = ""
                    }
                    return
                }

                val loginMethod = QNAPNetworkUtil.getTypeOfServer(es.toString())
                when (loginMethod) {
                    // A fixed IP that matches the selected server keeps its stored SSL flag; any
                    // other address, including a new IP, defaults to SSL on.
                    QCL_Session.TYPE_IP_FIXED -> if (selectedItem != null && linkqauri == selectedItem.host) {
                        useSSLSwitch!!.isChecked = selectedItem.ssl == "1"
                    } else {
                        useSSLSwitch!!.isChecked = true
                    }

                    QCL_Session.TYPE_MYQNAPCLOUD -> useSSLSwitch!!.isChecked = true
                    // Cloud-link addresses are always savable and skip the duplicate check, unlike
                    // every other address type.
                    QCL_Session.TYPE_MYCLOUDLINK -> {
                        useSSLSwitch!!.isChecked = true
                        mEditServerSave!!.isEnabled = true
                        return
                    }

                    else -> {
                        useSSLSwitch!!.isChecked = true
                        mEditServerSave!!.isEnabled = dupChk
                        return
                    }
                }

                mEditServerSave!!.isEnabled = dupChk

            } else {
                if (mEditUserName != null) {
                    // The user name is tested twice and the password is never tested, so the login
                    // button can be enabled with an empty password.
                    if (mEditHost!!.text!!.isNotEmpty() &&
                        mEditHost!!.text.toString().length > 0 &&
                        mEditUserName!!.text.toString().isNotEmpty() &&
                        mEditUserName!!.text.toString().isNotEmpty()
                    )
                        mLoginBtn!!.isEnabled = true
                    else
                        mLoginBtn!!.isEnabled = false
                }
                updateSaveBtnState()
            }
        }

        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

        }

        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            if (!mEditHost!!.text.isNullOrEmpty())
                setErrorMark(QCL_Error.NONE)
        }
    }

    private val userPWFocusChangelistener = View.OnFocusChangeListener { v, hasFocus ->
        val isServerValid = QCL_Session.checkValidSessionID(taskManager!!.currentSession)
        if (isServerValid && mIsTASServer) return@OnFocusChangeListener
        if (hasFocus) {
            mUserPWLayout!!.error = null
            mUserPWLayout!!.isErrorEnabled = false
        } else {
            showPasswordWarningMessageIfNeeded(false)
        }
    }

    private val userPWIconClicklistener = View.OnClickListener { view ->
        var isPasswordVisible = mUserPWLayout!!.isEndIconActivated
        showPasswordWarningMessageIfNeeded(isPasswordVisible)

        // Content description of the end icon for accessibility
        fun setEndIconDesc() {

            val context = mContext
            val tile = context!!.getString(R.string.str_user_password)
            val action = if (isPasswordVisible) context.getString(R.string.str_hide)
            else context.getString(R.string.str_show)

            val fullHint = "$tile. $action"
            (mUserPWLayout!!.findViewById(R.id.text_input_end_icon) as ImageView).contentDescription =
                (fullHint)
        }
        setEndIconDesc()

        val pw = mEditUserPW

        if (isPasswordVisible) {
            // The focus listener is swapped for a no-op while the input type changes, so the type
            // switch cannot run the focus handler and show the password warning; the real listener
            // is put back afterwards.
            pw!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> }

            pw.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            mUserPWLayout!!.isEndIconActivated = false

            isPasswordVisible = false


            mUserPWLayout!!.error = null
            mUserPWLayout!!.isErrorEnabled = false

            // Both branches put back the same listener on the same view, since pw was just read
            // from mEditUserPW.
            if (mEditUserPW !== pw) {
                pw.onFocusChangeListener = userPWFocusChangelistener
            } else {
                mEditUserPW!!.onFocusChangeListener = userPWFocusChangelistener
            }
        } else {
            pw!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            mUserPWLayout!!.isEndIconActivated = true

            isPasswordVisible = true
        }
    }

    private val toggleSwitchItemEvent = View.OnClickListener { view ->
        if (view.getId() == R.id.AutoPort) {
            mUseAutoPortSwitch!!.isChecked = !mUseAutoPortSwitch!!.isChecked
        } else if (view.getId() == R.id.safe_connection) {
            useSSLSwitch!!.isChecked = !useSSLSwitch!!.isChecked
        } else if (view.getId() == R.id.remember_password) {
            rememberPasswordSwitch!!.isChecked = !rememberPasswordSwitch!!.isChecked
        }
    }

    private val editServerSaveListener = View.OnClickListener { view ->
        var canAdd = true
        // The save handler needs the address rows, which exist only in edit mode; without them the
        // click does nothing.
        if (serverLocalEditText == null) return@OnClickListener
        // In auto mode the save uses the local IP row text; in fixed mode it uses the filtered
        // host with an http/https scheme added unless the host is a cloud link.
        var linkqauri = serverLocalEditText!!.text.toString()
        if (mDetectAvailableConnectionMethodsSwitch!!.isChecked) {
            if (mConnectionMethodSwitch != null && mConnectionMethodSwitch!!.isChecked) {
                mServer!!.setIsRememberLoginFirstPriority(true)
                mServer!!.setLoginFirstPriorityAddress(mEditHost!!.text.toString())
            } else {
                mServer!!.setIsRememberLoginFirstPriority(false)
            }
        } else {
            mServer!!.setIsRememberLoginFirstPriority(false)
            mServer!!.loginFirstPriorityAddress = ""
            val linkquritemp = mEditHost!!.text.toString()
            linkqauri = StringUtils.getFilterString(linkquritemp)
            if (!QNAPNetworkUtil.isQmyqnapcloudLinkByLoginType(QNAPNetworkUtil.getTypeOfServer(linkquritemp))) {
                linkqauri = QCL_Server.getHttpString(useSSLSwitch!!.isChecked) + linkqauri
            }
        }

        var hostNameOnly = ""
        var portOnly = ""

        var userAddedServerName = mEditConnectionName!!.text.toString()
        // hostNameOnly is still empty at this point, so a blank connection name is saved as an
        // empty name, not as the host.
        if (userAddedServerName.isEmpty()) userAddedServerName = hostNameOnly

        mServer!!.name = userAddedServerName

        // In a fixed connect mode the host and port come from the stored mServer.host; in auto
        // mode they come from the address chosen above. "nas.local:8080" gives host "nas.local"
        // and port "8080".
        if (mServer!!.connectMode != QCL_QNAPCommonResource.CONNECT_MODE_AUTO) {
            val hostName = mServer!!.host
            if (hostName != null && !hostName.isEmpty()) {
                val hostArray = hostName.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (hostArray != null && hostArray.size > 0) {
                    hostNameOnly = hostArray[0]
                }
                if (hostArray != null && hostArray.size > 1) {
                    portOnly = hostArray[1]
                }
            }
        } else {
            val hostNameArray = linkqauri.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (hostNameArray != null && hostNameArray.isNotEmpty()) {
                hostNameOnly = hostNameArray[0]
            }
            if (hostNameArray != null && hostNameArray.size > 1) {
                portOnly = hostNameArray[1]
            }
        }

        // check for duplicates again when saving
        if (!taskManager!!.isRemoteLogin) {
            if (!serverListTracker!!.checkDplicatedHost(QCL_Server(mServer!!), SelServer))
                canAdd = false
        }


        if (canAdd) {
            // A numeric port replaces the link with "host:port" and drops any scheme; without SSL
            // the server's SSL flag is also forced to "0".
            if (portOnly.toIntOrNull() != null) {
                if (useSSLSwitch!!.isChecked) {
                    linkqauri = "$hostNameOnly:$portOnly"
                    mServer!!.setSystemSSLPort("$hostNameOnly:$portOnly")
                } else {
                    linkqauri = "$hostNameOnly:$portOnly"
                    mServer!!.setSystemPort("$hostNameOnly:$portOnly")
                    mServer!!.ssl = "0"
                }
            }

            mServer!!.host = linkqauri
            mServer!!.host = linkqauri
            var newport = ""
            if (!mServer!!.isQGenie) {
                val addressPort = mServer!!.host.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (addressPort != null && addressPort.size >= 2) {
                    newport = addressPort[1]
                }
                //check if port from link is default
                var isDefaultPort = false
                // A port equal to the protocol's default (SSL on or off) or no port at all counts
                // as the default, and a manual add then writes that port into every user port
                // field.
                if (useSSLSwitch!!.isChecked && (newport == QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON || newport == ""))
                    isDefaultPort = true
                else if (!useSSLSwitch!!.isChecked && (newport == QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF || newport == ""))
                    isDefaultPort = true

                //Use default port
                if (isDefaultPort) {
                    if (useSSLSwitch!!.isChecked) {
                        mServer!!.setSystemSSLPort(linkqauri)
                        newport = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
                    } else {
                        mServer!!.setSystemPort(linkqauri)
                        newport = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
                    }
                    if (mManualAdd) {
                        mServer!!.userInputInternalPort = newport
                        mServer!!.userInputExternalPort = newport
                        mServer!!.userAutoToSetExternalPort = newport
                        mServer!!.userAutoToSetExternalPort = newport
                    }
                } else { //Not use default port
                    if (useSSLSwitch!!.isChecked)
                        mServer!!.setSystemSSLPort(linkqauri)
                    else
                        mServer!!.setSystemPort(linkqauri)
                }
            }

            Log.d(DebugLog.TAG, "mServer.getHost() = " + mServer!!.host!!)

            if (mManualAdd) {
                mServer!!.isTS = false
                mServer!!.uniqueID = QCL_Server.createServerUniqueID(rememberPasswordSwitch!!.isChecked)
                mServer!!.ssl = (if (useSSLSwitch!!.isChecked) "1" else "0")
                mServer!!.setFirmware("")
            }
            mServer!!.loginToken = ""
            mServer!!.tokenUpdateTime = ""
            // canAdd is already known to be true inside this block, so this return never runs
            // here.
            if (!taskManager!!.isRemoteLogin && !canAdd) return@OnClickListener
            val taskManager = taskManager
            if (taskManager!!.isLoginWalkedThrough) {
                mServer!!.isQGenie = taskManager.isQGenie()
                mServer!!.setDataVolume(taskManager.qGenieEnableDataVolume())
                mServer!!.defaultDataHostName = taskManager.qGenieDataHostName()
                Log.d("EditServer", "taskManager.qGenieDataHostName() = ${taskManager.qGenieDataHostName()}")
            }
            if (taskManager.isRemoteLogin) {
                if (!mServer!!.isLockSystem) {
                    val args = Bundle()
                    args.putSerializable("qcl_server", QCL_Server(mServer))
                    args.putString("fragment_name", "EditServerFragment")
                    args.putBoolean("edit_mode", false)
                    taskManager.removeSession()
                    walkThroughActivity?.startNotificationSever(args)
                } else {
                    // A locked system in remote login is stored with a fresh remembered-password
                    // unique ID as the only remote-location server, replacing any earlier remote
                    // server.
                    mServer!!.uniqueID = QCL_Server.createServerUniqueID(true)
                    mServer!!.setRemoteLocation(true)
                    serverListTracker!!.removeRemoteServer()
                    if (!serverListTracker!!.addServerInfo(mServer))
                        Toast.makeText(
                            mContext,
                            getString(R.string.str_server_duplicate_name),
                            Toast.LENGTH_SHORT
                        ).show()
                    else
                        walkThroughActivity?.finishWithResult()
                }
            } else {// not remote login
                val selectedItem = SelServer // the previously selected server
                val tasManager = taskManager
                // Editing the QNAP cloud server of the current TV remote session clears its
                // download folder on the TS, because that folder belongs to the earlier
                // connection.
                if (!mAddServer
                    && mServer!!.loginMethod == QCL_Session.TYPE_MYQNAPCLOUD
                    && tasManager!!.isLoginWalkedThrough
                    && QCL_Session.checkValidSessionID(tasManager.currentSession)
                    && selectedItem != null
                    && selectedItem.isTVRemoteServer
                ) {
                    mServer!!.setNasDownloadFolderOnTS(null)
                }
                // username cannot be an empty string
                if (mServer!!.username.isEmpty()) {
                    mServer!!.username = mEditUserName!!.text.toString()
                }
                // When adding a server, the WOL path is taken when the typed user name holds the
                // power-on-wake right, even if addServerInfo rejects the server as a duplicate.
                val setPowerOnWakeBySameLoginName = (mAddServer
                        && mServer!!.hasPowerOnWakeRightByInputUserName)
                if (canAdd && (serverListTracker!!.addServerInfo(mServer) || setPowerOnWakeBySameLoginName)) {
                    SelServer = null
                    SelServer = QCL_Server(mServer)
                }
                val args = Bundle()
                args.putInt("error_code", QCL_Error.NONE)
                if (mAddServer) {  //Add server
                    if (setPowerOnWakeBySameLoginName)
                        walkThroughActivity!!.setCurrentByWOL(mServer)
                    else
                        walkThroughActivity!!.startSelectParent(null, args)
                } else {    //Edit server
                    val bundle = this@EditServerFragment.arguments
                    val qcl = QCL_Server()
                    // The server_info bundle argument is taken as required here; without it the
                    // edit path stops with a null-pointer exception.
                    qcl.loadConfig(bundle!!.getBundle("server_info"))
                    qcl.setRefreshKeyValueLoginType(true)
                    QCL_Server.use(qcl)
                    val taskManager1 = taskManager
                    if (taskManager1!!.isLoginWalkedThrough) {
                        // Editing the server that is currently logged in forces a new login with
                        // the saved copy; coming from the settings screen first leaves the current
                        // server.
                        if (taskManager1.currentServer!!.equalsUniqueID(SelServer!!.uniqueID)) {
                            var `object`: Any? = null
                            if (bundle != null && bundle.getString("source_fragment", "").contains("SettingFragment")) {
                                `object` = taskManager1.currentServer
                                taskManager1.leaveServer()
                            }
                            // A server that supports ticket authorisation but lacks the
                            // server-management right is reported as a weak-password sign-in
                            // failure instead of being logged in again.
                            if (SelServer!!.supportTicketAuth() && !SelServer!!.hasExtendRight(QCL_Server.EXTEND_RIGHT_SUPPORT_SERVER_MGT)) {
                                (activity as WelcomeActivity).error(QCL_Error.ERROR_SIGNIN_FAIL_WEAK_PASSWORD, SelServer, false)
                            } else {
                                walkThroughActivity!!.logIn(false, `object`, QCL_Server(QCL_Server.currentCopy()))
                            }
                            activity!!.finish()
                        } else {
                            walkThroughActivity!!.startSelectParent(null, args)
                        }
                    } else {
                        walkThroughActivity!!.startSelectParent(null, args)
                    }
                }
                showNotificationServerAlertDialog()
            }
        }
    }

    /**
     * Also true when mServer has no port and still carries the selected server's user name, even
     * if the fields are empty.
     */
    private fun checkNonEmpty(): Boolean {
        val userNameEmpty = mServer != null &&
                (mServer!!.port == null || mServer!!.port == "") && SelServer != null &&
                mServer!!.username == SelServer!!.username

        return !mEditHost!!.text.toString().isEmpty() &&
                !mEditUserName!!.text.toString().isEmpty() &&
                !mEditUserPW!!.text.toString().isEmpty() || userNameEmpty
    }


    private val loginWithQnapIdClickListener = View.OnClickListener {
        val intent = QidWebViewLoginActivity.getQidLoginIntent(requireContext())
        loginWithQnapIdResultLauncher.launch(intent)

        // Analytics
        val isSameServer =
            taskManager!!.currentServerUniqueId == null
        ShareModule.getShareModuleInstance().logEvent("AF add NAS", isSameServer)

    }

    private val qidLoginInfoClickListener = View.OnClickListener {
        findQBUIDialogController().showOneButtonDialog(
            QBUI_DialogController.DialogType.SCROLL_MESSAGE_DIALOG,
            getString(R.string.qnap_id),
            getString(R.string.qid_login_description),
            getString(R.string.str_ok),
            null
        )
    }

    private fun initMainFrameControl(): Boolean {
        Log.d("EditServer", "[initMainFrameControl] addServer= $mAddServer, server null? ${SelServer == null}")

        // Add mode binds the login, QR and QNAP ID controls; edit mode binds the save button and
        // address rows. Views used by only one mode stay null in the other, which later code has
        // to allow for.
        if (mAddServer) {
            findToolbarOwner().setHomeAsUp(true)
            findToolbarOwner().setToolbarIcon(R.drawable.icon_arrow_back)
            findToolbarOwner().setTitle("")
            mMainLinearLayout = mView.findViewById(R.id.ll_add_nas_main)

            mAdvanceSetting = mView.findViewById(R.id.ll_add_nas_adv)
            mNsAdvanceSetting =
                mView.findViewById(R.id.ns_advanced_setting)
            mTvAddvancedSetting = mView.findViewById(R.id.tv_adv_setting)
            mTvAddvancedSetting?.setOnClickListener(advancedSettingsEvent)

            mLoginBtn = mView.findViewById(R.id.btn_login)
            mLoginBtn?.setOnClickListener(loginListener)
            mLoginQRCode = mView.findViewById(R.id.btn_scan_qrcode)
            mLoginQRCode?.setOnClickListener(loginQRCodeListener)
            mLayoutBtnGroup = mView.findViewById(R.id.cl_button_groups)
            mVSpace = mView.findViewById(R.id.v_space)

            mLoginWithQnapId = mView.findViewById(R.id.btn_login_with_qnap_id)
            mLoginWithQnapId?.setOnClickListener(loginWithQnapIdClickListener)
            mIvQidLoginInfo = mView.findViewById(R.id.iv_qid_login_info)
            mIvQidLoginInfo?.setOnClickListener(qidLoginInfoClickListener)

        }
        else {
            findToolbarOwner().setHomeAsUp(true)
            findToolbarOwner().setToolbarIcon(R.drawable.icon_arrow_back)
            findToolbarOwner().setTitle(mContext.getString(R.string.str_edit_login_info))

            mConnectionNameLayout =
                mView.findViewById(R.id.layout_connection_name)
            mEditConnectionName = mView.findViewById(R.id.edit_connection_name)
            mEditConnectionName?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(es: Editable) {
                    updateSaveBtnState()
                }

                override fun beforeTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

                override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            })

            domainLinearLayout = mView.findViewById(R.id.linearlayout_domain)
            serverLocalEditText = mView.findViewById(R.id.localEdit)
            serverDDNSEditText = mView.findViewById(R.id.ddnsEdit)
            serverExternalEditText = mView.findViewById(R.id.externalEdit)
            if (serverLocalEditText != null)
                serverLocalEditText!!.isSelected = true
            if (serverDDNSEditText != null)
                serverDDNSEditText!!.isSelected = true
            if (serverExternalEditText != null)
                serverExternalEditText!!.isSelected = true

            mAutoportLinearLayout = mView.findViewById(R.id.layout_AutoPort)

            mEditServerSave = mView.findViewById(R.id.btn_save)
            mEditServerSave?.run {
                // Save starts disabled and is enabled only by the watchers and switch listeners
                // once a change is valid.
                isEnabled = false
                setOnClickListener(editServerSaveListener)
            }

            mPreferedIP = mView.findViewById(R.id.tv_prefer_value)
            mConnectionMethodSwitch = mView.findViewById(R.id.switch_connection_method)
            mConnectionMethodSwitch?.run {
                setOnCheckedChangeListener(connectionMethodChangeListener)
            }

            mConnectionMethodLayout = mView.findViewById(R.id.ll_connection_method)
            mConnectionMethodLayout?.run {
                setOnClickListener(connectionMethodClicklistener)
            }

            mMcvQidLogiError = mView.findViewById(R.id.mcv_qid_login_error)
        }


        mHostLayout = mView.findViewById(R.id.layout_host)
        mEditHost = mView.findViewById(R.id.edit_host)
        mEditHost?.run { addTextChangedListener(serverHostTextChangelistener) }

        mUserNameLayout =
            mView.findViewById(R.id.layout_user_name)
        mEditUserName = mView.findViewById(R.id.edit_user_name)
        mEditUserName?.run {
            // The user name can only be typed when adding a server; in edit mode it shows the
            // stored name.
            isEnabled = mAddServer
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(es: Editable) {
                    if (mLoginBtn != null) {
                        mLoginBtn!!.isEnabled = mEditHost?.text?.length!! > 0 &&
                                mEditUserName?.text?.length!! > 0
                    }
                    updateSaveBtnState()

                }

                override fun beforeTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                }

                override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                }
            })
        }

        mEditUserPW = mView.findViewById(R.id.edit_user_password)
        mUserPWLayout =
            mView.findViewById(R.id.layout_user_password)
        mUserPWLayout?.run {
            isEndIconVisible = false
            setEndIconOnClickListener(userPWIconClicklistener)
        }
        mEditUserPW?.run { onFocusChangeListener = userPWFocusChangelistener }

        rememberPasswordSwitch = mView.findViewById(R.id.remember_password_switch)
        rememberPasswordSwitch?.run { setOnCheckedChangeListener(rememberPasswordChange) }
        llRememberPassword = mView.findViewById(R.id.remember_password)
        llRememberPassword?.run { setOnClickListener(toggleSwitchItemEvent) }

        if (mLoginBtn != null) {
            mLoginBtn!!.isEnabled = mEditHost?.text?.length!! > 0 &&
                    mEditUserName?.text?.length!! > 0
        }

        mTextViewSSL = mView.findViewById(R.id.textView_SSL)
        useSSLSwitch = mView.findViewById(R.id.safe_connection_switch)
        useSSLSwitch?.run { setOnCheckedChangeListener(portChange) }
        val llSafeConnection: LinearLayout? = mView.findViewById(R.id.safe_connection)

        llSafeConnection?.run { setOnClickListener(toggleSwitchItemEvent) }

        mAutoPortAdvanceArea = mView.findViewById(R.id.advance_area)
        mUseAutoPortText = mView.findViewById(R.id.textView_AutoPort)
        mUseAutoPortSwitch = mView.findViewById(R.id.autoport_switch)
        mUseAutoPortSwitch?.run {
            setOnCheckedChangeListener(useAutoPortChange)
        }
        val llAutoPort: LinearLayout? = mView.findViewById(R.id.AutoPort)
        llAutoPort?.run { setOnClickListener(toggleSwitchItemEvent) }

        mInternalPortEditText = mView.findViewById(R.id.internal_port_edit)
        mExternalPortEditText = mView.findViewById(R.id.external_port_edit)
        mInternalPortEditText?.run {
            addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    updateSaveBtnState()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        mExternalPortEditText?.run {
            addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    updateSaveBtnState()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        mUserInputInternalPortInfo = mView.findViewById(R.id.internal_port_edit_description)
        mUserInputExternalPortInfo = mView.findViewById(R.id.external_port_edit_description)
        val hintText = QCL_QNAPCommonResource.getHintPortText(mContext, mUseSSLConnect)
        mInternalPortEditText?.run { hint = hintText }
        mExternalPortEditText?.run { hint = hintText }

        // Set click area to control toggle.
        setClickArea()
        mDetectAvailableConnectionMethods =
            mView.findViewById(R.id.ll_detect_available_connection_methods)
        if (mDetectAvailableConnectionMethods != null) {
            var tv: TextView? = mDetectAvailableConnectionMethods!!.findViewById(R.id.textview_title)
            tv?.text = getString(R.string.detect_available_connection_methods)

            tv =
                mDetectAvailableConnectionMethods!!.findViewById(R.id.textview_description)
            tv?.text = getString(R.string.detect_available_connection_methods_description)

            mDetectAvailableConnectionMethodsSwitch =
                mDetectAvailableConnectionMethods!!.findViewById(R.id.switch_toggle)

            mDetectAvailableConnectionMethods?.setOnClickListener {
                if (mDetectAvailableConnectionMethodsSwitch != null)
                    mDetectAvailableConnectionMethodsSwitch!!.isChecked =
                        !mDetectAvailableConnectionMethodsSwitch!!.isChecked
            }

            // Toggling auto-detection only shows or hides the connection-method row and the domain
            // list, then re-evaluates the save button; it does not change mServer.connectMode
            // itself.
            mDetectAvailableConnectionMethodsSwitch?.setOnCheckedChangeListener { buttonview, ischecked ->
                    if (ischecked) {
                        mConnectionMethodLayout?.visibility = View.VISIBLE
                        domainLinearLayout?.visibility = View.VISIBLE
                    } else {
                        mConnectionMethodLayout?.visibility = View.GONE
                        domainLinearLayout?.visibility = View.GONE
                    }

                    updateSaveBtnState()
                }
        }

        mEditNasWidget = if (mAddServer) {
            mView.findViewById<NestedScrollView>(R.id.editserver_widget)
        } else {
            mView.findViewById<NestedScrollView>(R.id.include_edit_server)
        }

        if (SelServer != null) {

            if (mAddServer) {
                // A selected server while adding means it came from auto search, and that flag is
                // passed on to login.
                mAddServerFromAutoSearch = true
            }
            mIsTASServer = SelServer!!.isTVRemoteServer

            val IDServer = SelServer!!.uniqueID
            val password = SelServer!!.password
            val fakeServer = QCL_Server(SelServer)
            mEditConnectionName?.setText(fakeServer.name)
            mEditHost?.setText(fakeServer.host)
            mEditUserName?.setText(fakeServer.username)
            var rememberPassword =
                fakeServer.doRememberPassword // "1" means the password is remembered
            // An empty remember-password flag is read as "remember", so older entries without the
            // flag keep their password.
            if (rememberPassword.isEmpty()) {
                fakeServer.setRememberPassword("1")
            }
            rememberPassword = fakeServer.doRememberPassword
            rememberPasswordSwitch?.isChecked = rememberPassword == "1"

            mTextViewSSL?.visibility = View.VISIBLE
            useSSLSwitch?.visibility = View.VISIBLE
            // A stored password is shown without the reveal icon, so the saved secret cannot be
            // displayed by tapping the eye.
            if (password != "") {
                mEditUserPW?.setText(password)
                mEditUserPW?.setTextWithoutEndIcon(password, mUserPWLayout)
            } else {
                if (fakeServer.doRememberPassword == "1") {//remember password case
                    mEditUserPW?.setText(fakeServer.password)
                } else {//don't remember password case
                    fakeServer.password = ""
                }
            }

            val useSSL = fakeServer.ssl
            val isSSLOn = useSSL == "1"
            useSSLSwitch?.isChecked = isSSLOn

            DebugLog.log("QCL_Server for edit: $IDServer")
            // mServer is the working copy that edits change; mOriginalServer keeps the loaded
            // state as a separate copy.
            mServer = QCL_Server(fakeServer)
            mOriginalServer = QCL_Server(fakeServer)
        } else {
            mManualAdd = true
            mEditUserName?.setText("")

            rememberPasswordSwitch?.isChecked = true

            domainLinearLayout?.visibility = View.GONE
        }

        if (mAddServer) {
            domainLinearLayout?.visibility = View.GONE
            mConnectionNameLayout?.visibility = View.GONE
            mTvAddvancedSetting?.visibility = View.VISIBLE
            mDetectAvailableConnectionMethodsSwitch?.isChecked = true
            updateSupportLoginWithQidUI()

        } else {
            //AutoPort advanced setting area
            mAutoportLinearLayout?.visibility = View.VISIBLE
            mConnectionNameLayout?.visibility = View.VISIBLE
            mTvAddvancedSetting?.visibility = View.GONE
            // connect mode 0 means the connection methods are detected automatically
            val isDetectAvailableConnectionsChecked = mServer?.connectMode == 0

            mDetectAvailableConnectionMethodsSwitch?.run {
                isChecked = isDetectAvailableConnectionsChecked
            }
            mConnectionMethodLayout?.visibility = if (isDetectAvailableConnectionsChecked) View.VISIBLE else View.GONE
            domainLinearLayout?.visibility = if (isDetectAvailableConnectionsChecked) View.VISIBLE else View.GONE

            // Fill the address lists only when the server has at least one known address
            if (!mServer?.localIP.isNullOrEmpty() || !mServer?.ddnsList.isNullOrEmpty() || !mServer?.externalIP.isNullOrEmpty()) {
                var localIPs = ""
                run {
                    localIPs =
                        mServer?.localIP?.values?.filter { it.isNotEmpty() }?.joinToString(", ") ?: ""
                }
                DebugLog.log("localIPs: $localIPs")
                val ddnsList = mServer?.ddnsList?.joinToString(", ") ?: ""
                serverLocalEditText?.text = localIPs
                serverDDNSEditText?.text = ddnsList
                serverExternalEditText?.run {
                    setText(mServer?.externalIP)
                }
            }

            // login method 2 is the QNAP ID login
            mIsUsingQnapIdLogin = mServer?.loginMethod == 2
            if (mIsUsingQnapIdLogin) {
                mUserPWLayout?.visibility = View.GONE
                llRememberPassword?.visibility = View.GONE
                // The QNAP ID account name is looked up asynchronously and shown as "qid
                // (nasUser)"; if the lookup returns nothing the stored user name stays.
                lifecycleScope.launch {
                    mServer?.apply {
                        val qidUserName = getQidAccountForQnapIdLogin(qidLoginUserId)
                        if (!qidUserName.isNullOrEmpty()) {
                            val qidLoginUsername = "$qidUserName (${this.username})"
                            Log.i("EditServer", "QID login userName: $qidLoginUsername")
                            mEditUserName?.setText(qidLoginUsername)
                        }
                    }
                }
            }

            updateConnectionInfo()
        }

        // Evaluating this branch also turns on the connection-method switch, which fires its
        // listener and may rewrite the host before the preferred address is shown.
        mPreferedIP?.text =
            if (mServer!!.isRememberLoginFirstPriority)
            {
                mConnectionMethodSwitch?.isChecked = true
                mServer!!.loginFirstPriorityAddress
            } else {
                mContext.getString(R.string.str_auto)
            }

        mUseAutoPortSwitch?.run {
            isChecked = mServer!!.isUseAutoPort
        }

        if (mServer != null && !mServer!!.isQGenie) {
            // A user input port of "-1" means it has to be taken from the host port
            if (mServer!!.userInputInternalPort == "-1" || mServer!!.userInputExternalPort == "-1") {
                if (mServer!!.port == "") {
                    if (mServer!!.ssl == "1")
                        mServer?.port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
                    else
                        mServer?.port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
                }

                mServer?.userInputInternalPort = mServer!!.port

                mServer?.userInputExternalPort = mServer!!.port

                mServer?.apply {
                    isUseAutoPort = true
                }
                mUseAutoPortSwitch?.isChecked = true

                if (useSSLSwitch?.isChecked == true)
                    mServer?.setSystemSSLPort(mServer!!.port)
                else
                    mServer?.setSystemPort(mServer!!.port)
            }
        } else {
            mServer?.userInputInternalPort = mServer?.port
            mServer?.userInputExternalPort = mServer?.port
        }

        val autoPortBoxIsChecked = mUseAutoPortSwitch?.isChecked == true
        val useSSLchecked = useSSLSwitch?.isChecked == true
        // SelServer == null stands in for the manual-add flag here; it matches mManualAdd, which
        // is set in that same case above.
        changeInternalExternalPortInfo(
            autoPortBoxIsChecked,
            useSSLchecked,
            SelServer == null,
            mServer
        )

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        mUseAutoPortSwitch?.apply {
            // Re-applied after the port info update because the -1 handling above may have changed
            // isUseAutoPort after the first assignment.
            isChecked = mServer != null && mServer!!.isUseAutoPort
        }

        updatePortArea()
        setDefaultFocus()
        setErrorMark(mErrorCode)

        //Hide advance area in advance setting fragment when it's TAS auto
        if (mServer != null && mServer!!.isTVRemoteByAuto) {
            domainLinearLayout?.visibility = View.GONE
            llRememberPassword?.visibility = View.GONE
            mAutoportLinearLayout?.visibility = View.GONE
        }

        setFocusUI(mAddServer)

        //livedata observer
        setObserver()

        return true
    }
}
