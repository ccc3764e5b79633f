package com.lanmetro.base.wrapper2.login.dialog

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper2.databinding.DialogLoginEnableInstallProcessBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.launch

/**
 * Shows the progress of enabling or installing the station app on the NAS while the login waits
 * for it; any other session state hands back to the progress dialog.
 */
class LoginEnableInstallProcessDialog : BaseRoundDialogFragment() {

    override val cancelOnTouchOutside: Boolean = false

    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })
    lateinit var binding: DialogLoginEnableInstallProcessBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginEnableInstallProcessBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.progressBar.drawable as? Animatable)?.start()
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    if (state is SessionState.EnableInstallProcess) {
                        binding.connectName = state.connectName
                        binding.processMsg = state.message
                        binding.status = state.status
                    } else {
                        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
                    }
                }
        }
    }

    /** The install can't be stopped from here; the dialog leaves when the login moves on. */
    override fun onBackPressed(): Boolean = true
}
