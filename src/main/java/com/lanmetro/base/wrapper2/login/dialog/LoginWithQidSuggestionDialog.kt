/*
 * Offers two ways forward for a login session waiting on a QID sign-in: edit the server connection
 * or sign in with a QID account. It reads session state from a LoginDialogViewModel owned by the
 * parent fragment, keeping the callback and server id while the state is NeedLoginQid. On any
 * other state it moves to the progress dialog or closes. Signing in goes through a region picker,
 * then QidLoginActivity, whose success result is reported to the stored callback.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidAuthFailBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class LoginWithQidSuggestionDialog : BaseRoundDialogFragment() {
    companion object {
        const val TAG = "LoginWithQidSuggestionDialog"
    }

    /**
     * The parent fragment owns the view model, so this dialog observes the same state instance as
     * the parent and anything else scoped to it.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private lateinit var binding: DialogLoginQidAuthFailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLoginQidAuthFailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.qidActions.setOnCheckedChangeListener { _, _ ->
            binding.btnPositive.isEnabled = true
        }
        // Stays disabled until an option is checked, so the click handler's `when` never sees an
        // unchecked group; once enabled it is never disabled again.
        binding.btnPositive.isEnabled = false

        binding.btnPositive.setOnClickListener(SingleClickListener { _ ->
            when (binding.qidActions.checkedRadioButtonId) {
                R.id.rb_edit_connection -> {
                    // The callback is cancelled before the result is posted; if no NeedLoginQid
                    // state has arrived yet, cb is null and ServerId is sent as an empty string.
                    cb?.cancel()
                    setFragmentResult("Show edit connection page", bundleOf("ServerId" to currentServerId))
                }
                R.id.rb_signin_qid -> QBW_SelectQidRegionDialogFragment.showDialog(this)
            }
        })

        binding.btnNegative.setOnClickListener {
            cb?.cancel()
        }

        // An empty region is ignored, leaving the dialog open with no login started.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { region ->
            if (region.isNotEmpty()) {
                // go login
                val intent = Intent(activity, QidLoginActivity::class.java)
                val data = Bundle()
                // The server is looked up by currentServerId, so this depends on a NeedLoginQid
                // state having been collected first.
                data.putParcelable("targetServer", QBW_ServerController(activity).getServer(currentServerId))
                data.putString("qidLoginUrlSite", region)
                intent.putExtras(data)
                loginQid.launch(intent)
            }
        }

        // Collection pauses below STARTED and resumes when the view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if (it is SessionState.NeedLoginQid) {
                        cb = it.cb
                        currentServerId = it.currentServerId
                    } else if (it is SessionState.Processing) {
                        navigateToProgress()
                        // Cancels this collecting coroutine, so navigation away happens only once.
                        cancel()
                    } else { // Any other state closes this dialog.
                        findDialogHost()?.navigateUp()
                        cancel()
                    }
                }
        }
    }

    /**
     * Both are written only from a NeedLoginQid state; while cb is null, cancel and success calls
     * do nothing.
     */
    var cb: SessionState.HandleQidLogin? = null
    internal var currentServerId: String = ""

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val loginQid = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // RESULT_CODE_TARGET_SERVER_MATCH is treated as success in the same way as RESULT_OK; any other result
            // leaves the session waiting.
            Activity.RESULT_OK, QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH -> {
                cb?.onQidLoginSuccess()
            }
            else -> {}
        }
    }

    /**
     * Always consumes back and only navigates up, without calling cancel on cb.
     */
    override fun onBackPressed(): Boolean {
        findDialogHost()?.navigateUp()
        return true
    }

    private fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }
}
