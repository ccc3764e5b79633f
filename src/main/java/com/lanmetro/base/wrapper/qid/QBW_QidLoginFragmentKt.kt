/*
 * Supplies the QID web-login base fragment with its settings, taken from the fragment arguments
 * and from a fragment-scoped view model, and then runs the steps that follow login. The argument
 * values are read lazily and only once. The app id, redirect URL and info version come from
 * vm.vLinkInfo. When the web view finishes, the tokens and flags are handed to the view model.
 * After that, control moves through QidMessageDialog instances. Each dialog reports the clicked
 * button under a request key, and a matching listener registered in setDialogResult acts on it: it
 * may finish the activity, reload, open the biometric prompt or update the cloud device list.
 */
package com.lanmetro.base.wrapper.qid

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmetro.base.ui.activity.qid.QBU_QidLoginFragment
import com.lanmetro.base.wrapper.R
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import com.lanmetro.debugtools.DebugLog
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class QBW_QidLoginFragmentKt : QBU_QidLoginFragment() {

    /**
     * Created through ViewModelProvider(this), so the instance belongs to this fragment and
     * outlives configuration changes; the lazy delegate defers creation until first access.
     */
    internal val vm: QBW_QidLoginVm by lazy { ViewModelProvider(this)[QBW_QidLoginVm::class.java] }

    private var secret: Cipher? = null

    /**
     * Null when the fragment is detached or when the host activity does not implement
     * QBW_QidLogin.
     */
    private val qbwQidLoginCallback: QBW_QidLogin?
        get() = when (val callbackActivity = activity) {
            is QBW_QidLogin -> callbackActivity
            else -> null
        }

    /**
     * Falls back to an empty string while the view model has no link info; getRedirectUrl does the
     * same.
     */
    override fun getAppId(): String {
        return vm.vLinkInfo?.mAppId ?: ""
    }


    override fun getRedirectUrl(): String {
        return vm.vLinkInfo?.mRedUrl ?: ""
    }

    override fun getQidLoginUrlSite(): String {
        return qidSite
    }

    /**
     * Reports 0 when no link info is present.
     */
    override fun getQidInfoVerion(): Int {
        val qidInfoVersion = vm.vLinkInfo?.mFetchQidInfoVerion ?: 0
        return qidInfoVersion
    }

    /**
     * The account passed in the arguments wins. Only when it is empty does the method block the
     * calling thread with runBlocking on the Room lookup. That lookup gets the host's assigned
     * QID, or null when the QID is empty, and a null result becomes an empty string.
     */
    override fun getQidEmail(): String {
        return qidAccount.ifEmpty {
            runBlocking {
                QCL_RoomMigrationUtil.getQidAccount(requireContext(), qbwQidLoginCallback?.assignedQid?.takeIf { it.isNotEmpty() }) ?: ""
            }
        }
    }

    /**
     * Defaults to "GLOBAL" both when the key is absent and when the fragment has no arguments.
     */
    private val qidSite: String by lazy {
        arguments?.getString(KEY_QID_LOGIN_URL_SITE,"GLOBAL") ?: "GLOBAL"
    }

    /**
     * Defaults to true; it is passed on to the view model once the web view finishes.
     */
    internal val addServerIfNotExist: Boolean by lazy {
        arguments?.getBoolean(KEY_ADD_SERVER_IF_NOT_EXIST, true) ?: true
    }

    /**
     * Defaults to false and travels with the same onAuthenticationSuccess call.
     */
    private val forceBiometricAuthentication: Boolean by lazy {
        arguments?.getBoolean(KEY_QID_FORCE_BIOMETRIC_AUTH, false) ?: false
    }

    /**
     * Read only once, so changes made to the arguments after first access are not seen.
     */
    private val qidAccount: String by lazy {
        arguments?.getString(KEY_QID_ACCOUNT) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is thrown away; the read only forces the lazy view model to be built during
        // onCreate rather than on a later first use.
        vm.vLinkInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle starts the closure each time the view reaches STARTED and cancels it
        // when the view drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, QBWQidLoginFragmentOnViewCreatedClosure1x1(this@QBW_QidLoginFragmentKt))
        }

        // Only an explicit true sends message 1 to the progress handler; false and null both send
        // message 2.
        vm.showProgressDialog.observe(viewLifecycleOwner, QBWQidLoginFragmentSamAndroidxLifecycleObserverClosure0 {
            if (it == true) {
                mProgressHandler.sendEmptyMessage(1)
            } else {
                mProgressHandler.sendEmptyMessage(2)
            }
        })

        // The listeners are bound to viewLifecycleOwner, so they are removed with the view and
        // registered again for each new view; a result set while no listener is active waits in
        // the fragment manager.
        setDialogResult()

    }

    fun setDialogResult(){
        // Listens on childFragmentManager, where these dialogs are shown. A bundle without a
        // button id counts as BUTTON_NEGATIVE, and registering a key again replaces its earlier
        // listener.
        fun listenOnMessageDialogResult(requestKey: String, function: (Int) -> Unit) {
            childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
                val clickButton = bundle.getInt(QidMessageDialog.CLICK_BUTTON_ID, DialogInterface.BUTTON_NEGATIVE)
                function(clickButton)
            }
        }

        // Only the positive button finishes the activity; any other button leaves the screen open.
        listenOnMessageDialogResult(QID_LOGIN_SUCCESS) {
            when (it) {
                DialogInterface.BUTTON_POSITIVE -> {
                    requireActivity().finish()
                }
            }
        }

        listenOnMessageDialogResult(SERVER_NOT_MATCH) {
            when (it) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    requireActivity().run {
                        // The activity finishes with the same result code the cloud-list failure
                        // path uses.
                        setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_NOT_MATCH)
                        finish()
                    }
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    // reload to re-login
                    reloadWebView()
                }
            }
        }

        listenOnMessageDialogResult(FETCH_QID_INFO_FAIL) {
            when (it) {
                DialogInterface.BUTTON_POSITIVE -> {

                }
            }
        }

        // The button id is ignored, so any click finishes the activity with result code 11.
        listenOnMessageDialogResult(FETCH_CLOUD_LIST_FAIL) {
            // 按完OK就進行下一步
            requireActivity().run {
                setResult(11)
                finish()
            }
        }

        // The negative button still moves on to the cloud device list after the toast, while the
        // positive button defers that step until the biometric callback runs.
        listenOnMessageDialogResult(BIOMETRIC_AUTHENTICATION) {
            when (it) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    // 按完 Not now 就進行下一步
                    Toast.makeText(
                        requireContext(),
                        R.string.you_can_enable_biometric_auth_later_in_manage_qid_page,
                        Toast.LENGTH_SHORT
                    ).show()
                    vm.doUpdateCloudDeviceList()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    showBiometricPrompt()
                }
            }
        }
        // All three of these handlers ignore which button was pressed and carry on with the cloud
        // device list update.
        listenOnMessageDialogResult(SYSTEM_BIOMETRIC_ERROR_OR_CANCEL) {
            // 按完OK就進行下一步
            vm.doUpdateCloudDeviceList()
        }
        listenOnMessageDialogResult(BIOMETRIC_AUTH_FAIL) {
            // 按完OK就進行下一步
            vm.doUpdateCloudDeviceList()
        }
        listenOnMessageDialogResult(EXCEED_BIOMETRIC_AUTH_LIMITATION) {
            // 按完OK就進行下一步
            vm.doUpdateCloudDeviceList()
        }
    }

    /**
     * The host's assigned QID and target-server callback are null when the activity is not a
     * QBW_QidLogin; the tokens come from the base fragment's fields.
     */
    override fun onWebViewFinished() {
        vm.onAuthenticationSuccess(mAccessToken, mRefreshToken, (activity as? QBW_QidLogin)?.assignedQid, (activity as? QBW_QidLogin)?.targetServerCallback, addServerIfNotExist, forceBiometricAuthentication)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds a prompt with a title and a cancel button and hands it to QBW_QidBiometricManager
     * under a fixed key name. The outcome arrives in authenticationCallback.
     */
    fun showBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_auth))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
        QBW_QidBiometricManager("QnapCloudBiometricKey").run {
            this.showBiometricPrompt(
                this@QBW_QidLoginFragmentKt,
                promptInfo,
                authenticationCallback
            )
        }
    }

    /**
     * Built when the fragment is constructed. Any error, including the user pressing the prompt's
     * negative button, which BiometricPrompt reports as an error, leads to the setup-not-completed
     * dialog and from there to the cloud list update.
     */
    private val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                DebugLog.log("BiometricAuth, Authentication error: $errString ($errorCode)")
                showSystemBiometricAuthFailDialog()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                DebugLog.log("BiometricAuth, Authentication succeeded!")
                vm.onBiometricAuthenticationSuccess()
            }

            // A single unrecognised attempt leaves the prompt open for another try, so the only
            // action here is logging.
            override fun onAuthenticationFailed() {
                DebugLog.log("BiometricAuth, Authentication failed.")
            }
        }

    /**
     * The dialog has only a positive button, so its listener always receives BUTTON_POSITIVE.
     * Showing it on childFragmentManager routes the result to the listeners registered in
     * setDialogResult.
     */
    private fun showSystemBiometricAuthFailDialog() {
        val title: String = getString(R.string.biometric_auth_setup_not_completed)
        val message: String = getString(R.string.biometric_auth_setup_not_completed_description)
        val positive: String = getString(R.string.ok)
        QidMessageDialog.newInstance(
            requestKey = SYSTEM_BIOMETRIC_ERROR_OR_CANCEL,
            title = title,
            message = message,
            positiveButtonText = positive,
        ).show(childFragmentManager, "SystemBiometricErrorDialog")
    }

    override fun getCloudServerSiteType() = CLOUD_SERVER_SITE_TYPE

    /**
     * A non-cancelable message dialog. Its texts and request key travel in the arguments bundle,
     * so they are rebuilt after recreation, and a button click is posted as a fragment result on
     * the manager that showed the dialog.
     */
    class QidMessageDialog : DialogFragment() {
        companion object {
            const val CLICK_BUTTON_ID = "QidMessageDialog click button id"
            private const val REQUEST_KEY = "requestKey"
            private const val TITLE = "title"
            private const val MESSAGE = "message"
            private const val POSITIVE_BUTTON_TEXT = "positiveButtonText"
            private const val NEGATIVE_BUTTON_TEXT = "negativeButtonText"

            /**
             * Any text left empty is omitted from the dialog; a dialog needs at least one button
             * text, or the user cannot close it.
             */
            fun newInstance(requestKey: String,
                            title: CharSequence = "",
                            message: CharSequence = "",
                            positiveButtonText: CharSequence = "",
                            negativeButtonText: CharSequence = ""
            ): QidMessageDialog {
                return QidMessageDialog().apply {
                    arguments = bundleOf(
                        REQUEST_KEY to requestKey,
                        TITLE to title,
                        MESSAGE to message,
                        POSITIVE_BUTTON_TEXT to positiveButtonText,
                        NEGATIVE_BUTTON_TEXT to negativeButtonText,
                    )
                }
            }
        }

        private var isChecked: Boolean? = null

        /**
         * The result bundle carries only the clicked button id, stored under CLICK_BUTTON_ID,
         * which the listener helper reads.
         */
        private fun setResult(requestKey: String, dialogButtonId: Int) {
            val result = isChecked?.let {
                bundleOf(CLICK_BUTTON_ID to dialogButtonId)
            } ?: run {
                bundleOf(CLICK_BUTTON_ID to dialogButtonId)
            }
            setFragmentResult(requestKey, result)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Each missing argument falls back to an empty value, so that part of the dialog is
            // omitted.
            val requestKey: String = arguments?.getString(REQUEST_KEY) ?: ""
            val title = arguments?.getCharSequence(TITLE) ?: ""
            val message = arguments?.getCharSequence(MESSAGE) ?: ""
            val positiveButtonText = arguments?.getCharSequence(POSITIVE_BUTTON_TEXT) ?: ""
            val negativeButtonText = arguments?.getCharSequence(NEGATIVE_BUTTON_TEXT) ?: ""

            val builder = MaterialAlertDialogBuilder(requireContext())
            if (title.isNotEmpty()) {
                builder.setTitle(title)
            }
            if (message.isNotEmpty()) {
                builder.setMessage(message)
            }
            if (positiveButtonText.isNotEmpty()) {
                // Dismisses the dialog before posting BUTTON_POSITIVE under the dialog's request
                // key.
                builder.setPositiveButton(positiveButtonText) { di, _ ->
                    di?.dismiss()
                    setResult(requestKey, DialogInterface.BUTTON_POSITIVE)
                }
            }
            if (negativeButtonText.isNotEmpty()) {
                builder.setNegativeButton(negativeButtonText) { di, _ ->
                    di?.dismiss()
                    setResult(requestKey, DialogInterface.BUTTON_NEGATIVE)
                }
            }
            // Together with the key listener, which consumes BACK on both key down and key up,
            // this leaves a button press as the only way to close the dialog.
            builder.setCancelable(false)
            return builder.create().apply {
                setOnKeyListener { _, keyCode, _ ->
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }

        /**
         * Runs after the dialog has its views, so the message TextView exists and can be given
         * LinkMovementMethod, which makes links in a spanned message clickable.
         */
        override fun onStart() {
            super.onStart()
            dialog?.run {
                setCanceledOnTouchOutside(false)
                findViewById<TextView>(android.R.id.message)?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }

        }
    }

    /**
     * The public KEY_ constants name the arguments this fragment reads. Each private string is a
     * request key that a QidMessageDialog must be created with for its click to reach the matching
     * handler in setDialogResult.
     */
    companion object {
        private const val CLOUD_SERVER_SITE_TYPE = 3

        const val KEY_QID_LOGIN_URL_SITE = "QID_Login_Url_Site"
        const val KEY_ADD_SERVER_IF_NOT_EXIST = "Add QidServer to ServerList if not exist"
        const val KEY_QID_ACCOUNT = "QID Account"
        const val KEY_QID = "Logged_In_QID"
        const val KEY_QID_FORCE_BIOMETRIC_AUTH = "forceBiometricAuth"
        private const val QID_LOGIN_SUCCESS = "QidLoginSuccess"
        private const val SERVER_NOT_MATCH = "QidServerNotMatch"
        private const val BIOMETRIC_AUTHENTICATION = "BiometricAuthentication"
        private const val SYSTEM_BIOMETRIC_ERROR_OR_CANCEL = "SystemBiometricErrorOrCancel"
        private const val BIOMETRIC_AUTH_FAIL = "BiometricAuthFail"
        private const val EXCEED_BIOMETRIC_AUTH_LIMITATION = "ExceedBiometricAuthLimitation"
        private const val FETCH_QID_INFO_FAIL = "FetchQidInfoFail"
        private const val FETCH_CLOUD_LIST_FAIL = "FetchCloudListFail"
    }
}
