/*
 * Shows a prompt when a QID sign-in session has expired, driven by a view model shared with the
 * parent fragment. The collector in onViewCreated fills the title, message, qid, account and
 * callback from each QidTokenExpired state. The positive button starts QidLoginActivity with that
 * data, and a RESULT_OK reply reports success through the callback. The negative button reports
 * cancellation once. Any other state moves the host to the progress dialog and ends collection.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidExpiredBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginQidTokenExpireDialog: BaseRoundDialogFragment() {
    lateinit var binding: DialogLoginQidExpiredBinding
    internal lateinit var qid: String
    /**
     * Taken from the latest QidTokenExpired state; nulled after a cancel so later taps on the
     * negative button do nothing.
     */
    var cb: SessionState.HandleQidTokenExpired? = null

    override val widthPercentage: Float = 0.9f
    /**
     * Scoped to the parent fragment, so this dialog reads the state that fragment's flow
     * publishes.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>({requireParentFragment()})

    internal var qidAccount = ""

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires. Any result code other than RESULT_OK leaves the dialog
     * open without calling back.
     */
    private val loginQid =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                cb?.onQidLoginSuccess()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginQidExpiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnNegative.setOnClickListener {
            // Clearing the callback after the first call keeps cancel from reaching the session
            // handler twice.
            cb?.cancel()
            cb = null
        }

        binding.btnPositive.setOnClickListener {
            val signInIntent = Intent(activity, QidLoginActivity::class.java)
            // qid must already be assigned by the state collector below, because reading an unset
            // lateinit property throws.
            val site = QCL_CloudUtil.getSigninSiteByQid(requireContext(), qid)
            val bundleLogin = Bundle()
            bundleLogin.putString("assignedQid", qid)
            bundleLogin.putString("qidLoginUrlSite", site)
            bundleLogin.putString("QID Account", qidAccount)
            signInIntent.putExtras(bundleLogin)
            loginQid.launch(signInIntent)

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes when the view starts again, so the
            // dialog is refreshed from the current state.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state is SessionState.QidTokenExpired) {
                    qid = state.qid
                    cb = state.cb
                    val qidDisplayName = QCL_RoomMigrationUtil.getQidDisplayName(requireContext(), state.qid)
                    binding.setQidTitle(if(state.refreshBehavior == "biometric")
                        getString(R.string.biometric_auth_session_expired) else getString(R.string.qid_expired))
                    // For the biometric behaviour the text is the description plus two newlines,
                    // with the extra hint appended only when authFailed is true; otherwise the QID
                    // message includes the display name.
                    val message =
                        if(state.refreshBehavior == "biometric") {
                            var biometricMessage = getString(R.string.biometric_auth_session_expired_description) + "\n\n"
                            biometricMessage += if(state.authFailed)
                                getString(R.string.biometric_auth_session_expired_extra_hint)
                            else
                                ""
                            biometricMessage
                        } else {
                            getString(R.string.qid_expired_message, qidDisplayName)
                        }
                    binding.setQidErrorMessage(message)
                    // A null account is stored as an empty string, so the login extras never carry
                    // null.
                    qidAccount = QCL_RoomMigrationUtil.getQidAccount(requireContext(), state.qid) ?: ""
                } else {
                    navigateToProgress()
                    // Stops collecting once the session is no longer in the expired state
                    cancel()
                }
            }
        }
    }

    private fun navigateToProgress() {
        // Does nothing if findDialogHost returns null.
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog().copy(popTo = ""))
    }

    override val cancelOnTouchOutside: Boolean = false

    override fun onBackPressed(): Boolean = true

    companion object {
        const val TAG = "LoginQidTokenExpireDialog"
    }
}
