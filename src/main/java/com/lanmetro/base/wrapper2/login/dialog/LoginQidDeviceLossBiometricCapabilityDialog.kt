/*
 * Shows a dialog that cannot be dismissed by tapping outside, saying biometric sign-in is off
 * because the device lost biometric capability and a QID sign-in is required. On view creation it
 * collects the parent fragment's dialog view model state. A QidDeviceLoseBiometricCapability state
 * fills qid, server and cb, and any other state moves to the progress dialog and stops collecting.
 * Confirm starts QidLoginActivity with those values, and its result reaches cb. Cancel reaches cb
 * too.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginQidDeviceLossBiometricCapabilityDialog : BaseMessageDialogFragment() {
    companion object {
        const val TAG = "LoginQidDeviceLossBiometricCapabilityDialog"


    }

    override val cancelOnTouchOutside: Boolean = false

    override val title by lazy { getString(R.string.biometric_auth_disabled) }

    /**
     * The app name fills both format arguments of the first string, and a blank line separates it
     * from the sign-in requirement text.
     */
    override val message by lazy { getString(R.string.biometric_auth_disabled_due_to_device_loss_biometric_capability, getString(R.string.app_name), getString(R.string.app_name)) +"\n\n"+getString(R.string.require_qid_sign_in_for_security)  }


    override val negativeBtnString = ""

    override val widthPercentage = 0.9f

    /**
     * Scoped to the parent fragment, so this dialog reads the same state instance the parent and
     * other dialogs use.
     */
    private val dialogVM: LoginDialogViewModel by viewModels({ requireParentFragment() })


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses below STARTED and restarts on start, so the current state is applied
        // again after the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    when (state) {
                        is SessionState.QidDeviceLoseBiometricCapability -> {
                            server = state.server
                            qid = state.qid
                            cb = state.cb
                        }

                        else -> {
                            navigateToProgress()
                            // Cancels the coroutine started above, ending collection so the
                            // navigation happens only once per view.
                            cancel()
                        }
                    }
                }
        }
    }

    fun navigateToProgress() {
        findDialogHost()?.navigateTo(
            LoginDialogs.progressDialog().copy(popTo = ""))
    }


    /**
     * Requires that a matching state has already set qid, since reading an unset lateinit property
     * throws.
     */
    override fun onConfirm(isChecked: Boolean) {
        val intent = Intent(activity, QidLoginActivity::class.java)
        val assignedQid: String = qid
        val loginUrlSite = QCL_CloudUtil.getSigninSiteByQid(requireContext(), qid)


        val bundle= Bundle()
        bundle.putString("assignedQid", assignedQid)
        // targetServer is added only when the state supplied a server.
        if(server!=null) {
                bundle.putParcelable("targetServer", server)
        }
        bundle.putString("qidLoginUrlSite", loginUrlSite)


        intent.putExtras(bundle)
        loginQid.launch(intent)
    }

    lateinit var qid: String
    internal var server:QCL_Server?=null
    var cb: SessionState.HandleDeviceLoseBiometricCapability?=null
    /**
     * Registered during construction, as the Activity Result API requires. Both result codes below
     * count as success, and any other code does nothing here.
     */
    private val loginQid = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when(result.resultCode)
        {
            Activity.RESULT_OK ->
            {
                cb?.onQidLoginSuccess()
            }
            QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH-> cb?.onQidLoginSuccess()
        }

    }

    override fun onCancel() {
        // cb is cleared after cancel, so a later activity result no longer reaches it.
        cb?.cancel()
        cb = null
    }
    override fun onBackPressed(): Boolean {
        return true
    }
}
