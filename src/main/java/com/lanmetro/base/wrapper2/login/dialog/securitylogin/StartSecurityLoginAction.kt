/*
 * Starts a security-login attempt for the given verification type and publishes the resulting
 * session id. The result is written into a shared ObjectRef so the caller can read it after run
 * returns.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem

import kotlin.jvm.internal.Ref

class StartSecurityLoginAction(
    private val lastVerifyType: Int,
    private val loginInfo: Ref.ObjectRef<QBW_SecurityLoginInfo?>,
    private val vm: SecurityLoginFragment.SecurityLoginVm,
    private val securityLoginItem: QCL_IPInfoItem?
) {

    fun run() {
        when (lastVerifyType) {
            1 -> loginInfo.element = null
            64 -> loginInfo.element = null
            128 -> loginInfo.element = null
            // Only type 160 builds a new info object here, holding the question fetched from the
            // auth API.
            160 -> {
                loginInfo.element = QBW_SecurityLoginInfo()
                loginInfo.element!!.question = vm.authAPI?.getSecurityQuestion(vm.server, vm.resultCtrl)
            }
            240 -> loginInfo.element = null
            else -> {

                securityLoginItem?.let {
                    vm.resultCtrl?.setLastConnectionIP(it.address)
                    vm.resultCtrl?.setLastConnectionPort(it.port)
                }
                loginInfo.element = vm.authAPI?.startSecurityLogin(
                    lastVerifyType,
                    vm.server,
                    vm.resultCtrl
                )
            }
        }

        // Nothing is posted when the result is null, as it is for types 1, 64, 128 and 240.
        loginInfo.element?.apply {
            vm.sessionId.postValue(sessionId)
        }

    }

}
