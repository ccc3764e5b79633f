package com.zendavel.mobile.qumagie.servermanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputBottomButtonsScrollBehavior
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.qrcodescanner.QBU_ScanDeviceQrCodeActivity
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

// This file is one part of the EditServerFragment class. It holds the login result
// handling, back press handling, focus and port area helpers, and the observers
// registered in setObserver. The members used here but declared elsewhere are:
//   private fun getLoginViewModel(): LoginViewModel
//   private fun getLoginInputVM(): LoginInputFragment.LoginInputVm
//   private fun getMEditServerViewModel(): EditServerViewModel
//   private fun updateSaveBtnState()
//   private fun updateInputData(server: QCL_Server, updateInfoOnly: Boolean, showPasswordInputRegion: Boolean)
//   fun serverLoginV2(s: String? = null)
//   private fun doLoginWithServerNow()
//   private fun handleLoginSuccess(newSession: QCL_Session)
class EditServerFragment : QBU_BaseFragment() {
  private var progressDialog: ProgressDialog? = null
  private var mEditUserName: TextInputEditText? = null
  private var mEditUserPW: TextInputEditText? = null
  private var mConnectionMethodSwitch: SwitchCompat? = null
  private var mPreferedIP: TextView? = null
  private var mEditHost: TextInputEditText? = null
  private var mEditConnectionName: TextInputEditText? = null
  private var mConnectionNameLayout: TextInputLayout? = null
  private var mUseAutoPortSwitch: SwitchCompat? = null
  private var mEditNasWidget: NestedScrollView? = null
  private var mNsAdvanceSetting: NestedScrollView? = null
  private var mAdvanceSetting: ViewGroup? = null
  private var mAutoPortAdvanceArea: LinearLayout? = null
  private var mMainLinearLayout: LinearLayout? = null
  private var mLayoutBtnGroup: ConstraintLayout? = null

  private var mIvQidLoginInfo: AppCompatImageView? = null
  private var mLoginWithQnapId: ConstraintLayout? = null
  private var mVSpace: Space? = null

  private var mServer: QCL_Server? = QCL_Server()
  internal var mAddServer = false
  private var logingFlag = false

  private var scanQrCodeLauncher: ActivityResultLauncher<Intent>? = null

  private val resultListener: (String, Bundle) -> Unit

  private fun goScanQrCode() {
    QBU_ScanDeviceQrCodeActivity.gotoScanQRcodePage(requireActivity(), scanQrCodeLauncher)
  }

  private fun updateSupportLoginWithQidUI() {
    val server = mServer
    // Capability 2 is tested as the "login with QNAP ID" flag; a null server counts as
    // unsupported, so the QNAP ID controls stay hidden.
    val supportLoginWithQid = server?.hasLoginCapability(2) ?: false

    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      (mLayoutBtnGroup?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let {
        if (it is LoginInputBottomButtonsScrollBehavior) {
          it.updateSupportLoginWithQid(supportLoginWithQid)
        }
      }

      // The spacer is only switched in landscape; in portrait it keeps whatever visibility the
      // layout gave it.
      mVSpace?.isVisible = supportLoginWithQid
    }

    mLoginWithQnapId?.isVisible = supportLoginWithQid
    mIvQidLoginInfo?.isVisible = supportLoginWithQid
  }

  private fun setObserver() {
    val editServerViewModel = mEditServerViewModel

    editServerViewModel.loginProgressEvent.observe(this) {
      dialogHost.navigateTo(LoginDialogs.progressDialog())
    }

    editServerViewModel.loginCheckSessionResult.observe(this) {
      checkLoginResult(it.first, it.second)
    }

    editServerViewModel.loginToOtherDevice.observe(this) { event ->
      event.getContentIfNotHandled()?.takeIf { it }?.let {
        doLoginWithServerNow()
      }
    }

    editServerViewModel.connectionMethod.observe(this) { event ->
      event.getContentIfNotHandled()?.let { (connectionMethod, selection) ->
        mPreferedIP?.text = selection

        mConnectionMethodSwitch?.isChecked = true
        mServer?.rememberLoginFirstPriority = true
        mServer?.loginFirstPriorityAddress = selection
        mServer?.loginFirstPriority = connectionMethod
        updateSaveBtnState()
      }
    }

    editServerViewModel.displayPassword.observe(viewLifecycleOwner) {
      mEditUserPW?.setText(it)
      updateSaveBtnState()
    }

    editServerViewModel.showLoginToAnotherDeviceDialog.observe(viewLifecycleOwner) {
      MessageDialog.newInstance(
        title = R.string.login_failed,
        messageResId = R.string.login_to_another_device_warning,
        cancelable = true,
        showTwoButtonHorizontal = false
      ).show(childFragmentManager, null)
    }

    // After login succeeds, the screen closes the way it was shown: all dialogs when hosted in a
    // dialog, otherwise one step back in the manage stack.
    loginViewModel.loginSuccessEvent.observe(this) {
      if (isInsideDialog()) {
        findDialogHost()?.popAllDialog()
      } else {
        findManageFragmentHost().popBackStack()
      }
    }

    loginInputVM.sessions.loginEvent().observe(viewLifecycleOwner) { scopeToStateFlow ->
      if (mAddServer) {
        if (scopeToStateFlow == null) {
          loginInputVM.markDoingLogIn(false)
          dialogHost.popAllDialog()
        } else {
          loginInputVM.markDoingLogIn(true)
          dialogHost.navigateTo(LoginDialogs.progressDialog())
        }
      }
    }

    // Registered here, during setup, because activity result launchers must be registered before
    // the fragment is started.
    scanQrCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK
        && result.data?.hasExtra("qcl_server_from_qrcode") == true
      ) {
        // A server read from a QR code fills the form and starts login at once as a new server,
        // with the password region kept hidden.
        result.data?.getParcelableExtra<QCL_Server?>("qcl_server_from_qrcode")?.let { server ->
          updateInputData(server, updateInfoOnly = false, showPasswordInputRegion = false)
          logingFlag = true
          mAddServer = true
          serverLoginV2()
        }
      }
    }

    // The three request keys must match those used by the dialogs; all results go to the one
    // shared resultListener.
    childFragmentManager.setFragmentResultListener("loginToDevice", this) { requestKey, result ->
      resultListener(requestKey, result)
    }
    childFragmentManager.setFragmentResultListener("Select prefer connection", this) { requestKey, result ->
      resultListener(requestKey, result)
    }
    childFragmentManager.setFragmentResultListener("KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST", this) { requestKey, result ->
      resultListener(requestKey, result)
    }
  }

  private fun checkLoginResult(session: QCL_Session, isSuccess: Int) {
    // Only 0 is handled; any other result value is ignored here.
    if (isSuccess == 0) {
      // Logging into a server other than the selected session asks first whether to switch; the
      // same server goes straight to success handling.
      if (session.server.uniqueID != CommonResource.getSelectedSession().server.uniqueID) {
        mEditServerViewModel.setSessionCheckedServer(session.server)
        MessageDialog.newInstance(
          requestKey = "loginToDevice",
          title = R.string.switch_to_this_device_now,
          messageResId = R.string.save_device_success_and_switch_to_access_file,
          cancelable = true,
          showTwoButtonHorizontal = true,
          positiveButtonResId = R.string.login
        ).show(childFragmentManager, null)
      } else {
        handleLoginSuccess(session)
      }
    }
  }

  /**
   * Text set from code hides the end icon, so a filled field shows no clear or toggle icon until
   * the user edits it.
   */
  private fun TextInputEditText.setTextWithoutEndIcon(text: String, parentLayout: TextInputLayout?) {
    setText(text)
    parentLayout?.isEndIconVisible = false
  }

  /**
   * Back first closes the advanced settings pane and restores the main form, returning true to
   * consume the press; landscape and portrait use different containers.
   */
  override fun doOnBackPress(): Boolean {
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (mNsAdvanceSetting?.isVisible == true && mEditNasWidget?.isGone == true) {
        mEditNasWidget?.isVisible = true
        mLayoutBtnGroup?.isVisible = true
        mNsAdvanceSetting?.isVisible = false
        // Clears the title the advanced pane set.
        findToolbarOwner().setTitle("")
        return true
      }
    } else {
      if (mMainLinearLayout?.isGone == true && mAdvanceSetting?.isVisible == true) {
        mMainLinearLayout?.isVisible = true
        mLayoutBtnGroup?.isVisible = true
        mAdvanceSetting?.isVisible = false
        findToolbarOwner().setTitle("")
        return true
      }
    }
    // Returns false so the host handles back normally when no advanced pane is open.
    return false
  }

  private fun setFocusUI(simpleMode: Boolean) {
    if (!simpleMode) {
      mEditNasWidget?.smoothScrollTo(0, 0)
      mEditHost?.nextFocusLeftId = R.id.edit_user_name
    }
  }

  /**
   * Focus order: an empty connection name, then an empty host, otherwise the user name with the
   * cursor at the end.
   */
  private fun setDefaultFocus() {
    /**
     * We should focus to the input field that is empty
     */
    if (mConnectionNameLayout?.isVisible == true && mEditConnectionName?.text.toString().isEmpty()) {
      // "?: Unit" only makes both branches yield a value; a missing view is skipped.
      mEditConnectionName?.requestFocus() ?: Unit
    } else if (mEditHost?.isVisible == true && mEditHost?.text.toString().isNullOrEmpty()) {
      mEditHost?.requestFocus() ?: Unit
    } else {
      mEditUserName?.requestFocus()
      mEditUserName?.also {
        // A null view or text gives 0, so setSelection always receives a valid length.
        val length = if (it == null || it.text == null) 0 else it.text!!.length
        it.setSelection(length)
      }
    }
  }

  private fun updatePortArea() {
    // Manual port fields show only when auto port is off; a null switch leaves them hidden.
    mAutoPortAdvanceArea?.isVisible = mUseAutoPortSwitch?.isChecked == false
  }

  companion object {
    @JvmStatic
    fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
      return Intent().apply {
        // The target comes from the application instance, so a null context still builds the
        // intent.
        setClass(QuMagieApp.getInstance(), EditServer::class.java)
        putExtra("server", server)
        putExtra("addServer", addServer)
        putExtra("errorCode", errorCode)
      }
    }
  }
}
