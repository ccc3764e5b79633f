/*
 * Shows the recovery choices after a failed login: Qid login, UDP search, editing the server,
 * cancel or report. Argument flags decide which options appear and which message is shown. The
 * callback and target server come from LoginError states in a view model shared with the parent
 * fragment, so actions before the first such state do nothing. Most actions call one callback
 * method and then clear it, so later clicks have no effect. Any other state opens a different
 * dialog and stops the collection.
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
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginFailBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Deprecated("Use LoginFailDialog2 for replacement")
class LoginFailDialog : BaseRoundDialogFragment() {
    companion object {
        const val TAG = "LoginFailDialog"

        const val PARAM_SHOW_QID_OPTION = "Show login failed Qid option"
        const val PARAM_SHOW_UDP_SEARCH_OPTION = "Show login failed UdpSearch option"
        const val PARAM_SHOW_EDIT_SERVER_OPTION = "Show editServer option"
        const val PARAM_HAS_CLOUD_RESPONSE = "Has cloud response"

        const val REQUEST_CONFIRM_GO_TO_EDIT_CONNECTION = "Show edit connection page"
    }

    /**
     * Scoped to the parent fragment so the state is shared with the flow that opened this dialog;
     * requireParentFragment throws if the dialog has no parent fragment.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>({requireParentFragment()})

    override val cancelOnTouchOutside = false

    lateinit var binding : DialogLoginFailBinding

    /**
     * Each flag is read once, on first access, and defaults to false when the argument is absent.
     */
    private val showQidOption: Boolean by lazy {
        requireArguments().getBoolean(PARAM_SHOW_QID_OPTION)
    }
    private val showUdpSearchOption: Boolean by lazy {
        requireArguments().getBoolean(PARAM_SHOW_UDP_SEARCH_OPTION)
    }

    private val showEditServer: Boolean by lazy {
        requireArguments().getBoolean(PARAM_SHOW_EDIT_SERVER_OPTION)
    }

    private val hasCloudResponse: Boolean by lazy {
        requireArguments().getBoolean(PARAM_HAS_CLOUD_RESPONSE)
    }

    /**
     * Both stay null until a LoginError state is collected, so every cb?.call before that is a
     * no-op.
     */
    var loginServer: QCL_Server? = null
    var cb: SessionState.HandleLoginFail? = null

    /**
     * Registered at construction because activity-result launchers must exist before the fragment
     * is created; RESULT_CODE_TARGET_SERVER_MATCH counts as success alongside RESULT_OK, and any other code is a
     * cancel that leaves the dialog as is.
     */
    private val loginQid =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK && result.resultCode != QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH) {
                // user cancel
                return@registerForActivityResult
            }
            // The callback is left set here, unlike the other actions, so the retry can still
            // report back through it.
            cb?.retryLogin(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginFailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays disabled until a radio option is checked; clearing the check later does not
        // disable it again. The no-options branch further down re-enables it at once.
        binding.btnPositive.isEnabled = false
        binding.errorActions.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != 0) {
                binding.btnPositive.isEnabled = true
            }
        }
        binding.btnPositive.setOnClickListener(SingleClickListener {
            // With neither Qid nor UDP search offered, the positive button acts only as cancel,
            // whatever option is checked.
            if (!showQidOption && !showUdpSearchOption) {
                cb?.cancel()
                cb = null
                return@SingleClickListener
            }

            when (binding.errorActions.checkedRadioButtonId) {
                R.id.rb_login_qid -> {
                    // A server that already has a non-empty qid goes straight to Qid login with
                    // that qid assigned; a null or empty qid falls through to the region picker.
                    loginServer?.qid?.let { serverQid ->
                        if (serverQid.isNotEmpty()) {
                            val intent = Intent(activity, QidLoginActivity::class.java)
                            intent.putExtra("assignedQid", loginServer?.qid)
                            intent.putExtra("targetServer", loginServer)
                            loginQid.launch(intent)
                            return@SingleClickListener
                        }
                    }
                    // The chosen region comes back through the listener registered below, not
                    // here.
                    QBW_SelectQidRegionDialogFragment.showDialog(this)
                }

                R.id.rb_udp_search_info -> {
                    cb?.udpSearchLogin()
                    cb = null
                }

                R.id.rb_edit_server_info -> {
                    cb?.showEditConnectionPage()
                    cb = null
                    // Sends the server's uniqueID to whoever listens for this request key; the
                    // value is null if no server was set yet.
                    setFragmentResult(REQUEST_CONFIRM_GO_TO_EDIT_CONNECTION, bundleOf("ServerId" to loginServer?.uniqueID))
                }
                else -> {
                    cb?.cancel()
                    cb = null
                }
            }
        })
        // An empty region means nothing was picked and is ignored. Without an assigned qid, login
        // starts from the chosen region's site instead.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { qidRegion ->
            if (qidRegion.isNotEmpty()) {
                val intent = Intent(activity, QidLoginActivity::class.java)
                intent.putExtra("targetServer", loginServer)
                intent.putExtra("qidLoginUrlSite", qidRegion)
                loginQid.launch(intent)
            }
        }

        binding.btnNegative.setOnClickListener(SingleClickListener {
            cb?.cancel()
            cb = null

            // Closes every dialog in the host, not just this one.
            findDialogHost()?.popAllDialog()
        })
        binding.btnReport.setOnClickListener(SingleClickListener {
            // The dialog stays open here; leaving it happens when the state collector sees
            // ReportConnectionFail.
            cb?.report()
            cb = null
        })
        binding.showLoginQid = showQidOption
        binding.showUdpSearchLogin = showUdpSearchOption
        binding.showEditServer = showEditServer

        val failMsg = StringBuilder()
        val appName = getString(R.string.app_name)

        // Both messages take the app name for two placeholders.
        if (hasCloudResponse) {
            failMsg.append(getString(R.string.unable_to_connect_message_has_clound_response, appName, appName))
        } else {
            failMsg.append(getString(R.string.unable_to_connect_message, appName, appName))
        }

        if (showQidOption || showUdpSearchOption) {
            failMsg.append("\n\n")
            failMsg.append(getString(R.string.you_can_also_try_one_of_the_following))
        } else {
            // Without alternatives, the positive button is usable immediately and the negative
            // button is hidden, leaving a single confirm that cancels.
            binding.btnPositive.isEnabled = true
            binding.btnNegative.visibility = View.GONE
        }
        binding.failMsg = failMsg.toString()
        // Collection pauses below STARTED and resumes on return, so a state emitted while stopped
        // is handled when the view is visible again.
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { sessionState ->
                    when (sessionState) {
                        is SessionState.LoginError -> {
                            // Later LoginError states replace the server and callback, including a
                            // callback cleared by an earlier action.
                            loginServer = sessionState.server
                            cb = sessionState.cb
                        }
                        is SessionState.ReportConnectionFail -> {
                            // Hands over to the report dialog.
                            findDialogHost()?.navigateTo(LoginDialogs.reportLoginFailDialog())
                            // Stop observing once another dialog has taken over
                            this.cancel()
                        }
                        else -> {
                            findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
                            // Stop observing once another dialog has taken over
                            this.cancel()
                        }
                    }
                }
        }
    }

    /**
     * The callback is cancelled whatever the base class returns, and that result is passed through
     * unchanged.
     */
    override fun onBackPressed(): Boolean {
        val backPress = super.onBackPressed()
        cb?.cancel()
        cb = null
        return backPress
    }
}
