/*
 * Shows a progress dialog during login that reflects the login state held in a view model shared
 * with the parent fragment. The view starts with a "preparing" status. collectLoginState then
 * passes state updates to a LoginStateCollector, which receives this dialog and the collecting
 * coroutine. The cancel button stops that collection, calls cancelCb and dismisses the dialog. The
 * change-connection button only forwards to cb, and either button skips its callback while it is
 * null.
 */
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

    internal var cancelCb: SessionState.Cancel? = null
    internal var cb: SessionState.ChangeConnection? = null
    var stateJob: Job? = null
    private var _binding: DialogLoginProgressBinding? = null

    val binding: DialogLoginProgressBinding
        get() = _binding!!

    /**
     * Scoped to the parent fragment, so this dialog reads the same instance the parent uses;
     * requireParentFragment throws if the dialog is not hosted as a child fragment.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLoginProgressBinding.inflate(inflater, container, false).apply {
            status = getString(R.string.preparing) + "..."
            // Lets the layout's binding expressions observe lifecycle-aware values tied to the
            // view rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.progressBar.drawable as? Animatable)?.start()

        binding.btnCancel.setOnClickListener {
            // Cancelled before the callback and dismissal so the collector stops reacting to later
            // states.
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
        // The view lifecycle scope ends this job when the view is destroyed, and flowWithLifecycle
        // stops collecting below STARTED and starts again on return.
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(LoginStateCollector(this@LoginProgressDialog, this))
        }
    }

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
