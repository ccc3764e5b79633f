/*
 * Combines the Labs feature definitions from the registry with each feature's switch state from
 * the store to build the items the Labs UI shows. Per-destination status and the disable warning
 * come from each feature's apply handler. The list and status reads switch to ioDispatcher.
 * setEnabled and disableConfirmMessage first take a shared mutex, so a toggle and a confirm check
 * never run at the same time. The unseen badge and its consumption count only available feature
 * ids, while id lookup searches every feature.
 */
package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationStatus
import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureItem
import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureSource
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * QBW_LabsFeatureRepository
 *
 * Labs Hub 的 wrapper 實作，同時橋接 Labs 明細 (StateFlow) 與首頁 hub badge (Boolean)，
 * 並實作 UI 的 [QBU_LabsFeatureSource] 介面。
 *
 * 職責：
 *  - 透過 [QBW_LabsStateStore] 讀寫開關、isEverEnabled、消費／觀察未讀
 *  - 透過 [QBW_LabsRegistry] 取得可見 feature 定義，並藉各 feature 的 [QBW_LabsApplyHandler]
 *    下放逐目的地狀態 （[destinationStatuses]）與停用時的風險回報 （[disableConfirmMessage]）
 *  - 提供首頁 hub 徽章 hasUnseen 與 UI 清除未讀
 *  執行緒：所有掛起函式一律內部切到 [ioDispatcher]。
 */
class QBW_LabsFeatureRepository(
    private val store: QBW_LabsStateStore,
    private val registry: QBW_LabsRegistry,
    private val feedbackAvailable: () -> Boolean,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    /**
     * 除錯用 log sink，可注入；預設寫入 DebugLog。
     */
    private val logger: (String) -> Unit = { DebugLog.log(it) },
    ) : QBU_LabsFeatureSource {


    private companion object {
        const val TAG = "[QBW_LabsFeatureRepository]"
    }

    // 各 mutation 經此序列化，避免 enabled／everEnabled 等狀態交錯
    private val writeMutex = Mutex()

    // Feedback availability is read once per call and applied to every item; only features the
    // registry reports as available are listed.
    override suspend fun loadFeatures(): List<QBU_LabsFeatureItem> = withContext(ioDispatcher) {
        val feedbackAvailable = isFeedbackAvailable()
        registry.availableFeatures().map { definition ->
            val enabled = store.isEnabled(definition.id, definition.defaultEnabled)
            // Statuses are read only for enabled features. showRating needs both conditions: a
            // feature enabled once and later turned off still shows rating when feedback is
            // available.
            QBU_LabsFeatureItem(
                featureId = definition.id,
                titleRes = definition.titleRes,
                descRes = definition.descRes,
                destinations = definition.destinations,
                isEnabled = enabled,
                destinationStatuses = if (enabled) readStatuses(definition) else emptyMap(),
                showRating = store.isEverEnabled(definition.id) && feedbackAvailable,
            )
        }
    }

    override suspend fun destinationStatuses(featureId: String): Map<String, QBU_LabsDestinationStatus> =
        withContext(ioDispatcher) {
            // An unknown id is logged and gives an empty map instead of throwing. Unlike
            // loadFeatures, statuses here are read whatever the enabled state.
            val definition = findFeature(featureId)
            if (definition == null) {
                logger("$TAG destinationStatuses: unknown featureId $featureId")
                return@withContext emptyMap()
            }
            readStatuses(definition)
        }

    /**
     * 目的地狀態全數委由該 feature 的 [QBW_LabsApplyHandler] 提供。
     * 單一目的地讀狀態失敗僅略過該筆，不拖累整頁；handler 未提供 → 空 map。
     */
    private suspend fun readStatuses(
        feature: QBW_LabsFeatureDefinition,
        ): Map<String, QBU_LabsDestinationStatus> {
        // A feature without an apply handler has no destination statuses at all.
        val handler = feature.applyHandler ?: return emptyMap()
        return feature.destinations.mapNotNull { destination ->
            val status = try {
                handler.destinationStatus(destination.key)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger("$TAG destinationStatus failed for ${feature.id}/${destination.key}: $e")
                null
            }
            // A failed or null status drops that destination key; with three destinations and one
            // throwing, the map holds two entries.
            status?.let { destination.key to it }
        }.toMap()
    }

    override fun isEnabled(featureId: String): Boolean {
        val definition = findFeature(featureId)
        // An unknown id falls back to a default of false, so the store decides from its own value
        // alone.
        return store.isEnabled(featureId, definition?.defaultEnabled ?: false)
    }

    /** 供 UI 觀察單一功能開關變化的 StateFlow。 */
    fun enabledFlow(featureId: String): StateFlow<Boolean> =
        store.enabledFlow(featureId, findFeature(featureId)?.defaultEnabled ?: false)

    // The lock is taken before switching dispatcher and held across the whole IO block.
    override suspend fun setEnabled(featureId: String, enabled: Boolean) = writeMutex.withLock {
        withContext(ioDispatcher) {
            val definition = findFeature(featureId)
            if (definition == null) {
                logger("$TAG setEnabled: unknown featureId $featureId")
                return@withContext
            }
            val current = store.isEnabled(definition.id, definition.defaultEnabled)
            // Requesting the current state is a no-op, so ever-enabled marking and handler
            // callbacks run only on a real change.
            if (current == enabled) return@withContext

            // On enable, state and the ever-enabled mark are written before onEnabled runs. On
            // disable, onDisabled runs while the store still says enabled. Handler exceptions are
            // not caught here, so a throwing onDisabled leaves the feature stored as enabled.
            if (enabled) {
                store.setEnabled(definition.id, true, definition.defaultEnabled)
                store.markEverEnabled(definition.id)
                definition.applyHandler?.onEnabled()
            } else {
                definition.applyHandler?.onDisabled()
                store.setEnabled(definition.id, false, definition.defaultEnabled)
            }
            logger("$TAG ${definition.id} enabled=$enabled")
        }
    }

    // Shares writeMutex with setEnabled, so the enabled check below cannot interleave with a
    // toggle.
    override suspend fun disableConfirmMessage(featureId: String): Int? = writeMutex.withLock {
        withContext(ioDispatcher) {
            val definition = findFeature(featureId)
            if (definition == null) {
                logger("$TAG disableConfirmMessage: unknown featureId $featureId")
                return@withContext null
            }
            val handler = definition.applyHandler ?: return@withContext null
            // 僅「目前為開」才需停用確認；於 writeMutex 內讀取 isEnabled
            if (!store.isEnabled(definition.id, definition.defaultEnabled)) return@withContext null
            try {
                handler.disableConfirmMessage()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A throwing handler is treated as needing no confirmation, so the caller gets
                // null and closes without asking.
                logger("$TAG disableConfirmMessage failed for ${definition.id}, close without confirm: $e")
                null
            }
        }
    }

    override fun isFeedbackAvailable(): Boolean =
        feedbackAvailable()

    // Only ids of currently available features are consumed; unseen marks of hidden features stay
    // untouched.
    override fun consumeNewFeatureIds(): Set<String> =
        store.consumeUnseen(availableIds())

    /** 供首頁 hub 徽章使用：是否存在未讀的新功能。 */
    fun hasUnseen(): Boolean =
        store.hasUnseen(availableIds())

    // ===== 私有工具 =====

    private fun availableIds(): List<String> =
        registry.availableFeatures().map { it.id }

    // Searches all features rather than only available ones, so toggles and status reads still
    // resolve for features hidden from the list.
    private fun findFeature(featureId: String): QBW_LabsFeatureDefinition? =
        registry.allFeatures().firstOrNull { it.id == featureId }
}
