/*
 * Drives an on-device chat assistant. Each user message goes either to a pending follow-up state
 * or to on-device inference, which returns an action type and a parameter map. That map passes
 * through supported-action, missing-parameter and validation checks, then an optional
 * pre-execution choice or confirmation, before the executor runs it on the IO dispatcher. Executor
 * results arrive as QBU_CommandResult variants, which may set new pending state, chain a new
 * action or fire a stored post-action callback. The pending fields are shared state that later
 * input and button taps consult, and updateHasPendingState mirrors whether any of them is active.
 */
package com.lanmetro.base.wrapper2.aichat.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.mlkit.genai.common.DownloadStatus
import com.google.mlkit.genai.prompt.Generation
import com.google.mlkit.genai.prompt.GenerativeModel
import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import com.lanmetro.base.uiv2.aichat.ui.QBU_BaseAiChatViewModel
import com.lanmetro.base.wrapper2.aichat.inference.QBW_AiChatInferenceEngine
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the base view model's inference hooks and keeps the pending-state fields that decide
 * where the next typed message or button tap goes.
 */
open class QBW_AiChatViewModel : QBU_BaseAiChatViewModel() {

    companion object {
        private const val TAG = "QBW_AiChatViewModel"
        /**
         * This is 2^20 bytes. Progress divides byte counts by it with integer division, so
         * 1,572,864 bytes shows as 1 MB.
         */
        private const val MEGABYTE = 1048576L
    }

    /**
     * Created in onInitInference, and closed and nulled in onClearedInference. Methods that need
     * it use checkNotNull, so they throw if they run before init or after clear.
     */
    private var generativeModel: GenerativeModel? = null
    private var inferenceEngine: QBW_AiChatInferenceEngine? = null

    /**
     * Once true, performInference skips both the status check and the download. It is set after a
     * status check returns 3 or after a download completes.
     */
    internal var modelDownloaded = false

    private var configFallbackText: String? = null

    /**
     * Shown when a message arrives while isGenerating is true. If it is null, an English default
     * is used.
     */
    private var configBusyText: String? = null

    // ===== Pending 確認狀態 =====

    private var pendingDangerousAction: Map<String, String>? = null
    /**
     * Set by a NeedFollowUp result. The next typed message goes to its onFollowUp instead of to
     * inference.
     */
    private var pendingFollowUp: PendingFollowUp? = null

    /**
     * Non-null while the user is being asked for missing parameters. processUserInput checks it
     * first, so answers are merged into the existing map instead of being inferred from scratch.
     */
    private var pendingParamFollowUp: PendingParamFollowUp? = null

    /**
     * currentParams and missingParams are changed in place across rounds. round counts the answers
     * handled and is compared with the executor's maximum number of rounds.
     */
    private data class PendingParamFollowUp(
        val actionType: String,
        val currentParams: MutableMap<String, String>,
        val missingParams: MutableList<String>,
        val originalInput: String,
        var round: Int = 0
    )

    /**
     * onFollowUp receives the raw user text, and its result is handled like any executor result.
     */
    internal data class PendingFollowUp(
        val stateKey: String,
        val onFollowUp: suspend (String) -> QBU_CommandResult
    )

    // ===== 按鈕選擇型 Follow-up 狀態 =====
    private var pendingButtonChoice: PendingButtonChoice? = null

    /**
     * Holds what the next confirm or cancel tap should run. Both click handlers check it before
     * pendingDangerousAction and clear it before running the callback.
     */
    private data class PendingButtonChoice(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    )

    // ===== StartNewAction 後的 Post-Action Callback =====
    private var pendingPostActionCallback: (suspend (QBU_CommandResult) -> QBU_CommandResult?)? = null

    // ===== preExecutionChoice 取消後「代填 + 補問」流程 =====
    private var pendingParamFollowUpAfterResult: PendingParamFollowUp? = null

    /**
     * Trimmed text of the latest message. It is copied into originalInput whenever a parameter
     * follow-up is created.
     */
    private var lastUserInput: String = ""

    // ===== QBU_BaseAiChatViewModel abstract 實作 =====

    override fun onInitInference(config: QBU_AiChatConfig) {
        // The config texts are refreshed on every call. The model client and the engine are
        // created only the first time, so a repeated init keeps the existing model.
        configFallbackText = config.fallbackText
        configBusyText = config.busyText
        if (generativeModel == null) {
            generativeModel = Generation.getClient()
        }
        if (inferenceEngine == null) {
            inferenceEngine = QBW_AiChatInferenceEngine(
                checkNotNull(generativeModel),
                config.executor
            )
        }
    }

    override fun onClearedInference() {
        generativeModel?.close()
        generativeModel = null
    }

    override fun processUserInput(text: String) {
        // While a request is running, the message is still shown but answered with the busy text,
        // and no pending state changes.
        if (isGenerating.value == true) {
            addRequestItem(text)
            addResponseItem(configBusyText ?: "Please wait a moment and try again.")
            return
        }
        addRequestItem(text)
        lastUserInput = text.trim()

        // The pending routes are checked in order: a parameter follow-up wins over a free-text
        // follow-up. Either one consumes the input without running inference.
        if (pendingParamFollowUp != null) {
            handleParamFollowUpInput(text)
            return
        }

        if (pendingFollowUp != null) {
            handleFollowUpInput(text)
            return
        }

        // Typing a new message abandons any outstanding confirm, button choice or post-action
        // callback, along with queued after-result questions. The input is then treated as a fresh
        // request.
        if (pendingDangerousAction != null || pendingButtonChoice != null || pendingPostActionCallback != null) {
            pendingDangerousAction = null
            pendingButtonChoice = null
            pendingPostActionCallback = null
            pendingParamFollowUpAfterResult = null
            updateHasPendingState(false)
        }

        // The flag is cleared again on the inference side, for example by onInferenceSuccess or
        // onInferenceFailed.
        updateIsGenerating(true)
        performInference(text)
    }

    /**
     * Clears all six pending fields, not just the active one, and then posts the cancelled text.
     */
    override fun cancelPendingState() {
        pendingDangerousAction = null
        pendingFollowUp = null
        pendingParamFollowUp = null
        pendingButtonChoice = null
        pendingPostActionCallback = null
        pendingParamFollowUpAfterResult = null
        updateHasPendingState(false)
        disableAllConfirmButtons()
        addResponseItem(getCancelledText())
    }

    internal fun getFallbackText(): String {
        // An empty configured text counts as unset, so both null and an empty string give the
        // English default.
        return configFallbackText?.takeIf { it.isNotEmpty() } ?: "Sorry, I don't quite understand."
    }

    // ===== 確認/取消按鈕點擊 =====

    override fun handleConfirmClick(position: Int) {
        // The confirm item is removed first. A button choice takes precedence over a dangerous
        // action. Pending state is cleared before the callback runs, so the callback can set new
        // pending state without it being wiped.
        removeConfirmItem(position)

        val buttonChoice = pendingButtonChoice
        if (buttonChoice != null) {
            pendingButtonChoice = null
            updateHasPendingState(false)
            buttonChoice.onConfirm()
            return
        }

        val action = pendingDangerousAction ?: return
        pendingDangerousAction = null
        updateHasPendingState(false)
        // With an interceptor set, execution is deferred to its callback. pendingDangerousAction
        // is already null by then, so the action only runs if the interceptor calls back.
        val interceptor = confirmInterceptor
        if (interceptor != null) {
            interceptor.onConfirmIntercept(action) {
                executeConfirmedAction(action)
            }
        } else {
            executeConfirmedAction(action)
        }
    }

    /**
     * Public entry point that starts the confirmation flow for an action map built outside
     * inference.
     */
    fun executePendingAction(action: Map<String, String>) {
        requestDangerousConfirmation(action)
    }

    fun executeDirectly(action: Map<String, String>) {
        // Skips inference but still runs every onInferenceSuccess check. A map without an "action"
        // key is ignored.
        val actionType = action["action"] ?: return
        onInferenceSuccess(actionType, action)
    }

    fun showCancelledMessage() {
        addResponseItem(getCancelledText())
    }

    // interceptor 放行後實際執行確認動作
    private fun executeConfirmedAction(action: Map<String, String>) {
        // The executor runs on the IO dispatcher. Back in viewModelScope, any prefix is shown
        // before the result. Any exception replaces the result with the fallback error.
        viewModelScope.launch {
            addLoadingItem()
            try {
                val response = withContext(Dispatchers.IO) {
                    checkNotNull(executor).executeForResponse(action)
                }
                removeLoadingItem()
                emitPrefixCustom(response.prefix)
                handleCommandResult(response.result)
            } catch (e: Exception) {
                Log.e(TAG, "executeConfirmedAction failed", e)
                removeLoadingItem()
                addErrorItem(getFallbackText())
            }
        }
    }

    override fun handleCancelClick(position: Int) {
        removeConfirmItem(position)

        // Uses the same priority as confirm: a button choice runs its onCancel instead of showing
        // the cancelled text. With neither pending, the tap only removes the item.
        val buttonChoice = pendingButtonChoice
        if (buttonChoice != null) {
            pendingButtonChoice = null
            updateHasPendingState(false)
            buttonChoice.onCancel()
            return
        }

        if (pendingDangerousAction != null) {
            pendingDangerousAction = null
            updateHasPendingState(false)
            addResponseItem(getCancelledText())
        }
    }

    // ===== Inference 成功 =====

    private fun onInferenceSuccess(
        actionType: String,
        actionMap: Map<String, String>
    ) {
        // An action type of "unknown" gets the fallback as a normal reply rather than as an error.
        if (actionType == "unknown") {
            addResponseItem(getFallbackText())
            updateIsGenerating(false)
            return
        }

        // An empty supported set, which includes the case of no executor, skips this check.
        // Otherwise an unsupported type shows the fallback as an error.
        val deviceActions = executor?.getSupportedActions() ?: emptySet()
        if (deviceActions.isNotEmpty() && actionType !in deviceActions) {
            addErrorItem(getFallbackText())
            updateIsGenerating(false)
            return
        }

        // Missing parameters are handled before validation, so validateParams only sees maps whose
        // required keys are filled.
        val missingParams = checkMissingParams(actionType, actionMap)
        if (missingParams.isNotEmpty()) {
            startParamFollowUp(actionType, actionMap, missingParams)
            updateIsGenerating(false)
            return
        }

        val executor = checkNotNull(executor)
        val validationError = executor.validateParams(actionType, actionMap)
        if (validationError != null) {
            addErrorItem(validationError)
            updateIsGenerating(false)
            return
        }

        // A pre-execution choice, when the executor offers one, stands in for both confirmation
        // and direct execution until a button is tapped.
        if (checkAndShowPreExecutionChoice(actionType, actionMap)) {
            updateIsGenerating(false)
            return
        }

        // Confirmable actions go through requestDangerousConfirmation. Others run at once in a
        // coroutine, and isGenerating is cleared without waiting for that run to finish.
        if (actionType in executor.getConfirmableActions()) {
            requestDangerousConfirmation(actionMap)
        } else {
            viewModelScope.launch {
                executeAndHandleResult(actionMap)
            }
        }
        updateIsGenerating(false)
    }

    private fun onInferenceFailed(errorMessage: String?) {
        // A specific message is shown as an error. A null message gives the fallback as a normal
        // reply.
        if (errorMessage != null) addErrorItem(errorMessage)
        else addResponseItem(getFallbackText())
        updateIsGenerating(false)
    }

    // ===== QBU_CommandResult 處理 =====

    internal fun handleCommandResult(result: QBU_CommandResult?) {
        // Handles every executor, follow-up and callback result. Only Text and Error are terminal
        // and call checkPostActionCallback. The other variants set pending state, add items or
        // navigate.
        when (result) {
            is QBU_CommandResult.Text -> {
                // An empty Text message adds no bubble but still counts as terminal.
                if (result.message.isNotEmpty()) addResponseItem(result.message)
                checkPostActionCallback(result)
            }

            is QBU_CommandResult.Error -> {
                addErrorItem(result.message)
                checkPostActionCallback(result)
            }

            is QBU_CommandResult.NeedFollowUp -> {
                // The next typed message is routed to onFollowUp through handleFollowUpInput.
                pendingFollowUp =
                    PendingFollowUp(result.stateKey, result.onFollowUp)
                updateHasPendingState(true)
                addResponseItem(result.message)
            }

            is QBU_CommandResult.NeedFollowUpChoice -> {
                val onConfirm = result.onConfirm
                val onCancel = result.onCancel
                // The callbacks are wrapped so that a tap launches a coroutine on viewModelScope
                // instead of running inline.
                pendingButtonChoice = PendingButtonChoice(
                    onConfirm = { viewModelScope.launch(block = QBWAiChatViewModelHandleCommandResultClosure1x1(this@QBW_AiChatViewModel, onConfirm)) },
                    onCancel = { viewModelScope.launch(block = QBWAiChatViewModelHandleCommandResultClosure2x1(this@QBW_AiChatViewModel, onCancel)) }
                )
                addChatItem(
                    QBU_ChatItem(
                        text = result.message,
                        type = QBU_ChatItem.Type.CONFIRM,
                        confirmLabel = result.confirmLabel,
                        cancelLabel = result.cancelLabel
                    )
                )
                updateHasPendingState(true)
            }

            is QBU_CommandResult.NeedConfirm -> {
                // No pending field is set here. Taps on this item go through the same
                // handleConfirmClick and handleCancelClick checks as other confirm items.
                addChatItem(
                    QBU_ChatItem(
                        text = result.message,
                        type = QBU_ChatItem.Type.CONFIRM,
                        confirmLabel = result.confirmLabel,
                        cancelLabel = result.cancelLabel
                    )
                )
                updateHasPendingState(true)
            }

            is QBU_CommandResult.ShowNavigation -> {
                val button = result.button
                addChatItem(
                    QBU_ChatItem(
                        text = result.message ?: "",
                        type = QBU_ChatItem.Type.NAVIGATION,
                        extras = buildMap {
                            put("action", button.action)
                            put("label", button.label)
                            button.extras?.let { put("nav_extras", it) }
                            // A statusIconRes of 0 is left out of the extras.
                            if (result.statusIconRes != 0) {
                                put("statusIconRes", result.statusIconRes)
                            }
                        }
                    )
                )
            }

            is QBU_CommandResult.SilentNavigation -> {
                // SilentNavigation 不 addChatItem，直接呼叫 postNavigationEvent
                postNavigationEvent(result.action, result.extras)
            }

            is QBU_CommandResult.Custom -> {
                // The chat text comes from the textSummary entry, or is empty if that entry is
                // absent. The whole data map is passed along as extras.
                addChatItem(
                    QBU_ChatItem(
                        text = result.data["textSummary"]?.toString() ?: "",
                        type = QBU_ChatItem.Type.CUSTOM,
                        extras = result.data
                    )
                )
            }

            is QBU_CommandResult.StartNewAction -> {
                // 將 onComplete 存入 pending，等新 action 完成後觸發
                pendingPostActionCallback = result.onComplete
                // The "action" key is added to the prefill map, overwriting any existing entry.
                // The map then re-enters the normal pipeline as if it had been inferred, so its
                // terminal result fires the stored onComplete.
                val executionMap = result.prefillParams.toMutableMap().apply {
                    put("action", result.actionType)
                }
                onInferenceSuccess(result.actionType, executionMap)
            }
            // No follow-up result: nothing more to show.
            null -> Unit
        }
    }

    /**
     * 若有 pending PostActionCallback，在終態結果後觸發。
     * 也處理代填參數的「補問」流程。
     */
    private fun checkPostActionCallback(terminalResult: QBU_CommandResult) {
        // A pending callback takes precedence over queued parameter questions. It is cleared
        // before launching so it runs only once. A non-null return replaces the terminal result; a
        // null return re-handles the original one.
        val callback = pendingPostActionCallback
        if (callback != null) {
            pendingPostActionCallback = null
            viewModelScope.launch {
                val finalResult = callback(terminalResult)
                handleCommandResult(finalResult ?: terminalResult)
            }
            return
        }

        // 若有 pending 的代填參數補問流程，在終態後啟動
        val paramFollow = pendingParamFollowUpAfterResult
        // Questions queued by a cancelled pre-execution choice start only after the cancel result
        // has reached a terminal Text or Error.
        if (paramFollow != null) {
            pendingParamFollowUpAfterResult = null
            pendingParamFollowUp = paramFollow
            updateHasPendingState(true)
            askNextMissingParam(paramFollow)
        }
    }

    // ===== 執行指令並處理結果 =====

    internal suspend fun executeAndHandleResult(action: Map<String, String>) {
        // This function suspends for the IO run, so callers launch it. It shows the prefix before
        // the result and the fallback on exception, in the same way as executeConfirmedAction.
        addLoadingItem()
        try {
            val response = withContext(Dispatchers.IO) {
                checkNotNull(executor).executeForResponse(action)
            }
            removeLoadingItem()
            emitPrefixCustom(response.prefix)
            handleCommandResult(response.result)
        } catch (e: Exception) {
            removeLoadingItem()
            Log.e(TAG, "Command execution failed", e)
            addErrorItem(getFallbackText())
        }
    }

    // 以 CUSTOM 項目顯示結果前綴
    private fun emitPrefixCustom(prefix: ChatItemPrefix?) {
        // prefix.data is added after customType, so a customType key inside data overrides it.
        if (prefix == null) return
        addChatItem(
            QBU_ChatItem(
                text = "",
                type = QBU_ChatItem.Type.CUSTOM,
                extras = mapOf("customType" to prefix.customType) + prefix.data
            )
        )
    }

    // ===== 危險動作確認 =====

    private fun requestDangerousConfirmation(action: Map<String, String>) {
        // Without an executor nothing happens and no pending state is set. Otherwise the action is
        // recorded as pending before the detail text is fetched.
        val exec = executor ?: return
        pendingDangerousAction = action
        updateHasPendingState(true)
        // A missing "action" key is passed to the name lookup as an empty string.
        val actionName = exec.getConfirmableActionName(action["action"] ?: "")
        addLoadingItem()

        viewModelScope.launch {
            val detail = withContext(Dispatchers.IO, QBWAiChatViewModelRequestDangerousConfirmationDetailClosure1x1(exec, action))
            removeLoadingItem()

            // 沒有確認說明時直接執行
            if (detail.isEmpty()) {
                // An empty detail skips the prompt entirely: the pending state is cleared and the
                // action runs straight away.
                pendingDangerousAction = null
                updateHasPendingState(false)
                executeAndHandleResult(action)
                return@launch
            }

            val extras = withContext(Dispatchers.IO) {
                exec.getConfirmationExtras(action)
            }
            // Only the prefix lookup is guarded. Cancellation is rethrown so the coroutine still
            // stops, and any other failure just drops the prefix.
            val prefix = try {
                withContext(Dispatchers.IO) {
                    exec.getConfirmationPrefix(action)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "getConfirmationPrefix failed; treating as null", e)
                null
            }

            emitPrefixCustom(prefix)
            // The confirm label becomes null when the action name is empty. The cancel label is
            // always null here.
            addChatItem(
                QBU_ChatItem(
                    text = detail,
                    type = QBU_ChatItem.Type.CONFIRM,
                    confirmLabel = actionName?.ifEmpty { null },
                    cancelLabel = null,
                    extras = extras
                )
            )
        }
    }

    // ===== 執行前選擇 =====

    private fun checkAndShowPreExecutionChoice(
        actionType: String,
        actionMap: Map<String, String>
    ): Boolean {
        // Returns true once the choice is shown, which tells onInferenceSuccess to stop. Returns
        // false when there is no executor or no choice, so the normal flow continues.
        val executor = executor ?: return false
        val choice = executor.getPreExecutionChoice(actionType, actionMap) ?: return false

        // Confirm continues as onInferenceSuccess would have, through confirmation or direct
        // execution of the same map.
        pendingButtonChoice = PendingButtonChoice(
            onConfirm = {
                if (actionType in executor.getConfirmableActions()) {
                    requestDangerousConfirmation(actionMap)
                } else {
                    viewModelScope.launch { executeAndHandleResult(actionMap) }
                }
            },
            onCancel = {
                val resultOnCancel = choice.resultOnCancel
                if (resultOnCancel != null) {
                    // 有值的參數直接代填，空值的參數在結果顯示後補問
                    val filledParams = actionMap.toMutableMap()
                    val paramsToAsk = ArrayList<String>()
                    // Entries with values are written into the map, and empty ones are queued as
                    // questions. Example: with paramsOnCancel {a=1, b=""}, a is filled now and b
                    // is asked for after resultOnCancel is shown.
                    for ((key, value) in choice.paramsOnCancel) {
                        if (value.isEmpty()) {
                            paramsToAsk.add(key)
                            continue
                        }
                        filledParams[key] = value
                    }
                    // The questions are only queued here. checkPostActionCallback starts them once
                    // the handled result is a terminal Text or Error.
                    if (paramsToAsk.isNotEmpty()) {
                        pendingParamFollowUpAfterResult = PendingParamFollowUp(
                            actionType = actionType,
                            currentParams = filledParams,
                            missingParams = paramsToAsk,
                            originalInput = lastUserInput
                        )
                    }
                    handleCommandResult(resultOnCancel)
                } else {
                    // Without a cancel result, every key of paramsOnCancel is asked for at once
                    // and its value is ignored. An empty map means plain cancellation.
                    val paramsToAsk = choice.paramsOnCancel.keys.toMutableList()
                    if (paramsToAsk.isEmpty()) {
                        addResponseItem(getCancelledText())
                    } else {
                        val pending = PendingParamFollowUp(
                            actionType = actionType,
                            currentParams = actionMap.toMutableMap(),
                            missingParams = paramsToAsk,
                            originalInput = lastUserInput
                        )
                        pendingParamFollowUp = pending
                        updateHasPendingState(true)
                        askNextMissingParam(pending)
                    }
                }
            }
        )
        // Pending state is marked before the items are added. A non-empty warning appears above
        // the confirm item.
        updateHasPendingState(true)

        val warningMessage = choice.warningMessage
        if (!warningMessage.isNullOrEmpty()) {
            addChatItem(
                QBU_ChatItem(
                    text = warningMessage,
                    type = QBU_ChatItem.Type.CUSTOM,
                    extras = mapOf("customType" to "warning")
                )
            )
        }
        addChatItem(
            QBU_ChatItem(
                text = choice.message,
                type = QBU_ChatItem.Type.CONFIRM,
                confirmLabel = choice.confirmLabel,
                cancelLabel = choice.cancelLabel
            )
        )
        return true
    }

    // ===== Follow-up 輸入 =====

    private fun handleFollowUpInput(text: String) {
        // The follow-up is cleared before it runs, so it handles a single reply. A new
        // NeedFollowUp result is needed to ask again.
        val followUp = pendingFollowUp ?: return
        pendingFollowUp = null
        updateHasPendingState(false)
        updateIsGenerating(true)
        addLoadingItem()

        viewModelScope.launch {
            try {
                // Runs on the IO dispatcher. The finally block clears isGenerating on both success
                // and failure.
                val result = withContext(Dispatchers.IO, QBWAiChatViewModelHandleFollowUpInputResultClosure1x1(followUp, text))
                removeLoadingItem()
                handleCommandResult(result)
            } catch (e: Exception) {
                removeLoadingItem()
                Log.e(TAG, "Follow-up processing failed", e)
                addErrorItem(getFallbackText())
            } finally {
                updateIsGenerating(false)
            }
        }
    }

    // ===== 參數補問 =====

    private fun checkMissingParams(
        actionType: String,
        actionMap: Map<String, String>
    ): List<String> {
        val executor = executor ?: return emptyList()
        val missing = mutableListOf<String>()
        // Required keys come first, in executor order, followed by conditional keys whose
        // predicate holds for the current map. Null and empty values both count as missing, and a
        // key in both lists is added twice.
        for (key in executor.getRequiredParams(actionType)) {
            if (actionMap[key].isNullOrEmpty()) missing.add(key)
        }
        for ((key, predicate) in executor.getConditionalRequiredParams(actionType)) {
            if (predicate(actionMap) && actionMap[key].isNullOrEmpty()) {
                missing.add(key)
            }
        }
        return missing
    }

    private fun startParamFollowUp(
        actionType: String,
        actionMap: Map<String, String>,
        missingParams: List<String>
    ) {
        // Both the map and the list are copied, so later rounds can change them without touching
        // the caller's collections.
        val pending = PendingParamFollowUp(
            actionType = actionType,
            currentParams = actionMap.toMutableMap(),
            missingParams = missingParams.toMutableList(),
            originalInput = lastUserInput
        )
        pendingParamFollowUp = pending
        updateHasPendingState(true)
        askNextMissingParam(pending)
    }

    private fun askNextMissingParam(pending: PendingParamFollowUp) {
        // Only the first missing key is asked about. If none are left, nothing happens.
        val nextParam = pending.missingParams.firstOrNull()
            ?: return

        val message = executor
            ?.getParamQuestion(pending.actionType, nextParam)

        // A null or blank question ends the whole follow-up with the failure text instead of
        // moving on to the next key.
        if (!message.isNullOrBlank()) {
            addResponseItem(message)
            return
        }

        // 預設 fallback
        finishParamFollowUpWithFallback()
    }

    private fun finishParamFollowUpWithFallback() {
        pendingParamFollowUp = null
        updateHasPendingState(false)
        val msg = executor?.getParamFollowUpFailedText()
            ?: getFallbackText()
        addResponseItem(msg)
        // The failure is reported as an Error, so a waiting StartNewAction callback still receives
        // a terminal result.
        checkPostActionCallback(QBU_CommandResult.Error(msg))
    }

    private fun handleParamFollowUpInput(text: String) {
        val pending = pendingParamFollowUp ?: return
        // The pending state stays set during the round, and isGenerating is true. A message sent
        // meanwhile is answered with the busy text instead of starting another round.
        val currentMissing = pending.missingParams.firstOrNull() ?: return

        // round counts every answer, including answers that fill nothing.
        pending.round++
        updateIsGenerating(true)
        addLoadingItem()

        viewModelScope.launch {
            try {
                val questionText = executor
                    ?.getParamQuestionForReprocess(pending.actionType, currentMissing)
                    ?: ""
                // The executor's question text is prepended directly, with no separator, to give
                // the engine context. An absent question adds nothing.
                val contextualizedInput = questionText + text.trim()

                val reprocessedParams = checkNotNull(inferenceEngine).reprocessForFollowUp(
                    contextualizedInput,
                    pending.actionType,
                    pending.currentParams
                )
                removeLoadingItem()

                // Only non-empty values other than "action" are merged, so the engine cannot clear
                // a filled parameter or change the action.
                reprocessedParams?.forEach { (key, value) ->
                    if (key != "action" && value.isNotEmpty()) {
                        pending.currentParams[key] = value
                    }
                }

                val stillMissing = checkMissingParams(
                    pending.actionType, pending.currentParams
                )

                // Progress means the engine returned some non-empty value and the key being asked
                // about is no longer missing. Filling only other keys does not count.
                val inferenceShowedProgress =
                    reprocessedParams != null &&
                            reprocessedParams.any { (key, value) ->
                                key != "action" && value.isNotEmpty()
                            } &&
                            currentMissing !in stillMissing  // 本輪填上了當前欄位

                // With no executor, one round is allowed. Example with a maximum of 3: rounds 1
                // and 2 without progress ask again, and round 3 without progress ends with the
                // failure text.
                val maxRounds = executor?.getMaxParamFollowUpRounds() ?: 1

                if (!inferenceShowedProgress && pending.round >= maxRounds) {
                    finishParamFollowUpWithFallback()
                    return@launch
                }

                val nowMissing = checkMissingParams(
                    pending.actionType, pending.currentParams
                )
                // missingParams is rebuilt in place from the merged map, so the next question
                // follows the executor's order again.
                pending.missingParams.clear()
                pending.missingParams.addAll(nowMissing)

                when {
                    // Progress can still end in the fallback when other keys remain and the round
                    // limit has been reached.
                    pending.missingParams.isEmpty() -> onParamsComplete(pending)
                    pending.round >= maxRounds -> finishParamFollowUpWithFallback()
                    else -> askNextMissingParam(pending)
                }

            } catch (e: Exception) {
                // Any exception drops the follow-up, and the user has to start the request over.
                removeLoadingItem()
                Log.e(TAG, "Param follow-up reprocess failed", e)
                addErrorItem(getFallbackText())
                pendingParamFollowUp = null
                updateHasPendingState(false)
            } finally {
                updateIsGenerating(false)
            }
        }
    }

    private fun onParamsComplete(pending: PendingParamFollowUp) {
        // Runs the same validation and confirm-or-execute steps as onInferenceSuccess, but with no
        // pre-execution choice.
        pendingParamFollowUp = null
        updateHasPendingState(false)

        val executor = checkNotNull(executor)
        val resolvedMap = pending.currentParams.toMap()
        val validationError = executor.validateParams(pending.actionType, resolvedMap)

        // The validation error also goes to checkPostActionCallback, so a chained StartNewAction
        // callback learns of it.
        if (validationError != null) {
            addErrorItem(validationError)
            checkPostActionCallback(QBU_CommandResult.Error(validationError))
            return
        }

        if (pending.actionType in executor.getConfirmableActions()) {
            requestDangerousConfirmation(resolvedMap)
        } else {
            viewModelScope.launch { executeAndHandleResult(resolvedMap) }
        }
    }

    // ===== Inference 流程 =====

    private fun performInference(text: String) {
        // Checking status and possibly downloading happen only until modelDownloaded becomes true.
        if (modelDownloaded) runInference(text)
        else checkFeatureStatusAndRun(text)
    }

    private fun checkFeatureStatusAndRun(text: String) {
        viewModelScope.launch {
            try {
                val status = checkNotNull(generativeModel).checkStatus()
                // Status 3 marks the model as downloaded and runs inference at once. Status 0
                // shows an error and stops. Any other value starts a download that runs inference
                // when it completes.
                when (status) {
                    // 模型已可用
                    3 -> {
                        modelDownloaded = true
                        runInference(text)
                    }

                    // 裝置不支援
                    0 -> {
                        displayError("This device does not support the Gemini Nano model.")
                    }

                    else -> {
                        // 其餘狀態表示需要先把模型下載回本機，待下載完成後再推論。
                        downloadAndRunInference(text)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to check model status.", e)
                // Failures are shown through displayError with the exception text, and inference
                // is not attempted.
                displayError("Unable to check model status: " + e.message)
            }
        }
    }

    private fun downloadAndRunInference(text: String) {
        updateDownloadStatus("Downloading model...")
        viewModelScope.launch {
            try {
                // totalBytes is captured from the start event. Progress events that arrive before
                // it, or with a zero size, update nothing, which avoids dividing by zero.
                var totalBytes = 0L
                checkNotNull(generativeModel).download().collect { status ->
                    when (status) {
                        is DownloadStatus.DownloadStarted -> {
                            totalBytes = status.bytesToDownload
                        }

                        is DownloadStatus.DownloadProgress -> {
                            if (totalBytes > 0) {
                                // Multiplying by 100 before dividing keeps whole-percent
                                // precision. Example: 52,428,800 of 104,857,600 bytes shows
                                // "Downloading: 50/100 MB (50%)", and both sizes are truncated to
                                // whole megabytes.
                                val percent =
                                    (status.totalBytesDownloaded * 100 / totalBytes).toInt()
                                val total = totalBytes / MEGABYTE
                                val downloaded =
                                    status.totalBytesDownloaded / MEGABYTE
                                updateDownloadStatus(
                                    "Downloading: $downloaded/$total MB ($percent%)"
                                )
                            }
                        }

                        is DownloadStatus.DownloadCompleted -> {
                            // The status line is cleared on both completion and failure, so it
                            // does not stay on screen.
                            updateDownloadStatus(null)
                            modelDownloaded = true
                            runInference(text)
                        }

                        is DownloadStatus.DownloadFailed -> {
                            updateDownloadStatus(null)
                            displayError("Model download failed: " + status.e.message)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to download model.", e)
                updateDownloadStatus(null)
                displayError("Model download failed: " + e.message)
            }
        }
    }

    /**
     * performInference and the download path call this once modelDownloaded is true. Success goes
     * to onInferenceSuccess and Failed goes to onInferenceFailed, while an exception shows the
     * fallback through displayError.
     */
    internal fun runInference(text: String) {
        addLoadingItem()
        viewModelScope.launch {
            try {
                val result = checkNotNull(inferenceEngine).processInput(text)
                removeLoadingItem()
                when (result) {
                    is QBW_AiChatInferenceEngine.InferenceResult.Success ->
                        onInferenceSuccess(result.actionType, result.params)

                    is QBW_AiChatInferenceEngine.InferenceResult.Failed ->
                        onInferenceFailed(result.errorMessage)
                }
            } catch (e: Exception) {
                removeLoadingItem()
                Log.e(TAG, "Inference failed", e)
                displayError(getFallbackText())
            }
        }
    }
}
