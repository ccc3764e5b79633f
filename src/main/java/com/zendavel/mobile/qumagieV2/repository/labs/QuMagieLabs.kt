/*
 * Builds one QBW_LabsComponent per application context and hands out its store and repositories.
 * Every accessor goes through getOrCreate, so the first call builds the component from PREFS_KEYS,
 * a fresh QuMagieLabsRegistry, a lazily created feedback host and the changelog lambdas. Later
 * calls reuse that component. install gives test overrides to the holder, whose factory receives
 * them as its overrides argument. reset drops the component so the next access rebuilds it. prefs
 * opens the same file name that PREFS_KEYS carries.
 */
package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import android.content.SharedPreferences

import com.zendavel.mobile.qumagieV2.ui.labs.LabsUiMapper
import com.lanmetro.base.wrapper2.labs.QBW_LabsChangelogRepository
import com.lanmetro.base.wrapper2.labs.QBW_LabsComponent
import com.lanmetro.base.wrapper2.labs.QBW_LabsComponentHolder
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeatureRepository
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeedbackHost
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeedbackRepository
import com.lanmetro.base.wrapper2.labs.QBW_LabsKeyValueStore
import com.lanmetro.base.wrapper2.labs.QBW_LabsPrefsKeys
import com.lanmetro.base.wrapper2.labs.QBW_LabsRetirement
import com.lanmetro.base.wrapper2.labs.QBW_LabsStateStore
import com.lanmetro.base.wrapper2.labs.QBW_LabsTestOverrides

/**
 * QuMagie 實驗性功能 (Labs) 的組合根 (composition root / 模組門面)。
 * 建立並以 [applicationContext][Context.applicationContext] 為 key 快取 [QBW_LabsComponent]，
 * 對外露出 wrapper 的 [QBW_LabsStateStore] / Repository。
 *
 * 組態集中地：registry / 回饋主機 / changelog / 鍵名 皆在此。
 */
object QuMagieLabs {

    /**
     * Both PREFS_KEYS and prefs use this name, so changing it points all Labs state at a different
     * SharedPreferences file.
     */
    const val PREFS_NAME = "qumagie_labs"

    /**
     * These prefixes name the stored Labs records inside PREFS_NAME, so editing one leaves values
     * saved under the old prefix behind. Each kind of record has its own prefix: enabled, ever
     * enabled, seen, apply record, feedback draft, last feedback and handled retirement.
     */
    val PREFS_KEYS = QBW_LabsPrefsKeys(
        PREFS_NAME,
        enabledPrefix = "labs_enabled_",
        everEnabledPrefix = "labs_ever_enabled_",
        seenPrefix = "labs_seen_",
        applyRecordPrefix = "labs_record_",
        feedbackDraftPrefix = "labs_fb_draft_",
        feedbackLastPrefix = "labs_fb_last_",
        retiredHandledPrefix = "labs_retired_handled_"
    )

    // 每個 applicationContext 一個 component，reset 後重建。
    private val holder = QBW_LabsComponentHolder(
        appContextOf = { it.applicationContext },
        factory = { appContext: Context, overrides ->
            QBW_LabsComponent.create(
                appContext = appContext,
                prefsKeys = PREFS_KEYS,
                registry = QuMagieLabsRegistry(appContext),
                feedbackHost = { QuMagieLabsFeedbackHost(appContext) },
                changelogEntries = {
                    LabsChangelog.entries.map(LabsUiMapper::changelogItemOf)
                },
                testChangelogEntries = {
                    // 沒有測試資料時為 null，改用正式日誌。
                    LabsChangelog.testEntriesOrNull(appContext)
                        ?.map(LabsUiMapper::changelogItemOf)
                },
                overrides = overrides
            )
        }
    )

    /**
     * The holder first reduces any passed context to its applicationContext, so an Activity
     * context and the application context reach the same component.
     */
    fun store(context: Context): QBW_LabsStateStore = getOrCreate(context).store
    fun featureRepository(context: Context): QBW_LabsFeatureRepository = getOrCreate(context).featureRepository
    fun feedbackRepository(context: Context): QBW_LabsFeedbackRepository = getOrCreate(context).feedbackRepository
    fun changelogRepository(context: Context): QBW_LabsChangelogRepository = getOrCreate(context).changelogRepository
    fun retirement(context: Context): QBW_LabsRetirement = getOrCreate(context).retirement

    /** Labs 使用的 SharedPreferences（[PREFS_NAME]）。 */
    fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Internal, so code in this module can reach the whole component and not only the five parts
     * exposed above.
     */
    internal fun getOrCreate(context: Context): QBW_LabsComponent = holder.get(context)

    /** 安裝測試注入（僅供測試呼叫）。 */
    fun install(
        kv: QBW_LabsKeyValueStore,
        feedbackHost: QBW_LabsFeedbackHost? = null,
        logger: (String) -> Unit = {}
    ) = holder.install(QBW_LabsTestOverrides(kv, feedbackHost, logger))

    /** 測試用：重置 [holder]，下次存取重建 component。 */
    fun reset() = holder.reset()
}
