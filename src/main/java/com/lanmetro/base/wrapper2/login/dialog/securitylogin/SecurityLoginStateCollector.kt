/*
 * Reacts to session states from a flow and drives a SecurityLoginFragment with them. A
 * SecurityLogin state copies the server, callback and verification options into the fragment and
 * its view model, starts observing polling results, and then builds the view from the stored view
 * and bundle. HasValidSid pops every dialog from the host, and any other state is only logged.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import android.os.Bundle
import android.view.View

import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集 state 廣播訊息
 * 可以從這裡追蹤登入狀態，取得有效 sid 時關閉對話框
 */
class SecurityLoginStateCollector(
    private val fragment: SecurityLoginFragment,
    private val view: View,
    private val savedInstanceState: Bundle?
) : FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        when(value) {
            is SessionState.SecurityLogin -> {
                fragment.cb = value.cb
                fragment.mServer = value.server
                fragment.mIsEnablePasswordLess = value.securityLoginPrepare.needPasswordLess
                fragment.mEnabledVerifyList = value.securityLoginPrepare.availableTypeList
                fragment.mFirstVerifyType = value.securityLoginPrepare.last_auth_type
                fragment.mSecurityLoginItem = value.securityLoginItem

                // The view model is filled from the fragment fields set just above, so these lines
                // must come after those copies.
                fragment.vm.server = fragment.mServer
                fragment.vm.enabledVerifyList.value = fragment.mEnabledVerifyList
                fragment.vm.resultCtrl = value.resultCtrl
                fragment.vm.showProgressOnSuccess = value.showProgressDialogOnSuccess
                // Each SecurityLogin emission adds another observer tied to the view lifecycle. A
                // null first value means there is no login info, so the session is passed to error
                // handling.
                fragment.vm.pollingResult.observe(fragment.viewLifecycleOwner) { result: Pair<QBW_SecurityLoginInfo?, QCL_Session?> ->
                    if (null == result.first) {
                        fragment.checkLoginError(result.second)
                        return@observe
                    }

                    result.first!!.apply {
                        // 如果有得到剩餘時間的資訊，就開始更新
                        if (remain > 0) {
                            fragment.vm.remainTime.value = remain
                            fragment.updateTime(fragment.vm.remainTime.value!!)
                        }

                        // An authPass of 1 counts as success and any value above 1 as denial.
                        // errorCode 1 is checked only when authPass is 0 or below.
                        if (authPass == 1) {
                            fragment.verifySuccess(result.second)
                        } else if (authPass > 1) {
                            fragment.showVerifyDenied()
                        } else if (errorCode == 1) {
                            fragment.remainTimeEnd()
                        }
                    }
                }

                fragment.setupSecurityLoginView(view, savedInstanceState)
            }
            // 取得有效 sid 後關閉所有對話框
            is SessionState.HasValidSid -> {
                DebugLog.log("SecurityLoginFragment - HasValidSid")

                fragment.findDialogHost()?.apply {
                    popAllDialog()
                }
            }
            else -> {
                DebugLog.log("SecurityLoginFragment - SessionState $value")
            }
        }
    }

}
