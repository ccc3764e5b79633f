package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper2.databinding.DialogLoginReportConnectionFailBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.launch

/**
 * 登入連線中，使用者裁決是否要回報資訊(使用者可以輸入feedback)
 */
internal class LoginReportConnectionFailDialog: BaseRoundDialogFragment() {

    companion object {
        const val TAG = "LoginReportConnectionFailDialog"
    }

    /**
     * Landscape screens get a taller dialog (90% of the height) than portrait screens (60%).
     */
    override val heightPercentageLand: Float
        get() = 0.9f
    override val heightPercentage: Float
        get() = 0.6f

    private var _binding:DialogLoginReportConnectionFailBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws because _binding is null.
     */
    val binding:DialogLoginReportConnectionFailBinding
        get() = _binding!!

    /**
     * This is scoped to the parent fragment, so the dialog observes the same session state that
     * the parent publishes.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>({ requireParentFragment() })

    private val vm by viewModels<UserReportFeedbackVm>()

    /**
     * This is taken from the latest ReportConnectionFail state. It is cleared after one use, so
     * repeated taps call report or cancel at most once per state received.
     */
    private var cb: SessionState.HandleReportConnectionError? = null

    /**
     * The user must pick a button; tapping outside does not close the dialog.
     */
    override val cancelOnTouchOutside: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLoginReportConnectionFailBinding.inflate(inflater,container,false)
        // This lets the layout's LiveData bindings follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPositive.setOnClickListener(SingleClickListener {
            // If nothing was typed, userInput is still null, so an empty string is reported.
            cb?.report(vm.userInput.value ?: "")
            cb = null
        })
        binding.btnNegative.setOnClickListener(SingleClickListener{
            cb?.cancel()
            cb = null
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes later, so state changes are not handled
            // while the view is stopped.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is SessionState.ReportConnectionFail -> {
                            cb = it.cb
                        }
                        is SessionState.ReportingConnectionFail -> {
                            findDialogHost()?.navigateTo(LoginDialogs.reportingProgressDialog())
                        }
                        else -> {
                            // Any state other than the two reporting states closes this dialog.
                            dismiss()
                        }
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 保存使用者輸入的回報內容
     */
    class UserReportFeedbackVm: ViewModel() {
        /**
         * This starts as null until the bound input field writes to it.
         */
        val userInput = MutableLiveData<String>()
    }

}
