/*
 * Tracks overlapping login attempts, each keyed by a generation number that only increases, and
 * decides how each one ends. A caller asks admissionFor whether to start, calls begin to get a
 * generation, checks isOwner or enterSuccessCommit while the attempt runs, and finishes with end
 * or endAllOnRecreate. end turns the result into the flags of an AttemptEnd. The inProgress map,
 * recoveryDeferred and lateLoginFailMarked are shared by all calls, and end reads and clears what
 * earlier calls set.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * 登入嘗試閘門：以遞增世代號追蹤進行中的登入嘗試，判定新嘗試能否發動，
 * 並在嘗試結束時分類其結果：
 * - superseded：showLoginUI 的新嘗試啟動時，未進入 commit 的既有嘗試被標記，結束時一律以 REPLACED 結算。
 * - 登入成功 commit：進入 commit 的嘗試不會被 supersede，也不會被 recreate 清理。
 * - 系統 recreate 清理：endAllOnRecreate 將未 commit 的嘗試以 RECREATED 結束。
 *
 * 純狀態機，本類別不設鎖。
 */
class LoginAttemptGate {

    /**
     * superseded is set only by begin, and only on attempts that are not committing. committing is
     * set only on attempts that are still active. So an attempt never has both flags.
     */
    private class Attempt(
        val generation: Long,
        val source: AttemptSource,
        val level: AttemptLevel,
        val usesLoginUi: Boolean
    ) {
        var superseded = false
        var committing = false
        var recoveredNotice: PendingNotice? = null
        val isActive get() = !superseded
    }

    // 進行中的嘗試以 generation 為鍵保留，可同時存在多筆。
    private val inProgress = LinkedHashMap<Long, Attempt>()
    /**
     * Starts at 0, so the first begin returns 1. end compares against it to tell whether the
     * attempt it ends is the newest one.
     */
    var latestGeneration: Long = 0L
        private set

    // deferRecovery() 登記後，待最後一個 active 嘗試以非成功結束時補發一次 recovery。
    private var recoveryDeferred = false

    /**
     * USER 層或經登入 UI 的嘗試以失敗/取消結束時設立的一次性旗標；
     * 由 consumeLateLoginFailMark() 取用，begin() 時清除。
     */
    var lateLoginFailMarked = false
        private set

    /**
     * The source's fixed level wins over showLoginUI. For example, a source with a null fixedLevel
     * and showLoginUI = true gives USER.
     */
    fun levelOf(source: AttemptSource, showLoginUI: Boolean): AttemptLevel =
        source.fixedLevel ?: if (showLoginUI) AttemptLevel.USER else AttemptLevel.BACKGROUND

    /** 依現況判定該來源的登入嘗試是否放行；純判定，無副作用。 */
    fun admissionFor(source: AttemptSource, showLoginUI: Boolean, hasPending: Boolean): Admission {
        // 無 pending：直接放行。
        if (!hasPending) return Admission.LAUNCH
        // 無 active 嘗試：可發動。
        val current = inProgress.values.filter { it.isActive }
        // Superseded attempts stay in the map but are ignored here, so a map that holds only
        // superseded attempts still gets LAUNCH.
        if (current.isEmpty()) return Admission.LAUNCH
        // 已有嘗試進入 success commit：一律跳過，不看來源。
        if (current.any { it.committing }) return Admission.SKIP
        return when (levelOf(source, showLoginUI)) {
            AttemptLevel.USER -> when {
                // The actual replacing happens only when the caller then calls begin with
                // showLoginUI true.
                current.any { it.level == AttemptLevel.USER } -> Admission.SKIP
                else -> Admission.LAUNCH_REPLACING // 既有嘗試皆為 background：user 嘗試可取代
            }
            AttemptLevel.BACKGROUND -> {
                // NETWORK_RECOVERY 等既有嘗試結束後再補發。
                if (source == AttemptSource.NETWORK_RECOVERY) Admission.DEFER_UNTIL_END
                else Admission.SKIP // 其他 background 來源一律跳過
            }
        }
    }

    /** 登記延後 recovery，待現有嘗試結束後補發一次。 */
    fun deferRecovery() {
        recoveryDeferred = true
    }

    /** 啟動新嘗試並賦予世代號；showLoginUI 時，所有未進入 commit 的既有嘗試都標記為 superseded。 */
    fun begin(source: AttemptSource, showLoginUI: Boolean): Long {
        // Pre-increment, so each generation is unique within this gate and never 0.
        val generation = ++latestGeneration
        lateLoginFailMarked = false // 新世代到來，清掉舊世代的遲到旗標
        val level = levelOf(source, showLoginUI)
        if (showLoginUI) {
            // Runs before the new attempt is inserted, so the new attempt is never marked. Marked
            // attempts stay in the map until end reports them as REPLACED.
            inProgress.values.filter { !it.committing }.forEach { it.superseded = true }
        }
        inProgress[generation] = Attempt(generation, source, level, showLoginUI)
        return generation
    }

    /** 該世代是否仍在進行中且未被 supersede。 */
    fun isOwner(generation: Long): Boolean = inProgress[generation]?.isActive == true

    /** 登入成功 commit 入口：該世代仍 active 時標記為 committing 並回 true。 */
    fun enterSuccessCommit(generation: Long): Boolean {
        // Returns false for a generation that has ended or been superseded. Calling it again on a
        // committing attempt still returns true.
        val attempt = inProgress[generation]?.takeIf { it.isActive } ?: return false
        attempt.committing = true
        return true
    }

    /** 是否有任何 active 嘗試進行中（不論 commit 狀態）。 */
    fun hasActiveAttempt(): Boolean = inProgress.values.any { it.isActive }

    /** 是否有 active 的 USER 層嘗試進行中。 */
    fun hasUserAttemptInProgress(): Boolean =
        inProgress.values.any { it.isActive && it.level == AttemptLevel.USER }

    /** 取用並清除遲到登入失敗旗標。 */
    fun consumeLateLoginFailMark(): Boolean {
        val mark = lateLoginFailMarked
        lateLoginFailMarked = false
        return mark
    }

    /** 把已結束的 pending notice 記為所有進行中嘗試的恢復紀錄。 */
    fun recordRecovery(ended: PendingNotice) {
        // Overwrites the record on every attempt, superseded ones included, so only the latest
        // ended notice is kept.
        inProgress.values.forEach { it.recoveredNotice = ended }
    }

    /** 該世代登記的恢復紀錄（無則 null）。 */
    fun recoveryRecordOf(generation: Long): PendingNotice? = inProgress[generation]?.recoveredNotice

    /**
     * 結束指定世代；該世代不在進行中則回 null。
     * 已被 supersede 的嘗試一律以 REPLACED 結算。
     */
    fun end(generation: Long, result: AttemptResult, hasPending: Boolean): AttemptEnd? {
        // The attempt is removed first, so the none-checks below see only the remaining attempts.
        // A second end for the same generation returns null.
        val attempt = inProgress.remove(generation) ?: return null
        val effectiveResult = if (attempt.superseded) AttemptResult.REPLACED else result
        // An older generation that ends after a newer begin gets false, which also turns off
        // resetConnecting, mayConvertType and announceRetryFailure.
        val isCurrent = generation == latestGeneration
        // Assigned on every end, not only set. A USER failure gives true, and a later non-UI
        // BACKGROUND failure resets it to false.
        lateLoginFailMarked =
            (effectiveResult == AttemptResult.FAILED || effectiveResult == AttemptResult.USER_CANCELLED) &&
                (attempt.level == AttemptLevel.USER || attempt.usesLoginUi)
        val wasSilentAfterStale = (attempt.source == AttemptSource.RETRY ||
            attempt.source == AttemptSource.TRANSIENT_RETRY) &&
            (effectiveResult == AttemptResult.FAILED || effectiveResult == AttemptResult.USER_CANCELLED)
        // SUCCESS or RECREATED drops the deferral without a replay. Any other result replays only
        // if no active attempt remains. Example: with two active attempts and a deferral set, the
        // first failure gives false and the second gives true, then the flag clears.
        val shouldReplaySuccess = if (effectiveResult == AttemptResult.SUCCESS ||
            effectiveResult == AttemptResult.RECREATED) {
            recoveryDeferred = false
            false
        } else {
            // 最後一個 active 嘗試才觸發延後恢復；仍有重疊嘗試時等它們陸續結束，at most once。
            val deferredNow = recoveryDeferred && inProgress.values.none { it.isActive }
            if (deferredNow) recoveryDeferred = false
            deferredNow
        }
        // hideRecoveryProgress checks every remaining attempt, superseded ones too, for another
        // NETWORK_RECOVERY source.
        return AttemptEnd(
            generation = generation,
            source = attempt.source,
            result = effectiveResult,
            isLatest = isCurrent,
            resetConnecting = isCurrent && effectiveResult != AttemptResult.SUCCESS,
            mayConvertType = isCurrent && (effectiveResult == AttemptResult.FAILED ||
                effectiveResult == AttemptResult.USER_CANCELLED ||
                effectiveResult == AttemptResult.NOT_STARTED),
            announceRetryFailure = isCurrent && wasSilentAfterStale,
            runDeferredRecovery = shouldReplaySuccess,
            cancelSharedWork = effectiveResult == AttemptResult.RECREATED &&
                attempt.usesLoginUi && hasPending,
            hideRecoveryProgress = attempt.source == AttemptSource.NETWORK_RECOVERY &&
                inProgress.values.none { it.source == AttemptSource.NETWORK_RECOVERY }
        )
    }

    /** 系統 recreate：將所有未進入 commit 的嘗試依世代順序以 RECREATED 收尾。 */
    fun endAllOnRecreate(hasPending: Boolean): List<AttemptEnd> =
        inProgress.values.filter { !it.committing }
            .map { it.generation }
            .sorted()
            .mapNotNull { end(it, AttemptResult.RECREATED, hasPending) }
}
