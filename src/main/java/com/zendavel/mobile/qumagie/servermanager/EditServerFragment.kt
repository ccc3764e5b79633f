/*
 * Drives the screen for adding a server or editing one: onCreate reads the server, add flag and
 * error code from the activity intent, onCreateView picks the add or edit layout, and
 * initMainFrameControl binds and fills the views and registers observers. Login and Save run
 * collectServerInfo, validateInputFields and onDone, which writes the input into the working copy
 * mServer. Adding then logs in through serverLoginV2; editing compares mServer with the baseline
 * mOriginalServer and either re-checks the session or stores the server and closes.
 * handleLoginSuccess saves the server after a login and, while logingFlag is set, lets
 * loginHandler open the main activity.
 */
package com.zendavel.mobile.qumagie.servermanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_MessageBottomSheetDialog
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.uiv2.login.SelectConnectionMethodDialog
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.uiv2.widget.qrcodescanner.QBU_ScanDeviceQrCodeActivity
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.LoginUserInput
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.base.wrapper2.login.process.getConnectionMethods
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.base.wrapper2.login.process.refineServer
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
import com.lanmetro.common.library.util.QCL_QNAPCommonResource.getHintPortText
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.DebugToast
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.login.editserver.ResetPasswordDialog
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputBottomButtonsScrollBehavior
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.zendavel.mobile.qumagieV2.ui.login.qid.SelectQidAccountFragment
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.login.AutoUploadDestinationSnapshot
import com.zendavel.mobile.qumagieV2.viewmodel.login.EditServerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.login.LoginViewModel
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmStatic
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for adding or editing a server connection.
 */
class EditServerFragment : QBU_BaseFragment() {

    companion object {
        /**
         * Intent action value; updateConnectionData compares the activity's action with the same
         * literal "editserver" to choose how the address lists are rebuilt.
         */
        const val ACTION_EDITSERVER = "editserver"

        /**
         * Error codes carried in the "errorCode" extra. setErrorMark moves focus to the host field
         * for ERROR_UNKNOWN (1) and to the user name field for ERROR_USERNAME_PASSWORD (2); any
         * other value, ERROR_NONE included, only clears the drawables of the auto-port label.
         */
        const val ERROR_NONE = 0

        const val ERROR_UNKNOWN = 1

        const val ERROR_USERNAME_PASSWORD = 2

        private const val requestON = "1"

        private const val requestOFF = "0"

        /**
         * Message codes for progressDialogHandler, whose cases match the same values 1 and 2;
         * updateServerAndCloseActivity sends them by literal value.
         */
        private const val PROGRESS_DIALOG_SHOW = 1

        private const val PROGRESS_DIALOG_DISMISS = 2

        const val TAG = "EditServer"

        /**
         * Packs the server, the add flag and the error code under the keys "server", "addServer"
         * and "errorCode", which onCreate reads back from the host activity's intent.
         */
        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
            val it = Intent()
            it.setClass(QuMagieApp.instance, EditServer::class.java)
            it.putExtra("server", server)
            it.putExtra("addServer", addServer)
            it.putExtra("errorCode", errorCode)
            return it
        }

        /**
         * Passed to SelectConnectionMethodDialog and equal to the "Select prefer connection"
         * request key that setObserver registers with resultListener.
         */
        private const val DIALOG_TITLE_PREFER_CONNECTION = "Select prefer connection"

    }

    /**
     * Server handed over in the intent. In edit mode onCreate swaps it for the copy stored under
     * its unique ID, and it also keys the view model factory. A null value means a manual add:
     * initMainFrameControl sets mManualAdd, and the SSL listener fills the default port constants.
     */
    private var SelServer: QCL_Server? = null
    /**
     * Input values gathered by collectServerInfo and handed to setServerInfo in onDone; they only
     * carry meaning between those two calls.
     */
    private var serverName: String? = ""
    private var serverHost: String? = ""
    internal var serverExternalEditText: TextView? = null
    internal var serverLocalEditText: TextView? = null
    internal var serverDDNSEditText: TextView? = null
    private var userName: String? = ""
    private var userPassword: String? = ""
    /**
     * String flags in the server record's form: "1" when the switch is on and "0" otherwise;
     * useSSL below follows the same form.
     */
    private var rememberPassword: String? = ""
    private var port = "0"

    private var useSSL: String = ""
    /**
     * Address lists passed to setServerInfo. updateInputData copies them from a scanned server,
     * and updateConnectionData rebuilds them from mOriginalServer when the host text is unchanged.
     */
    private var local_ips: HashMap<String, String> = hashMapOf()
    private var ddnsList: ArrayList<String> = arrayListOf()
    private var external_ip: String = ""
    /**
     * Empty when the host is unchanged and "1" otherwise; onDone passes it to setServerInfo.
     */
    private var loginRefresh: String = ""
    /**
     * True when the host field still equals mOriginalServer's host; collectServerInfo sets it
     * before updateConnectionData and loginRefresh read it.
     */
    private var oldServerHost: Boolean = true

    /**
     * Working copy all edits are written into. It starts as a blank server, becomes a copy of
     * SelServer in initMainFrameControl, and is replaced by refineServer results and by the
     * session's server after a login or a session check.
     */
    private var mServer: QCL_Server? = QCL_Server()

    /**
     * Set from the server's login method in edit mode; Save then passes the server's
     * qidLoginUserId, so validation skips the host, user name and password checks.
     */
    private var mIsUsingQnapIdLogin: Boolean = false
    private lateinit var mView: View
    /**
     * True only when no server came with the intent; onDone then calls setTryDefaultPort(true)
     * before an add login.
     */
    private var mManualAdd: Boolean = false
    /**
     * Chooses the layout and the flow. onCreate sets it from the intent, the Login and QR paths
     * force it true and Save forces it false, and many listeners branch on it.
     */
    internal var mAddServer: Boolean = false
    private var mErrorCode: Int = ERROR_NONE

    /**
     * View references bound in initMainFrameControl. Several are looked up in only one branch, for
     * example mLoginBtn in add mode and mEditServerSave in edit mode, so in the other mode they
     * stay null and are reached through safe calls.
     */
    private var mTvAddvancedSetting: TextView? = null
    private var mHostLayout: TextInputLayout? = null
    private var mUserNameLayout: TextInputLayout? = null
    private var mUserPWLayout: TextInputLayout? = null
    private var mEditHost: TextInputEditText? = null
    private var mEditUserName: TextInputEditText? = null
    private var mEditUserPW: TextInputEditText? = null
    private var mEditServerSave: AppCompatButton? = null
    private var mIvQidLoginInfo: AppCompatImageView? = null
    private var mMainLinearLayout: LinearLayout? = null
    private var mNsAdvanceSetting: NestedScrollView? = null
    private var useSSLSwitch: SwitchCompat? = null
    private var rememberPasswordSwitch: SwitchCompat? = null
    private var llRememberPassword: LinearLayout? = null
    private var mAdvanceSetting: ViewGroup? = null
    internal var mAutoPortAdvanceArea: LinearLayout? = null
    private var mAutoportLinearLayout: LinearLayout? = null
    internal var mUseAutoPortSwitch: SwitchCompat? = null
    private var mUseAutoPortText: TextView? = null
    private var mVSpace: Space? = null
    private var mExternalPortEditTitle: TextView? = null
    private var mExternalPortEditText: EditText? = null
    private var mUserInputExternalPortInfo: TextView? = null
    private var mInternalPortEditTitle: TextView? = null
    internal var mInternalPortEditText: EditText? = null
    private var mUserInputInternalPortInfo: TextView? = null
    private var mEditNasWidget: NestedScrollView? = null
    private var mEditConnectionName: TextInputEditText? = null
    private var mConnectionNameLayout: TextInputLayout? = null
    private var mDetectAvailableConnectionMethods: LinearLayout? = null
    private var mDetectAvailableConnectionMethodsSwitch: SwitchCompat? = null
    private var mConnectionMethodLayout: LinearLayout? = null
    private var mConnectionMethodSwitch: SwitchCompat? = null
    private var mTextViewSSL: TextView? = null
    private var mPreferedIP: TextView? = null
    /**
     * Keeps Keep-me-logged-in on for an auto-upload server: unchecking is undone at once and a
     * dialog explains why. Setting isChecked inside the listener calls it again with true, which
     * only refreshes the Save button.
     */
    private val rememberPasswordChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (!isChecked && mEditServerViewModel.isAutoUploadServer) {
            rememberPasswordSwitch?.isChecked = true
            showNotAllowChangeKeepMeLoggedInDialog()
        }
        updateSaveBtnState()

    }

    /**
     * SSL switch listener. It records the state for the port hints and refills both port fields:
     * fillPortInfo uses the default constants when no server came with the intent and the server's
     * stored ports otherwise. Programmatic changes of the switch, as in initMainFrameControl or
     * updateInputData, run it too.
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

    /**
     * Turning auto port on hides and disables the manual port area and refills the fields through
     * changeInternalExternalPortInfo, which then goes to fillPortInfo; turning it off only shows
     * and enables them, keeping whatever they hold. The title views are looked up from mView again
     * on each toggle.
     */
    private val useAutoPortChange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val autoNATEnabled = isChecked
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

    /**
     * Programmatic changes are ignored through isPressed, so code that sets the switch never
     * reopens the chooser. A user switching on gets the chooser and the switch falls back to off;
     * the connectionMethod observer turns it on once a choice arrives. Switching off shows the
     * auto text and clears the remembered priority.
     */
    private val connectionMethodChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            if (!compoundButton.isPressed)
                return
            if (checked) {
                showPreferConnectionDlg()
                mConnectionMethodSwitch?.setChecked(false)
            } else {
                if (mPreferedIP != null) {
                    mPreferedIP?.text=mContext.getString(R.string.str_auto)
                }
                mServer?.setRememberLoginFirstPriority(false)
                updateSaveBtnState()
            }
        }
    }

    /**
     * A click on a whole row flips the matching switch, whose own listener then does the work. The
     * SSL row only flips while its switch is shown.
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

    /**
     * Hides the keyboard from the clicked view's window before swapping to the advanced panel.
     */
    private val advancedSettingsEvent = View.OnClickListener {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
        gotoAdvancedSetting()
    }

    private val connectionMethodClicklistener = View.OnClickListener { showPreferConnectionDlg() }
    /**
     * Handles the fragment results registered in setObserver, branching on the request key.
     */
    private val resultListener: (String, Bundle) -> Unit = { requestKey: String, bundle: Bundle ->
        when (requestKey) {
            "Select prefer connection" -> {
                // A missing click result counts as 1. Result 1 reads the chosen ConnectMethod and
                // posts its type and address to connectionMethod, whose observer updates the label
                // and mServer; result 0 changes nothing.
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
                // A security login error result reopens the progress dialog through the dialog
                // host.
                getDialogHost().navigateTo(LoginDialogs.progressDialog())
            }
            "loginToDevice" -> {
                // For the switch-device prompt, click result 0 posts loginToOtherDevice, which
                // leads to doLoginWithServerNow; a missing result counts as 1 and, like any other
                // value, does nothing.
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

    /**
     * While a port field has focus its hint is blank and the cursor sits at the end; on leaving,
     * the SSL or plain hint returns according to mUseSSLConnect.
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

    /**
     * Add-mode Login button: hides the keyboard only when some view holds focus, marks the flow as
     * an add and runs collectServerInfo without a QID user.
     */
    private val loginListener = View.OnClickListener{
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (requireActivity().currentFocus != null) {
                imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
            }
        mAddServer = true
        collectServerInfo()
        }

    private val loginQRCodeListener = View.OnClickListener {
        goScanQrCode()
    }

    /**
     * Watcher on the host field. It also runs when initMainFrameControl or updateInputData set the
     * host text, before the UI counts as initialized.
     */
    private val serverHostTextChangelistener = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // Login stays enabled only while both host and user name are non-empty; the
            // double-bang needs both fields to be bound.
            mLoginBtn?.isEnabled = mEditHost?.text?.length!! > 0 && mEditUserName?.text?.length!! > 0

            // A host that is blank after removing all whitespace, or any server with mIsTASServer
            // set, drops the auto-search state so gotoAdvancedSetting stops prefilling ports, sets
            // the port to the SSL or plain default and the four stored ports to -1. Because
            // mIsTASServer is set before the host text in initMainFrameControl, such a server goes
            // through this reset during setup already.
            if (editable.toString().replace("\\s".toRegex(), "").isEmpty() || mIsTASServer) {
                mAddServerFromAutoSearch = false
                mServer?.setPort(if (useSSLSwitch != null && useSSLSwitch!!.isChecked) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON else QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF)
                mServer?.setInternalHttpPort(-1)
                mServer?.setInternalHttpsPort(-1)
                mServer?.setExternalHttpPort(-1)
                mServer?.setExternalHttpsPort(-1)
            }

            // Edit mode refreshes the Save button. In add mode the name is cleared only when the
            // connection-name layout is bound and hidden; when it is not bound, null differs from
            // GONE and nothing happens.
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
     * In edit mode the password cannot be typed: focusing the field opens the reset password
     * dialog and drops focus again. In add mode the keyboard is shown and the focus is recorded in
     * mPasswordGetFocus.
     */
    private val userPWFocusChangelistener = View.OnFocusChangeListener { view, b ->
        if (!b) {
            mPasswordGetFocus = false
        } else {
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
        // Each tap switches between the hidden and the visible password input type, and the
        // cursor is kept at the end of the text.
        if (mEditUserPW?.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            mEditUserPW?.inputType=InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            mEditUserPW?.inputType=InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        mEditUserPW?.setSelection(mEditUserPW?.text?.length ?: 0)
    }

    /**
     * Edit-mode Save: hides the keyboard, marks the flow as an edit and collects the input; for a
     * QID login it passes the server's QID user ID, or an empty one when mServer is null.
     */
    private val editServerSaveListener = View.OnClickListener{
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it?.windowToken, 0)
            mAddServer = false
            collectServerInfo(if (mIsUsingQnapIdLogin) mServer?.qidLoginUserId ?: "" else "")
        }

    /**
     * Hides the keyboard first. In manual port mode both port fields are required, each missing
     * one adding one line: an empty external field alone gives only the no-internet-port line.
     * With no message the QID account picker is opened; its answer comes back through the listener
     * set in doOnViewCreated.
     */
    private val loginWithQnapIdClickListener = View.OnClickListener {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (requireActivity().currentFocus != null) {
            imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
        }

        var msg = ""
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

    /**
     * Shows the QID login explanation in a bottom sheet tagged "LoginWithQidInfo".
     */
    private val qidLoginInfoClickListener = View.OnClickListener {
        QBU_MessageBottomSheetDialog.newInstance(
            title = QBU_AndroidResourceString.create(R.string.login_with_qnap_id),
            message = QBU_AndroidResourceString.create(R.string.qid_login_hint)
        ).show(childFragmentManager, "LoginWithQidInfo")

    }

    /**
     * Set in onAttach; sessionPrf, the dialogs and the controllers read it, so none of them may
     * run before attach.
     */
    private lateinit var mContext: Context
    /**
     * Registered in setObserver; goScanQrCode relies on that having run.
     */
    private lateinit var scanQrCodeLauncher: ActivityResultLauncher<Intent>

    /**
     * Button group of the add layout; gotoAdvancedSetting and doOnBackPress hide and show it
     * together with the main panel.
     */
    private var mLayoutBtnGroup: ConstraintLayout? = null
    private var mLoginBtn: AppCompatButton? = null
    private var mLoginQRCode: AppCompatButton? = null
    /**
     * Set before a login whose success should open the main activity: add logins, QR logins and
     * session checks. handleLoginSuccess only posts to loginHandler while it is true, and
     * loginHandler clears it.
     */
    private var logingFlag: Boolean = false

    /**
     * Taken in serverLoginV2; loginHandler subtracts it from mEndTime for the logged and toasted
     * login duration.
     */
    private var mStartTime: Long = 0

    private var mEndTime: Long = 0
    private var progressDialog: ProgressDialog? = null
    /**
     * Handler bound to the looper of the thread that constructs the fragment.
     * updateServerAndCloseActivity sends to it from a worker thread and the messages are handled
     * on that looper; any message handled off the main looper is ignored.
     */
    private val progressDialogHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                when (msg.what) {
                    // Show: unless the activity is finishing, replaces any dialog still showing
                    // with a new loading dialog that ignores outside touches.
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
                    // Dismiss: only dismisses a showing dialog while the activity is not
                    // finishing, but always drops the reference so the next show starts fresh.
                    2 -> {
                        DebugLog.log("PROGRESS_DIALOG_DISMISS")
                        if ((progressDialog != null) && progressDialog!!.isShowing && !requireActivity().isFinishing) {
                            progressDialog?.dismiss()
                        }
                        progressDialog = null
                    }
                }
            }
        }
    }

    /**
     * Reached from handleLoginSuccess through sendEmptyMessage(0) while logingFlag is true; the
     * what value is not read.
     */
    private var loginHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (logingFlag) {
                // A session whose sid is not the empty string counts as logged in: the server ID,
                // chromecast state, writable path, admin flag and firmware version go to globals,
                // the login state is stored, and the main activity starts with CLEAR_TOP and the
                // server, openQfile and fromSharePage extras.
                if (session != null && session?.sid != "") {
                    val serverID = session?.server?.uniqueID
                    DebugLog.log("serverID= $serverID")
                    checkServer(serverID.orEmpty())
                    CommonResource.isChromeCastEnable = CommonResource.canEnableChromecastFunction(session)
                    Constants.WRITABLE_PATH = session?.writable
                    Constants.USER_IS_ADMIN = session?.isAdmin == true
                    Constants.NAS_FW_VERSION = session?.firmwareVersion
                    VideoPlayBackUtilV2.mAlreadyShowHDVideoMsg = false
                    mEndTime = System.currentTimeMillis()
                    DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms")
                    DebugToast.show(mContext, "Login time: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG)
                    Utils.setAutoLogin(true, mContext)
                    // Records this server as the main server; checkSessionWithInputData compares
                    // against this ID.
                    Settings().session.mainServerID = serverID
                    SystemConfig.setLoginStatus(mContext, 0)
                    SystemConfig.setLogined(mContext, 1)
                    SystemConfig.setIsConnecting(mContext, 0)
                    sessionPrf.isMainServerLogout = false
                    val intent = Intent()
                    intent.setClass(mContext, QuMagieMainActivity::class.java)
                    intent.putExtra("server", session?.server ?: mServer)
                    intent.putExtra("openQfile", mOpenQfile)
                    intent.putExtra("fromSharePage", mFromSharePage)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    if (!DebugToast.getEnable()) {
                        Toast.makeText(mContext, mContext.getString(R.string.loginOK), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A failed login removes the session from the session manager and only logs
                    // the elapsed time.
                    if (session != null) {
                        QBW_SessionManager.getSingletonObject().removeSession(session)
                    }
                    mEndTime = System.currentTimeMillis()
                    DebugLog.log("[Analysis] Login failed time: " + (mEndTime - mStartTime) + "ms")
                    DebugToast.show(mContext, "Login time failed: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG)
                }
                // On success and on failure alike, the host activity finishes with RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                // Only reached when logingFlag was cleared after the message was sent; the pending
                // command is then cancelled.
                logingFlag = false
                if (mCommandResultController != null) {
                    mCommandResultController?.cancel()
                }
            }
            logingFlag = false
        }
    }

    /**
     * Session of the last successful login, set by handleLoginSuccess and read by loginHandler.
     */
    private var session: QCL_Session? = null
    /**
     * Guards updateSaveBtnState so listener callbacks fired while initMainFrameControl fills the
     * views leave Save alone; onDestroy clears it.
     */
    private var mUIInitializeCompleted = false;
    private var mCommandResultController: QBW_CommandResultController = QBW_CommandResultController()
    /**
     * Unique ID after a login; replaced by the controller's latest ID when the server had to be
     * inserted.
     */
    private var mServerID: String? = null
    /**
     * Intent extras forwarded to the main activity by loginHandler, as is mOpenQfile.
     */
    private var mFromSharePage: Boolean = false
    private var showPasswordRegion: Boolean = false
    private var mOpenQfile: Boolean = false
    /**
     * Changed only by the SSL switch listener; it selects the hint text of the port fields.
     */
    private var mUseSSLConnect: Boolean = false
    /**
     * 0 when detecting available connection methods is on, 1 otherwise; onDone stores it with
     * setConnectMode.
     */
    private var mConnectMode: Int = 0
    /**
     * True when an add starts from a server passed in the intent; gotoAdvancedSetting then
     * prefills the port fields, and a blank host or an mIsTASServer server clears it.
     */
    private var mAddServerFromAutoSearch: Boolean = false
    private var mIsTASServer: Boolean = false
    internal var mMcvQidLogiError: MaterialCardView? = null
    private var mLoginWithQnapId: ConstraintLayout? = null
    private var mPasswordGetFocus: Boolean = false
    /**
     * Chooses the field validateInputFields takes the port from in manual mode: 1 and 3 take the
     * external field, any other value the internal one. onDone stores it with
     * setHostUseInputPortMode.
     */
    private var mUserUseInputPortMode: Int = 0

    /**
     * Auto-port state and port texts captured by collectServerInfo; a missing port field yields
     * "-1".
     */
    private var mUseAutoPort: Boolean = true

    private var mUserInputInternalPort: String = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF

    private var mUserInputExternalPort: String = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    /**
     * Baseline for change detection in updateSaveBtnState and isValueChangeNeedToLogin. It is a
     * separate copy from mServer so edits don't move it, and it is replaced after a successful
     * session check.
     */
    private var mOriginalServer: QCL_Server = QCL_Server()
    private var domainLinearLayout: LinearLayout? = null
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Built on first use from mContext, so it needs the fragment to be attached.
     */
    private val sessionPrf: SessionPreference by lazy {
        SessionPreference(mContext)
    }

    /**
     * Taken from this fragment's own ViewModelProvider, so it is scoped to this fragment.
     */
    private val loginInputVM: LoginInputFragment.LoginInputVm by lazy {
        ViewModelProvider(this).get(LoginInputFragment.LoginInputVm::class.java)
    }

    private val sessionModel by lazy { SessionModel.getInstance() }
    /**
     * Created on first access through EditNasFactory, keyed by SelServer's unique ID or an empty
     * string; that access must come after onCreate has set SelServer.
     */
    private val mEditServerViewModel: EditServerViewModel by viewModels {
        EditNasFactory(SelServer?.uniqueID ?: "")
    }


    /**
     * Builds an EditServerViewModel for the given ID whatever class is requested; the cast to T is
     * unchecked.
     */
    class EditNasFactory(val serverId: String) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditServerViewModel(serverId) as T
        }
    }

    /**
     * Code 1 focuses the host field and code 2 the user name field, each with the cursor at the
     * end and the remember switch reset to the server's "1" flag. Any other code, including the 0
     * sent from onDone, removes the drawables of the auto-port label.
     */
    private fun setErrorMark(errorCode: Int) {
        when (errorCode) {
            1 -> {
                mEditHost?.requestFocus()
                mEditHost?.setSelection(mEditHost?.text?.length ?: 0)
                if (mServer != null) rememberPasswordSwitch?.isChecked = mServer?.doRememberPassword == "1"
            }
            2 -> {
                mEditUserName?.requestFocus()
                mEditUserName?.setSelection(mEditUserName?.text?.length ?: 0)
                if (mServer != null) rememberPasswordSwitch?.isChecked = mServer?.doRememberPassword == "1"
            }
            else -> {
                mUseAutoPortText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Taps on a port field move the cursor to the end and focus it; both fields share
     * mPortFocusChangeListener for hints.
     */
    private fun setClickArea() {
        // Set up click listeners for port EditText fields
        mInternalPortEditText?.setOnClickListener { v ->
            mInternalPortEditText?.setSelection(mInternalPortEditText?.text?.length ?: 0)
            mInternalPortEditText?.requestFocus()
        }

        mExternalPortEditText?.setOnClickListener { v ->
            mExternalPortEditText?.setSelection(mExternalPortEditText?.text?.length ?: 0)
            mExternalPortEditText?.requestFocus()
        }

        // Set focus change listeners
        mExternalPortEditText?.onFocusChangeListener = mPortFocusChangeListener
        mInternalPortEditText?.onFocusChangeListener = mPortFocusChangeListener
    }

    // ------------------- toolbar -------------------
    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        // Toolbar home cancels: the activity finishes with RESULT_CANCELED and nothing is saved.
        when (itemId) {
            android.R.id.home -> {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
                return true
            }
        }
        return super.doOnOptionItemSelected(itemId)
    }

    override fun doPrepareOptionMenu(menu: Menu) {
        super.doPrepareOptionMenu(menu)
    }

    // ------------------- lifecycle -------------------
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only requests focus; changeInternalExternalPortInfo calls it for the internal field and then
     * for the external one.
     */
    private fun processEditText(edit: EditText?) {
        edit?.requestFocus()
    }

    /**
     * Removes queued show, dismiss and login messages so none of them runs against a destroyed
     * fragment.
     */
    override fun onDestroy() {
        progressDialogHandler.removeCallbacksAndMessages(null)
        loginHandler.removeCallbacksAndMessages(null)
        mUIInitializeCompleted = false
        super.onDestroy()
    }

    // ------------------- alarm -------------------
    private fun alarm(message: String) {
        // Non-cancelable dialog titled with the app name; it shows the validation messages, which
        // hold one line per problem.
        val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.confirm), EditServerFragmentAlarmClosure())
            .create()
        dialog.show()
    }

    // ------------------- login -------------------
    fun collectServerInfo(qidUserId: String = "") {
        // Validate input fields
        val validationResult = validateInputFields(qidUserId)

        // Validation comes first; any problem shows all messages at once and stops here with
        // mServer unchanged. Otherwise the values are copied into fields in a fixed order:
        // oldServerHost must be set before updateConnectionData and loginRefresh use it, and
        // onDone reads all of them.
        if (!validationResult.isValid) {
            alarm(validationResult.errorMessage)
            return
        }

        // Extract data from validation result
        serverHost = validationResult.serverHost
        userName = validationResult.userName
        userPassword = validationResult.userPassword
        port = validationResult.port

        // Set server name
        serverName = mEditConnectionName?.text?.toString().let{
            // An empty connection name falls back to mServer's name, and to the host only when
            // mServer is null; in add mode the name field is not bound, so the fallback always
            // applies there.
            if (it.isNullOrEmpty()) mServer?.name ?: serverHost else it
        }

        rememberPassword = if (rememberPasswordSwitch?.isChecked == true) "1" else "0"
        useSSL = if (useSSLSwitch?.isChecked == true) "1" else "0"
        mUseAutoPort = mUseAutoPortSwitch?.isChecked == true
        mUserInputInternalPort = mInternalPortEditText?.text?.toString() ?: "-1"
        mUserInputExternalPort = mExternalPortEditText?.text?.toString() ?: "-1"

        mConnectMode = if (mDetectAvailableConnectionMethodsSwitch?.isChecked == true) 0 else 1

        // Compares the raw host text, before whitespace removal, with mOriginalServer's host.
        oldServerHost = mEditHost?.text.toString() == mOriginalServer?.host

        updateConnectionData()

        loginRefresh = if (oldServerHost) "" else "1"

        onDone(qidUserId)
    }

    /**
     * Outcome of validateInputFields: the accumulated error lines plus the cleaned values
     * collectServerInfo copies into its fields.
     */
    private class ValidationResult(
        val isValid: Boolean,
        val errorMessage: String,
        val serverHost: String,
        val userName: String,
        val userPassword: String,
        val port: String
    )

    /**
     * Checks every field and collects all messages instead of stopping at the first, so one alert
     * lists every problem. With a QID user ID, empty host, user name and password pass. Auto port
     * takes the internal field or the SSL or plain default; manual port needs both fields.
     */
    private fun validateInputFields(qidUserId: String = ""): ValidationResult {
        var isValid = true
        var errorMessage = ""

        val serverHost = validateHost(qidUserId).also {
            if (it.isEmpty() && qidUserId.isEmpty()) {
                errorMessage += getString(R.string.noServerHost) + "\n"
                isValid = false
            }
        }

        val userName = validateUsername(qidUserId).also {
            if (it.isEmpty() && qidUserId.isEmpty()) {
                errorMessage += getString(R.string.noUsername) + "\n"
                isValid = false
            }
        }

        /**
         * validatePassword gives null only when there is no password field and no QID user; an
         * empty string still passes.
         */
        val userPassword = validatePassword(qidUserId).also {
            if (it == null && qidUserId.isEmpty()) {
                errorMessage += getString(R.string.noPassword) + "\n"
                isValid = false
            }
        }.orEmpty()

        val useSSL = if (useSSLSwitch?.isChecked == true) "1" else "0"

        /**
         * Example: auto port on, internal field empty and SSL on gives SYSTEM_PORT_SSL_ON; with
         * internal "8080" the port is "8080" whatever the SSL choice.
         */
        val port = if (mUseAutoPortSwitch?.isChecked == true) {
            val internalPort = mInternalPortEditText?.text?.toString() ?: ""
            if (internalPort.isEmpty()) {
                if (useSSL == "1") QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
                else QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
            } else internalPort
        } else {
            // Manual port configuration mode
            val internalPort = mInternalPortEditText?.text?.toString() ?: ""
            // Manual example: internal "5000" and external "" adds only the no-internet-port line
            // and marks the input invalid, though a port value is still computed.
            val externalPort = mExternalPortEditText?.text?.toString() ?: ""

            if (internalPort.isEmpty()) {
                errorMessage += getString(R.string.nolanport) + "\n"
                isValid = false
            }

            if (externalPort.isEmpty()) {
                errorMessage += getString(R.string.nointernetport) + "\n"
                isValid = false
            }

            // Determine which port to use based on input mode
            when (mUserUseInputPortMode) {
                // Modes 1 and 3 keep the external field and others the internal one; an empty
                // chosen field becomes "-1".
                1, 3 -> {
                    externalPort.ifEmpty { "-1" }
                }
                else -> {
                    internalPort.ifEmpty { "-1" }
                }
            }
        }

        return ValidationResult(isValid, errorMessage, serverHost, userName, userPassword, port)
    }

    /**
     * Removes every whitespace character, so "my nas" becomes "mynas". Without a QID user an empty
     * field gives "" and logs it; with one the stripped text is returned even when empty.
     */
    private fun validateHost(qidUserId: String = ""): String {
        val textHost = mEditHost?.text?.toString() ?: ""
        return when {
            qidUserId.isEmpty() && textHost.isNotEmpty() -> {
                textHost.replace("\\s".toRegex(), "").also {
                    DebugLog.log("serverHost: $it")
                }
            }
            qidUserId.isEmpty() -> "".also {
                DebugLog.log("No serverHost")
            }
            else -> {
                textHost.replace("\\s".toRegex(), "").also {
                    DebugLog.log("serverHost for qnap id login: $it")
                }
            }
        }
    }

    /**
     * Returns the text as typed, without trimming; wrapUserInputData trims the stored user name
     * later.
     */
    private fun validateUsername(qidUserId: String = ""): String {
        val text = mEditUserName?.text?.toString() ?: ""
        return when {
            qidUserId.isEmpty() && text.isNotEmpty() -> text.also {
                DebugLog.log("userName: $it")
            }
            qidUserId.isEmpty() -> "".also {
                DebugLog.log("No userName")
            }
            else -> text.also {
                DebugLog.log("userName for qnap id login: $it")
            }
        }
    }

    private fun validatePassword(qidUserId: String = ""): String? {
        return when {
            // The view model's password (a stored one, shown masked), else the typed one; a null
            // result is reserved for the case with no password field and no qidUserId, which marks
            // validation failed.
            qidUserId.isEmpty() && mEditUserPW != null -> {
                mEditServerViewModel.realPassword.ifEmpty { mEditUserPW!!.text.toString() }
            }
            qidUserId.isEmpty() -> {
                DebugLog.log("No userPassword")
                null
            }
            else -> mEditServerViewModel.realPassword.ifEmpty { "" }
        }
    }

    private fun updateConnectionData() {
        // Edit-action intents keep or clear the lists by whether the host changed; other actions
        // look at the address views.
        when (requireActivity().intent?.action) {
            "editserver" -> updateConnectionDataForEditAction()
            else -> updateConnectionDataForOtherActions()
        }
    }

    /**
     * Updates connection data for "editserver" action.
     * Preserves existing connection info if server host hasn't changed.
     */
    private fun updateConnectionDataForEditAction() {
        // Cleared before refilling so values from an earlier attempt don't pile up. When the host
        // changed the lists stay empty, while external_ip keeps its previous value.
        local_ips.clear()
        ddnsList.clear()

        if (oldServerHost) {
            // Server host hasn't changed - preserve existing connection data
            mOriginalServer?.localIP?.let { local_ips.putAll(it) }
            mOriginalServer?.ddnsList?.let { ddnsList.addAll(it) }
            external_ip = mOriginalServer?.externalIP ?: ""
        }
        // If server host changed, collections stay empty
    }

    /**
     * Updates connection data for all other actions.
     * Preserves or refreshes IP addresses based on whether server host has changed.
     */
    private fun updateConnectionDataForOtherActions() {
        // Handle Local IP
        serverLocalEditText?.text?.let { text ->
            if (text.isNotEmpty()) {
                // The lists are reset only when the matching address view shows text, and only an
                // unchanged host brings mOriginalServer's values back; an empty view leaves the
                // list as an earlier call left it.
                local_ips.clear()
                if (oldServerHost) {
                    mOriginalServer?.localIP?.let { local_ips.putAll(it) }
                }
            }
        }

        // Handle DDNS List
        serverDDNSEditText?.text?.let { text ->
            if (text.isNotEmpty()) {
                ddnsList.clear()
                if (oldServerHost) {
                    mOriginalServer?.ddnsList?.let { ddnsList.addAll(it) }
                }
            }
        }

        // Handle External IP
        serverExternalEditText?.text?.let { text ->
            if (text.isNotEmpty() && oldServerHost) {
                // The external address comes from the view text rather than from mOriginalServer,
                // and only while the host is unchanged.
                external_ip = serverExternalEditText?.text?.toString() ?: ""
            }
        }
    }

    /**
     * Opens the scanner through the launcher registered in setObserver; the scanned server arrives
     * in its callback.
     */
    private fun goScanQrCode() {
        QBU_ScanDeviceQrCodeActivity.gotoScanQRcodePage(requireActivity(), scanQrCodeLauncher)
    }

    /**
     * Shows the QID login button and info icon only when mServer reports hasLoginCapability(2); a
     * null server hides them. In landscape the bottom button behavior and the spacer follow the
     * same value.
     */
    private fun updateSupportLoginWithQidUI() {
        val server = mServer
        val supportLoginWithQid = server?.hasLoginCapability(2) ?: false

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (mLayoutBtnGroup?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let {
                if (it is LoginInputBottomButtonsScrollBehavior) {
                    it.updateSupportLoginWithQid(supportLoginWithQid)
                }
            }

            mVSpace?.isVisible = supportLoginWithQid
        }

        mLoginWithQnapId?.isVisible = supportLoginWithQid
        mIvQidLoginInfo?.isVisible = supportLoginWithQid
    }

    /**
     * Wires view-model events, the QR launcher and the fragment-result listeners. Observers use
     * viewLifecycleOwner and stop with the view, while the result listeners use the fragment
     * itself. It has to run after the views are bound, because the observers write to them.
     */
    private fun setObserver() {
        val editServerViewModel = mEditServerViewModel

        // A progress event opens the login progress dialog through the dialog host.
        editServerViewModel.loginProgressEvent.observe(viewLifecycleOwner) {
            dialogHost.navigateTo(LoginDialogs.progressDialog())
        }

        // Session-check results carry the session and a code; checkLoginResult acts only on 0.
        editServerViewModel.loginCheckSessionResult.observe(viewLifecycleOwner) {
            checkLoginResult(it.first, it.second)
        }

        // Only a true content leads to doLoginWithServerNow.
        editServerViewModel.loginToOtherDevice.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.takeIf { it }?.let {
                doLoginWithServerNow()
            }
        }

        // A chosen method sets the label to its address, turns the switch on (its listener ignores
        // this, as the switch is not pressed), stores priority flag, address and type in mServer,
        // and refreshes Save.
        editServerViewModel.connectionMethod.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (connectionMethod, selection) ->
                mPreferedIP?.text = selection

                mConnectionMethodSwitch?.isChecked = true
                mServer?.setRememberLoginFirstPriority(true)
                mServer?.loginFirstPriorityAddress = selection
                mServer?.loginFirstPriority = connectionMethod
                updateSaveBtnState()
            }
        }

        // The password field has no text watcher, so Save is refreshed here after the displayed
        // password is set.
        editServerViewModel.displayPassword.observe(viewLifecycleOwner) {
            mEditUserPW?.setText(it)
            updateSaveBtnState()
        }

        editServerViewModel.showLoginToAnotherDeviceDialog.observe(viewLifecycleOwner) {
            MessageDialog.newInstance(
                titleRes = R.string.login_failed,
                msgRes = R.string.login_to_another_device_warning,
                cancellable = true
            ).show(childFragmentManager, null)
        }

        // After a valid login, closes all dialogs when this fragment sits inside a dialog,
        // otherwise pops the fragment back stack.
        loginViewModel.loginSuccessEvent.observe(viewLifecycleOwner) {
            if (isInsideDialog()) {
                findDialogHost()?.popAllDialog()
            } else {
                findManageFragmentHost().popBackStack()
            }
        }

        // Only for adds: a null login event ends the in-progress state and closes the dialogs,
        // anything else marks login in progress and opens the progress dialog.
        loginInputVM.sessions.loginEvent().observe(viewLifecycleOwner) { scopeToStateFlow ->
            if (mAddServer) {
                if (scopeToStateFlow == null) {
                    loginInputVM.markDoingLogIn(false)
                    dialogHost.popAllDialog()
                } else {
                    loginInputVM.markDoingLogIn(true)
                    dialogHost.navigateTo(LoginDialogs.progressDialog())
                }
            }
        }

        // A scanned server replaces the form with updateInfoOnly false, so its user name is taken
        // too, and then logs in at once as an add with logingFlag set.
        scanQrCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK
                && result.data?.hasExtra("qcl_server_from_qrcode") == true
            ) {
                result.data?.getParcelableExtra<QCL_Server?>("qcl_server_from_qrcode")?.let { server ->
                    updateInputData(server, updateInfoOnly = false, showPasswordInputRegion = false)
                    logingFlag = true
                    mAddServer = true
                    serverLoginV2()
                }
            }
        }

        // All three keys go through resultListener, which branches on the key.
        childFragmentManager.setFragmentResultListener("loginToDevice", this) { requestKey, result ->
            resultListener(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("Select prefer connection", this) { requestKey, result ->
            resultListener(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST", this) { requestKey, result ->
            resultListener(requestKey, result)
        }
    }

    /**
     * Only code 0 is handled. If the checked server is not the server of the currently selected
     * session, the user is asked whether to switch and the server waits in the view model for the
     * answer; otherwise the session is adopted at once. Failed checks post 2 or a station code and
     * end here.
     */
    private fun checkLoginResult(session: QCL_Session, isSuccess: Int) {
        if (isSuccess == 0) {
            if (session.server.uniqueID != CommonResource.getSelectedSession().server.uniqueID) {
                mEditServerViewModel.sessionCheckedServer = session.server
                MessageDialog.newInstance(
                    requestKey = "loginToDevice",
                    titleRes = R.string.switch_to_this_device_now,
                    msgRes = R.string.save_device_success_and_switch_to_access_file,
                    cancellable = true,
                    showNegative = true,
                    positiveStringId = R.string.login
                ).show(childFragmentManager, null)
            } else {
                handleLoginSuccess(session)
            }
        }
    }

    /**
     * Sets the text and hides the layout's end icon, so the reveal toggle stays hidden after a
     * stored password is filled in.
     */
    private fun TextInputEditText.setTextWithoutEndIcon(text: String, parentLayout: TextInputLayout?) {
        setText(text)
        parentLayout?.isEndIconVisible = false
    }

    /**
     * Consumes back only while the advanced panel is open, restoring the main panel, the buttons
     * and an empty title; returns false otherwise. The checked panels differ by orientation,
     * mirroring gotoAdvancedSetting, and are bound only in the add branch, so in edit mode back is
     * never consumed here.
     */
    override fun doOnBackPress(): Boolean {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mNsAdvanceSetting?.isVisible == true && mEditNasWidget?.isGone == true) {
                mEditNasWidget?.isVisible = true
                mLayoutBtnGroup?.isVisible = true
                mNsAdvanceSetting?.isVisible = false
                findToolbarOwner().setTitle("")
                return true
            }
        } else {
            if (mMainLinearLayout?.isGone == true && mAdvanceSetting?.isVisible == true) {
                mMainLinearLayout?.isVisible = true
                mLayoutBtnGroup?.isVisible = true
                mAdvanceSetting?.isVisible = false
                findToolbarOwner().setTitle("")
                return true
            }
        }
        return false
    }

    /**
     * Receives mAddServer, so only edit mode scrolls to the top and sets the host field's left
     * focus target.
     */
    private fun setFocusUI(simpleMode: Boolean) {
        if (!simpleMode) {
            mEditNasWidget?.smoothScrollTo(0, 0)
            mEditHost?.nextFocusLeftId = R.id.edit_user_name
        }
    }

    private fun setDefaultFocus() {
        /**
          * We should focus to the input field that is empty
          */
        if (mConnectionNameLayout?.isVisible == true && mEditConnectionName?.text.toString().isEmpty()) {
            mEditConnectionName?.requestFocus() ?: Unit
        } else if (mEditHost?.isVisible == true && mEditHost?.text.toString().isNullOrEmpty()) {
            mEditHost?.requestFocus() ?: Unit
        } else {
            // Falls back to the user name field with the cursor at its end.
            mEditUserName?.requestFocus()
            mEditUserName?.also {
                val length = if (it == null || it.text == null) 0 else it.text!!.length
                it.setSelection(length)
            }
        }
    }

    /**
     * The manual port area is shown only when the auto-port switch exists and is off; a missing
     * switch hides it.
     */
    private fun updatePortArea() {
        mAutoPortAdvanceArea?.isVisible = mUseAutoPortSwitch?.isChecked == false
    }

    /**
     * Decides whether an edit needs a new session check. In manual port mode changed user ports
     * count first; then host, user name, password, remember flag, SSL, auto port, priority
     * settings and connect mode are compared. Example: only renaming the connection returns false,
     * so onDone stores the server without logging in.
     */
    private fun isValueChangeNeedToLogin() : Boolean
    {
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
        if(mServer?.getHost() == mOriginalServer?.getHost() &&
                mServer?.getUsername() == mOriginalServer?.getUsername() &&
                mEditServerViewModel.realPassword == mOriginalServer?.getPassword() &&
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

    /**
     * Posts to the UI thread because updateServerAndCloseActivity calls it from its worker thread.
     */
    private fun closeActivity() {
        requireActivity().runOnUiThread {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    /**
     * Shows the loading dialog, writes mServer on a worker thread, then dismisses the dialog and
     * closes the activity in that order.
     */
    private fun updateServerAndCloseActivity() {
        DebugLog.log("updateServerAndCloseActivity() called")
        progressDialogHandler.sendEmptyMessage(1)
        Thread {
            val qms_controller = QPhotoManager.getServerController(mContext)
            qms_controller.updateServer(mServer?.getUniqueID(), mServer)
            progressDialogHandler.sendEmptyMessage(2)
            closeActivity()
        }.start()
    }

    /**
     * Swaps the main panel and buttons for the advanced panel, with different views per
     * orientation, and titles the toolbar; doOnBackPress reverses it.
     */
    private fun gotoAdvancedSetting()
    {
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

        // Only for an add from auto search with auto port on: SSL fills the internal field with
        // the system SSL port and the external one with the SSL default, plain fills the system
        // port and the stored external input.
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
        // Focus then moves from the SSL switch down or right to the auto-port switch.
        useSSLSwitch?.nextFocusDownId = R.id.autoport_switch
        useSSLSwitch?.nextFocusRightId = R.id.autoport_switch
    }

    /**
     * Auto port hands everything to fillPortInfo. Manual port restores the user's saved ports when
     * the SSL choice matches the server, else fills the defaults for the chosen protocol, leaving
     * a field alone when its default is null. Example: a server saved without SSL, with SSL now
     * on, gets the SSL defaults.
     */
    private fun changeInternalExternalPortInfo(autoitPortBoxIsChecked : Boolean,useSSLBoxIsChecked : Boolean,isManualAdd : Boolean,server:QCL_Server?)
    {
        if (autoitPortBoxIsChecked) {
            //auto port
            fillPortInfo(useSSLBoxIsChecked,isManualAdd,server)
        }
        else
        {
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
                if (defaultPort != null) mInternalPortEditText?.setText(defaultPort)
                defaultPort = server?.getExternalPortDefaultValue(useSSLBoxIsChecked)?.toString()
                if (defaultPort != null) mExternalPortEditText?.setText(defaultPort)
            }
            mInternalPortEditText?.setSelection(mInternalPortEditText?.text?.length ?: 0)
        }
        processEditText(mInternalPortEditText)
        processEditText(mExternalPortEditText)
    }

    /**
     * An add without a server (isManualAdd) takes the SSL_ON or SSL_OFF constant for both fields.
     * Otherwise each field takes the server's stored port when above 0 and the system port
     * otherwise; an internal HTTPS port of 0 falls back to systemSSLPort. The server must then be
     * non-null. Hints follow the SSL choice.
     */
    private fun fillPortInfo(useSSLBoxIsChecked: Boolean,isManualAdd : Boolean,server:QCL_Server?) {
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

        val hintValue = getHintPortText(mContext, useSSLBoxIsChecked)
        mInternalPortEditText?.setHint(hintValue)
        mExternalPortEditText?.setHint(hintValue)
    }

    /**
     * Loads a scanned server into the form. Setting the switches fires their listeners, and the
     * explicit changeInternalExternalPortInfo call then fills the ports from mServer. The address
     * lists are replaced, not merged.
     */
    private fun updateInputData(server: QCL_Server, updateInfoOnly: Boolean, showPasswordInputRegion : Boolean)
    {
        mServer = server
        mEditHost?.setText(server.getHost())
        // updateInfoOnly keeps the typed user name.
        if(!updateInfoOnly) {
            mEditUserName?.setText(server.getUsername())
        }

        useSSLSwitch?.isChecked = server.isSecureLogin()
        mUseAutoPortSwitch?.isChecked = server.isUseAutoPort()
        changeInternalExternalPortInfo(server.isUseAutoPort,server.isSecureLogin(),false,mServer)

        local_ips.clear()
        server.getLocalIP()?.let { local_ips.putAll(it) }
        ddnsList.clear()
        if(server.getDdnsList() != null) {
            ddnsList.addAll(server.getDdnsList())
        }
        external_ip = server.getExternalIP()
        showPasswordRegion = showPasswordInputRegion
    }

    /**
     * Uses mServer's connection methods; only when mServer is null are they derived from the
     * wrapped user input.
     */
    private fun getAvailableConnectionMethod() : List<ConnectMethod>
    {
        var connectionMethods = mServer?.getConnectionMethods()
            ?: wrapUserInputData().wrapServer(mContext).getConnectionMethods()
        return connectionMethods.map{ ConnectMethod(it.first,it.second) }
    }

    /**
     * Index of the method whose address equals the label text, or -1 when the label is empty or
     * nothing matches, as when it shows the auto text.
     */
    private fun getPreferIPtoIndex(connectionList : List<ConnectMethod>) : Int
    {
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

    /**
     * Stores the server ID in SystemConfig only when it differs from the saved one, comparing both
     * as strings.
     */
    private fun checkServer(serverID: String) {
        val oldID = SystemConfig.getServerID(mContext)
        Log.e("EditServer", "[checkServer] compare serverID= $oldID, serverID= $serverID")
        if (serverID.toString() != oldID.toString()) {
            SystemConfig.setServerID(mContext, serverID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mAddServer was set in onCreate, which runs before this, so the layout follows the
        // intent.
        val view = if (mAddServer) {
            inflater.inflate(R.layout.activity_add_server, container, false)
        } else {
            inflater.inflate(R.layout.activity_edit_server, container, false)
        }
        mView = view

        return view
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views are bound and filled before mUIInitializeCompleted turns true, so the setup's
        // own text and switch callbacks don't touch Save.
        initMainFrameControl()
        mUIInitializeCompleted = true

        // listen for the QID account selection result from the parent fragment manager
        val requestKey = SelectQidAccountFragment.Result::class.java.name
        val resultName = SelectQidAccountFragment.Result::class.java.name
        // The answer of the QID account picker is awaited on the parent fragment manager, keyed by
        // the result class name and bound to the view lifecycle.
        val fragmentManager = parentFragmentManager
        fragmentManager.setFragmentResultListener(
            requestKey,
            viewLifecycleOwner,
            EditServerFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(requestKey, resultName, fragmentManager, this)
        )

        // observe for SessionState
        if (!mAddServer) {
            // In edit mode the server's session state is collected in lifecycleScope for as long
            // as the fragment lives.
            mServer?.uniqueID?.let { uniqueID ->
                lifecycleScope.launch {
                    sessionModel.sessionState(uniqueID).collect(EditServerFragmentDoOnViewCreatedClosure2x1x1(this@EditServerFragment))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an intent the screen defaults to an add with error code 0.
        val intent: Intent? = requireActivity().intent
        var addServer = true
        var errorCode = 0
        if (intent != null) {
            SelServer = intent.getParcelableExtra<QCL_Server>("server")
            addServer = intent.getBooleanExtra("addServer", true)
            errorCode = intent.getIntExtra("errorCode", 0)
            mFromSharePage = intent.getBooleanExtra("fromSharePage", false)
            mOpenQfile = intent.getBooleanExtra("openQfile", false)
        }
        // An edit reloads the server by unique ID, so the form starts from the stored record
        // rather than the passed copy.
        if (!addServer) {
            // reload the stored server by its unique ID
            val serverController: QBW_ServerController = QPhotoManager.getServerController(mContext)
            SelServer = serverController.getServerByUniqueID(SelServer?.uniqueID)
        }
        mAddServer = addServer
        mErrorCode = errorCode
    }

    /**
     * Opens the reset password dialog for mServer's unique ID, empty when there is none.
     */
    private fun showEditPasswordDlg() {
        val dlg = ResetPasswordDialog::class.createInstance().apply {
            arguments = bundleOf(
                "Target server ID" to (mServer?.uniqueID ?: "")
            )
        }
        dlg.show(childFragmentManager, null)
    }

    /**
     * Opens the connection chooser with the entry matching the current label preselected, -1 when
     * none matches; the choice returns as the "Select prefer connection" result.
     */
    private fun showPreferConnectionDlg() {
        val connectionList = getAvailableConnectionMethod()
        val defautIndex = getPreferIPtoIndex(connectionList)
        val dialog = SelectConnectionMethodDialog.newInstance(
            DIALOG_TITLE_PREFER_CONNECTION,
            defautIndex,
            connectionList
        )
        dialog.show(childFragmentManager, null)
    }

    /**
     * Tells the user that Keep me logged in must stay on; shown by rememberPasswordChange.
     */
    private fun showNotAllowChangeKeepMeLoggedInDialog() {
        QBU_DialogManagerV2.showMessageDialog_1Btn(
            mContext,
            0,
            null,
            getString(R.string.str_notify_force_select_remember_password, getString(R.string.qbu_2sv_keep_me_logged_in)),
            R.string.ok,
            null
        )
    }

    /**
     * Clears the logged-out flag on the session's server and writes the server back to the session.
     */
    private fun clearStaleLoggedOutFlag(session: QCL_Session) {
        val server = session.server
        server.setLoggedOut(false)
        session.server = server
    }

    /**
     * Adopts a session after a login or a session check. The logged-out flag and auto-upload
     * destination are fixed on the session's server before it is written, so the stored record
     * includes them.
     */
    private fun handleLoginSuccess(newSession: QCL_Session) {
        DebugLog.log("handleLoginSuccess - Called")

        /**
         * Reset a leftover loggedOut flag before the server is saved.
         */
        clearStaleLoggedOutFlag(newSession)

        /**
         * Put the persisted auto-upload destination back onto the live session.
         */
        restoreAutoUploadDestination(newSession)

        session = newSession
        mServerID = session!!.server.uniqueID
        mServer = session!!.server

        // The selected session gets a copy of the session, while QuMagieApp.mSession holds the
        // instance itself.
        CommonResource.setSelectedSession(QCL_Session(session))

        QuMagieApp.mSession = session

        // The RetrofitManager and BaseSlideShowPlayer instances are reset after the session
        // switch.
        RetrofitManager.resetInstance()
        BaseSlideShowPlayer.releaseInstance()

        val controller = QPhotoManager.getServerController(mContext)

        // When updating the stored server fails, it is inserted, and the record under
        // latestServerUniqueID replaces the session's server, mServerID and mServer; an empty ID
        // leaves them as they are.
        val savedSuccess = controller.updateServer(session!!.server.uniqueID, session!!.server)
        if (!savedSuccess) {
            controller.newServer(session!!.server)
            val serverUniqueId = controller.latestServerUniqueID!!
            if (serverUniqueId.isNotEmpty()) {
                val newServer = controller.getServer(serverUniqueId)
                session?.server = newServer
                mServerID = serverUniqueId
                mServer = newServer
            }
        }

        QuMagieApp.instance.serverId = mServerID

        // Server info is saved on a separate thread.
        Thread {
            ServerInfoManager.saveServerInfo(mContext, newSession)
        }.start()

        // Only logins started with logingFlag go on to loginHandler, which opens the main activity
        // and finishes this one.
        if (logingFlag) {
            loginHandler?.sendEmptyMessage(0)
        }
    }

    /**
     * Edit mode only: fetches the domain list through the server's session on the IO dispatcher
     * and joins the LAN IPs and DDNS names with ", " before handing them to the main dispatcher.
     */
    private fun updateConnectionInfo() {
        if (mAddServer || SelServer == null) {
            return
        }

        // A missing unique ID stops here.
        val displayId = SelServer!!.uniqueID ?: return

        lifecycleScope.launch(Dispatchers.IO) {
            val connectedSession = sessionModel.obtainSessionAsync(displayId)?.await()?.session
            if (connectedSession != null) {
                // A null session skips everything; a null domain list only logs.
                val result = ListController.getDomainListEX(connectedSession, QBW_CommandResultController())

                if (result != null) {
                    val lanips: String = result.getLanIPs().joinToString(", ")
                    val ddns: String = result.getDdnsList().joinToString(", ")

                    withContext(
                        Dispatchers.Main,
                        EditServerFragmentUpdateConnectionInfoClosure1x1x1(this@EditServerFragment, lanips, ddns, result)
                    )
                } else {
                    DebugLog.log("Get domain list failed")
                }
            }
        }
    }

    /**
     * Looks up the QID account name on the IO dispatcher; null becomes an empty string.
     */
    private suspend fun getQidAccountForQnapIdLogin(qidUserId: String): String {
        return withContext(Dispatchers.IO) {
            QCL_RoomMigrationUtil.getQidAccount(mContext, qidUserId) ?: ""
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * Applies the validated input to mServer and starts the follow-up. Cloud access permission is
     * granted first; a thrown error is only logged and leaves result at 0.
     */
    private fun onDone(qidUserId: String){
        var result = 0
        var dbManager = QCL_ServerListDatabaseManager(mContext)
        try {
            result = dbManager.setCloudAccessPermission(mServer?.getUniqueID(), true)
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
        }
        DebugLog.log("210913 - Update value CloudAccessPermission, result: $result")
        // Marks the server list for reload.
        SystemConfig.UPDATE_SERVERLIST = true
        // Re-masks the password field.
        if(mEditUserPW != null){
            mEditUserPW!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // A different host rewrites the server with auto upload off, empty upload path, NAS ID,
        // firmware and MAC, ports -1 and empty lists; the same host keeps those values. Example:
        // stored host "a" edited to "b" takes the first branch.
        if (!serverHost.equals(mServer?.getHost())) {
            mServer?.setServerInfo(serverName, serverHost, userName, userPassword, rememberPassword, port, useSSL, local_ips, "", ddnsList, external_ip, loginRefresh, false, "", "", "", "", -1, -1, -1, -1, "", "", HashMap<String, String>(), ArrayList<String>(), -1);
            domainLinearLayout?.visibility = View.GONE
        }
        else {
            mServer?.setServerInfo(serverName, serverHost, userName, userPassword, rememberPassword, port, useSSL, local_ips, "", ddnsList, external_ip, loginRefresh, mServer != null && mServer!!.isEnableAutoUpload, mServer?.getPhotoAutoUploadPath(), mServer?.getNASUid(), mServer?.getFWversion(), mServer?.getMAC0(), mServer!!.getInternalHttpPort(), mServer!!.getInternalHttpsPort(), mServer!!.getExternalHttpPort(), mServer!!.getExternalHttpsPort(), mServer?.getLastConnectAddr(), mServer?.getLastConnectPort(), mServer?.getAlreadytryList(), mServer?.getConnectList(), mServer!!.getLastConnectType());
        }
        // In edit mode the stored token is cleared when the password is no longer remembered or
        // differs from the original.
        if (!mAddServer && mServer != null && !mServer!!.isRememberPassword()) {
            mServer?.qtoken = ""
        }

        if (!mAddServer && (mServer?.password != mOriginalServer?.password)) {
            mServer?.qtoken = ""
        }

        // Applied after setServerInfo, so these port and connection settings are the values that
        // remain.
        mServer?.setUseAutoPort(mUseAutoPort)
        mServer?.setUserInputInternalPort(mUserInputInternalPort)
        mServer?.setUserInputExternalPort(mUserInputExternalPort)
        mServer?.setHostUseInputPortMode(mUserUseInputPortMode)
        mServer?.setConnectMode(mConnectMode)

        // Switching to a different NAS clears the stored connection and identity data
        if (mServer?.host != mOriginalServer?.host) {
            // Compared with mOriginalServer, which is a blank server in add mode. The destination
            // is snapshotted before cleanSever and resetQIDInfo clear the server, and the original
            // server's stored info is deleted on a worker thread.
            snapshotAutoUploadDestination()
            mServer?.resetLastConnectionInfo()
            mServer = QCL_QNAPCommonResource.cleanSever(mServer, mContext)
            mServer!!.resetQIDInfo()
            mServer!!.setQuMagieVersion("")

            var cleanServerThread = Thread(Runnable {
                // Only when the NAS host changes, remove the stored info of the original server.
                if (mOriginalServer != null) {
                    ServerInfoManager.deleteServerInfo(mContext, mOriginalServer!!.uniqueID)
                }
            })
            cleanServerThread.start()
        }

        // Code 0 clears the auto-port label drawables.
        setErrorMark(0)

        // Adds log in directly with logingFlag set. Edits refine the server and log in again only
        // when isValueChangeNeedToLogin finds a relevant change; otherwise the destination is
        // restored and the server stored.
        if(mAddServer){
            if(mManualAdd){
                mServer?.setTryDefaultPort(true)
            }
            logingFlag = true
            serverLoginV2(qidUserId)
        }else{
            mServer = mServer?.refineServer()
            if (isValueChangeNeedToLogin()) {
                checkSessionWithInputData()
            } else {
                // Runs before the write, so the stored record includes the restored destination.
                restoreAutoUploadDestinationWithoutLogin()
                updateServerAndCloseActivity()
            }
        }
    }

    /**
     * Keeps the original server's auto-upload path, cuid and MAC in the view model before a host
     * change wipes them. No snapshot is kept for an add or when no path was set.
     */
    private fun snapshotAutoUploadDestination() {
        val originalServer = mOriginalServer
        if (mAddServer || originalServer == null) {
            mEditServerViewModel.autoUploadDestinationSnapshot = null
            DebugLog.log("[AutoUploadDest] no destination before edit, no snapshot")
            return
        }
        val oldPath = originalServer.photoAutoUploadPath
        if (oldPath.isEmpty()){
            mEditServerViewModel.autoUploadDestinationSnapshot = null
            DebugLog.log("[AutoUploadDest] no destination before edit, no snapshot")
            return
        }
        mEditServerViewModel.autoUploadDestinationSnapshot = (
            AutoUploadDestinationSnapshot(
                path = originalServer.photoAutoUploadPath,
                cuid = originalServer.cuid,
                mac0 = originalServer.getMAC0()
            )
        )
        DebugLog.log("[AutoUploadDest] snapshot taken, hasCuid=${!originalServer.cuid.isNullOrEmpty()}, hasMac0=${!originalServer.getMAC0().isNullOrEmpty()}")
    }

    private fun restoreAutoUploadDestination(session: QCL_Session) {
        // The snapshot is used once: it is cleared before the checks, so a skipped restore is not
        // retried.
        val snapshot = mEditServerViewModel.autoUploadDestinationSnapshot ?: run {
            DebugLog.log("[AutoUploadDest] no snapshot, skip restore")
            return
        }
        mEditServerViewModel.autoUploadDestinationSnapshot = null

        val server = session.getServer()
        // A destination already set on the new server wins.
        if (server.photoAutoUploadPath.isNotEmpty()) {
            DebugLog.log("[AutoUploadDest] destination already set, skip restore")
            return
        }
        // The path is only restored when NasIdentity.isSameNas accepts the snapshot's cuid and MAC
        // against the new server's.
        if (!NasIdentity.isSameNas(
                snapshot.cuid,
                snapshot.mac0,
                server.cuid,
                server.getMAC0()
            )
        ) {
            DebugLog.log("[AutoUploadDest] NAS identity not confirmed, keep destination unset")
            return
        }
        // Written both to the session and to the stored record.
        server.photoAutoUploadPath = snapshot.path
        session.setServer(server)
        val dbUpdated = QPhotoManager.getServerController(mContext)
            .updateServer(server.uniqueID, server)
        DebugLog.log("[AutoUploadDest] destination restored, dbUpdated=$dbUpdated")
    }

    /**
     * Used when an edit is stored without a login, so no fresh identity exists. A null mServer
     * returns with the snapshot still in place.
     */
    private fun restoreAutoUploadDestinationWithoutLogin() {
        val snapshot = mEditServerViewModel.autoUploadDestinationSnapshot ?: run {
            DebugLog.log("[AutoUploadDest] no snapshot, skip restore without login")
            return
        }
        val server = mServer ?: return
        mEditServerViewModel.autoUploadDestinationSnapshot = null

        // Missing cuid and MAC are refilled before the path check, so they come back even when a
        // path is already set.
        if (server.cuid.isNullOrEmpty()){
            server.cuid = snapshot.cuid
        }
        if (server.getMAC0().isNullOrEmpty()){
            server.setMAC0(snapshot.mac0)
        }
        if (server.photoAutoUploadPath.isNotEmpty()) {
            DebugLog.log("[AutoUploadDest] destination already set, skip restore without login")
            return
        }
        server.photoAutoUploadPath = snapshot.path
        DebugLog.log("[AutoUploadDest] destination restored without login, target unchanged")
    }

    /**
     * Edit mode only, and only after initialization. Save stays enabled unless every compared
     * value matches mOriginalServer; ports count only in manual mode and the preferred address
     * only while the connection method switch is on. Example: toggling only SSL breaks the chain
     * and enables Save. The !! accesses need these views in the edit layout.
     */
    private fun updateSaveBtnState() {
        if (!mAddServer) {
            mOriginalServer?.let {
                if(mUIInitializeCompleted){
                    var enableSaveFlag = true

                    var portChanged = false
                    if (!mUseAutoPortSwitch!!.isChecked) {
                        // manual port, compare the user input
                        if (mInternalPortEditText?.getText().toString() != it.userInputInternalPort || mExternalPortEditText?.getText().toString() != it.userInputExternalPort) {
                            portChanged = true
                        }
                    }

                    var preferredIPChanged = false
                    if (mConnectionMethodSwitch!!.isChecked && mPreferedIP?.getText().toString() != it.loginFirstPriorityAddress) {
                        preferredIPChanged = true
                    }

                    if (mEditConnectionName!!.text.toString() == it.name && !portChanged) {
                        if (mEditHost!!.text.toString() == it.host) {
                            if (mEditUserName!!.text.toString() == it.username) {
                                if (mEditServerViewModel.realPassword == it.password) {
                                    if (rememberPasswordSwitch!!.isChecked == (it.getDoRememberPassword() == "1")) {
                                        if (useSSLSwitch!!.isChecked == (it.getSSL() == "1")) {
                                            // Add auto port button state
                                            if (mUseAutoPortSwitch!!.isChecked == it.isUseAutoPort) {
                                                if (mConnectionMethodSwitch!!.isChecked == it.isRememberLoginFirstPriority && !preferredIPChanged) {
                                                    if(mDetectAvailableConnectionMethodsSwitch!!.isChecked == (it.connectMode == 0)){
                                                        enableSaveFlag = false
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (mEditServerSave != null) {
                        mEditServerSave?.isEnabled = enableSaveFlag
                    }
                }
            }
        }
    }

    /**
     * Builds the login input from mServer after onDone has updated it; the port fields are read
     * only to decide whether the stored ports are kept.
     */
    private fun wrapUserInputData(): LoginUserInput {
        val server = mServer
        var serverName = ""
        var shouldPreserveInternalPort = true
        var shouldPreserveExternalPort = true

        if (server != null) {
            // When mServer's secure-login state disagrees with its ssl flag, each port field equal
            // to the default for the ssl flag's protocol sends -1. Example: ssl "1", secure login
            // false and the internal field holding the SSL internal default give local port -1;
            // otherwise the stored user-input ports are sent, not the field text.
            val usingInternal = server.ssl == "1"
            // Keep the user's ports unless they equal the defaults for the other protocol
            if (server.isSecureLogin() != usingInternal) {
                shouldPreserveInternalPort =
                    mInternalPortEditText?.text.toString().toInt() != server.getInternalPortDefaultValue(
                        usingInternal
                    )
                shouldPreserveExternalPort =
                    mExternalPortEditText?.text.toString().toInt() != server.getExternalPortDefaultValue(
                        usingInternal
                    )
            }
            serverName = server.name
        }

        val localPort = if (shouldPreserveInternalPort) {
            mServer?.userInputInternalPort?.toIntOrNull() ?: -1
        } else {
            -1
        }
        val externalPort = if (shouldPreserveExternalPort) {
            mServer?.userInputExternalPort?.toIntOrNull() ?: -1
        } else {
            -1
        }
        // Host, name, user and flags come from mServer; the password prefers the view model's real
        // password.
        val remoteURL = mServer?.host.toString()

        return LoginUserInput(
            remoteURL,
            serverName.ifEmpty { mServer?.host.toString() },
            mServer?.username.toString().trim(),
            mEditServerViewModel.realPassword.ifEmpty { mServer?.password.orEmpty() },
            mServer?.isRememberPassword() == true,
            mServer?.isSSL() == true,
            mServer?.isUseAutoPort() == true,
            localPort,
            externalPort,
            mServer?.isRememberLoginFirstPriority() == true,
            mServer?.loginFirstPriority ?: 0,
            mServer?.loginFirstPriorityAddress.toString(),
            mServer?.connectMode ?: 0
        )
    }

    /**
     * Runs in lifecycleScope. With a QID user ID the input is copied with login method 2 and that
     * ID.
     */
    private fun serverLoginV2(qidUserId: String = "") {
        lifecycleScope.launch {
            mStartTime = System.currentTimeMillis()
            DebugLog.log("serverLoginV2 Called at EditServer")
            // The input is wrapped before refineServer replaces mServer.
            val userInputLocalServer = wrapUserInputData()

            // Add QID userId if provided
            val finalUserInput = if (qidUserId.isNotEmpty()) {
                userInputLocalServer.copy(loginMethod = 2, qidLoginUserId = qidUserId)
            } else {
                userInputLocalServer
            }

            // The server is refined, takes the package version from stored server info, and has
            // its connect lists cleared before the login.
            mServer = mServer?.refineServer()
            val serverInfo = ServerInfoManager.getServerInfo(mContext, mServer)
            if (serverInfo != null) {
                mServer?.quMagieVersion = serverInfo.qpkgVersion
            }
            mServer?.cleanAlreadyConnectList()
            mServer?.cleanConnectList()

            // A new server, or a null one, logs in directly; an existing one first gets cloud
            // access granted.
            val result = if (mServer?.isNewServer != false) {
                if (mServer != null) {
                    sessionModel.loginAsync(
                        server = mServer,
                        userInput = finalUserInput,
                        option = SessionModel.LoginOption(setMainServerOnLoginSuccess = true, appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
                    )
                } else {
                    sessionModel.loginAsync(
                        userInput = finalUserInput,
                        option = SessionModel.LoginOption(setMainServerOnLoginSuccess = true, appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
                    )
                }
            } else {
                mServer?.let {
                    QCL_ServerListDatabaseManager(mContext).setCloudAccessPermission(
                        it.uniqueID,
                        true
                    )
                }
                sessionModel.loginAsync(
                    server = mServer!!,
                    userInput = finalUserInput,
                    option = SessionModel.LoginOption(setMainServerOnLoginSuccess = true, appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
                )
            }!!.await()

            // A valid session fires loginSuccessEvent, whose observer closes dialogs or pops the
            // back stack.
            val qcl_session = result?.session
            if (qcl_session != null && qcl_session.isValid) {
                loginViewModel.loginSuccessEvent.postValue(qcl_session.server.uniqueID)
            }

            val code = result?.errorCode
            val session = result?.session
            Log.d("EditServer", "[serverLoginV2] sid= ${session?.sid}, error code= $code, loginFlag= $logingFlag")
            if (session != null) {
                val sid = session.sid
                // handleLoginSuccess runs only for a non-empty sid with logingFlag set.
                if (sid != null && sid.isNotEmpty() && logingFlag) {
                    handleLoginSuccess(session)
                }
            }
        }
    }

    /**
     * Re-checks the edited server in the view model's scope rather than the view's. A null mServer
     * stops at once.
     */
    private fun checkSessionWithInputData() {
        if (mServer == null) {
            DebugLog.log("checkSessionWithInputData called at EditServer, but mServer is null")
            return
        }

        mEditServerViewModel.viewModelScope.launch {
            DebugLog.log("checkSessionWithInputData called at EditServer")
            val userInput = wrapUserInputData()
            mServer = mServer!!.refineServer()
            val serverInfo = ServerInfoManager.getServerInfo(mContext, mServer)
            if (serverInfo != null) {
                mServer!!.quMagieVersion = serverInfo.qpkgVersion
            }
            mServer!!.cleanAlreadyConnectList()
            mServer!!.cleanConnectList()

            // The password UI counts as shown when a password or a stored token exists.
            var isPWUIShown = userInput.password.length > 0
            if (!isPWUIShown) {
                isPWUIShown = mServer!!.qtoken.length > 0
            }
            mServer!!.isPWUIShown = isPWUIShown

            // Check if it is main server
            val refUniqueID = Settings().session.mainServerID
            // updateLoginStateOnSuccess is true only when this server is the main server recorded
            // in Settings.
            val bFlag = mServer?.uniqueID == refUniqueID
            logingFlag = true

            // A null deferred ends here, before the progress dialog appears.
            val result = sessionModel.checkSessionAsync(
                server = mServer!!,
                userInputData = userInput,
                updateLoginStateOnSuccess = bFlag,
                saveOrUpdateServerOnSuccess = true,
                isInEditConnectionPage = true
            ) ?: run {
                DebugLog.log("checkSessionAsync return null")
                return@launch
            }
            mEditServerViewModel.loginProgressEvent.value = Unit
            val checkSessionResult = result.await()
            val qcl_session: QCL_Session?
            val stationErrorCode: Int?
            if (checkSessionResult.checkSuccess) {
                qcl_session = checkSessionResult.session
                if (qcl_session != null) {
                    // Success fixes the logged-out flag and destination, adopts the session's
                    // server as both working copy and new baseline, disables Save, and posts the
                    // first station error code or 0.
                    clearStaleLoggedOutFlag(qcl_session)
                    restoreAutoUploadDestination(qcl_session)

                    mServer = qcl_session.server
                    mOriginalServer = QCL_Server(qcl_session.server)
                    mEditServerSave?.isEnabled = false
                    stationErrorCode = checkSessionResult.stationErrorCodes.values.firstOrNull()
                    mEditServerViewModel.loginCheckSessionResult.value = (qcl_session to (stationErrorCode ?: 0))
                }
            } else {
                // Error code 263 shows the another-device dialog; a failed check that still has a
                // session posts the first station code or 2.
                if (checkSessionResult.errorCode == 263) {
                    mEditServerViewModel.showLoginToAnotherDeviceDialog.value = Unit
                }
                qcl_session = checkSessionResult.session
                if (qcl_session != null) {
                    stationErrorCode = checkSessionResult.stationErrorCodes.values.firstOrNull()
                    mEditServerViewModel.loginCheckSessionResult.value = (qcl_session to (stationErrorCode ?: 2))
                }
            }
        }
    }

    /**
     * Logs in with the server kept by checkLoginResult, or mServer; the kept server is consumed so
     * a later call does not reuse it.
     */
    private fun doLoginWithServerNow() {
        val server = mEditServerViewModel.sessionCheckedServer ?: mServer
        mEditServerViewModel.sessionCheckedServer = null
        if (server == null) {
            DebugLog.log("doLoginWithServerNow called at EditServer, but server is null")
            return
        }

        lifecycleScope.launch {
            // No user input is passed; only a valid session reaches handleLoginSuccess.
            val result = sessionModel.loginAsync(
                server = server,
                option = SessionModel.LoginOption(setMainServerOnLoginSuccess = true, appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
            )

            // Handle null result
            val loginResult = result?.await() ?: return@launch

            // Only continue if login succeeded with a valid session
            if (loginResult.session != null && loginResult.session!!.isValid){
                handleLoginSuccess(loginResult.session!!)
            }
        }
    }

    /**
     * Precedence groups this as (host, user name and password all non-empty) or userNameEmpty,
     * which holds for a server without a port whose user name equals SelServer's.
     */
    private fun checkNonEmpty(): Boolean {
        val userNameEmpty = mServer != null &&
                (mServer!!.port == null || mServer!!.port == "") && SelServer != null &&
                mServer!!.username == SelServer!!.username

        return !mEditHost!!.text.toString().isEmpty() &&
                !mEditUserName!!.text.toString().isEmpty() &&
                !mEditUserPW!!.text.toString().isEmpty() || userNameEmpty
    }

    /**
     * Binds the views, sets listeners, fills the form from SelServer and mServer, applies the port
     * rules and registers observers last. Listeners are attached before the form is filled, so
     * filling it also runs them.
     */
    private fun initMainFrameControl(): Boolean {
        Log.d("EditServer", "[initMainFrameControl] addServer= $mAddServer, server null? ${SelServer == null}")

        // The add layout has Login, QR, QID and advanced-settings controls; the edit layout
        // instead has the name field, address views, Save and connection method controls.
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
                // Save starts disabled; updateSaveBtnState enables it once something differs.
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
            // The user name is editable only for an add.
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
        // The reveal icon starts hidden; its click toggles the input type.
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
        // Attached before the form is filled, so setting the SSL switch later in this method
        // refills the port fields.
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

            // Detection on shows the connection method row and the address area; off hides both.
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

        // The scroll container id differs between the two layouts.
        mEditNasWidget = if (mAddServer) {
            mView.findViewById<NestedScrollView>(R.id.editserver_widget)
        } else {
            mView.findViewById<NestedScrollView>(R.id.include_edit_server)
        }

        // A server in the intent fills the form; in add mode it means the add came from an auto
        // search.
        if (SelServer != null) {

            if (mAddServer) {
                mAddServerFromAutoSearch = true
            }
            // Set before the host text, so the host watcher already sees mIsTASServer.
            mIsTASServer = SelServer!!.isTVRemoteServer

            val IDServer = SelServer!!.uniqueID
            val password = SelServer!!.password
            val fakeServer = QCL_Server(SelServer)
            mEditConnectionName?.setText(fakeServer.name)
            mEditHost?.setText(fakeServer.host)
            mEditUserName?.setText(fakeServer.username)
            // An empty remember flag becomes "1", so the switch starts on.
            var rememberPassword =
                fakeServer.doRememberPassword // "1" means the password is remembered
            if (rememberPassword.isEmpty()) {
                fakeServer.setRememberPassword("1")
            }
            rememberPassword = fakeServer.doRememberPassword
            rememberPasswordSwitch?.isChecked = rememberPassword == "1"

            mTextViewSSL?.visibility = View.VISIBLE
            useSSLSwitch?.visibility = View.VISIBLE
            // A stored password is shown with the reveal icon hidden; without one, a server that
            // does not remember its password has its copy's password blanked.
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
            // mServer and mOriginalServer are separate copies of the filled-in server, so edits
            // leave the baseline intact.
            mServer = QCL_Server(fakeServer)
            mOriginalServer = QCL_Server(fakeServer)
        } else {
            // Without a server the add is manual: empty user name, remember on, no address area.
            mManualAdd = true
            mEditUserName?.setText("")

            rememberPasswordSwitch?.isChecked = true

            domainLinearLayout?.visibility = View.GONE
        }

        if (mAddServer) {
            domainLinearLayout?.visibility = View.GONE
            mConnectionNameLayout?.visibility = View.GONE
            mTvAddvancedSetting?.visibility = View.VISIBLE
            // Adds default to detecting connection methods.
            mDetectAvailableConnectionMethodsSwitch?.isChecked = true
            updateSupportLoginWithQidUI()

        } else {
            //AutoPort advanced setting area
            mAutoportLinearLayout?.visibility = View.VISIBLE
            mConnectionNameLayout?.visibility = View.VISIBLE
            mTvAddvancedSetting?.visibility = View.GONE
            // connect mode 0 means the connection methods are detected automatically
            val isDetectAvailableConnectionsChecked = mServer?.connectMode == 0

            // Connect mode 0 turns detection on, which shows the connection method row and the
            // address area.
            mDetectAvailableConnectionMethodsSwitch?.run {
                isChecked = isDetectAvailableConnectionsChecked
            }
            mConnectionMethodLayout?.visibility = if (isDetectAvailableConnectionsChecked) View.VISIBLE else View.GONE
            domainLinearLayout?.visibility = if (isDetectAvailableConnectionsChecked) View.VISIBLE else View.GONE

            // Fill the address lists only when the server has at least one known address
            if (!mServer?.localIP.isNullOrEmpty() || !mServer?.ddnsList.isNullOrEmpty() || !mServer?.externalIP.isNullOrEmpty()) {
                // Local IPs skip empty values and are joined with ", ".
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
            // A QID login hides the password and remember rows and later shows the account name
            // with the user name in brackets, for example "alice (admin)".
            if (mIsUsingQnapIdLogin) {
                mUserPWLayout?.visibility = View.GONE
                llRememberPassword?.visibility = View.GONE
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

            // Refreshes the address views from a live session.
            updateConnectionInfo()
        }

        // A remembered priority shows its address and turns the switch on, which its listener
        // ignores since the switch is not pressed; otherwise the auto text is shown. mServer must
        // be non-null here.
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

        // For servers whose isQGenie is false, a user port of "-1" is rebuilt from the host port
        // and auto port is forced on. Example: ssl "1" and an empty port give SYSTEM_PORT_SSL_ON
        // for the port, both user ports and the system SSL port.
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
            // When isQGenie is true, or mServer is null, both user ports mirror the host port.
            mServer?.userInputInternalPort = mServer?.port
            mServer?.userInputExternalPort = mServer?.port
        }

        val autoPortBoxIsChecked = mUseAutoPortSwitch?.isChecked == true
        val useSSLchecked = useSSLSwitch?.isChecked == true
        // With the switches settled, the port fields are filled once more; isManualAdd is true
        // only without a server in the intent.
        changeInternalExternalPortInfo(
            autoPortBoxIsChecked,
            useSSLchecked,
            SelServer == null,
            mServer
        )

        // Keeps the keyboard hidden when the screen opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        mUseAutoPortSwitch?.apply {
            isChecked = mServer != null && mServer!!.isUseAutoPort
        }

        // Error focus is applied after the default focus, so codes 1 and 2 override it.
        updatePortArea()
        setDefaultFocus()
        setErrorMark(mErrorCode)

        //Hide advance area in advance setting fragment when it's TAS auto
        if (mServer != null && mServer!!.isTVRemoteByAuto) {
            // TAS auto servers hide the address area, remember row and auto-port row.
            domainLinearLayout?.visibility = View.GONE
            llRememberPassword?.visibility = View.GONE
            mAutoportLinearLayout?.visibility = View.GONE
        }

        // setObserver follows, after every view is bound.
        setFocusUI(mAddServer)

        //livedata observer
        setObserver()

        // Always returns true.
        return true
    }

}
