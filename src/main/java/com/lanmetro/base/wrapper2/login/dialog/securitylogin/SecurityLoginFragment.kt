/*
 * Runs a two-step verification page during login, backed by a view model that keeps the countdown,
 * the server-side verification request and any status polling alive across view recreation.
 * Starting verification runs a request on the IO dispatcher and reports the start and the finish
 * through securityLoginEvent; finishing sets the remaining seconds and starts a once-per-second
 * countdown. For verify types 2, 4, 16 and 32 the result is polled every three seconds, and for
 * the other types the entered code is checked once. Each exit path (success, error, timeout, back
 * press, denial or network loss) stops the countdown and polling, reports once through cb and
 * clears it, then closes the dialogs.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @file SecurityLoginFragment
 * @brief defined SecurityLoginFragment for 2-step verification
 */
class SecurityLoginFragment : QBU_SecurityLoginFragment() {

    companion object {
        /**
         * Key under which the session's extra info carries the QBW_SecurityLoginInfo that the
         * polling task reads back.
         */
        const val KEY_SECURITY_LOGIN_INFO: String = "SECURITY_LOGIN_INFO"
        const val KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST: String = "KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST"

        /**
         * Countdown lengths in seconds, since the countdown subtracts one per one-second delay:
         * 180 for type 1, and 300 for types 64, 128 and 160.
         */
        const val OTP_REMAIN_TIME: Int = 180
        const val SEND_EMAIL_REMAIN_TIME: Int = 300
    }

    /**
     * Scoped to the parent fragment, or to the activity when there is none, so the countdown job,
     * the polling executor and the fields set here outlive a recreated view of this fragment.
     */
    open class SecurityLoginVm(
        state: SavedStateHandle,
    ) : ViewModel() {
        var sessionId: MutableLiveData<String> = state.getLiveData("sessionId", "")
        /**
         * Counts whole seconds, not milliseconds, and is kept in the SavedStateHandle so a
         * restored page can resume the countdown.
         */
        val remainTime: MutableLiveData<Int> = state.getLiveData("SecurityLoginCountDownRemainTimeMs", 0)
        /**
         * Despite the name, this is overwritten on every tick, so it holds the wall-clock time of
         * the last tick, which is what the restore math needs.
         */
        val countDownStartTime: MutableLiveData<Long> = state.getLiveData("SecurityLoginCountDownStartTimeMs", 0L)
        var enabledVerifyList: MutableLiveData<ArrayList<Int>?> = state.getLiveData("enabledVerifyList", null)

        /**
         * This handle is the only reference to the polling task. Cancelling through it stops
         * polling; the executor behind it is shut down along with it.
         */
        var checkRequestFuture: ScheduledFuture<*>? = null
        /**
         * A new single-thread executor is created on each pollingVerifyResult call and assigned
         * here, replacing the previous reference.
         */
        var checkRequestExecutor: ScheduledExecutorService? = null

        /**
         * Not saved in state; only the fragment's observer reads it, and a negative value ends the
         * page.
         */
        val displayTime = MutableLiveData<Int>()
        val verifySuccessEvent = LiveEvent<QCL_Session?>()
        val verifyFailEvent = LiveEvent<Pair<QCL_Session, QBW_SecurityLoginInfo?>>()
        val securityLoginEvent = LiveEvent<Pair<Boolean, QBW_SecurityLoginInfo?>>()
        var securityLoginJob: Job? = null
        val pollingResult = LiveEvent<Pair<QBW_SecurityLoginInfo?, QCL_Session?>>()

        @Volatile
        var countDownJob: Job? = null

        var authAPI: QBW_AuthenticationAPI? = null
        var server: QCL_Server? = null
        var resultCtrl: QBW_CommandResultController? = null
        /**
         * Set by the fragment's onResume and onPause and read on the polling thread, so polls are
         * skipped while the page is not resumed.
         */
        var isForeground: Boolean = false

        /**
         * In verifySuccess this chooses between showing the progress dialog and closing every
         * dialog.
         */
        var showProgressOnSuccess: Boolean = false

        fun startCountDown() {
            // Cancels any running countdown first, so two loops never decrement the same value.
            stopCountDown()
            countDownJob = viewModelScope.launch {
                // Example: starting at 180 it shows 179 down to 0, then -1, and then the loop
                // exits. The -1 emission is what triggers remainTimeEnd in the fragment.
                while (remainTime.value!! >= 0) {
                    remainTime.value = remainTime.value?.minus(1)

                    countDownStartTime.value = System.currentTimeMillis()
                    displayTime.value = remainTime.value
                    delay(1000)
                }
            }
        }

        fun startCountDownOnStateRestored() {
            stopCountDown()
            val currentTime = System.currentTimeMillis()
            val startTime = countDownStartTime.value!!
            // Seconds since the last saved tick, rounded. Example: last tick at T, now T+30.4 s,
            // so 30 seconds are removed; with 120 left it resumes at 90, and the loop shows 89
            // right away.
            val restoredCount = ((currentTime - startTime).toFloat() / 1000f).roundToInt().coerceIn(0, Int.MAX_VALUE)
            var remainTimeTmp = remainTime.value ?: 0
            // If the page stayed away at least as long as the time that was left, it emits -1
            // directly, and the fragment treats that as a timeout.
            if (remainTimeTmp <= restoredCount) {
                remainTime.value = -1
                displayTime.value = -1
            } else {
                remainTime.value = remainTimeTmp - restoredCount
                countDownJob = viewModelScope.launch {
                    while (remainTime.value!! >= 0) {
                        remainTime.value = remainTime.value?.minus(1)
                        displayTime.value = remainTime.value

                        countDownStartTime.value = System.currentTimeMillis()
                        delay(1000)
                    }
                }
            }
        }

        fun startSecurityLogin(lastVerifyType: Int, securityLoginItem: QCL_IPInfoItem?) {
            // Only one request runs at a time, so a repeated call while one is active does
            // nothing.
            if (securityLoginJob?.isActive == true) {
                return
            }

            securityLoginJob = viewModelScope.launch {
                // Without the API, server and result controller, no events are sent, so the page
                // gets no loading state and no result.
                if (authAPI == null || server == null || resultCtrl == null) {
                    return@launch
                }

                resultCtrl?.resetCancelRelatedFlag()
                securityLoginEvent.value = Pair(true, null)

                // The action writes its result into this holder on the IO thread, and the result
                // is read back after withContext returns.
                val resultInfo = Ref.ObjectRef<QBW_SecurityLoginInfo?>()
                withContext(Dispatchers.IO) {
                    StartSecurityLoginAction(lastVerifyType, resultInfo, this@SecurityLoginVm, securityLoginItem).run()
                }

                // If the job is cancelled during the IO step, this finishing event is not sent, so
                // the fragment never gets the loading-off state.
                securityLoginEvent.value = Pair(false, resultInfo.element)
            }
        }

        fun cancelSecurityLogin() {
            if (securityLoginJob?.isActive == true) {
                securityLoginJob?.cancel()
                securityLoginJob = null
            }
        }

        fun stopCountDown() {
            countDownJob?.cancel()
        }

        /**
         * Polls at once and then three seconds after each poll finishes, on its own thread, so the
         * result is posted with postValue instead of set directly.
         */
        fun pollingVerifyResult(info: QBW_SecurityLoginInfo) {
            checkRequestExecutor = Executors.newSingleThreadScheduledExecutor()
            checkRequestFuture = checkRequestExecutor!!.scheduleWithFixedDelay(
                {
                    if (!isForeground) {
                        return@scheduleWithFixedDelay
                    }

                    // The code is cleared before each poll because polled types send no
                    // user-entered code.
                    info.verifyCode = ""
                    val session = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(
                        server,
                        resultCtrl!!,
                        info,
                    )
                    val loginInfo = session?.getExtraInfo(KEY_SECURITY_LOGIN_INFO) as QBW_SecurityLoginInfo?
                    pollingResult.postValue(Pair(loginInfo, session))
                },
                0L,
                3L,
                TimeUnit.SECONDS,
            )
        }

        override fun onCleared() {
            // The executor is shut down here in case the fragment never stopped the polling
            // itself.
            checkRequestExecutor?.shutdownNow()
            super.onCleared()
        }

        /**
         * Runs the verification action on the IO dispatcher. The returned Job lets the caller
         * cancel it, but getLoginStatus here does not keep it.
         */
        fun getVerifyResult(
            lastVerifyType: Int,
            inputCode: String,
            info: QBW_SecurityLoginInfo?,
        ): Job {
            return viewModelScope.launch(Dispatchers.IO) {
                VerifyResultAction(lastVerifyType, this@SecurityLoginVm, inputCode, info).run()
            }
        }
    }

    val vm: SecurityLoginVm by viewModels({
        parentFragment ?: requireActivity()
    })

    /**
     * Callback into the login process. Every path that uses it sets it to null afterward, so a
     * later path cannot report the same login a second time.
     */
    internal var cb: SessionState.HandleSecurityLogin? = null

    override fun doOnViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The base class doOnViewCreated is not called here; it runs later through
        // setupSecurityLoginView, which the state collector calls.
        vm.authAPI = QBW_SessionManager.getSingletonObject().getAuthAPI(QCL_Session.LOGIN_TYPE_SYSTEM)

        viewLifecycleOwner.lifecycleScope.launch {
            // Session states are collected only while the view is at least STARTED, and repeated
            // equal states are dropped.
            SessionModel.getInstance()
                .currentLoginSessionState()
                .filterNotNull()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect(
                    SecurityLoginStateCollector(
                        this@SecurityLoginFragment,
                        view,
                        savedInstanceState,
                    ),
                )
        }

        vm.displayTime.observe(viewLifecycleOwner) { time ->
            checkCountDownTime(time)
        }

        vm.verifySuccessEvent.observe(viewLifecycleOwner) { session ->
            verifySuccess(session)
        }

        vm.verifyFailEvent.observe(
            viewLifecycleOwner,
        ) { (session, resultInfo) ->
            verifyFail(session, resultInfo)
        }

        // The boolean flags whether the request is still running. When it finishes,
        // updateUI(result) sets the remaining time and starts the countdown, and then the polled
        // types start polling.
        vm.securityLoginEvent.observe(viewLifecycleOwner) { (loading, result) ->
            if (loading) {
                showProgressInPage(true)
                updateUI(true, false)
                updateActionUI(true, false)
            } else {
                updateUI(result)
                showProgressInPage(false)
                updateUI(false, false)
                updateActionUI(false, false)
                if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                    getLoginStatus()
                }
            }
        }
    }

    /** Sets up the page once the security login state has filled the fields. */
    internal fun setupSecurityLoginView(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
    }

    override fun startSecurityLogin(isConfigurationChanged: Boolean) {
        // After a configuration change the view model still holds the request state, so nothing is
        // sent again; only the countdown and the polling resume. Type 240 has no countdown to
        // resume.
        if (isConfigurationChanged) {
            if (mLastVerifyType != 240) {
                vm.startCountDownOnStateRestored()
            }
            if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                getLoginStatus()
            }
            return
        }

        vm.startSecurityLogin(mLastVerifyType, mSecurityLoginItem)
    }

    override fun cancelSecurityLogin() {
        vm.cancelSecurityLogin()

        // Local timers stop first. The server is told to cancel only when a session id exists, and
        // that call runs on a plain background thread.
        cancelTimerPooling()
        if (vm.authAPI != null && vm.server != null && vm.resultCtrl != null && !TextUtils.isEmpty(vm.sessionId.value)) {
            thread {
                vm.authAPI?.cancelSecurityLogin(mLastVerifyType, vm.sessionId.value, vm.server, vm.resultCtrl)
            }
        }
    }

    override fun confirmVerifyDenied() {
        cancelSecurityLogin()
        // LOGIN_CANCELLED is set before cb.cancel(), so the login flow sees this exit as
        // user-cancelled. The same order is used in onNetworkError, doOnBackPress and
        // remainTimeEnd.
        vm.resultCtrl?.errorCode = QCL_LoginResult.LOGIN_CANCELLED
        cb?.cancel()
        cb = null
        findDialogHost()?.popAllDialog()
    }

    override fun onNetworkError() {
        cancelSecurityLogin()
        vm.resultCtrl?.errorCode = QCL_LoginResult.LOGIN_CANCELLED
        cb?.cancel()
        cb = null
        findDialogHost()?.popAllDialog()
    }

    override fun getLoginStatus() {
        // Does nothing without a network, a server or a result controller.
        if (!QCL_NetworkCheck.networkIsAvailable(context) || vm.server == null || vm.resultCtrl == null) {
            return
        }

        if (mLastVerifyType == 240) {
            doAuthLogin()
            return
        }

        var info: QBW_SecurityLoginInfo? = null
        // Type 160 sends no info object and stops once the emergency try count has reached its
        // limit.
        if (mLastVerifyType == 160) {
            if (!TextUtils.isEmpty(vm.resultCtrl?.emergencyTryCount) && !TextUtils.isEmpty(vm.resultCtrl?.emergencyTryLimit) &&
                vm.resultCtrl!!.emergencyTryCount.toInt() >= vm.resultCtrl!!.emergencyTryLimit.toInt()
            ) {
                showTryLimitFailed()
                return
            }
        } else {
            info = QBW_SecurityLoginInfo()
            info.setSessionId(vm.sessionId.value)
            info.setVerifyType(mLastVerifyType)
        }

        if (isNeedCheckLoginStatusType(mLastVerifyType)) {
            // Polling is skipped if a future already exists and is not cancelled.
            // cancelTimerPooling nulls the future, so a new poll can start after it.
            if (vm.checkRequestFuture != null && !vm.checkRequestFuture!!.isCancelled) {
                return
            }

            // Type 160 is not a polled type, so info is always set by the else branch whenever
            // this line is reached.
            vm.pollingVerifyResult(info!!)
            return
        }

        // Types that are neither polled nor 240 check the entered code once, with a progress
        // dialog shown.
        showProgressDialog(true)
        val checkCode = getInputCode()
        vm.getVerifyResult(mLastVerifyType, checkCode, info)
    }

    override fun doOnBackPress(): Boolean {
        cancelSecurityLogin()
        vm.resultCtrl?.errorCode = QCL_LoginResult.LOGIN_CANCELLED
        cb?.cancel()
        cb = null
        findDialogHost()?.popAllDialog()
        // Returning true marks the back press as handled, after the same cancel-then-report order
        // as confirmVerifyDenied.
        return true
    }

    override fun onResume() {
        super.onResume()
        vm.isForeground = true
    }

    override fun onPause() {
        super.onPause()
        vm.isForeground = false
    }

    private fun verifyFail(
        session: QCL_Session?,
        resultInfo: QBW_SecurityLoginInfo?,
    ) {
        showProgressDialog(false)

        if (mLastVerifyType == 160) {
            // For type 160, LOGIN_NEED_TWO_STEP_VERIFICATION is reported on this page through the base failure handling.
            // Any other failure closes the dialogs and shows the login error.
            if (vm.resultCtrl != null && vm.resultCtrl!!.errorCode == QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION) {
                super.verifyFail()
                return
            }

            checkLoginError(session)
            return
        }

        // A non-null result info from the server counts as a login error and ends the dialogs. A
        // null result falls back to the base failure handling on this page.
        if (resultInfo != null) {
            checkLoginError(session)
            return
        }

        super.verifyFail()
    }

    internal fun checkLoginError(session: QCL_Session?) {
        // Stops local timers only; no cancel request goes to the server. The session is still
        // passed through onVerifySuccess, and the error flag goes to listeners on both the parent
        // fragment manager and the dialog host's child manager.
        cancelTimerPooling()
        cb?.onVerifySuccess(session)
        cb = null
        findDialogHost()?.popAllDialog()
        parentFragmentManager.setFragmentResult(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, bundleOf(Pair(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, true)))
        findDialogHost()?.dialogHostFragment?.childFragmentManager?.setFragmentResult(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, bundleOf(Pair(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, true)))
    }

    override fun gotoAnotherWayFragment() {
        findManageFragmentHost().addFragmentToHost(VerifyAnotherWayFragment())
    }

    private fun updateUI(loginInfo: QBW_SecurityLoginInfo?) {
        // The server's remain value is applied first, and types 1, 64, 128 and 160 then replace it
        // with a fixed length. Example: for type 1 the countdown is 180 whatever the server sent.
        if (loginInfo != null) {
            vm.remainTime.value = loginInfo.remain
        }

        if (mLastVerifyType == 1) {
            vm.remainTime.value = OTP_REMAIN_TIME
        } else if (mLastVerifyType == 2 || mLastVerifyType == 16) {
            val qrCodeByteArray = loginInfo?.qrCodeBytes
            if (qrCodeByteArray != null && qrCodeByteArray.isNotEmpty()) {
                updateQrCode(qrCodeByteArray)
            }
        } else if (mLastVerifyType == 4 || mLastVerifyType == 32) {
            if (loginInfo != null) {
                updateApproveCode(loginInfo.verifyCode)
            }
        } else if (mLastVerifyType == 64 || mLastVerifyType == 128) {
            vm.remainTime.value = SEND_EMAIL_REMAIN_TIME
        } else if (mLastVerifyType == 160) {
            vm.remainTime.value = SEND_EMAIL_REMAIN_TIME
            updateQuestion(loginInfo?.question)
        } else if (mLastVerifyType == 240) {
            // Type 240 logs in with the password instead, so no countdown is started.
            return
        }
        startTimerCountDown()
    }

    private fun startTimerCountDown() {
        vm.startCountDown()
    }

    private fun doAuthLogin() {
        // Copies the password and the keep-logged-in choice ("1" or "0") into the server object
        // before the login callback runs again with a direct login.
        mServer.setPassword(mPasswordEt.text.toString())
        mServer.setPWUIShown(true)
        mServer.setRememberPassword(if (mKeepLoggedInSwitch.isChecked) "1" else "0")

        vm.resultCtrl?.resetCancelRelatedFlag()
        mServer.cleanLoginRelatedList()
        mSecurityLoginItem?.setLoginDirect(true)
        dialogHost.navigateTo(LoginDialogs.progressDialog())
        cb?.doLogin()
        cb = null
    }

    internal fun verifySuccess(session: QCL_Session?) {
        showProgressDialog(false)

        // A null session only hides the progress dialog and leaves the page and its timers as they
        // are.
        if (session != null) {
            setLastVerifyType(mLastVerifyType)

            // The callback and dialog handling are skipped when the app's package name matches the
            // fixed name compared here; the timers below are stopped in either case.
            if (!QCL_HelperUtil.getVlinkAppPackageName(mContext).equals(
                    "com.zendavel.qnapauthenticator",
                    ignoreCase = true,
                )
            ) {
                cb?.onVerifySuccess(session)
                cb = null
                if (vm.showProgressOnSuccess) {
                    findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
                } else {
                    findDialogHost()?.popAllDialog()
                }
            }

            // Polled types also send the server-side cancel through cancelSecurityLogin, while the
            // other types only stop local timers.
            if (isNeedCheckLoginStatusType(mLastVerifyType)) {
                cancelSecurityLogin()
            } else {
                cancelTimerPooling()
            }
        }
    }

    internal fun remainTimeEnd() {
        // Cancels first so timers and polling stop even when the fragment is no longer attached,
        // since the early return below skips the rest.
        cancelSecurityLogin()

        if (activity == null) {
            return
        }

        vm.resultCtrl?.errorCode = QCL_LoginResult.LOGIN_CANCELLED
        cb?.cancel()
        cb = null
        findDialogHost()?.popAllDialog()
    }

    private fun cancelTimerPooling() {
        vm.stopCountDown()

        if (vm.checkRequestFuture != null) {
            // Passing true interrupts a poll that is running now.
            vm.checkRequestFuture?.cancel(true)
            vm.checkRequestFuture = null
        }
        // Only shuts the executor down, so a poll already running may still finish and post its
        // result.
        vm.checkRequestExecutor?.shutdown()
        vm.checkRequestExecutor = null
    }

    private fun checkCountDownTime(countDownTimeInt: Int) {
        // Assumes resultCtrl is set before the countdown emits. A cancelled controller ends the
        // page just as a timeout does.
        if (vm.resultCtrl!!.isCancelled || countDownTimeInt < 0) {
            remainTimeEnd()
            return
        }

        // During the final minute the action UI is switched to its second state.
        if (countDownTimeInt < 60) {
            updateActionUI(false, true)
        }
        updateTime(countDownTimeInt)
    }

    @Suppress("DEPRECATION")
    private fun getTopActivityName(): String {
        val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = manager.appTasks
        // Reads the first app task, so at least one task must exist. Its top activity must not be
        // null.
        val info = taskList[0].taskInfo
        val componentName: ComponentName = info.topActivity!!
        return componentName.className
    }

    /**
     * These types are polled for their result; all other types rely on a code entered by the user
     * or on the type-240 login.
     */
    private fun isNeedCheckLoginStatusType(verifyType: Int): Boolean {
        return verifyType == 2 || verifyType == 4 ||
            verifyType == 16 ||
            verifyType == 32
    }

    override fun isReversePasswordToggleBehavior(): Boolean {
        return true
    }
}
