package com.zendavel.mobile.qumagie.servermanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.zendavel.mobile.qumagieV2.ui.login.qid.SelectQidAccountFragment
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.login.EditServerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.login.LoginViewModel
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_MessageBottomSheetDialog
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.DebugToast
import kotlin.jvm.JvmStatic

class EditServerFragment : QBU_BaseFragment() {
    private var mIsUsingQnapIdLogin: Boolean = false
    private lateinit var mContext: Context
    private lateinit var mView: View
    private var SelServer: QCL_Server? = null
    private var mServer: QCL_Server? = QCL_Server()
    private var mEditHost: TextInputEditText?=null
    private var mEditUserName: TextInputEditText?=null
    private var mEditUserPW: TextInputEditText?=null
    private var mLoginBtn: AppCompatButton?=null
    private var mCommandResultController: QBW_CommandResultController? = QBW_CommandResultController()
    internal var mUseAutoPortSwitch: SwitchCompat?=null
    private var mPreferedIP: TextView?=null
    private var mConnectionMethodSwitch: SwitchCompat?=null
    private var useSSLSwitch: SwitchCompat?=null
    private var rememberPasswordSwitch: SwitchCompat?=null
    internal var mInternalPortEditText: EditText?=null
    private var mInternalPortEditTitle: TextView?=null
    private var mExternalPortEditText: EditText?=null
    private var mExternalPortEditTitle: TextView?=null
    private var mEditConnectionName: TextInputEditText?=null
    private var mConnectionNameLayout: TextInputLayout?=null
    private var mUserInputInternalPortInfo: TextView?=null
    private var mUserInputExternalPortInfo: TextView?=null
    internal var mAddServer: Boolean = false
    private var logingFlag: Boolean = false
    private var mAddServerFromAutoSearch: Boolean = false
    private var session: QCL_Session? = null
    private var mOpenQfile = false
    private val loginViewModel: LoginViewModel by viewModels()
    private val sessionPrf: SessionPreference by lazy {
        SessionPreference(mContext)
    }
    private val loginInputVM: LoginInputFragment.LoginInputVm by lazy {
        ViewModelProvider(this).get(LoginInputFragment.LoginInputVm::class.java)
    }
    private val sessionModel by lazy { SessionModel.getInstance() }

    private var mIsTASServer: Boolean = false

    private val mEditServerViewModel: EditServerViewModel by viewModels {
        EditNasFactory(SelServer?.uniqueID ?: "")
    }

    class EditNasFactory(val serverId: String) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditServerViewModel(serverId) as T
        }
    }

    /**
     * Runs on the main looper, so the UI work, toasts and startActivity below happen on the UI
     * thread wherever the message is posted from.
     */
    private var loginHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message arriving while logingFlag is false is treated as a cancelled attempt: the
            // pending command is cancelled and nothing is started.
            if (logingFlag) {
                // A session counts as logged in only when it exists and its sid is not the empty
                // string; a null session or an empty sid takes the failure branch.
                if (session != null && session?.sid != "") {
                    val serverID = session?.server?.uniqueID
                    DebugLog.log("serverID= $serverID")
                    checkServer(serverID)
                    CommonResource.isChromeCastEnable = CommonResource.canEnableChromecastFunction(session)
                    Constants.WRITABLE_PATH = session?.writable
                    Constants.USER_IS_ADMIN = session?.isAdmin == true
                    Constants.NAS_FW_VERSION = session?.firmwareVersion
                    VideoPlayBackUtilV2.mAlreadyShowHDVideoMsg = false
                    mEndTime = System.currentTimeMillis()
                    DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms")
                    DebugToast.show(mContext, "Login time: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG)
                    Utils.setAutoLogin(true, mContext)
                    Settings().session.mainServerID = serverID
                    SystemConfig.setLoginStatus(mContext, 0)
                    SystemConfig.setLogined(mContext, 1)
                    SystemConfig.setIsConnecting(mContext, 0)
                    sessionPrf.isMainServerLogout = false
                    val intent = Intent()
                    intent.setClass(mContext, QuMagieMainActivity::class.java)
                    // Prefers the server carried by the session over the locally edited mServer,
                    // so the main activity receives the server the login actually used.
                    intent.putExtra("server", session?.server ?: mServer)
                    intent.putExtra("openQfile", mOpenQfile)
                    intent.putExtra("fromSharePage", mFromSharePage)
                    // CLEAR_TOP brings an already running QuMagieMainActivity to the top and drops
                    // the activities above it, instead of stacking a second copy.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    // The success toast is skipped when debug toasts are enabled, because the
                    // timing toast above is already being shown.
                    if (!DebugToast.getEnable()) {
                        Toast.makeText(mContext, mContext.getString(R.string.loginOK), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (session != null) {
                        // A failed session is removed from the session manager so that a later
                        // attempt does not reuse it.
                        QBW_SessionManager.getSingletonObject().removeSession(session)
                    }
                    mEndTime = System.currentTimeMillis()
                    DebugLog.log("[Analysis] Login failed time: " + (mEndTime - mStartTime) + "ms")
                    DebugToast.show(mContext, "Login time failed: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG)
                }
                // RESULT_OK is set and the activity finished on both success and failure, so the
                // caller cannot tell the outcome from the result code.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                logingFlag = false
                if (mCommandResultController != null) {
                    mCommandResultController?.cancel()
                }
            }
            // Cleared on every path, so each login message is handled at most once until the flag
            // is set again.
            logingFlag = false
        }
    }

    private var mStartTime: Long = 0
    private var mEndTime: Long = 0

    private var mServerID = ""
    private var mPasswordGetFocus: Boolean = false
    private var mFromSharePage = false
    private var mUseSSLConnect = false
    /**
     * The hint is emptied while the field has focus and restored on blur, using the SSL-dependent
     * port hint; the cursor is moved to the end of any existing text.
     */
    private val mPortFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (v is EditText) {
                val hintPortText = QCL_QNAPCommonResource.getHintPortText(v.context, mUseSSLConnect)
                v.hint = if (hasFocus) "" else hintPortText
                if (hasFocus)
                    v.setSelection(v.text.length)
            }
        }
    }
    private var progressDialog: ProgressDialog? = null
    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the constructing
     * thread; the looper check below ignores messages unless that looper is the main one.
     */
    private val progressDialogHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                when (msg.what) {
                    // What 1 shows: a single progress dialog. Any dialog still showing is
                    // dismissed first, so two are never stacked.
                    1 -> {
                        DebugLog.log("PROGRESS_DIALOG_SHOW")
                        if (!requireActivity().isFinishing) {
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog?.dismiss()
                                progressDialog = null
                            }
                            val message = getString(R.string.loading)
                            progressDialog = ProgressDialog(mContext)
                            if (progressDialog != null) {
                                progressDialog?.setMessage(message)
                                progressDialog?.setCanceledOnTouchOutside(false)
                                progressDialog?.show()
                            }
                        }
                    }
                    2 -> {
                        DebugLog.log("PROGRESS_DIALOG_DISMISS")
                        // Dismisses only while the activity is not finishing, but always drops the
                        // reference so a later show starts fresh.
                        if ((progressDialog != null) && progressDialog!!.isShowing && !requireActivity().isFinishing) {
                            progressDialog?.dismiss()
                        }
                        progressDialog = null
                    }
                }
            }
        }
    }

    private val advancedSettingsEvent = View.OnClickListener {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
        gotoAdvancedSetting()
    }

    private val rememberPasswordChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (!isChecked && mEditServerViewModel.isAutoUploadServer) {
            rememberPasswordSwitch?.isChecked = true
            showNotAllowChangeKeepMeLoggedInDialog()
        }
        updateSaveBtnState()

    }

    /**
     * Switching SSL refills the port fields; the second argument of fillPortInfo is true only when
     * adding, that is when no server was selected.
     */
    private val portChange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            mUseSSLConnect = isChecked
            if (SelServer == null) { //add server
                fillPortInfo(mUseSSLConnect, true, mServer)
            } else { //edit server
                fillPortInfo(mUseSSLConnect, false, mServer)
            }
            updateSaveBtnState()
        }
    }

    private val useAutoPortChange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val autoNATEnabled = isChecked
            // With auto port on, the manual port fields and their titles are disabled and the
            // advanced area hidden; turning it off reverses all of this.
            if (autoNATEnabled) {
                mAutoPortAdvanceArea?.visibility=View.GONE
                mInternalPortEditText?.setEnabled(false)
                mExternalPortEditText?.setEnabled(false)
                mUserInputInternalPortInfo?.setEnabled(false)
                mUserInputExternalPortInfo?.setEnabled(false)
                mInternalPortEditTitle = mView.findViewById<View>(R.id.internal_port_edit_title) as TextView?
                mInternalPortEditTitle?.setEnabled(false)
                mExternalPortEditTitle = mView.findViewById<View>(R.id.external_port_edit_title) as TextView?
                mExternalPortEditTitle?.setEnabled(false)
                // Recomputes the shown ports from the auto-port state, the current SSL switch, and
                // whether a new server is being added.
                changeInternalExternalPortInfo(isChecked, useSSLSwitch != null && useSSLSwitch!!.isChecked, SelServer == null, mServer)
            } else {
                mAutoPortAdvanceArea?.visibility=View.VISIBLE
                mInternalPortEditText?.setEnabled(true)
                mInternalPortEditText?.setSelection(mInternalPortEditText?.text?.length ?: 0)
                mExternalPortEditText?.setEnabled(true)
                mUserInputInternalPortInfo?.setEnabled(true)
                mUserInputExternalPortInfo?.setEnabled(true)
                mInternalPortEditTitle = mView.findViewById<View>(R.id.internal_port_edit_title) as TextView?
                mInternalPortEditTitle?.setEnabled(true)
                mExternalPortEditTitle = mView.findViewById<View>(R.id.external_port_edit_title) as TextView?
                mExternalPortEditTitle?.setEnabled(true)
            }
            updateSaveBtnState()
        }
    }

    private val connectionMethodChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            // Reacts only to presses by the user, so calling setChecked in code, including the
            // reset just below, does not reopen the dialog.
            if (!compoundButton.isPressed)
                return
            if (checked) {
                // The switch is turned back off at once; it is meant to change only through the
                // chosen entry of the prefer-connection dialog.
                showPreferConnectionDlg()
                mConnectionMethodSwitch?.setChecked(false)
            } else {
                if (mPreferedIP != null) {
                    mPreferedIP?.text=mContext.getString(R.string.str_auto)
                }
                // Clearing the preferred address also clears the remember-login-first-priority
                // flag, and the label returns to Auto.
                mServer?.setRememberLoginFirstPriority(false)
                updateSaveBtnState()
            }
        }
    }

    private val connectionMethodClicklistener = View.OnClickListener { showPreferConnectionDlg() }

    private val loginListener = View.OnClickListener{
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (requireActivity().currentFocus != null) {
                imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
            }
        // The login button always goes through the add-server path; the save button sets
        // mAddServer to false instead.
        mAddServer = true
        collectServerInfo()
        }

    private val loginQRCodeListener = View.OnClickListener {
        goScanQrCode()
    }

    private val serverHostTextChangelistener = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // The double-bang throws if either text field is null; login is enabled only when both
            // host and user name are non-empty.
            mLoginBtn?.isEnabled = mEditHost?.text?.length!! > 0 && mEditUserName?.text?.length!! > 0

            // A blank host, or any edit on a TAS server, resets the port to the system default for
            // the SSL state and sets all four explicit ports to -1 so that they are left unset.
            if (editable.toString().replace("\\s".toRegex(), "").isEmpty() || mIsTASServer) {
                mAddServerFromAutoSearch = false
                mServer?.setPort(if (useSSLSwitch != null && useSSLSwitch!!.isChecked) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON else QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF)
                mServer?.setInternalHttpPort(-1)
                mServer?.setInternalHttpsPort(-1)
                mServer?.setExternalHttpPort(-1)
                mServer?.setExternalHttpsPort(-1)
            }

            // When adding a server with the connection name field hidden, the name is cleared, so
            // changing the host never keeps a name taken from the old host.
            if (!mAddServer || mConnectionNameLayout?.visibility != View.GONE) {
                if (!mAddServer) {
                    updateSaveBtnState()
                }
            } else {
                mServer?.setName("")
                mEditConnectionName?.setText("")
            }
        }
    }

    /**
     * Tapping the whole row toggles the matching switch; the SSL row toggles only while its switch
     * is shown.
     */
    private val toggleSwitchItemEvent = View.OnClickListener { v ->
        when (v.id) {
            R.id.safe_connection -> if (useSSLSwitch != null && useSSLSwitch!!.isShown) {
                useSSLSwitch!!.isChecked = !useSSLSwitch!!.isChecked
            }
            R.id.remember_password -> if (rememberPasswordSwitch != null) {
                rememberPasswordSwitch!!.isChecked = !rememberPasswordSwitch!!.isChecked
            }
            R.id.AutoPort -> if (mUseAutoPortSwitch != null) {
                mUseAutoPortSwitch!!.isChecked = !mUseAutoPortSwitch!!.isChecked
            }
        }
    }

    private val userPWFocusChangelistener = View.OnFocusChangeListener { view, b ->
        if (!b) {
            mPasswordGetFocus = false
        } else {
            // When editing an existing server, focusing the password field opens a dialog instead
            // of allowing inline typing, and focus is dropped.
            if (!mAddServer) {
                showEditPasswordDlg()
                mEditUserPW?.clearFocus()
                return@OnFocusChangeListener
            }
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
            mPasswordGetFocus = true
        }
    }

    private val userPWIconClicklistener = View.OnClickListener {
        // The values 129 and 144 are compared against inputType; each tap switches to the other
        // value, and the cursor is kept at the end of the text.
        if (mEditUserPW?.inputType == 129) {
            mEditUserPW?.inputType=144
        } else {
            mEditUserPW?.inputType=129
        }
        mEditUserPW?.setSelection(mEditUserPW?.text?.length ?: 0)
    }

    private val editServerSaveListener = View.OnClickListener{
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it?.windowToken, 0)
            mAddServer = false
            // In QNAP ID mode the QNAP ID login user id of the server is passed along; otherwise
            // an empty string is passed.
            collectServerInfo(if (mIsUsingQnapIdLogin) mServer?.qidLoginUserId ?: "" else "")
        }

    private val resultListener: (String, Bundle) -> Unit = { requestKey: String, bundle: Bundle ->
        when (requestKey) {
            "Select prefer connection" -> {
                // A missing result defaults to 1, the confirm branch; the double-bang on
                // connectType throws if no ConnectMethod was delivered.
                val position = bundle.getInt("Message Dialog Click Result", 1)
                when (position) {
                    1 -> {
                        val connectMethod: ConnectMethod? = bundle.getParcelable("Select Connection methods")
                        mEditServerViewModel.connectionMethod.postValue(Event(Pair(connectMethod?.connectType!!, connectMethod.address)))
                    }
                    0 -> {

                    }
                }
            }
            "KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST" -> {
                getDialogHost().navigateTo(LoginDialogs.progressDialog())
            }
            "loginToDevice" -> {
                // Here 0 is the branch that triggers logging in to another device; 1 and any other
                // value do nothing.
                val position = bundle.getInt("Message Dialog Click Result", 1)
                when (position) {
                    0 -> {
                        mEditServerViewModel.loginToOtherDevice.postValue(Event(true))
                    }
                    1 -> {

                    }
                    else -> {

                    }
                }
            }
        }
    }

    private val loginWithQnapIdClickListener = View.OnClickListener {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (requireActivity().currentFocus != null) {
            imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
        }

        var msg = ""
        // Manual ports are required before a QNAP ID login: each empty field adds its own line to
        // a single alarm message.
        if (mUseAutoPortSwitch?.isChecked != true) {
            val internalPort = mInternalPortEditText?.text?.toString() ?: ""
            val externalPort = mExternalPortEditText?.text?.toString() ?: ""

            if (internalPort.isEmpty()) {
                msg += getString(R.string.nolanport) + "\n"
            }
            if (externalPort.isEmpty()) {
                msg += getString(R.string.nointernetport) + "\n"
            }
        }


        if (msg.isNotEmpty()) {
            alarm(msg)
        } else {
            findManageFragmentHost().replaceFragmentToHost(SelectQidAccountFragment())
        }
    }

    private val qidLoginInfoClickListener = View.OnClickListener {
        QBU_MessageBottomSheetDialog.newInstance(
            title = QBU_AndroidResourceString.create(R.string.login_with_qnap_id),
            message = QBU_AndroidResourceString.create(R.string.qid_login_hint)
        ).show(childFragmentManager, "LoginWithQidInfo")

    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
            return Intent().apply {
                // The activity class is resolved against the application instance, so the context
                // argument is never used.
                setClass(QuMagieApp.getInstance(), EditServer::class.java)
                putExtra("server", server)
                putExtra("addServer", addServer)
                putExtra("errorCode", errorCode)
            }
        }
    }
}
