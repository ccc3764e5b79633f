package com.lanmetro.base.wrapper2.login.dialog

import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class LoginProgressDialog : BaseRoundDialogFragment() {

    private var cancelCb: SessionState.Cancel? = null
    private var cb: SessionState.ChangeConnection? = null
    var stateJob: Job? = null
    private var _binding: DialogLoginProgressBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: DialogLoginProgressBinding
        get() = _binding!!

    /**
     * The view model is scoped to the parent fragment, so this dialog and its host share one login
     * state; a dialog without a parent fragment throws here.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLoginProgressBinding.inflate(inflater, container, false).apply {
            // Initial text before any Processing state arrives, shown as "<preparing>...".
            status = getString(R.string.preparing) + "..."
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.progressBar.drawable as? Animatable)?.start()

        // Order matters: the state collector stops first, then the cancel callback runs, then the
        // dialog closes.
        binding.btnCancel.setOnClickListener {
            stateJob?.cancel()
            cancelCb?.cancel()
            this@LoginProgressDialog.dismiss()
        }

        binding.btnChangeConnection.setOnClickListener {
            cb?.changeConnectType()
        }

        collectLoginState()
    }

    fun collectLoginState() {
        stateJob = viewLifecycleOwner.lifecycleScope.launch {

            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    if (state is SessionState.Processing) {
                        launch {
                            binding.connectName = getString(R.string.connect_to, state.serverName)
                            binding.showSelectConnectionMethods = state.allowChangeConnection
                            binding.executePendingBindings()
                        }

                        // Only the latest status job is kept here, so an earlier Processing
                        // state's job is not cancelled when a new one arrives; all of them end
                        // with the view lifecycle scope.
                        progressStatusJob = launch {
                            // Status text is collected only while RESUMED and restarts on each
                            // resume, while the outer state flow runs from STARTED.
                            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                state.status?.collectLatest { statusString ->
                                    withContext(Dispatchers.Main) {
                                        // Cloud link progress messages are shown as a single localized status
                                        binding.status = statusString.takeIf { it.isNotEmpty() }?.let {
                                            // Any status mentioning the loopback address or either
                                            // cloud link key is replaced by one localized cloud
                                            // link message; an empty or null status falls back to
                                            // the preparing text.
                                            if (it.contains("127.0.0.1") || it.contains("my_qnap_cloud_link") || it.contains("my_qnap_cloud_link_retry")) {
                                                getString(R.string.str_connect_via_cloudlink)
                                            } else {
                                                it
                                            }
                                        } ?: getString(R.string.preparing)
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Returning true consumes back presses, so Cancel is the only way out besides the host
     * dismissing it.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override val widthPercentage: Float
        get() = 0.66f
    override val heightPercentage: Float
        get() = 0.45f
    override val cancelOnTouchOutside: Boolean
        get() = false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    var progressStatusJob: Job? = null

    override fun onDestroyView() {
        super.onDestroyView()

        progressStatusJob?.cancel()
    }

    companion object {
        const val TAG = "Login progress Dialog"
    }
}
