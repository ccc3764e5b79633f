/*
 * Shows a non-cancellable progress dialog while logout runs. It starts the spinner animation and
 * collects the main server login state from the shared SessionModel, and it closes itself once
 * that state becomes LoggedOut or null. Outside touches and back presses do not close it, so the
 * state flow is its only path to dismissal.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBinding
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LogoutProgressDialog:BaseRoundDialogFragment() {
    override val cancelOnTouchOutside: Boolean = false
    override val widthPercentage: Float = 0.66F
    override val heightPercentage: Float = 0.45F
    lateinit var binding: DialogLoginProgressBinding
    companion object {
        const val TAG = "Logout Dialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DialogLoginProgressBinding.inflate(inflater, container, false)
        binding.status = "${getString(R.string.logout)} ..."
        // Hiding the cancel button leaves the user no way to abort from within the dialog.
        binding.btnCancel.isVisible = false
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.progressBar.drawable as? Animatable)?.start()
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and
            // resubscribes when it returns. collectLatest drops handling of an older state when a
            // newer one arrives.
            SessionModel.getInstance().appMainServerLoginState().flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED).collectLatest { state->
                if (state is LoginState.LoggedOut || state == null){
                    // A null state is treated like LoggedOut, so it also closes the dialog.
                    dismiss()
                }
            }
        }
    }

    // Back presses are consumed while the logout is in progress
    override fun onBackPressed(): Boolean {
        return true
    }
}
