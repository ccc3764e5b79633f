package com.zendavel.mobile.qumagie.servermanager

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.mobile.qumagie.QuMagieApp
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import kotlin.jvm.JvmStatic

/**
 * Screen for adding or editing a server connection.
 */
class EditServerFragment : QBU_BaseFragment() {

    companion object {
        const val ACTION_EDITSERVER = "editserver"
        const val ERROR_NONE = 0
        const val ERROR_UNKNOWN = 1
        const val ERROR_USERNAME_PASSWORD = 2

        /**
         * Switch states are kept as the strings "1" and "0" rather than booleans, matching how
         * fields such as useSSL and rememberPassword are stored.
         */
        private const val requestON = "1"
        private const val requestOFF = "0"

        /**
         * Message codes for progressDialogHandler; the two values must stay distinct so show and
         * dismiss are not confused.
         */
        private const val PROGRESS_DIALOG_SHOW = 1
        private const val PROGRESS_DIALOG_DISMISS = 2

        const val TAG = "EditServer"

        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
            // Uses the application instance rather than the passed context, so a null context
            // still yields a valid explicit intent; the context argument is never read.
            val it = Intent()
            it.setClass(QuMagieApp.getInstance(), EditServer::class.java)
            // The extra keys "server", "addServer" and "errorCode" are read back by name, so
            // renaming any of them breaks the receiving screen.
            it.putExtra("server", server)
            it.putExtra("addServer", addServer)
            // Expected to be one of ERROR_NONE, ERROR_UNKNOWN or ERROR_USERNAME_PASSWORD.
            it.putExtra("errorCode", errorCode)
            return it
        }
    }

    private var SelServer: QCL_Server? = null


    private var serverName: String? = ""
    private var serverHost: String? = ""
    internal var serverExternalEditText: TextView? = null
    internal var serverLocalEditText: TextView? = null
    internal var serverDDNSEditText: TextView? = null
    private var userName: String? = ""
    private var userPassword: String? = ""
    private var rememberPassword: String? = ""
    /**
     * Port is held as a string, starting at "0" until a real port is chosen.
     */
    private var port = "0"
    private var useSSL: String = ""
    private var local_ips: HashMap<String, String> = hashMapOf()
    private var ddnsList: ArrayList<String> = arrayListOf()
    private var external_ip: String = ""
    private var loginRefresh: String = ""
    /**
     * Defaults to true, so the host is treated as the old host until something sets this to false.
     */
    private var oldServerHost: Boolean = true
    /**
     * Working copy of the server being edited; mOriginalServer keeps a separate instance so the
     * two can be compared.
     */
    private var mServer: QCL_Server = QCL_Server()
    private var mIsUsingQnapIdLogin: Boolean = false

    private var mView: View? = null
    private var mManualAdd: Boolean = false
    internal var mAddServer: Boolean = false
    /**
     * Starts at ERROR_NONE so the screen shows no error unless the launching intent supplies one.
     */
    private var mErrorCode: Int = ERROR_NONE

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
    private var mAutoPortAdvanceArea: LinearLayout? = null
    private var mAutoportLinearLayout: LinearLayout? = null
    private var mUseAutoPortSwitch: SwitchCompat? = null
    private var mUseAutoPortText: TextView? = null

    private var mVSpace: Space? = null
    private var mExternalPortEditTitle: TextView? = null
    private var mExternalPortEditText: EditText? = null
    private var mUserInputExternalPortInfo: TextView? = null
    private var mInternalPortEditTitle: TextView? = null
    private var mInternalPortEditText: EditText? = null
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

    private var rememberPasswordChange: CompoundButton.OnCheckedChangeListener? = null
    private var portChange: CompoundButton.OnCheckedChangeListener? = null
    private var useAutoPortChange: CompoundButton.OnCheckedChangeListener? = null
    private var connectionMethodChangeListener: CompoundButton.OnCheckedChangeListener? = null

    private var toggleSwitchItemEvent: View.OnClickListener? = null
    private var advancedSettingsEvent: View.OnClickListener? = null
    private var connectionMethodClicklistener: View.OnClickListener? = null
    private var resultListener: ((key: String, bundle: Bundle) -> Unit)? = null

    private var mPortFocusChangeListener: View.OnFocusChangeListener? = null
    private var loginListener: View.OnClickListener? = null
    private var loginQRCodeListener: View.OnClickListener? = null
    private var serverHostTextChangelistener: TextWatcher? = null
    private var userPWFocusChangelistener: View.OnFocusChangeListener? = null
    private var userPWIconClicklistener: View.OnClickListener? = null
    private var editServerSaveListener: View.OnClickListener? = null
    private var loginWithQnapIdClickListener: View.OnClickListener? = null
    private var qidLoginInfoClickListener: View.OnClickListener? = null

    private var mContext: Context? = null
    /**
     * Must be assigned before the QR code login button can launch the scanner, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scanQrCodeLauncher: ActivityResultLauncher<Intent>

    private var mLayoutBtnGroup: ConstraintLayout? = null
    private var mLoginBtn: AppCompatButton? = null
    private var mLoginQRCode: AppCompatButton? = null

    /**
     * Guards against starting a second login while one is in progress.
     */
    private var logingFlag: Boolean = false
    /**
     * mStartTime and mEndTime hold the start and end of a login attempt; both start at 0, meaning
     * not yet recorded.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    private var progressDialog: ProgressDialog? = null
    private var progressDialogHandler: Handler? = null
    private var loginHandler: Handler? = null
    private var session: QCL_Session? = null
    /**
     * Stays false until the views are set up, so listeners that fire during setup can be told
     * apart from user changes.
     */
    private var mUIInitializeCompleted: Boolean = false

    private var mCommandResultController: QBW_CommandResultController = QBW_CommandResultController()
    private var mServerID: String? = null

    private var mFromSharePage: Boolean = false
    private var showPasswordRegion: Boolean = false
    private var mOpenQfile: Boolean = false
    private var mUseSSLConnect: Boolean = false
    private var mConnectMode: Int = 0
    private var mAddServerFromAutoSearch: Boolean = false
    private var mIsTASServer: Boolean = false

    internal var mMcvQidLogiError: MaterialCardView? = null
    private var mLoginWithQnapId: ConstraintLayout? = null
    private var mPasswordGetFocus: Boolean = false
    /**
     * Defaults to mode 0.
     */
    private var mUserUseInputPortMode: Int = 0
    /**
     * Auto port is on by default, so the typed internal and external ports below only apply once
     * it is switched off.
     */
    private var mUseAutoPort: Boolean = true
    /**
     * Both typed ports start at the system port used when SSL is off, and are expected to change
     * if SSL is turned on.
     */
    private var mUserInputInternalPort: String = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    private var mUserInputExternalPort: String = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    /**
     * These delegates are lateinit, so reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModelDelegate: Lazy<Any?>
    private lateinit var sessionPrfDelegate: Lazy<Any?>
    private lateinit var loginInputVMDelegate: Lazy<Any?>
    private lateinit var sessionModelDelegate: Lazy<Any?>
    private var mOriginalServer: QCL_Server = QCL_Server()
    private lateinit var mEditServerViewModelDelegate: Lazy<Any?>

    private var domainLinearLayout: LinearLayout? = null
}
