/*
 * Lets a developer make the AI tag and description write-back branches fail on purpose. The chosen
 * mode is stored in Settings as its enum name, with OFF stored as null. Each write attempt calls
 * throwIfInjected. That method reads the effective mode through activeMode, which honours the
 * stored choice only when the injection build is allowed and the extra developer option is on.
 * Otherwise activeMode clears the stored choice. The pure injectedFailureFor then picks no
 * failure, a terminal failure or a retryable failure, and injectedException builds the matching
 * ExecutionException for the caller to see.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.UnknownException
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutionException

/**
 * 開發者選項「注入 AI 描述／標籤寫回失敗」。
 *
 * 依選定的 [Mode] 對標籤或描述支線注入失敗，供人工測試寫回的重試、最終狀態與通知計數。
 * 只有在允許注入的建置且開啟開發者選項時才生效。
 */
object UploadAiWriteDebugFailure {

    /**
     * 選定的 mode 會持久化在設定裡；各值的說明與 [summaryOf] 一致。
     */
    enum class Mode {
        /** 不注入，走真實的寫入 API。 */
        OFF,
        /** 標籤逾時 3 次、描述成功 → +105 再 +107。 */
        TAGS_RETRYABLE,
        /** 標籤 HTTP 401 只試 1 次（終止類不重試）、描述成功。 */
        TAGS_TERMINAL,
        /** 描述逾時 3 次、標籤成功 → +104 再 +106。 */
        DESC_RETRYABLE,
        /** 描述 HTTP 401 只試 1 次（終止類不重試）、標籤成功。 */
        DESC_TERMINAL,
        /** 兩支都逾時 3 次 → +108（AI 標籤與描述寫入失敗）。 */
        BOTH_RETRYABLE,
        /** 兩支各第 1 次失敗、第 2 次成功。全程必須停在「寫入中…」，最後收成「已上傳」。 */
        RECOVER_ON_RETRY,
    }

    /** 各 mode 的中文說明。 */
    fun summaryOf(mode: Mode): String = when (mode) {
        Mode.OFF -> "不注入，走真實的寫入 API。"
        Mode.TAGS_RETRYABLE -> "標籤逾時 3 次、描述成功 → +105 再 +107。看得到重試計數。"
        Mode.TAGS_TERMINAL -> "標籤 HTTP 401 只試 1 次（終止類不重試）、描述成功。"
        Mode.DESC_RETRYABLE -> "描述逾時 3 次、標籤成功 → +104 再 +106。"
        Mode.DESC_TERMINAL -> "描述 HTTP 401 只試 1 次（終止類不重試）、標籤成功。"
        Mode.BOTH_RETRYABLE -> "兩支都逾時 3 次 → +108（AI 標籤與描述寫入失敗）。"
        Mode.RECOVER_ON_RETRY -> "兩支各第 1 次失敗、第 2 次成功。全程必須停在「寫入中…」，最後收成「已上傳」。"
    }

    fun getSelected(): Mode {
        // A null stored value means OFF, because setSelected writes null for OFF, so parsing is
        // skipped in that case.
        val name = Settings().uploadAiWriteDebugFailure ?: return Mode.OFF
        return try {
            // valueOf is case-sensitive and throws IllegalArgumentException for any name that
            // matches no constant, for example a stored name that no longer exists; that case
            // falls back to OFF.
            Mode.valueOf(name)
        } catch (e: IllegalArgumentException) {
            DebugLog.log("$TAG: unknown mode value=$name, fallback to OFF")
            DebugLog.log(e)
            Mode.OFF
        }
    }

    fun setSelected(value: Mode) {
        // OFF 存成 null
        Settings().uploadAiWriteDebugFailure = if (value == Mode.OFF) null else value.name
        DebugLog.log("$TAG: mode set to ${value.name}")
    }

    /**
     * 實際生效的 mode；開發者選項未開啟時順手清掉已存的 mode 並回 OFF。
     */
    private fun activeMode(): Mode {
        val settings = Settings()
        // Both conditions must hold. If either is false, the stored choice is ignored.
        return if (DeveloperInjectionOptions.isInjectionBuildAllowed() && settings.isExtraDeveloperOptionEnable) {
            getSelected()
        } else {
            // Clearing here means that turning developer options back on starts from OFF rather
            // than from the earlier selection.
            if (settings.uploadAiWriteDebugFailure != null) {
                settings.uploadAiWriteDebugFailure = null
                DebugLog.log("$TAG: developer options disabled, mode reset to OFF")
            }
            Mode.OFF
        }
    }

    /** 清掉已存的 mode。 */
    @JvmStatic
    fun clearMode(reason: String = "developer options were turned off") {
        val settings = Settings()
        // Settings are written and the reason logged only when something is stored, so repeated
        // calls do nothing.
        if (settings.uploadAiWriteDebugFailure != null) {
            settings.uploadAiWriteDebugFailure = null
            DebugLog.log("$TAG: cleared because $reason")
        }
    }

    /** 判定純函式。回 null = 不注入；true = 終止型、false = 可重試型。 */
    internal fun injectedFailureFor(
        mode: Mode,
        item: UploadAiPendingEditStore.WriteBackItem,
        attempt: Int,
    ): Boolean? = when (mode) {
        Mode.OFF -> null
        // For single-branch modes, the other branch gets null and goes to the real API.
        Mode.TAGS_RETRYABLE -> if (item == UploadAiPendingEditStore.WriteBackItem.TAGS) false else null
        Mode.TAGS_TERMINAL -> if (item == UploadAiPendingEditStore.WriteBackItem.TAGS) true else null
        Mode.DESC_RETRYABLE -> if (item == UploadAiPendingEditStore.WriteBackItem.DESCRIPTION) false else null
        Mode.DESC_TERMINAL -> if (item == UploadAiPendingEditStore.WriteBackItem.DESCRIPTION) true else null
        Mode.BOTH_RETRYABLE -> false
        // Attempt 1, or any lower value, fails as retryable on both branches. Attempt 2 and later
        // get null, so the real write runs.
        Mode.RECOVER_ON_RETRY -> if (attempt > 1) null else false
    }

    /** 依目前 mode 判斷是否注入；注入就丟出貼近真實的例外，否則不做事。 */
    @JvmStatic
    @Throws(Exception::class)
    fun throwIfInjected(item: UploadAiPendingEditStore.WriteBackItem, attempt: Int) {
        // Any exception while reading settings counts as OFF, so the real upload is never blocked
        // by this option.
        val mode = try {
            activeMode()
        } catch (e: Exception) {
            // 讀不到設定時視為 OFF，不影響正式上傳
            DebugLog.log("$TAG: cannot read mode, treated as OFF")
            DebugLog.log(e)
            return
        }
        // Null ends the call without throwing.
        val terminal = injectedFailureFor(mode, item, attempt) ?: return
        DebugLog.log("$TAG: inject ${if (terminal) "TERMINAL" else "RETRYABLE"} failure for $item (attempt $attempt, mode=${mode.name})")
        throw injectedException(terminal)
    }

    /**
     * Both kinds are wrapped in ExecutionException. The terminal cause is an ApiErrorException
     * carrying status 401, and the retryable cause is a SocketTimeoutException.
     */
    internal fun injectedException(terminal: Boolean): Exception =
        if (terminal) {
            // 終止型：包成 ExecutionException 的 HTTP 401
            ExecutionException(
                "$TAG injected terminal failure",
                ApiErrorException(UnknownException(), INJECTED_TERMINAL_HTTP_STATUS),
            )
        } else {
            ExecutionException(
                "$TAG injected retryable failure",
                SocketTimeoutException("$TAG injected"),
            )
        }

    /**
     * Prefixes every log line written by this object.
     */
    private const val TAG = "[ANDQMGAD-6692][AiWriteDebug]"
    private const val INJECTED_TERMINAL_HTTP_STATUS = 401
}
