/*
 * Holds login-attempt and connection-notice state for the UI. LoginAttemptGate tracks attempts by
 * generation and PendingNoticeState holds the current notice. An attempt goes admit, then
 * beginAttempt, then optionally onLoginUiWorkStarted and the success methods, then endAttempt or
 * endAllOnRecreate. Both end paths run through applyEnd. Every state change bumps the revision
 * LiveData, so observers re-read state. Endings and recoveries also set one-shot flags, which the
 * consume methods read and reset.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.connectionnotice.Admission
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptEnd
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptResult
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptSource
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectingResetAfterReplay
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginAttemptGate
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginSuccessResolution
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.PendingNoticeState
import com.zendavel.mobile.qumagieV2.connectionnotice.RaiseResult
import com.zendavel.mobile.qumagieV2.connectionnotice.SuccessEvent
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Deferred

/**
 * 连接通知状态的持有者：管理登录 attempt、待报告 notice，并通过 revision 通知变更。
 */
class ConnectionNoticeViewModel : ViewModel() {

    /**
     * A non-null pending.current means a notice is outstanding. Most gate and rule calls below
     * receive this as a boolean.
     */
    val pending = PendingNoticeState()
    val attempts = LoginAttemptGate()
    /**
     * Keyed by attempt generation. Entries are added only for generations the gate owns and are
     * removed in applyEnd.
     */
    private val loginUiWork = HashMap<Long, Deferred<*>>()
    private val connectingResetAfterReplay = ConnectingResetAfterReplay()

    /**
     * A plain change counter: observers should react to any new value rather than read meaning
     * from the number.
     */
    private val _revision = MutableLiveData<Long>()
    val revision: LiveData<Long> = _revision

    /** 正在投递 success 的登录 generation。 */
    private var deliveringGeneration: Long? = null

    /** onCleared 后置 true，此后不再触动共享状态。 */
    private var cleared = false

    /**
     * One-shot flags. Each is set by an ending, a recovery or a logout, and cleared by its consume
     * method, so each signal is seen once per setting.
     */
    private var deferredRecoveryDue = false
    private var recoveryProgressHideDue = false
    private var logoutProgressHideDue = false
    private var thumbnailRedrawDue = false

    /**
     * The gate decides using whether a notice is pending. A DEFER_UNTIL_END result also records a
     * deferred recovery in the gate.
     */
    fun admit(source: AttemptSource, showLoginUI: Boolean): Admission =
        attempts.admissionFor(source, showLoginUI, pending.current != null).also {
            if (it == Admission.DEFER_UNTIL_END) attempts.deferRecovery()
        }

    /**
     * The returned generation is the key the caller must pass to every later call for this
     * attempt.
     */
    fun beginAttempt(source: AttemptSource, showLoginUI: Boolean): Long {
        connectingResetAfterReplay.onAttemptBegun()
        val generation = attempts.begin(source, showLoginUI)
        DebugLog.log("[loginAttempt] start generation= $generation, source= $source, showLoginUI= $showLoginUI")
        return generation
    }

    fun onLoginUiWorkStarted(generation: Long, work: Deferred<*>) {
        // Work for a generation the gate does not own is dropped and never cancelled through
        // applyEnd.
        if (attempts.isOwner(generation)) loginUiWork[generation] = work
    }

    fun enterSuccessCommit(generation: Long): Boolean = attempts.enterSuccessCommit(generation)
    /**
     * No ownership check here. The marker is cleared by endAttempt, or by applyEnd for a matching
     * generation.
     */
    fun beginSuccessDelivery(generation: Long) { deliveringGeneration = generation }

    /**
     * 结束 attempt。归属检查由 [LoginAttemptGate] 完成；
     * 这里只应用其返回的结束结果。
     */
    fun endAttempt(generation: Long, result: AttemptResult) {
        // Cleared before the gate's check, so the marker does not linger even when the gate
        // returns no ending.
        if (deliveringGeneration == generation) deliveringGeneration = null
        attempts.end(generation, result, pending.current != null)?.let(::applyEnd)
    }

    /** Activity 重建时结束所有进行中的 attempt。 */
    fun endAllOnRecreate() {
        attempts.endAllOnRecreate(pending.current != null).forEach(::applyEnd)
    }

    /**
     * 登录成功时求出后续事件；若有正在投递的 generation，则同时应用恢复结果。
     */
    fun resolveLoginSuccess(ownChangeNetwork: Boolean): LoginSuccessResolution {
        // With no delivering generation, no recovery is applied. The event then depends only on
        // ownChangeNetwork: true gives CHANGE_NETWORK, false gives REFRESH_PAGE, and recovery is
        // null.
        val generation = deliveringGeneration ?: return LoginSuccessResolution(
            if (ownChangeNetwork) SuccessEvent.CHANGE_NETWORK else SuccessEvent.REFRESH_PAGE, null)
        return ConnectionNoticeRules
            .resolveLoginSuccess(generation, pending, attempts, isNetworkAvailable(), ownChangeNetwork)
            .also { resolution ->
                val recovery = resolution.recovery
                // Notifies only when the recovery ended the notice or converted it to no-network.
                // Only an actual ending asks for a thumbnail redraw.
                if (recovery != null && (recovery.ended != null || recovery.convertedToNoNetwork)) {
                    DebugLog.log("[connectionNotice] recovered by generation= $generation, ended= ${recovery.ended}")
                    if (recovery.ended != null) thumbnailRedrawDue = true
                    notifyChanged()
                }
            }
    }

    fun raise(type: NoticeType) {
        val result = pending.raise(type)
        DebugLog.log("[connectionNotice] raise type= $type, result= $result")
        // A DEDUPED raise leaves revision unchanged, so observers are not re-run for the same
        // notice.
        if (result != RaiseResult.DEDUPED) notifyChanged()
    }

    /** 从其他 Activity 返回时，按登录状态报告 notice。 */
    fun raiseOnReturnFromActivity(classified: NoticeType?) {
        if (LoginStateNoticeRules.raiseOnReturnFromActivity(pending, classified)) {
            onRaisedFromLoginState("return")
        }
    }

    /** 登录失败时，按登录状态报告 notice。 */
    fun raiseOnLoginFail(classified: NoticeType?, foregroundReturnReplay: Boolean) {
        if (LoginStateNoticeRules.raiseOnLoginFail(pending, attempts, foregroundReturnReplay, classified)) {
            onRaisedFromLoginState("loginFail")
        }
    }

    /** 登录状态触发报告后记录日志并通知变更。 */
    private fun onRaisedFromLoginState(trigger: String) {
        DebugLog.log("[connectionNotice] raised from login state, trigger= $trigger, notice= ${pending.current}")
        notifyChanged()
    }

    /** 登出时结束 notice 并通知变更。 */
    fun endOnLogout() {
        // The flag is set and observers are notified even when no notice was pending, that is,
        // when end returns null.
        logoutProgressHideDue = true
        pending.end()?.let { DebugLog.log("[connectionNotice] ended by logout, notice= $it") }
        notifyChanged()
    }

    /** 消费延后的恢复请求。 */
    fun consumeDeferredRecovery(): Boolean {
        val due = deferredRecoveryDue
        deferredRecoveryDue = false
        return due
    }

    /** 消费登出后隐藏进度的标记。 */
    fun consumeLogoutProgressHide(): Boolean {
        val due = logoutProgressHideDue
        logoutProgressHideDue = false
        return due
    }

    /** 消费恢复结束后隐藏进度的标记。 */
    fun consumeRecoveryProgressHide(): Boolean {
        val due = recoveryProgressHideDue
        recoveryProgressHideDue = false
        return due
    }

    /** 消费 notice 因恢复结束后需重绘缩略图的标记。 */
    fun consumeThumbnailRedraw(): Boolean {
        val due = thumbnailRedrawDue
        thumbnailRedrawDue = false
        return due
    }

    /**
     * 会话验证通过后应用恢复。
     * @return 是否需要刷新页面。
     */
    fun applySessionVerified(): Boolean {
        // With no pending notice, no recovery is attempted and no page refresh is requested.
        if (pending.current == null) return false
        val outcome = ConnectionNoticeRules.applyRecovery(pending, attempts, isNetworkAvailable())
        if (outcome.ended != null || outcome.convertedToNoNetwork) {
            DebugLog.log("[connectionNotice] recovered by session verification, ended= ${outcome.ended}")
            if (outcome.ended != null) thumbnailRedrawDue = true
            notifyChanged()
        }
        return outcome.requestRefreshPage
    }

    /** 登录状态 replay 后，按需清除连接中标记。 */
    fun onLoginStateReplayed() {
        // The helper is told whether any attempt is still active, and decides whether the
        // connecting flag should be reset to 0.
        if (connectingResetAfterReplay.onReplayed(attempts.hasActiveAttempt())) {
            SystemConfig.setIsConnecting(QuMagieApp.context, 0)
        }
    }


    private fun applyEnd(end: AttemptEnd) {
        DebugLog.log("[loginAttempt] end generation= ${end.generation}, source= ${end.source}, result= ${end.result}")
        // Removed even after onCleared, so the map stops holding the Deferred either way.
        val deferredWork = loginUiWork.remove(end.generation)

        // VM 清理后不再触动共享状态。
        if (!cleared) {
            // Cancellation and the connecting reset happen only when the gate's ending asks for
            // them, and only while the view model is alive.
            if (end.cancelSharedWork) deferredWork?.cancel()
            if (end.resetConnecting) SystemConfig.setIsConnecting(QuMagieApp.context, 0)
            connectingResetAfterReplay.onAttemptEnded(end)
        }

        // Notice rules and flags below still apply after onCleared. Only work cancellation and
        // SystemConfig are skipped.
        ConnectionNoticeRules.applyAttemptEnd(pending, end, isNetworkAvailable())

        if (end.runDeferredRecovery) deferredRecoveryDue = true
        if (end.hideRecoveryProgress) recoveryProgressHideDue = true

        // 清除该 generation 的投递标记
        if (deliveringGeneration == end.generation) deliveringGeneration = null

        // Every applied ending bumps revision, including ones that changed no notice.
        notifyChanged()
    }

    override fun onCleared() {
        cleared = true
        super.onCleared()
    }

    private fun notifyChanged() {
        // Starts from 0 when unset, so the first change publishes 1. setValue must run on the main
        // thread.
        _revision.value = (_revision.value ?: 0L) + 1
    }

    private fun isNetworkAvailable(): Boolean = Utils.isNetworkAvailable(QuMagieApp.context)
}
