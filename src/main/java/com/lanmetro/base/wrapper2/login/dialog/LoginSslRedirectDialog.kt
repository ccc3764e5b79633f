/*
 * Asks the user to confirm switching to a secure login and passes the choice to a redirect
 * callback. While the view is started, it watches the state shared through the parent fragment's
 * view model. It keeps the callback from an SSL redirect state and moves to the progress dialog on
 * any other state. Confirming forces SSL login, clears the callback, switches to progress and then
 * posts an empty fragment result.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginSslRedirectDialog : BaseMessageDialogFragment() {

  companion object {
    const val TAG = "SSL redirect dialog"
    const val REQUEST_GET_CONFIRM_SSL_RESULT = "Confirm Using secure login"
  }

  override val title: String by lazy {
    getString(R.string.app_name)
  }

  override val message: String by lazy {
    getString(R.string.https_is_enable_on_your_qnap_device)
  }

  /**
   * Scoped to the parent fragment, so this dialog reads the same state instance as its host.
   */
  private val dialogVM: LoginDialogViewModel by viewModels(
    ownerProducer = {
      requireParentFragment()
    }
  )

  /**
   * Cleared after confirm or cancel, so each received callback is invoked at most once.
   */
  var cb: SessionState.HandleSSLRedirect? = null
  override val cancelOnTouchOutside: Boolean = false

  override fun onConfirm(isChecked: Boolean) {
    cb?.forceSslLogin()
    cb = null
    navigateToProgress()
    setFragmentResult(REQUEST_GET_CONFIRM_SSL_RESULT, Bundle())
  }

  /**
   * Returns true to consume the back press after the callback is cancelled.
   */
  override fun onBackPressed(): Boolean {
    onCancel()
    return true
  }

  override fun onCancel() {
    cb?.cancel()
    cb = null
  }

  private var collectJob: Job? = null
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.run {
      collectJob = lifecycleScope.launch {
        dialogVM.state
          .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
          .collect { state ->
            // Keep the redirect callback; any other state means the login has moved on
            when (state) {
              is SessionState.SSLRedirect -> {
                cb = state.cb
              }
              else -> {
                navigateToProgress()
                cancel()
              }
            }
          }
      }
    }
  }

  fun navigateToProgress() {
    // Stops collection before navigating, so a later state cannot trigger a second navigation.
    collectJob?.cancel()
    findDialogHost()?.navigateTo(
      LoginDialogs.progressDialog()
    )
  }
}
