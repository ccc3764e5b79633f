/*
 * Wires the Labs services together from host-supplied inputs and optional test overrides. create
 * builds one state store over a key-value store and hands that same store to the feedback, feature
 * and retirement services, so all three share one state. The feature repository gets feedback
 * availability from the feedback service, and retirement gets the current feature ids from the
 * registry.
 */
package com.lanmetro.base.wrapper2.labs

import android.content.Context
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogItem
import com.lanmetro.debugtools.DebugLog

/**
 * Labs 元件組合根，持有所有服務。
 *
 * 由 [create] 建構，不直接 instantiate。
 */
class QBW_LabsComponent internal constructor(
  val appContext: Context,
  val store: QBW_LabsStateStore,
  val registry: QBW_LabsRegistry,
  val featureRepository: QBW_LabsFeatureRepository,
  val feedbackRepository: QBW_LabsFeedbackRepository,
  val changelogRepository: QBW_LabsChangelogRepository,
  val retirement: QBW_LabsRetirement
) {
  companion object {
    /**
     * 從主程式提供的組裝參數建立 [QBW_LabsComponent]。
     *
     * @param appContext       Application Context
     * @param prefsKeys        [QBW_LabsPrefsKeys] 的實作
     * @param registry         Labs 功能 Registry
     * @param feedbackHost     回饋流程的 Host；未由測試覆蓋提供時才呼叫
     * @param changelogEntries Labs 日誌的資料來源
     * @param testChangelogEntries 測試用的 Labs 日誌資料來源
     * @param overrides        測試覆蓋，正式環境傳 `null`
     */
    fun create(
      appContext: Context,
      prefsKeys: QBW_LabsPrefsKeys,
      registry: QBW_LabsRegistry,
      feedbackHost: () -> QBW_LabsFeedbackHost,
      changelogEntries: () -> List<QBU_LabsChangelogItem>,
      testChangelogEntries: () -> List<QBU_LabsChangelogItem>?,
      overrides: QBW_LabsTestOverrides?
    ): QBW_LabsComponent {
      // Overrides replace the logger and key-value store one by one, and any override field left
      // null falls back to the production default.
      val logger: (String) -> Unit = overrides?.logger
        ?: { msg -> DebugLog.log(msg) }

      val kv: QBW_LabsKeyValueStore = overrides?.kv
        ?: QBW_SharedPreferencesKeyValueStore(appContext, prefsKeys.prefsName)

      val store = QBW_LabsStateStore(kv, prefsKeys)
      // The host factory is invoked only when overrides supply no feedback host.
      val resolvedFeedbackHost = overrides?.feedbackHost ?: feedbackHost()
      val feedback = QBW_LabsFeedbackRepository(
        appContext,
        store,
        resolvedFeedbackHost,
        logger
      )
      // The bound method reference hands the availability check to this specific feedback
      // instance.
      val featureRepo = QBW_LabsFeatureRepository(
        store,
        registry,
        feedback::isFeedbackAvailable,
        logger = logger
      )
      val changelog = QBW_LabsChangelogRepository(
        entries = changelogEntries,
        testEntries = testChangelogEntries
      )
      // The id set is rebuilt from the registry each time this lambda runs, not captured once at
      // creation.
      val retirement = QBW_LabsRetirement(
        store,
        { registry.allFeatures().map { it.id }.toSet() },
        logger
      )
      return QBW_LabsComponent(
        appContext = appContext,
        store = store,
        registry = registry,
        featureRepository = featureRepo,
        feedbackRepository = feedback,
        changelogRepository = changelog,
        retirement = retirement
      )
    }
  }
}
