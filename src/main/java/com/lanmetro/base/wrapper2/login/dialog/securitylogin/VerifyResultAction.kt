/*
 * Submits the user's code for the verification type, asks the session manager for a two-step
 * verified session, and reports the outcome through the view model's success or fail event.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import android.text.TextUtils

import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.definevalue.QCL_LoginResult

class VerifyResultAction(
    private val lastVerifyType: Int,
    private val vm: SecurityLoginFragment.SecurityLoginVm,
    private val inputCode: String,
    private val loginInfo: QBW_SecurityLoginInfo?
) {

    fun run() {
        var isPass = false

        var extraLoginInfo: QBW_SecurityLoginInfo? = null
        val loginSession: QCL_Session?
        if (160 == lastVerifyType) {
            vm.resultCtrl?.apply {
                setSecurityAnswer(inputCode)
            }
            loginSession = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(
                vm.server,
                vm.resultCtrl!!,
                0
            )
            if (loginSession != null && !TextUtils.isEmpty(loginSession.sid))
                isPass = true
        } else {
            // loginInfo must be non-null here, and resultCtrl must be non-null in both branches,
            // or the !! throws.
            loginInfo!!.verifyCode = inputCode
            loginSession = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(
                vm.server,
                vm.resultCtrl!!,
                loginInfo
            )
            // Passing needs authPass 1 from the session's extra info and LOGIN_SUCCESS on
            // resultCtrl, and a non-null session alone is not enough.
            extraLoginInfo = loginSession?.getExtraInfo("SECURITY_LOGIN_INFO") as QBW_SecurityLoginInfo?
            if (null != extraLoginInfo && extraLoginInfo.authPass == 1 && null != vm.resultCtrl && vm.resultCtrl!!.errorCode == QCL_LoginResult.LOGIN_SUCCESS)
                isPass = true
        }

        // postValue lets run be called off the main thread. A failure carries the session, which
        // may be null, together with the extra info.
        if (isPass)
            vm.verifySuccessEvent.postValue(loginSession)
        else
            vm.verifyFailEvent.postValue(Pair(loginSession, extraLoginInfo))
    }

}
