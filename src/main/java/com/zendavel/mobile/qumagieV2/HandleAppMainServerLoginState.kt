/*
 * Turns one main-server login state into updates for the system connecting flag, the top loading
 * bar, connection notices and the global connection state. Each branch of the when picks a
 * connection value, and one Event carrying it is posted after the branch runs, whatever the state.
 * The caller owns replayHandled. The first call that sees it false sets it to true and fires
 * onLoginStateReplayed; later calls skip that block. The foreground-return flag reaches
 * raiseOnLoginFail only while that first replay is still unhandled.
 */
package com.zendavel.mobile.qumagieV2

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaireAdditional
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.debugtools.DebugLog
import kotlin.jvm.internal.Ref

/*
 * 處理主伺服器的單次 [LoginState] 發射：更新連線中旗標、頂部 loading、連線通知與全域連線狀態。
 */
internal suspend fun QuMagieMainFragment.handleAppMainServerLoginState(
    state: LoginState,
    foregroundReturnSubscription: Boolean,
    replayHandled: Ref.BooleanRef
) {
    // 本次為前景返回的訂閱，且尚未處理首次回放。
    val isOnForegroundReturnReplay = foregroundReturnSubscription && !replayHandled.element
    // Only LoggingIn keeps this initial value; every other branch overwrites it.
    var updateConnectionState = GlobalViewModel.CONNECTION_CONNECTING

    when (state) {
        is LoginState.NotLogin -> {
            DebugLog.log("[collectAppMainServerLoginState] NotLogin")
            // NotLogin hides the loading bar but does not touch the connecting flag.
            topLoading = TopLoadingEvent.HIDE
            updateConnectionState = GlobalViewModel.CONNECTION_CONNECT
        }
        is LoginState.LoggingIn -> {
            DebugLog.log("[collectAppMainServerLoginState] LoggingIn")
            // The connecting flag is set to 1 here, and the connection value stays at CONNECTING.
            SystemConfig.setIsConnecting(QuMagieApp.Companion.context, 1)
            topLoading = TopLoadingEvent.SHOW
        }
        is LoginState.LoggedIn -> {
            DebugLog.log("[collectAppMainServerLoginState] LoggedIn")
            SystemConfig.setIsConnecting(QuMagieApp.Companion.context, 0)
            topLoading = TopLoadingEvent.HIDE

            // 問卷的登入紀錄每次啟動只記錄一次。
            if (QuMagieApp.alreadyRecordLoginQuestionarie) {
                updateConnectionState = GlobalViewModel.CONNECTION_CONNECT
            } else {
                // The flag is set before recording, so any later LoggedIn emission takes the
                // branch above.
                QuMagieApp.alreadyRecordLoginQuestionarie = true
                val addDataMap = hashMapOf<String, Any>()
                val nasInfo = QPhotoManager.getInstance().getNasInfoHelper().getInfo(state.serverId)
                // Missing server info counts as "user"; only isAdmin equal to 1 gives "admin".
                addDataMap["user_group"] = if (nasInfo != null && nasInfo.isAdmin == 1) "admin" else "user"
                QuMagieQuestionnaireAdditional.recordData("app_login_accum", addDataMap)
                updateConnectionState = GlobalViewModel.CONNECTION_CONNECT
                QuMagieQuestionnaires.recordFunctionUsage("QuMagie overall satisfaction")
            }

            // This runs on every LoggedIn emission, whether or not the questionnaire was recorded.
            onAiTermsMainServerLoggedIn(state)
        }
        is LoginState.LoggedOut -> {
            DebugLog.log("[collectAppMainServerLoginState] LoggedOut")
            mConnectionNoticeVm.endOnLogout()
            // Logging out also turns off auto-login before the connecting flag is cleared.
            Utils.setAutoLogin(false, QuMagieApp.Companion.context)
            SystemConfig.setIsConnecting(QuMagieApp.Companion.context, 0)
            topLoading = TopLoadingEvent.HIDE
            updateConnectionState = GlobalViewModel.CONNECTION_DISCONNECT
        }
        is LoginState.LoginFail -> {
            DebugLog.log("[collectAppMainServerLoginState] LoginFail")
            SystemConfig.setIsConnecting(QuMagieApp.Companion.context, 0)
            topLoading = TopLoadingEvent.HIDE
            // The second argument is true only on the first emission of a subscription made on
            // foreground return.
            mConnectionNoticeVm.raiseOnLoginFail(classifyLoginStateNotice(), isOnForegroundReturnReplay)
            updateConnectionState = GlobalViewModel.CONNECTION_DISCONNECT
        }
        else -> {
            // Any other state is treated as connected.
            updateConnectionState = GlobalViewModel.CONNECTION_CONNECT
        }
    }

    // postValue hands the value to the main thread. If emissions come in quick succession,
    // observers may see only the last Event.
    mGlobalViewModel.updateConnectionState.postValue(Event(updateConnectionState))

    // 首次發射時標記回放已處理，並通知連線通知 ViewModel。
    if (!replayHandled.element) {
        replayHandled.element = true
        mConnectionNoticeVm.onLoginStateReplayed()
    }
}
