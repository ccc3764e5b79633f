/*
 * Drives a Labs screen of feature switches. It loads items from a host-supplied source into a
 * state flow and marks ids consumed as new. One-off toasts, confirm sheets and navigation go out
 * as events through a channel. Enabling updates the item at once, then writes in queued work.
 * Disabling first queues a check that may ask the user to confirm, and onDisableConfirmed
 * completes it. While toggle work is pending, reloads are only flagged, and an active load is
 * cancelled so its stale snapshot can't undo the change.
 */
package com.lanmetro.base.uiv2.labs

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * 與宿主無關的 Labs 畫面 ViewModel。
 *
 *  - 宿主特有資料來源由 [QBU_LabsFeatureSource] 提供。
 *  - 開關變更透過 `onToggleChanged` 處理。
 */
public abstract class QBU_BaseLabsViewModel public constructor(
    private val savedStateHandle: SavedStateHandle,
    private val source: QBU_LabsFeatureSource
) : ViewModel() {

    /**
     * Starts as Content with no items rather than Empty, so no empty state appears before the
     * first load completes.
     */
    private val _uiState = MutableStateFlow<QBU_LabsUiState>(QBU_LabsUiState.Content(emptyList()))
    public val uiState: StateFlow<QBU_LabsUiState> = _uiState.asStateFlow()

    /**
     * Buffered so trySend from toggle work and click handlers doesn't suspend; receiveAsFlow hands
     * each event to only one collector.
     */
    private val _events = Channel<QBU_LabsEvent>(Channel.BUFFERED)
    public val events: Flow<QBU_LabsEvent> = _events.receiveAsFlow()

    /** toggle 寫入工作使用的互斥鎖。 */
    internal val toggleMutex = Mutex()
    private var loadJob: Job? = null
    /**
     * Count of queued toggle jobs; while it is above zero, reloadValues only records the request
     * in reloadAfterToggles.
     */
    internal var pendingToggleCount: Int = 0
    internal var reloadAfterToggles: Boolean = false
    /**
     * Ids with a disable check in flight; it stops repeated taps from queuing duplicate checks and
     * blocks navigation for that feature meanwhile.
     */
    private val pendingConfirmQueries = mutableSetOf<String>()
    /**
     * Initialized before the init block runs reloadValues, which matters because contentOf reads
     * this set.
     */
    private val newFeatureIds: Set<String> = restoreOrConsumeNewFeatures()

    /**
     * The saved copy wins, so the source is consumed only on first creation and a recreated
     * ViewModel shows the same new markers.
     */
    private fun restoreOrConsumeNewFeatures(): Set<String> {
        val saved = savedStateHandle.get<ArrayList<String>>(KEY_NEW_FEATURE_IDS)
        if (saved != null) return saved.toSet()
        val consumed = source.consumeNewFeatureIds()
        savedStateHandle[KEY_NEW_FEATURE_IDS] = ArrayList(consumed)
        return consumed
    }

    init {
        reloadValues()
    }

    /** 重讀畫面資料；toggle 進行中則延後到 toggle 結束後。 */
    public fun reloadValues() {
        // Example: with one enable write queued, pendingToggleCount is 1, so this call only sets
        // the flag and returns.
        if (pendingToggleCount > 0) {
            reloadAfterToggles = true
            return
        }
        // A load that is still running is left to finish rather than starting a second one.
        val active = loadJob?.isActive == true
        if (active) return
        loadJob = viewModelScope.launch {
            val features = source.loadFeatures()
            _uiState.value = contentOf(features)
        }
    }

    /** The View 的開關點擊直接呼叫 ViewModel；開啟直接寫入，關閉先查詢確認訊息。 */
    public fun onToggleChanged(featureId: String, isEnabled: Boolean) {
        // Taps are ignored unless the state is Content, holds this id and the value really
        // changes.
        val item = currentItem(featureId) ?: return
        if (item.isEnabled == isEnabled) return
        // Disabling is not applied optimistically; the switch stays on until the check ends in
        // closeAndWrite.
        if (!isEnabled) {
            requestDisable(featureId, item.titleRes)
            return
        }
        // Cancelling first stops a load holding the old enabled value from overwriting the change;
        // cancelling also flags a reload.
        cancelLoadForToggle()
        // Old destination statuses are cleared; writeToggle fills in fresh ones after the write.
        updateItem(featureId) { it.copy(isEnabled = true, destinationStatuses = emptyMap()) }
        enqueueToggleWork {
            writeToggle(featureId, item.titleRes, isEnabled = true)
        }
    }

    /** The View 的確認 sheet 確定後呼叫；若等待期間 enabled 已變，重新載入後不關閉。 */
    public fun onDisableConfirmed(featureId: String, featureTitleRes: Int) {
        enqueueToggleWork {
            // Re-checked inside the queue because earlier toggle work may have turned the feature
            // off while the sheet was open; then only a reload is flagged.
            if (!source.isEnabled(featureId)) {
                reloadAfterToggles = true
            } else {
                closeAndWrite(featureId, featureTitleRes)
            }
        }
    }

    private fun requestDisable(featureId: String, titleRes: Int) {
        // Set.add returns false for an id already waiting, so a second tap during the check queues
        // nothing.
        if (!pendingConfirmQueries.add(featureId)) return
        enqueueToggleWork(
            onFinished = { pendingConfirmQueries.remove(featureId) }
        ) {
            if (!source.isEnabled(featureId)) {
                reloadAfterToggles = true
                return@enqueueToggleWork
            }
            // A message means the user must confirm in a sheet, and the close then comes from
            // onDisableConfirmed.
            val confirmMessage = queryDisableConfirmMessage(featureId)
            if (confirmMessage != null) {
                _events.trySend(
                    QBU_LabsEvent.ShowDisableConfirm(featureId, titleRes, confirmMessage)
                )
            } else {
                closeAndWrite(featureId, titleRes)
            }
        }
    }

    /**
     * Cancellation is rethrown so it still propagates; any other exception gives null, which makes
     * requestDisable close without asking.
     */
    private suspend fun queryDisableConfirmMessage(featureId: String): Int? =
        try {
            source.disableConfirmMessage(featureId)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            // 確認文案不能拖住已開啟功能的關閉流程；失敗即跳過確認並直接關閉。
            DebugLog.log("$TAG disableConfirmMessage failed for $featureId, close without confirm: $throwable")
            null
        }

    private suspend fun closeAndWrite(featureId: String, titleRes: Int) {
        // 使 loading 內的 enabled snapshot 失效，避免關閉後舊資料才回來又把開關打開。
        cancelLoadForToggle()
        updateItem(featureId) { it.copy(isEnabled = false, destinationStatuses = emptyMap()) }
        writeToggle(featureId, titleRes, isEnabled = false)
    }

    /**
     * Only an active load is cancelled, and a reload is flagged so the screen refreshes once
     * toggles finish.
     */
    private fun cancelLoadForToggle() {
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            loadJob = null
            reloadAfterToggles = true
        }
    }

    private fun enqueueToggleWork(
        onFinished: () -> Unit = {},
        work: suspend () -> Unit
    ) {
        // Raised synchronously before launch, so a reloadValues call right after this already sees
        // pending work.
        pendingToggleCount += 1
        // UNDISPATCHED runs the work in the caller's frame up to its first suspension, and
        // NonCancellable keeps it running even if viewModelScope is cancelled.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            withContext(
                NonCancellable,
                QBUBaseLabsViewModelEnqueueToggleWorkClosure2x1(this@QBU_BaseLabsViewModel, onFinished, work)
            )
        }
    }

    private suspend fun writeToggle(featureId: String, titleRes: Int, isEnabled: Boolean) {
        // If the source already holds the target value, nothing is written and no toast is sent; a
        // reload is flagged to resync the item.
        if (source.isEnabled(featureId) == isEnabled) {
            reloadAfterToggles = true
            return
        }
        source.setEnabled(featureId, isEnabled)
        if (isEnabled) {
            // Each update checks isEnabled again because the item may have been turned off while
            // these suspending calls ran.
            val feedbackAvailable = source.isFeedbackAvailable()
            updateItem(featureId) { item ->
                if (item.isEnabled) item.copy(showRating = feedbackAvailable) else item
            }
            val statuses = source.destinationStatuses(featureId)
            updateItem(featureId) { item ->
                if (item.isEnabled) item.copy(destinationStatuses = statuses) else item
            }
        }
        _events.trySend(
            QBU_LabsEvent.ShowToggleToast(isEnabled = isEnabled, featureTitleRes = titleRes)
        )
    }

    // --- mappers ---

    private fun contentOf(features: List<QBU_LabsFeatureItem>): QBU_LabsUiState =
        if (features.isEmpty()) {
            QBU_LabsUiState.Empty
        } else {
            QBU_LabsUiState.Content(features.map { it.copy(isNew = it.featureId in newFeatureIds) })
        }

    private fun currentItem(featureId: String): QBU_LabsFeatureItem? =
        (uiState.value as? QBU_LabsUiState.Content)
            ?.items
            ?.firstOrNull { it.featureId == featureId }

    private fun updateItem(
        featureId: String,
        transform: (QBU_LabsFeatureItem) -> QBU_LabsFeatureItem
    ) {
        // Non-Content states pass through unchanged, so item edits made before the first load has
        // content are dropped.
        _uiState.update { state ->
            if (state is QBU_LabsUiState.Content) {
                state.copy(
                    items = state.items.map { item ->
                        if (item.featureId == featureId) transform(item) else item
                    }
                )
            } else {
                state
            }
        }
    }

    // --- View event forwarders ---

    /**
     * 前往目的地：目的地存在、未隱藏、無待確認的關閉查詢且功能已開啟時，
     * 發出 [QBU_LabsEvent.NavigateTo]。
     */
    public fun onViewClick(featureId: String, destinationKey: String) {
        val item = currentItem(featureId) ?: return
        val destination = item.destinations.firstOrNull { it.key == destinationKey } ?: return
        // Only Hidden blocks navigation; a destination with no status entry still navigates.
        if (item.destinationStatuses[destinationKey] == QBU_LabsDestinationStatus.Hidden) return
        // Asks the source rather than the item, so navigation is refused while a disable check is
        // pending or once the feature is off.
        if (featureId in pendingConfirmQueries || !source.isEnabled(featureId)) return
        _events.trySend(QBU_LabsEvent.NavigateTo(featureId, destination.key))
    }

    /** 回饋功能：發出 [QBU_LabsEvent.OpenRating] 事件交由宿主處理。 */
    public fun onRatingClick(featureId: String) {
        _events.trySend(QBU_LabsEvent.OpenRating(featureId))
    }

    public companion object {

        private const val TAG: String = "[QBU_BaseLabsViewModel]"

        /**
         * Saved-state key under which the new-feature ids are kept as an ArrayList<String>.
         */
        public const val KEY_NEW_FEATURE_IDS: String = "labs_new_feature_ids"
    }
}
