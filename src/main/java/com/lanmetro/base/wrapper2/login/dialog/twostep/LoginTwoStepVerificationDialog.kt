/*
 * Shows a two-step verification dialog that cannot be dismissed by touching outside, and hands the
 * user's choice back to the login session through a callback. The callback and the flags for which
 * views to show come from the parent fragment's shared view model state, which
 * LoginTwoStepVerificationStateCollector collects. Any other state switches the host to a progress
 * dialog. The login, another-way and cancel actions each invoke one callback method and then clear
 * it, so only the first choice reaches the session. If the user goes off to fetch a code, onPause
 * and onResume watch the clipboard and copy a changed value into the passcode.
 */
package com.lanmetro.base.wrapper2.login.dialog.twostep

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogTwoStepVerificationBinding
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogViewModel
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.util.QCL_AutoPasteUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginTwoStepVerificationDialog : BaseRoundDialogFragment() {

    companion object {
        const val TAG = "LoginTwoStepVerificationDialog"
        const val GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2"
    }

    val title: String by lazy { getString(R.string.two_step_verification) }

    override val cancelOnTouchOutside: Boolean = false

    override val widthPercentage: Float = 1f

    override val defaultWidthValue: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Scoped to the parent fragment, so this dialog sees the same state as its host;
     * requireParentFragment throws if the dialog has no parent fragment.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    lateinit var binding: DialogTwoStepVerificationBinding

    /**
     * Set to true only by the security-code button, and it gates the clipboard checks in onPause
     * and onResume; every other button resets it.
     */
    private var getGoogleAuthenticator: Boolean = false
    private lateinit var mGoogleAuthenticatorAutoPasteCtrl: QCL_AutoPasteUtil
    /**
     * Supplied by the state collector on an Auth2StepError and cleared after one use, so repeated
     * clicks after a choice do nothing.
     */
    internal var cb: SessionState.HandleAuth2Step? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTwoStepVerificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Back is treated as cancel and reported as handled, so the default back behaviour does not
     * run.
     */
    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }

    /**
     * Kept so the collector can cancel its own collection once the state moves past the two-step
     * error.
     */
    internal var stateJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mGoogleAuthenticatorAutoPasteCtrl = QCL_AutoPasteUtil.build(activity)
        binding.title = title
        binding.passcode = ""

        binding.buttonLogin.setOnClickListener {
            getGoogleAuthenticator = false
            navigateToLogin()
        }

        binding.buttonGetSecurityCode.setOnClickListener {
            getGoogleAuthenticator = true
            // A null launch intent means no launchable authenticator is found, so the store page
            // is opened instead.
            if (requireActivity().packageManager.getLaunchIntentForPackage(GOOGLE_AUTHENTICATOR_PACKAGE_NAME) != null) {
                QCL_HelperUtil.launchApplication(requireActivity(), GOOGLE_AUTHENTICATOR_PACKAGE_NAME)
            } else {
                downloadGoogleAuthenticator()
            }
        }

        binding.buttonVerifyAnotherWay.setOnClickListener {
            getGoogleAuthenticator = false
            navigateToVerifyAnotherWay()
        }

        binding.buttonCancel.setOnClickListener {
            getGoogleAuthenticator = false
            onCancel()
        }

        // flowWithLifecycle suspends collection while the view is below STARTED and resumes it
        // when the view returns.
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(LoginTwoStepVerificationStateCollector(dialog = this@LoginTwoStepVerificationDialog))
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // The clipboard read is posted to run after onResume returns; the try only covers
            // scheduling, not the posted block.
            requireActivity().window.decorView.post {
                if (getGoogleAuthenticator) {
                    mGoogleAuthenticatorAutoPasteCtrl.activityOnResume()
                    DebugLog.log("isClipboardChanged = ${mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged}")
                    // The passcode is replaced only when the helper reports the clipboard changed
                    // since the matching activityOnPause.
                    if (mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged) {
                        DebugLog.log("clipboardText = ${mGoogleAuthenticatorAutoPasteCtrl.clipboardText}")
                        binding.passcode = mGoogleAuthenticatorAutoPasteCtrl.clipboardText.toString()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        try {
            if (getGoogleAuthenticator) {
                mGoogleAuthenticatorAutoPasteCtrl.activityOnPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()
    }


    private fun navigateToLogin() {
        cb?.gotoLogin(binding.passcode)
        cb = null
    }

    /**
     * Called by the state collector for any state other than a two-step error.
     */
    internal fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

    private fun navigateToVerifyAnotherWay() {
        cb?.choseAuthQuestion()
        cb = null
    }

    fun onCancel() {
        cb?.cancel()
        cb = null
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page; the result is
     * always true.
     */
    private fun downloadGoogleAuthenticator(): Boolean {
        try {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$GOOGLE_AUTHENTICATOR_PACKAGE_NAME")))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$GOOGLE_AUTHENTICATOR_PACKAGE_NAME")))
        }
        return true
    }
}
