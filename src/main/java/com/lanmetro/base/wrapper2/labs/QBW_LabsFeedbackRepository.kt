/*
 * Submits Labs feedback for one feature at a time in the background. submitInBackground claims a
 * per-feature slot in _sendingFeatureIds, then launches submit on scope. submit runs send's gate
 * checks (NAS profile, network, uuids, NAS model), builds the DCS payload and dispatches it under
 * a timeout. On success it records the result in store, and in every case it shows a toast. The
 * slot is then released and a QBU_LabsSubmitEvent is emitted. Drafts and initial input pass
 * straight through to store, and the companion builds payloads and maps results to toast strings.
 */
package com.lanmetro.base.wrapper2.labs

import android.content.Context

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackGateway
import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackInput
import com.lanmetro.base.uiv2.labs.QBU_LabsRetention
import com.lanmetro.base.uiv2.labs.QBU_LabsSubmitEvent
import com.lanmetro.dcs.pojo.QuestionnaireData
import com.lanmetro.debugtools.DebugLog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * QBU_LabsFeedbackGateway 实作: 持有 QBW_LabsStateStore,
 * 在 scope 中以 CAS 锁呼叫 [submit] 完成守门/送出/落档/toast。
 */
class QBW_LabsFeedbackRepository(
    private val store: QBW_LabsStateStore,
    private val host: QBW_LabsFeedbackHost,
    private val dispatch: suspend (
        answers: List<QuestionnaireData.Answer>,
        additionalInfo: List<QuestionnaireData.SysAddtionInfo>,
        nasModel: QuestionnaireData.NasModel,
    ) -> Boolean,
    private val showToast: suspend (resId: Int) -> Unit,
    private val scope: CoroutineScope,
    private val timeoutMs: Long = LABS_FEEDBACK_TIMEOUT_MS,
    private val logger: (message: String) -> Unit = { DebugLog.log(it) },
) : QBU_LabsFeedbackGateway {

    // Holds the feature ids whose submission is in flight. It is written only by markSending's
    // compareAndSet loop and by the removal in submitInBackground's finally, so concurrent callers
    // never lose each other's entries.
    private val _sendingFeatureIds = MutableStateFlow<Set<String>>(emptySet())
    override val sendingFeatureIds: StateFlow<Set<String>> = _sendingFeatureIds.asStateFlow()

    // With no subscribers, an emitted event is dropped because there is no replay. Otherwise emit
    // can proceed without suspending while up to 8 events wait for slow collectors.
    private val _submitEvents = MutableSharedFlow<QBU_LabsSubmitEvent>(extraBufferCapacity = EVENT_BUFFER)
    override val submitEvents: Flow<QBU_LabsSubmitEvent> = _submitEvents.asSharedFlow()

    // Only the application context reaches the dispatch and toast builders. The SupervisorJob
    // keeps one failing submission from cancelling the scope for the others.
    constructor(
        context: Context,
        store: QBW_LabsStateStore,
        host: QBW_LabsFeedbackHost,
        logger: (message: String) -> Unit = { DebugLog.log(it) },
    ) : this(
        store = store,
        host = host,
        dispatch = dcsDispatch(context.applicationContext, host),
        showToast = applicationToast(context.applicationContext),
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
        logger = logger,
    )

    /**
     * 回报入口是否可用(uuids 齐全)。throw 时安全回 false 不崩。
     */
    fun isFeedbackAvailable(): Boolean = try {
        // Any Exception from host, such as from uuids(), is logged and turned into false instead
        // of propagating to the UI.
        host.uuids().isComplete()
    } catch (e: Exception) {
        logger("$TAG isFeedbackAvailable failed: $e"); false
    }

    override fun initialInput(featureId: String): QBU_LabsFeedbackInput = store.initialInput(featureId)

    override fun saveDraft(featureId: String, input: QBU_LabsFeedbackInput) {
        store.saveDraft(featureId, input)
    }

    /**
     * 同 fid 一次只一个在途(_sendingFeatureIds 守门)。呼叫端不等结果:
     * 被拒(同 fid 已送出中)回 false;接受回 true(送出+解锁+emit 全由 scope 协程处理)。
     * 锁在本同步体先拿。
     */
    override fun submitInBackground(featureId: String, rating: Int, retention: QBU_LabsRetention, comment: String): Boolean {
        // Returns false with no coroutine launched when the same featureId is already sending.
        if (!markSending(featureId)) return false
        scope.launch {
            // A CancellationException is rethrown so scope cancellation propagates; finally still
            // frees the id, but no event is emitted in that case.
            val result = try { submit(featureId, rating, retention, comment) }
            catch (e: CancellationException) { throw e }
            // 任意异常转为 Failed;finally 保证取消或异常时也解锁
            catch (e: Exception) {
                logger("$TAG $featureId submit failed: $e"); QBW_LabsSubmitResult.Failed(e.javaClass.simpleName)
            } finally {
                _sendingFeatureIds.update { it - featureId }
            }
            // Only Success reports true; NoNetwork, NoNasProfile and Failed all report false. The
            // id is already removed here, so a collector can resubmit at once.
            _submitEvents.emit(QBU_LabsSubmitEvent(featureId, result == QBW_LabsSubmitResult.Success))
        }
        return true
    }

    /**
     * 核心(suspend)送出流程: send → 成功才 onSubmitted 落档 → log → toast(toast 失败只记 log)。
     */
    suspend fun submit(featureId: String, rating: Int, retention: QBU_LabsRetention, comment: String): QBW_LabsSubmitResult {
        val result = send(featureId, rating, retention, comment)
        // The store is updated only on Success, so any failure leaves the stored state as it was
        // for a retry.
        if (result == QBW_LabsSubmitResult.Success) store.onSubmitted(featureId, rating, retention)
        logger("$TAG $featureId result=${describe(result)}")
        // A toast failure is only logged and never changes the returned result.
        try { showToast(toastResOf(result)) } catch (e: CancellationException) { throw e } catch (e: Exception) { logger("$TAG toast failed: $e") }
        return result
    }

    // A lock-free claim: read the set, then try to swap in the set plus the id, and retry if
    // another thread changed it in between.
    private fun markSending(featureId: String): Boolean {
        while (true) {
            val cur = _sendingFeatureIds.value
            // Returns whether the id was absent. With cur={"a"}, "b" gives {"a","b"} and true; "a"
            // writes an equal set and returns false.
            if (_sendingFeatureIds.compareAndSet(cur, cur + featureId)) return featureId !in cur
        }
    }

    // Gate order decides the result. With no non-null NAS candidate and no network, the result is
    // NoNasProfile, because that check runs first.
    private suspend fun send(featureId: String, rating: Int, retention: QBU_LabsRetention, comment: String): QBW_LabsSubmitResult {
        try {
            val nasCandidates = host.nasModelCandidates()
            if (!hasNasProfile(nasCandidates)) return QBW_LabsSubmitResult.NoNasProfile
            if (!host.isNetworkAvailable()) return QBW_LabsSubmitResult.NoNetwork
            val uuids = host.uuids()
            if (!uuids.isComplete()) return QBW_LabsSubmitResult.Failed("uuid incomplete")
            // hasNasProfile accepts any non-null entry, but this step also needs a non-blank
            // modelName. Candidates that all have blank names pass the first gate and end here as
            // Failed("no nas_model").
            val nasModel = pickNasModel(nasCandidates) ?: return QBW_LabsSubmitResult.Failed("no nas_model")

            val answers = buildAnswers(rating, retention, comment, host.dcsFuncName(featureId), uuids)
            val additional = buildAdditionalInfo(host.deviceInfo())
            // The simulation switch is read from host on every send, not cached.
            val simulated = host.simulatedFailure()

            // Dispatch runs as its own async in scope, and exceptions are wrapped in Result so a
            // dispatch error arrives as a value rather than a throw.
            val deferred = scope.async {
                try {
                    Result.success(dispatchOrSimulate(simulated, featureId, answers, additional, nasModel))
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Exception) { Result.failure(e) }
            }

            // 逾时回 null 时取消仍在途的 dispatch
            val outcome = withTimeoutOrNull(timeoutMs, QBWLabsFeedbackRepositorySendResponseClosure(deferred))
            // A null outcome means timeoutMs passed first. The async lives in scope, not inside
            // the timeout block, so it must be cancelled explicitly or it keeps running.
            if (outcome == null) {
                deferred.cancel()
                return QBW_LabsSubmitResult.Failed("timeout ${timeoutMs}ms")
            }
            // true maps to Success, false to Failed("api returned false"), and an exception to
            // Failed with its simple class name.
            return outcome.fold(
                onSuccess = { if (it) QBW_LabsSubmitResult.Success else QBW_LabsSubmitResult.Failed("api returned false") },
                onFailure = { QBW_LabsSubmitResult.Failed(it.javaClass.simpleName) },
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) { // 任一步 throw 均安全转为 Failed
            return QBW_LabsSubmitResult.Failed(e.javaClass.simpleName)
        }
    }

    /**
     * 模拟开关 OFF=呼叫真 dispatch;其余为模拟失败,不呼叫 DCS:
     * - TIMEOUT=延迟 timeoutMs+SIMULATED_TIMEOUT_EXTRA_MS 后回 false,用以触发送出逾时路径。
     * - HTTP_500=直接回 false。
     */
    private suspend fun dispatchOrSimulate(
        simulated: QBW_LabsSimulatedFailure,
        featureId: String,
        answers: List<QuestionnaireData.Answer>,
        additionalInfo: List<QuestionnaireData.SysAddtionInfo>,
        nasModel: QuestionnaireData.NasModel,
    ): Boolean = if (simulated == QBW_LabsSimulatedFailure.OFF) {
        // OFF is the only case that reaches the real dispatch.
        dispatch(answers, additionalInfo, nasModel)
    } else {
        logger("$TAG [debug] simulated failure ${simulated.name} for $featureId, DCS not called")
        when (simulated) {
            // With the default timeout, this delays 30_000+1_000=31_000 ms. The 30_000 ms timeout
            // wins, send returns Failed("timeout 30000ms"), and the delay is cancelled.
            QBW_LabsSimulatedFailure.TIMEOUT -> { delay(timeoutMs + SIMULATED_TIMEOUT_EXTRA_MS); SIMULATED_NON_2XX_RESULT }
            QBW_LabsSimulatedFailure.HTTP_500 -> SIMULATED_NON_2XX_RESULT
            // Needed only to make the when exhaustive; the enclosing if already excludes OFF.
            QBW_LabsSimulatedFailure.OFF -> throw IllegalStateException("unreachable")
        }
    }

    companion object {
        const val LABS_FEEDBACK_TIMEOUT_MS = 30_000L
        private const val TAG = "[QBW_LabsFeedbackRepository]"
        private const val EVENT_BUFFER = 8
        /**
         * Caps labs_func_name and both device info values. The feedback comment is sent without
         * truncation.
         */
        const val MAX_VALUE_LENGTH = 255
        /** sys_addtional_info 的键。 */
        const val KEY_DEVICE_NAME = "device_name"
        const val KEY_DEVICE_OS_VERSION = "device_os_version"
        /** Answer 的 reversed 栏恒为「不反向」。 */
        private const val ANSWER_NOT_REVERSED = "0"
        // 模拟 TIMEOUT 在 timeoutMs 之外的额外延迟(确保触发逾时);模拟 HTTP_500 的回传值。
        const val SIMULATED_TIMEOUT_EXTRA_MS = 1_000L
        /**
         * Simulated failures return false, which send maps to Failed("api returned false") unless
         * the timeout fires first.
         */
        private const val SIMULATED_NON_2XX_RESULT = false

        /** Success=感谢 toast;NoNetwork/NoNasProfile 各自提示;其余失败统一 send-failed。 */
        fun toastResOf(result: QBW_LabsSubmitResult): Int = when (result) {
            QBW_LabsSubmitResult.Success -> R.string.qbu_labs_rating_thanks
            QBW_LabsSubmitResult.NoNetwork -> R.string.qbu_labs_feedback_no_network
            QBW_LabsSubmitResult.NoNasProfile -> R.string.qbu_labs_feedback_no_nas
            is QBW_LabsSubmitResult.Failed -> R.string.qbu_labs_feedback_send_failed
        }

        /**
         * Used only for the result log line; for example, Failed("timeout 30000ms") becomes
         * "Failed (timeout 30000ms)".
         */
        private fun describe(result: QBW_LabsSubmitResult): String = when (result) {
            QBW_LabsSubmitResult.Success -> "Success"
            QBW_LabsSubmitResult.NoNetwork -> "NoNetwork"
            QBW_LabsSubmitResult.NoNasProfile -> "NoNasProfile"
            is QBW_LabsSubmitResult.Failed -> "Failed (${result.reason})"
        }

        /**
         * An empty list or an all-null list gives false.
         */
        fun hasNasProfile(candidates: List<QuestionnaireData.NasModel?>): Boolean =
            candidates.any { it != null }

        /**
         * Null entries are skipped because a null modelName counts as blank. For example, [null,
         * blank name, "X"] picks the third entry, and null is returned when none qualifies.
         */
        fun pickNasModel(candidates: List<QuestionnaireData.NasModel?>): QuestionnaireData.NasModel? =
            candidates.firstOrNull { !it?.modelName.isNullOrBlank() }

        /**
         * 组 DCS answers:rating/retention(dcsValue)/feedback(留言原文)/labs_func_name(截至 MAX_VALUE_LENGTH),顺序固定。
         */
        fun buildAnswers(
            rating: Int,
            retention: QBU_LabsRetention,
            comment: String,
            funcName: String,
            uuids: QBW_LabsFeedbackUuids,
        ): List<QuestionnaireData.Answer> = listOf(
            QuestionnaireData.Answer(uuids.rating, ANSWER_NOT_REVERSED, rating.toString()),
            QuestionnaireData.Answer(uuids.retentionIntent, ANSWER_NOT_REVERSED, QBW_LabsRetentionCodec.dcsValueOf(retention)),
            QuestionnaireData.Answer(uuids.feedback, ANSWER_NOT_REVERSED, comment),
            QuestionnaireData.Answer(uuids.labsFuncName, ANSWER_NOT_REVERSED, funcName.take(MAX_VALUE_LENGTH)),
        )

        /**
         * Produces exactly two entries in fixed order, device name then OS version. Each value is
         * cut to its first 255 characters.
         */
        fun buildAdditionalInfo(deviceInfo: QBW_LabsDeviceInfo): List<QuestionnaireData.SysAddtionInfo> =
            listOf(KEY_DEVICE_NAME to deviceInfo.deviceName, KEY_DEVICE_OS_VERSION to deviceInfo.osVersion)
                .map { (key, raw) -> QuestionnaireData.SysAddtionInfo(key, raw.take(MAX_VALUE_LENGTH)) }

        /**
         * Binds the application context and host into the suspend dispatch used when simulation is
         * OFF.
         */
        private fun dcsDispatch(appContext: Context, host: QBW_LabsFeedbackHost): suspend (List<QuestionnaireData.Answer>, List<QuestionnaireData.SysAddtionInfo>, QuestionnaireData.NasModel) -> Boolean =
            QBWLabsFeedbackRepositoryCompanionDcsDispatchClosure(appContext, host)

        /**
         * Binds the application context into the suspend toast that submit calls with a string
         * resource id.
         */
        private fun applicationToast(appContext: Context): suspend (resId: Int) -> Unit =
            QBWLabsFeedbackRepositoryCompanionApplicationToastClosure(appContext)
    }
}
