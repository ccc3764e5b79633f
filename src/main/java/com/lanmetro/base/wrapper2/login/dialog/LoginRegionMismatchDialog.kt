/*
 * Shows a login-failed dialog for a region mismatch, with only a confirm button and a tappable
 * "learn more" link added to the message. It watches the parent fragment's shared
 * LoginDialogViewModel state and saves the confirm and cancel callbacks from a
 * LoginRegionMismatchError. Confirm, cancel and back each call the matching saved callback and
 * then clear it, and confirm also closes every dialog on the host.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.util.QCL_UrlHelper
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
class LoginRegionMismatchDialog : BaseMessageDialogFragment() {

    companion object {
        const val TAG = "LoginRegionMismatchDialog"
    }

    override val title: String by lazy { getString(R.string.connection_failed) }
    override val message by lazy { getString(R.string.qid_region_mismatch_login_failed_msg) }
    override val hasNegativeBtn = false
    override val cancelOnTouchOutside = false

    /**
     * Both stay null until the collector below receives a LoginRegionMismatchError, so confirming
     * or cancelling before then calls nothing.
     */
    private var confirmCb: SessionState.Confirm? = null
    private var cancelCb: SessionState.Cancel? = null
    /**
     * Scoped to the parent fragment, so this dialog reads the state the parent publishes;
     * requireParentFragment throws if there is no parent.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>({ requireParentFragment() })

    override fun onConfirm(isChecked: Boolean) {
        confirmCb?.onConfirm()
        // Cleared so that a second confirm does not call the same callback again.
        confirmCb = null
        findDialogHost()?.popAllDialog()
    }

    override fun onCancel() {
        cancelCb?.cancel()
        cancelCb = null
    }

    override fun onBackPressed(): Boolean {
        // The result from super is returned unchanged, and onCancel runs whatever that result is.
        return super.onBackPressed().also {
            onCancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies pending bindings now, before tvMessage's text is replaced below.
        binding.executePendingBindings()

        binding.tvMessage.run {
            // Without LinkMovementMethod the URLSpan would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableStringBuilder().run {
                append(getString(R.string.qid_region_mismatch_login_failed_msg))
                append("\n\n")
                append(SpannableString(getString(R.string.str_learn_more)).apply {
                    setSpan(URLSpan(QCL_UrlHelper.getQidRegionMismatchFAQLink()), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ResourcesCompat.getColor(this@LoginRegionMismatchDialog.resources, R.color.qbu_hyperlink_color_accent, null)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                this
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state is SessionState.LoginRegionMismatchError) {
                    // The same cb is cast to both interfaces, so it must implement Confirm and
                    // Cancel or the cast throws.
                    confirmCb = state.cb as SessionState.Confirm
                    cancelCb = state.cb as SessionState.Cancel
                }
            }
        }
    }
}
