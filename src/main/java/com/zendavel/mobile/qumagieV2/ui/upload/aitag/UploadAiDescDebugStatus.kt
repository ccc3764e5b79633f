package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability
import com.lanmetro.debugtools.DebugLog

/**
 * Developer-only override of the AICore model availability used by the upload AI description,
 * so the flow can be exercised without a real model.
 *
 * Gated on Developer Options being enabled — see [activeOverride]: when it is off, the live
 * override is cleared and the setting falls back to [Override.FOLLOW_REAL].
 */
object UploadAiDescDebugStatus {

    private const val TAG = "[ANDQMGAD-6692][AiDescDebug]"

    /** How long [Override.SIMULATE_FLIP] parks on DOWNLOADING before reporting AVAILABLE. */
    const val FLIP_DELAY_MS = 30_000L

    enum class Override {
        FOLLOW_REAL,
        UNAVAILABLE,
        DOWNLOADABLE,
        DOWNLOADING,
        AVAILABLE,
        SIMULATE_FLIP,
    }

    fun getSelected(): Override {
        // A never-set preference means no override.
        val raw = Settings().uploadAiDescDebugStatus ?: return Override.FOLLOW_REAL
        return try {
            // Stored values are enum names written by setSelected, so renaming a constant
            // invalidates saved selections and they fall back to FOLLOW_REAL.
            Override.valueOf(raw)
        } catch (e: IllegalArgumentException) {
            // Log an unparseable stored value instead of silently falling back.
            DebugLog.log("$TAG: unknown override value=$raw, fallback to FOLLOW_REAL")
            DebugLog.log(e)
            Override.FOLLOW_REAL
        }
    }

    fun setSelected(value: Override) {
        val settings = Settings()
        settings.uploadAiDescDebugStatus = value.name
        // The deadline is fixed when the flip is armed, so re-selecting SIMULATE_FLIP restarts the
        // 30 s wait; other choices leave the old deadline in place, unused.
        if (value == Override.SIMULATE_FLIP) {
            settings.uploadAiDescDebugFlipAtMs = System.currentTimeMillis() + FLIP_DELAY_MS
        }
        DebugLog.log("$TAG: override set to ${value.name}")
    }

    /**
     * Wipes any live override. No-op when there is nothing to clear, so the common path doesn't
     * write to the settings.
     */
    @JvmStatic
    fun clearOverride(reason: String = "developer options were turned off") {
        val settings = Settings()
        // Skips the write when nothing is stored, keeping this cheap to call repeatedly.
        if (settings.uploadAiDescDebugStatus == null) return
        settings.uploadAiDescDebugStatus = null
        // Resetting the deadline too keeps a later SIMULATE_FLIP from inheriting a stale one.
        settings.uploadAiDescDebugFlipAtMs = 0L
        DebugLog.log("$TAG: cleared because $reason")
    }

    /**
     * The override to apply right now, or null to follow the real AICore status. Returns non-null
     * only when the current build allows injection AND Developer Options is on — otherwise it also
     * resets any leftover override. For [Override.SIMULATE_FLIP] it reports DOWNLOADING until
     * [FLIP_DELAY_MS] has elapsed since the flip was armed, then AVAILABLE.
     */
    fun activeOverride(): QBW_AiChatAvailability.Status? {
        val settings = Settings()
        // Both gates must pass; failing either clears any stored override, so turning Developer
        // Options off cannot leave a stale override that reappears when it is turned back on.
        if (!DeveloperInjectionOptions.isInjectionBuildAllowed() ||
            !settings.isExtraDeveloperOptionEnable
        ) {
            if (settings.uploadAiDescDebugStatus != null) {
                settings.uploadAiDescDebugStatus = null
                settings.uploadAiDescDebugFlipAtMs = 0L
                DebugLog.log("$TAG: developer options disabled, override reset to FOLLOW_REAL")
            }
            return null
        }
        return when (val selected = getSelected()) {
            Override.FOLLOW_REAL -> null
            Override.UNAVAILABLE -> QBW_AiChatAvailability.Status.UNAVAILABLE
            Override.DOWNLOADABLE -> QBW_AiChatAvailability.Status.DOWNLOADABLE
            Override.DOWNLOADING -> QBW_AiChatAvailability.Status.DOWNLOADING
            Override.AVAILABLE -> QBW_AiChatAvailability.Status.AVAILABLE
            Override.SIMULATE_FLIP ->
                if (System.currentTimeMillis() < settings.uploadAiDescDebugFlipAtMs) {
                    QBW_AiChatAvailability.Status.DOWNLOADING
                } else {
                    QBW_AiChatAvailability.Status.AVAILABLE
                }
        }
    }

    /** Short description of what each override simulates. */
    fun summaryOf(override: Override): String = when (override) {
        Override.FOLLOW_REAL -> "不覆寫，跟隨真實的 AICore 狀態。"
        Override.UNAVAILABLE -> "設定列仍顯示、開關讀 OFF，點下去跳 D-1；Review 頁描述區關閉。"
        Override.DOWNLOADABLE -> "D-3（Wi-Fi）／D-4（行動網路），開關視覺回撤。"
        Override.DOWNLOADING -> "下載中 Toast（Wi-Fi）／D-5（行動網路），副標題狀態文字。"
        Override.AVAILABLE -> "正常路徑，preference 可寫入。"
        Override.SIMULATE_FLIP -> "先 DOWNLOADING 30 秒再翻 AVAILABLE——夠你走回設定頁，讓 polling 親眼看到翻轉（auto-ON、stopAiDescMonitor()）。"
    }
}
