/*
 * Lets the user switch to another 2SV verification method, reading the enabled methods from a view
 * model shared with the parent fragment or activity. On view creation it hands that list to the
 * base class, or pops back when there is none. Sending a code by e-mail runs the mail request on
 * the IO dispatcher, then shows a one-button result dialog on the main thread. Confirming a
 * successful send pops back.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_VerifyAnotherWayFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 2SV，切換其他驗證方式
 *
 */
class VerifyAnotherWayFragment : QBU_VerifyAnotherWayFragment() {
    /**
     * Scoped to the parent fragment when nested, otherwise to the activity, so this fragment reads
     * that owner's instance instead of creating its own.
     */
    val vm: SecurityLoginFragment.SecurityLoginVm by viewModels(ownerProducer = {
        if (parentFragment != null) requireParentFragment() else requireActivity()
    })

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val enabledVerifyList = vm.enabledVerifyList.value as ArrayList<Int>?
        if (enabledVerifyList == null) {
            // this fragment is just for doing quick switch for SecurityLoginFragment,
            // if there is no enabledVerifyList, go back to the previous page and let user pick again.
            findManageFragmentHost().popBackStack()
            return
        }
        // Assigned before calling super so the list is already in place when the base setup runs.
        mEnabledVerifyList = enabledVerifyList
        super.doOnViewCreated(view, savedInstanceState)
    }

    override fun sendCodeByEmail(verifyType: Int) {
        // Skips the request, with no progress dialog shown, if any dependency is missing or the
        // fragment is leaving.
        if (vm.authAPI == null || vm.server == null || vm.resultCtrl == null || isDetached || isRemoving) {
            return
        }

        showProgressDialog(true)
        lifecycleScope.launch(Dispatchers.IO) {
            // Any verify type other than 128 is passed to setExtraInfo as true.
            val isDeviceVerify = verifyType != 128

            vm.resultCtrl?.setExtraInfo("send security code email with password", isDeviceVerify)
            vm.resultCtrl?.resetCancelRelatedFlag()

            val result = vm.authAPI!!.sendSecurityCodeByMail(
                vm.server,
                vm.resultCtrl
            )

            // The mail call blocks, so the fragment may have been detached or removed while it
            // ran.
            if (!isActive || isDetached || isRemoving) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                // Checked again because the switch to the main thread can land after the fragment
                // has left.
                if (isActive && !isDetached && !isRemoving) {
                    showProgressDialog(false)
                    showSendEmailResult(result)
                }
            }
        }
    }

    /**
     * 以 Alert dialog 呈現以 E-mail方式發送 2FA auth code的狀態結果
     *
     * @param sendResult 0: 發送失敗, 1: 發送成功, 其他: 郵件通知服務已停用
     */
    private fun showSendEmailResult(sendResult: Int) {
        // For example, a result of 2 falls to the else branch and shows the disabled-service
        // message.
        val resourceIdForMsg = when (sendResult) {
            0 -> R.string.failed_to_email_the_security_code
            1 -> R.string.qbu_2sv_email_sent_msg
            else -> R.string.the_email_notification_service_is_currently_disabled
        }
        QBU_DialogManagerV2.showMessageDialog_1Btn(
            requireActivity(), 0, "", resources.getString(resourceIdForMsg),
            R.string.confirm
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            // Only a successful send leaves this page. On failure the user stays here to pick
            // another method.
            if (sendResult == 1) {
                findManageFragmentHost().popBackStack()
            }
        }
    }

}
