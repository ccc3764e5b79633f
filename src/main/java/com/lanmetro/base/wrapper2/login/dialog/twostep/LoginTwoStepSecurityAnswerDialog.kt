/*
 * Shows the two-step login security question and sends the user's answer, a step back or a cancel
 * to the session flow. While its view is started, it collects the shared dialog state. A
 * security-answer state supplies the question text and a callback object. Any other state stops
 * collection and hands off to the progress dialog. The Login, Back and Cancel buttons and the back
 * key each call one method on the stored callback and then drop it, so each callback is used at
 * most once.
 */
package com.lanmetro.base.wrapper2.login.dialog.twostep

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
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.DialogTwoStepVerificationSecurityAnswerBinding
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogViewModel
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginTwoStepSecurityAnswerDialog : BaseRoundDialogFragment() {
    companion object {
        const val TAG = "LoginTwoStepSecurityAnswer"
    }

    /**
     * Scoped to the parent fragment, so this dialog reads the same state as its parent;
     * requireParentFragment throws if the dialog is not hosted as a child fragment.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>({
        requireParentFragment()
    })

    lateinit var binding: DialogTwoStepVerificationSecurityAnswerBinding

    override val widthPercentage: Float
        get() = 1f

    override val defaultWidthValue: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTwoStepVerificationSecurityAnswerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The back key is handled like the Cancel button, and returning true marks the press as
     * consumed.
     */
    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }

    val title: String by lazy {
        getString(R.string.two_step_verification)
    }

    val message: String by lazy {
        getString(R.string.please_answer_the_security_question_below)
    }

    /**
     * Set from each security-answer state and cleared after any button action, so a repeated tap
     * before the next state does nothing.
     */
    internal var cb: SessionState.Handle2StepSecurityAnswer? = null
    var stateJob: Job? = null
    /**
     * Touching outside does not dismiss the dialog; leaving goes only through Cancel, Back or the
     * back key.
     */
    override val cancelOnTouchOutside: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title = title

        binding.answer = ""

        binding.buttonLogin.setOnClickListener {
            navigateToLogin()
        }
        binding.buttonBack.setOnClickListener {
            navigateToBack()
        }

        binding.buttonCancel.setOnClickListener {
            onCancel()
        }

        val viewLifecycleOwner = viewLifecycleOwner
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and resumes when it returns to that
            // state.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    if (state is SessionState.Auth2StepSecurityAnswer) {
                        cb = state.cb
                        // The question from the state is inserted into the prompt text by
                        // formatting the string resource.
                        binding.message = getString(R.string.please_answer_the_security_question_below).format(state.securityQuestion)
                    } else {
                        // Any state other than the security answer ends this step: collection
                        // stops and the host switches to the progress dialog.
                        stateJob?.cancel()
                        navigateToProgress()
                        cancel()
                    }
                }
        }


    }

    private fun navigateToLogin() {
        // Sends whatever answer text the binding holds at the moment of the tap.
        cb?.process2StepSecurityAnswer(binding.answer)
        cb = null
    }

    private fun navigateToBack() {
        cb?.backTo2StepError()
        cb = null
    }

    private fun navigateToProgress() {
        // If no dialog host is found, the call is skipped and no navigation happens.
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

    fun onCancel() {
        cb?.cancel()
        cb = null
    }

}
