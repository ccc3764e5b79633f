/*
 * Shows a progress dialog that the user cannot close by tapping outside or pressing back while a
 * login connection-failure report runs. It reads state from a LoginDialogViewModel owned by the
 * parent fragment. Each ReportingConnectionFail emission refreshes the cancel callback used by the
 * button. Once that state shows neither logging in nor sending the log, the dialog dismisses
 * itself, with a toast if the report succeeded. Any other state dismisses it at once.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.login.base.BaseDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.launch

class LoginSendingLogProgressDialog : BaseDialogFragment() {
    companion object {
        const val TAG = "LoginSendingLogProgressDialog"
    }

    lateinit var binding: DialogLoginProgressBinding
    var cb: SessionState.Cancel? = null
    override val cancelOnTouchOutside = false
    override val widthPercentage = 0.66f
    override val heightPercentage = 0.45f

    /**
     * Scoped to the parent fragment so this dialog sees the host's state; requireParentFragment
     * throws if the dialog has no parent fragment.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogLoginProgressBinding.inflate(inflater, container, false).also {
            binding = it
        }.apply {
            status = getString(R.string.loading)
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.progressBar.drawable as? Animatable)?.start()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED, so states emitted while stopped are not acted on
            // until the view restarts.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                if (it is SessionState.ReportingConnectionFail) {
                    cb = it.cb
                    if (!it.isLogginIn && !it.isSendingLog) {
                        // isReportSuccess is nullable; only true shows the toast, while false or
                        // null dismisses silently.
                        if (it.isReportSuccess == true) {
                            Toast.makeText(context, R.string.report_has_been_submitted, Toast.LENGTH_SHORT).show()
                        }
                        dismiss()
                    }
                } else {
                    dismiss()
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            // Does nothing until a ReportingConnectionFail state has supplied a callback.
            cb?.cancel()
        }
    }

    /**
     * Returning true consumes the back press, so back never closes this dialog.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
