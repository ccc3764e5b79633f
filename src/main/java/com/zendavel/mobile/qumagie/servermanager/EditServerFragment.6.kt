package com.zendavel.mobile.qumagie.servermanager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog

class EditServerFragment : QBU_BaseFragment() {
    private var loginHandler: Handler = Handler()
    private val progressDialogHandler: Handler = Handler()

    /**
     * Only the two port fields react; gaining or losing focus asks the field for focus again.
     */
    private val mPortFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when (v.id) {
            R.id.internal_port_editText,
            R.id.external_port_editText -> processEditText(v as? EditText)
        }
    }

    private lateinit var mContext: Context

    private var serverName: String = ""
    private var serverHost: String = ""
    private var userName: String = ""
    private var userPassword: String = ""
    private var rememberPassword: String = ""

    private var port: String = "0"
    private var useSSL: String = ""

    private var local_ips: HashMap<String, String> = HashMap()

    private var ddnsList: ArrayList<String> = ArrayList()
    private var external_ip: String = ""

    private var loginRefresh: String = ""
    private var oldServerHost: Boolean = true

    internal var serverLocalEditText: TextView? = null

    internal var serverDDNSEditText: TextView? = null

    internal var serverExternalEditText: TextView? = null

    // UI related components
    private var mEditConnectionName: TextInputEditText? = null
    private var mEditHost: TextInputEditText? = null
    private var mEditUserName: TextInputEditText? = null
    private var mEditUserPW: TextInputEditText? = null
    private var useSSLSwitch: SwitchCompat? = null
    private var rememberPasswordSwitch: SwitchCompat? = null
    private var mDetectAvailableConnectionMethodsSwitch: SwitchCompat? = null
    private var mUseAutoPortSwitch: SwitchCompat? = null
    private var mUseAutoPortText: TextView? = null
    internal var mInternalPortEditText: EditText? = null
    private var mExternalPortEditText: EditText? = null

    // Store state
    private var mServer: QCL_Server? = QCL_Server()
    private var mOriginalServer: QCL_Server? = QCL_Server()

    private var mUseAutoPort = true
    private var mUserInputInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    private var mUserInputExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    private var mUserUseInputPortMode: Int = 0

    private var mUIInitializeCompleted: Boolean = false

    private var mConnectMode: Int = 0

    private fun setErrorMark(errorCode: Int) {
        when (errorCode) {
            1 -> {
                mEditHost?.requestFocus()
                mEditHost?.setSelection(mEditHost?.text?.length ?: 0)
                // Restores the switch to the saved server's setting, where "1" means remember.
                if (mServer != null) rememberPasswordSwitch?.isChecked = mServer?.doRememberPassword == "1"
            }
            2 -> {
                mEditUserName?.requestFocus()
                mEditUserName?.setSelection(mEditUserName?.text?.length ?: 0)
                if (mServer != null) rememberPasswordSwitch?.isChecked = mServer?.doRememberPassword == "1"
            }
            else -> {
                // Any code other than 1 or 2 clears the drawables on the auto-port label.
                mUseAutoPortText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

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
        when (itemId) {
            android.R.id.home -> {
                // Reports cancel so the caller knows no server data was saved.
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

    private fun processEditText(edit: EditText?) {
        edit?.requestFocus()
    }

    override fun onDestroy() {
        // Drops pending callbacks so nothing posted to these handlers runs after the fragment is
        // destroyed.
        progressDialogHandler.removeCallbacksAndMessages(null)
        loginHandler.removeCallbacksAndMessages(null)
        // Reset so anything that checks this flag treats the UI as not ready once destroyed.
        mUIInitializeCompleted = false
        super.onDestroy()
    }

    // ------------------- alarm -------------------
    private fun alarm(message: String) {
        // Not cancelable, so the user has to press confirm to close it.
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
            // An empty connection name falls back to the stored server name, then to the host.
            if (it.isNullOrEmpty()) mServer?.name ?: serverHost else it
        }

        // Stored as "1"/"0" strings, matching the form the server's doRememberPassword is compared
        // against.
        rememberPassword = if (rememberPasswordSwitch?.isChecked == true) "1" else "0"
        useSSL = if (useSSLSwitch?.isChecked == true) "1" else "0"
        mUseAutoPort = mUseAutoPortSwitch?.isChecked == true
        // A missing field is recorded as "-1" rather than an empty string.
        mUserInputInternalPort = mInternalPortEditText?.text?.toString() ?: "-1"
        mUserInputExternalPort = mExternalPortEditText?.text?.toString() ?: "-1"

        // Detection on gives connect mode 0; off gives 1.
        mConnectMode = if (mDetectAvailableConnectionMethodsSwitch?.isChecked == true) 0 else 1

        // Compares the raw host text, not the whitespace-stripped serverHost, so a host that
        // differs only by spaces counts as changed.
        oldServerHost = mEditHost?.text.toString() == mOriginalServer?.host

        // Must run after oldServerHost is set, because both update paths decide from it whether to
        // keep the original server's local IPs, DDNS list and external IP.
        updateConnectionData()

        // A changed host sets loginRefresh to "1"; an unchanged one leaves it empty.
        loginRefresh = if (oldServerHost) "" else "1"

        onDone(qidUserId)
    }

    private class ValidationResult(
        val isValid: Boolean,
        val errorMessage: String,
        val serverHost: String,
        val userName: String,
        val userPassword: String,
        val port: String
    )

    /**
     * Builds the result without stopping at the first problem: every failed check appends its
     * message plus a newline, so one alarm lists all missing fields. With a non-empty qidUserId,
     * host, username and password are never flagged.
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

        val userPassword = validatePassword(qidUserId).also {
            if (it == null && qidUserId.isEmpty()) {
                errorMessage += getString(R.string.noPassword) + "\n"
                isValid = false
            }
        }.orEmpty()

        val useSSL = if (useSSLSwitch?.isChecked == true) "1" else "0"

        /**
         * With the auto-port switch on, an empty internal port falls back to the system port for
         * the current SSL setting, so this branch never adds an error.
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
                // Modes 1 and 3 send the external port and every other mode the internal one; an
                // empty chosen field becomes "-1", although the empty check above has already
                // marked the result invalid.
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

    private fun validateHost(qidUserId: String = ""): String {
        val textHost = mEditHost?.text?.toString() ?: ""
        return when {
            qidUserId.isEmpty() && textHost.isNotEmpty() -> {
                // All whitespace is removed, including inside the string, so "nas .local" becomes
                // "nas.local".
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
            // Reads the view model's password, not the text field; a null result is reserved for
            // the case with no password field and no qidUserId, which marks validation failed.
            qidUserId.isEmpty() && mEditUserPW != null -> {
                mEditServerViewModel.realPassword.ifEmpty { "" }
            }
            qidUserId.isEmpty() -> {
                DebugLog.log("No userPassword")
                null
            }
            else -> mEditServerViewModel.realPassword.ifEmpty { "" }
        }
    }

    private fun updateConnectionData() {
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
        // Both collections are cleared first, so a changed host leaves them empty instead of
        // carrying stale entries; external_ip is left untouched in that case.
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
                // Runs only when the local IP field shows text; an empty field leaves local_ips as
                // it was.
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
                // Takes the displayed text rather than the original server's externalIP, and only
                // when the host is unchanged.
                external_ip = serverExternalEditText?.text?.toString() ?: ""
            }
        }
    }
}
