/*
 * Shows a login progress dialog that touches outside do not close, and closes it once the session
 * leaves the processing state. While the view is resumed it collects the shared session state,
 * showing the server name and a logging-in status and keeping the latest state's callback. The
 * cancel button calls that callback and clears it.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.binding.setOnSingleClickListener
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBinding
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class VerifyCloudLinkProgressDialog : BaseRoundDialogFragment(){
    override val widthPercentage: Float = 0.66f
    override val heightPercentage: Float = 0.45f
    override val cancelOnTouchOutside = false

    /**
     * Callback from the most recent Processing state. It is null before one arrives and after
     * cancel is pressed.
     */
    internal var changeConnection: SessionState.ChangeConnection? = null

    private var _binding: DialogLoginProgressBinding? = null
    /**
     * Throws if read while _binding is null.
     */
    val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogLoginProgressBinding.inflate(inflater, container, false).also {
            it.status = getString(R.string.preparing)+"..."
            it.lifecycleOwner = viewLifecycleOwner
            it.showSelectConnectionMethods=false

            // The spinner only animates if its drawable implements Animatable.
            val animatable = it.progressBar.drawable as? Animatable
            animatable?.start()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the callback after calling it means repeated taps do nothing until a new
        // Processing state arrives.
        binding.btnCancel.setOnSingleClickListener {
            changeConnection?.cancel()
            changeConnection = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and starts again on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels work on a state once a newer one is emitted.
                SessionModel.getInstance().currentLoginSessionState().collectLatest { state ->
                    if(state is SessionState.Processing){
                        withContext(Dispatchers.Main) {
                            binding.connectName = getString(R.string.connect_to,state.serverName)
                            binding.status = getString(R.string.logging_in)
                            binding.executePendingBindings()
                        }
                        changeConnection = state.cb
                    }else{
                        // Any non-Processing state closes the dialog, including the first one
                        // collected.
                        dismiss()
                    }
                }
            }
        }
    }
}
