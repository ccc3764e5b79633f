/*
 * Intercepts an upload list, sends its photos and videos through an AI review screen, and enqueues
 * the real upload tasks only after the user confirms. The public entry points read the AI switches
 * and the consent state. They build an InterceptPlan that separates media for review from items
 * uploaded straight away, and hand it to start. start fills this singleton's shared state and
 * launches UploadAiReviewActivity. While a session is active, every further interception falls
 * back to a normal upload, and only enqueueForUpload or discard (through clear) ends the session.
 * pendingConsent holds batches keyed by host class name, and restoreConsentResult takes them back
 * out after the host is recreated.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsAvailability
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 上傳途中的 AI 校閱會期：攔截上傳清單中的照片/影片，開啟校閱畫面讓使用者檢視/編輯
 * AI 標籤與描述，確認後才入列真正的上傳任務。
 */
object UploadAiReviewSession {

    private const val TAG = "UploadAiReviewSession"

    /** 補抓標籤時等待索引完成的上限 (ms)。 */
    private const val TAG_BACKFILL_TIMEOUT_MS = 5000L

    /**
     * Single-session guard, set by start and seedForTest and reset only by clear. needsPlan,
     * decideConsent, start and interceptAndStartIncludingFolders all read it, so a second upload
     * during review goes out normally.
     */
    private var active = false

    /** 本次會期在校閱畫面按「上傳」是否真的入列單元，供 caller 收尾訊息。 */
    var lastReviewUploaded = false
        /**
         * Set true by enqueueForUpload and false by start, discard and seedForTest. clear leaves
         * it alone, so it can still be read after the session ends.
         */
        private set

    /** 會期啟動當下 AI 標籤開關是否開啟。 */
    var tagEnabled = false
        /**
         * Also gates toInitialTags and the tag backfill. clear does not reset it, so it keeps the
         * last session's value until the next start.
         */
        private set

    /** 會期啟動當下 AI 描述「設定」是否開啟（不含機能表可用性）。 */
    var descSettingEnabled = false
        private set

    /** 校閱編輯中的媒體清單 (含使用者在 UI 調的手動 tag / 描述)。 */
    var items: List<Item> = emptyList()
        /**
         * start replaces the whole list and clear empties it. Item fields are vars, so edits land
         * on the same objects that enqueueForUpload later reads.
         */
        private set

    /** 確認上傳時入列的上傳單位。 */
    private var uploadConfigs: List<UploadTaskConfig> = emptyList()

    /**
     * 忽略主頁前景 banner 時的登入 sid：讀取時若 sid 已變 → 視為未忽略，banner 重新出現。
     * null = 從未忽略。
     */
    private var bannerDismissedSid: String? = null

    /** banner 是否已被目前登入使用者忽略。 */
    val foregroundBannerDismissed: Boolean
        get() {
            // A null record means never dismissed. This also covers a dismissal made while no sid
            // could be read.
            if (bannerDismissedSid == null) return false
            // A dismissal counts only for the sid it was recorded under: dismissed as sid A and
            // now logged in as B gives false, so the banner returns for the new user.
            return bannerDismissedSid == currentLoginSid()
        }

    fun dismissForegroundBanner() {
        // 空 sid 正規化為 null
        bannerDismissedSid = currentLoginSid().ifEmpty { null }
    }

    /** 目前登入使用者 sid；讀不到 Session → 回 ""。 */
    private fun currentLoginSid(): String {
        return try {
            // Any exception while reading the session is logged and turned into the empty result,
            // so callers never see a throw from here.
            CommonResource.getSelectedSession()?.getSid().orEmpty()
        } catch (e: Exception) {
            DebugLog.log("$TAG: read login sid failed")
            DebugLog.log(e)
            ""
        }
    }

    /** 上傳規劃：上傳單位、進校閱的媒體、直接上傳的其他項目。 */
    internal class InterceptPlan(
        val uploadUnits: List<UploadTaskConfig>,
        val reviewMedia: List<UploadTaskConfig>,
        val passThrough: List<UploadTaskConfig>,
    )

    /** 等待同意結果時暫存的上傳清單與規劃。 */
    internal class PendingConsent(val configs: List<UploadTaskConfig>, val plan: InterceptPlan)

    /** 照片/影片進校閱，其餘直接上傳。 */
    private fun planOf(configs: List<UploadTaskConfig>): InterceptPlan {
        /**
         * partition keeps the original order in both lists. A file whose MIME type cannot be
         * resolved from its name counts as neither photo nor video and goes to passThrough.
         */
        val (reviewMedia, passThrough) = configs.partition { isImage(it) || isVideo(it) }
        /**
         * Without folder expansion the upload units are exactly the reviewed media, so confirming
         * enqueues the same configs that were reviewed.
         */
        return InterceptPlan(reviewMedia, reviewMedia, passThrough)
    }

    /** 不展開資料夾的攔截；開關皆關則不攔截，照原清單上傳。 */
    @JvmStatic
    fun interceptAndStart(context: Context, configs: List<UploadTaskConfig>): Boolean {
        // Goes straight to start without reading the consent state. Null switches mean neither AI
        // feature is effectively on, and false is returned.
        val switches = aiSwitches() ?: return false
        return start(context, planOf(configs), switches)
    }

    /** 含資料夾展開的攔截。 */
    suspend fun interceptAndStartIncludingFolders(context: Context, configs: List<UploadTaskConfig>): Boolean {
        val switches = aiSwitches() ?: return false
        // Checked before folder expansion, so no directory walk is done for a list that start
        // would reject anyway.
        if (active) {
            DebugLog.log("$TAG: session already active, fallback to normal upload")
            return false
        }
        return start(context, planIncludingFolders(context, configs), switches)
    }

    /** 含資料夾展開的規劃，於 IO 執行緒進行。 */
    internal suspend fun planIncludingFolders(context: Context, configs: List<UploadTaskConfig>): InterceptPlan =
        withContext(Dispatchers.IO, UploadAiReviewSessionPlanIncludingFoldersClosure2(configs, context))

    /** preflight 詢問是否真的彈框。 */
    enum class PreflightResult { ASKED, NOT_ASKED }

    /** 上傳前先詢問 AI 使用同意 (Activity 版)。 */
    suspend fun preflightConsent(
        host: FragmentActivity,
        configs: List<UploadTaskConfig>,
        includeFolders: Boolean = false,
    ): PreflightResult =
        preflightConsent(
            host, host.javaClass.name, UploadAiReviewSessionPreflightConsentClosure2(host), configs, includeFolders
        )

    /** 上傳前先詢問 AI 使用同意 (Fragment 版)；Fragment 未附著時不詢問。 */
    suspend fun preflightConsent(
        host: Fragment,
        configs: List<UploadTaskConfig>,
        includeFolders: Boolean = false,
    ): PreflightResult {
        val activity = host.activity
        val context: Context = activity ?: QuMagieApp.context
        // Only an attached fragment with an activity gets an ask callback. Otherwise ask is null
        // and the shared overload reports NOT_ASKED.
        val ask = if (activity != null && host.isAdded) UploadAiReviewSessionPreflightConsentClosure4(host) else null
        return preflightConsent(context, host.javaClass.name, ask, configs, includeFolders)
    }

    /** 把本機路徑包成 preflight 用的 config (檔名取路徑最後一段)。 */
    fun preflightConfigsOf(localPaths: List<String>): List<UploadTaskConfig> =
        localPaths.map {
            // For a path like /sdcard/DCIM/a.jpg the file name becomes a.jpg. A path without any
            // slash is used whole.
            UploadTaskConfig("", it.substringAfterLast('/'), it, "", null, "", 0L,
                6, false, false, false)
        }

    /**
     * Shared body of both preflight overloads. It returns ASKED only when decideConsent says ASK
     * and a callback exists, and only in that case does it drop an older pending batch for the
     * same host key.
     */
    private suspend fun preflightConsent(
        context: Context, hostKey: String,
        ask: (suspend () -> Boolean)?, configs: List<UploadTaskConfig>, includeFolders: Boolean,
    ): PreflightResult {
        val switches = aiSwitches()
        // No plan is built when needsPlan says review cannot follow, which also skips the folder
        // walk.
        val plan = when {
            !needsPlan(context, switches) -> null
            !includeFolders -> planOf(configs)
            else -> planIncludingFolders(context, configs)
        }
        // Whether ask is present doubles as allowAsk, so a host that cannot show a dialog is
        // judged as if asking were forbidden.
        if (decideConsent(context, switches, plan, "preflight", ask != null) != UploadConsentDecision.ASK
            || ask == null
        ) {
            return PreflightResult.NOT_ASKED
        }
        // 真正要跳詢問框時才清掉同一 host 先前留下的待定批次
        val stale = pendingConsent.remove(hostKey)
        if (stale != null) {
            DebugLog.log(
                "$TAG: [ANDQMGAD-6958] preflight dropped stale pending batch (" + stale.configs.size + " configs)"
            )
        }
        // The Boolean returned by ask is ignored. ASKED only says that the callback ran, not what
        // the user chose.
        ask()
        return PreflightResult.ASKED
    }

    /** 以 host 類別名為 key 的待定同意批次 (僅存活於 process 內)。 */
    internal val pendingConsent = HashMap<String, PendingConsent>()

    /** 依同意狀態決定攔截進校閱或照常上傳 (Activity 版)。 */
    suspend fun interceptWithConsent(
        host: FragmentActivity,
        configs: List<UploadTaskConfig>,
        includeFolders: Boolean = false,
        allowAsk: Boolean = true,
    ): Boolean =
        interceptWithConsent(
            host, host.javaClass.name, { host.isChangingConfigurations },
            UploadAiReviewSessionInterceptWithConsentClosure3(host), configs, includeFolders, allowAsk
        )

    /** 依同意狀態決定攔截進校閱或照常上傳 (Fragment 版)。 */
    suspend fun interceptWithConsent(
        host: Fragment,
        configs: List<UploadTaskConfig>,
        includeFolders: Boolean = false,
        allowAsk: Boolean = true,
    ): Boolean {
        val activity = host.activity
        val context: Context = activity ?: QuMagieApp.context
        // Without an activity, the configuration-change check reports false and no ask callback is
        // passed, so the decision proceeds on the application context.
        return interceptWithConsent(
            context, host.javaClass.name, { activity != null && activity.isChangingConfigurations },
            if (activity != null && host.isAdded) UploadAiReviewSessionInterceptWithConsentClosure6(host) else null,
            configs, includeFolders, allowAsk
        )
    }

    /** 非 suspend 版：host 不可用時以 fallbackContext 判斷且不詢問。 */
    @JvmStatic
    @JvmOverloads
    fun interceptWithConsentAsync(
        host: FragmentActivity?,
        fallbackContext: Context,
        configs: List<UploadTaskConfig>,
        allowAsk: Boolean = true,
        onDecided: OnUploadDecided,
    ) {
        // A finishing or destroyed activity is not used. The decision then goes through
        // interceptWithoutHost on fallbackContext, and onDecided runs before this method returns.
        if (host != null && !host.isFinishing && !host.isDestroyed) {
            host.lifecycleScope.launch {
                onDecided.onDecided(interceptWithConsent(host, configs, allowAsk = allowAsk), configs)
            }
            return
        }
        onDecided.onDecided(interceptWithoutHost(fallbackContext, configs, allowAsk), configs)
    }

    /**
     * Needs an added fragment that is not being removed and has a live activity. Otherwise it
     * decides synchronously on the activity or application context, without asking.
     */
    fun interceptWithConsentAsync(
        host: Fragment,
        configs: List<UploadTaskConfig>,
        allowAsk: Boolean = true,
        onDecided: OnUploadDecided,
    ) {
        val activity = host.activity
        if (host.isAdded && !host.isRemoving && activity != null && !activity.isFinishing) {
            host.lifecycleScope.launch(
                block = UploadAiReviewSessionInterceptWithConsentAsyncClosure2(onDecided, host, configs, allowAsk)
            )
            return
        }
        onDecided.onDecided(interceptWithoutHost(activity ?: QuMagieApp.context, configs, allowAsk), configs)
    }

    /** host 重建後接回同意結果，繼續待定的上傳 (Activity 版)。 */
    @JvmStatic
    fun restoreConsentResult(
        host: FragmentActivity,
        fallbackConfigs: List<UploadTaskConfig>?,
        onDecided: OnUploadDecided,
    ) {
        AiTermsGate.setResultListener(host, AiTermsSource.UPLOAD) { result ->
            val resumed = resumePendingConsent(host, host.javaClass.name, fallbackConfigs, result)
            // A null resume means neither a pending batch nor fallback configs existed, and then
            // onDecided is not called at all.
            if (resumed != null) {
                onDecided.onDecided(resumed.first, resumed.second)
            }
        }
    }

    /** host 重建後接回同意結果，繼續待定的上傳 (Fragment 版)。 */
    fun restoreConsentResult(host: Fragment, onDecided: OnUploadDecided) {
        AiTermsGate.setResultListener(host, AiTermsSource.UPLOAD) { result ->
            val context: Context = host.activity ?: QuMagieApp.context
            // Passes no fallback list, so the fragment resumes only when a pending batch was
            // stored under its class name.
            val resumed = resumePendingConsent(context, host.javaClass.name, null, result)
            if (resumed != null) {
                onDecided.onDecided(resumed.first, resumed.second)
            }
        }
    }

    /**
     * Shared suspend decision path. It builds the plan the same way preflight does and decides
     * with phase post. It then gives resolveUploadConsent an ask wrapper only when the host can
     * ask, plus a start block.
     */
    private suspend fun interceptWithConsent(
        context: Context, hostKey: String, isChangingConfigurations: () -> Boolean,
        ask: (suspend () -> Boolean)?, configs: List<UploadTaskConfig>,
        includeFolders: Boolean, allowAsk: Boolean,
    ): Boolean {
        val switches = aiSwitches()
        val plan = when {
            !needsPlan(context, switches) -> null
            !includeFolders -> planOf(configs)
            else -> planIncludingFolders(context, configs)
        }
        val decision = decideConsent(context, switches, plan, "post", allowAsk)
        // ASK while asking is disallowed means preflight already showed the prompt, so this branch
        // only logs.
        if (decision == UploadConsentDecision.ASK && !allowAsk) {
            DebugLog.log("$TAG: [ANDQMGAD-6958] consent already asked at preflight -> normal upload, no record (D18)")
        }
        // The start block asserts that plan is non-null, so it must only run on a decision reached
        // after needsPlan returned true.
        return resolveUploadConsent(
            decision,
            ask?.let {
                UploadAiReviewSessionInterceptWithConsentClosure8x1(hostKey, configs, plan, it, isChangingConfigurations)
            },
            allowAsk,
        ) { startWithCurrentSwitches(context, plan!!) }
    }

    /**
     * Host-less variant that never expands folders and never asks. An ASK decision is turned into
     * a plain upload and nothing is recorded.
     */
    private fun interceptWithoutHost(context: Context, configs: List<UploadTaskConfig>, allowAsk: Boolean): Boolean {
        val switches = aiSwitches()
        val plan = if (needsPlan(context, switches)) planOf(configs) else null
        return when (decideConsent(context, switches, plan, "post", allowAsk)) {
            UploadConsentDecision.REVIEW -> startWithCurrentSwitches(context, plan!!)
            UploadConsentDecision.ASK -> {
                DebugLog.log("$TAG: consent needed but host unavailable -> normal upload, no record (M-03)")
                false
            }
            UploadConsentDecision.NORMAL_UPLOAD -> false
        }
    }

    /**
     * A null plan reaches decide as empty review media, the same as a plan with no photos or
     * videos. Consent state is read fresh on each call, and the inputs are logged with the result.
     */
    private fun decideConsent(
        context: Context, switches: Pair<Boolean, Boolean>?, plan: InterceptPlan?,
        phase: String, allowAsk: Boolean,
    ): UploadConsentDecision {
        val state = AiTermsConsentRepository.currentState(context)
        val decision = UploadConsentDecision.decide(
            switches != null, plan?.reviewMedia.isNullOrEmpty(), active,
            state.agreed, state.respondedCurrent, state.canRecord, anyUploadAiAvailable()
        )
        DebugLog.log(
            "$TAG: [ANDQMGAD-6958] upload consent decision=" + decision + " phase=" + phase +
                " allowAsk=" + allowAsk + " (switches=" + switches + ", reviewMedia=" + plan?.reviewMedia?.size +
                ", active=" + active + ", state=" + state + ")"
        )
        return decision
    }

    private fun resumePendingConsent(
        context: Context, hostKey: String, fallbackConfigs: List<UploadTaskConfig>?,
        result: QBU_AiTermsDialogFragment.Result,
    ): Pair<Boolean, List<UploadTaskConfig>>? {
        // The pending batch is removed first, so a result is applied to it at most once.
        val pending = pendingConsent.remove(hostKey)
        // A stored batch wins over fallbackConfigs. With neither, the result is logged and
        // dropped.
        val configs = pending?.configs ?: fallbackConfigs ?: run {
            DebugLog.log("$TAG: [ANDQMGAD-6958] consent result $result but no pending (preflight result or R-05)")
            return null
        }
        DebugLog.log(
            "$TAG: [ANDQMGAD-6958] resume upload after recreation, result=" + result +
                ", fromFallback=" + (pending == null)
        )
        // Any answer other than AGREED reports that review did not take over, together with the
        // configs.
        if (result != QBU_AiTermsDialogFragment.Result.AGREED) return false to configs
        // The fallback path rebuilds a plan without folder expansion.
        val plan = pending?.plan ?: planOf(configs)
        return startWithCurrentSwitches(context, plan) to configs
    }

    /**
     * Nothing is planned during an active session. An agreed user needs the switches on. A user
     * not yet asked needs a recordable prompt and at least one AI feature available, even if the
     * switches are off.
     */
    private fun needsPlan(context: Context, switches: Pair<Boolean, Boolean>?): Boolean {
        if (active) return false
        val state = AiTermsConsentRepository.currentState(context)
        if (state.agreed) return switches != null
        return !state.respondedCurrent && state.canRecord && anyUploadAiAvailable()
    }

    private fun anyUploadAiAvailable(): Boolean =
        AiTermsAvailability.aiTagAvailable() || AiTermsAvailability.aiDescAvailable()

    private fun startWithCurrentSwitches(context: Context, plan: InterceptPlan): Boolean {
        // Switches are read again here rather than reused, so a setting turned off before this
        // point stops the interception.
        val switches = aiSwitches() ?: return false
        return start(context, plan, switches)
    }

    /**
     * 依使用者在 App Settings 的開關與描述可用性決定是否攔截。
     * @return null 表示不攔截
     */
    private fun aiSwitches(): Pair<Boolean, Boolean>? {
        val settings = Settings()
        return resolveAiSwitches(
            settings.isUploadAiTagEnabled,
            settings.isUploadAiDescEnabled,
        ) { UploadAiDescAvailability.cachedOrFalse() }
    }

    /**
     * [aiSwitches] 的決策本體 (抽離以供單元測試)。描述可用性只在描述設定開啟時才查。
     * @return (標籤開關, 描述設定)；null = 不攔截
     */
    internal fun resolveAiSwitches(
        tagOn: Boolean,
        descSettingOn: Boolean,
        descAvailable: () -> Boolean,
    ): Pair<Boolean, Boolean>? {
        // Short-circuit && means availability is checked only when the description setting is on.
        val descOn = descSettingOn && descAvailable.invoke()
        if (!tagOn && !descOn) return null
        // The second value is the raw setting, not descOn. Tag on with the description setting on
        // but unavailable gives (true, true). Tag off with the description on but unavailable
        // gives null.
        return tagOn to descSettingOn
    }

    /** 是否為資料夾。 */
    internal fun isFolder(context: Context, c: UploadTaskConfig): Boolean =
        QCL_File(context, c.fullLocalPath).isDirectory

    /**
     * The active and empty checks come before any side effect, so a false return has enqueued
     * nothing. Once past them, passThrough items are enqueued at once, before the review screen
     * opens.
     */
    private fun start(context: Context, plan: InterceptPlan, switches: Pair<Boolean, Boolean>): Boolean {
        val uploadUnits = plan.uploadUnits
        val reviewMedia = plan.reviewMedia
        val passThrough = plan.passThrough
        val tagOn = switches.first
        val descOn = switches.second
        if (active) {
            DebugLog.log("$TAG: session already active, fallback to normal upload")
            return false
        }
        if (reviewMedia.isEmpty()) return false
        for (c in passThrough) UploadTaskUtil.addTask(context, c)

        tagEnabled = tagOn
        descSettingEnabled = descOn
        items = reviewMedia.map { c ->
            // 影片不做本地 AI 辨識：直接視為已分析
            val video = isVideo(c)
            // Starting videos as ANALYZED also keeps them out of tagBackfillTargets.
            Item(
                config = c,
                state = if (video) ReviewState.ANALYZED else ReviewState.PENDING,
                isVideo = video,
            )
        }
        uploadConfigs = uploadUnits
        active = true
        lastReviewUploaded = false

        val intent = Intent(context, UploadAiReviewActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application context used
        // by host-less paths, requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        DebugLog.log("$TAG: intercept " + reviewMedia.size + " media in " + uploadUnits.size + " upload unit(s) (passThrough=" + passThrough.size + "), tag=" + tagOn + " descSetting=" + descOn)
        return true
    }

    /**
     * 把資料夾任務展開為其下所有媒體檔案任務 (含子資料夾遞迴)，跳過隱藏檔；
     * 只收影片的資料夾不收照片。
     */
    internal fun collectFolderMedia(context: Context, folder: UploadTaskConfig, into: MutableList<UploadTaskConfig>) {
        // A folder that cannot be listed adds nothing to into.
        val children = QCL_File(context, folder.fullLocalPath).listFiles() ?: return
        for (child in children) {
            if (child.isHidden) continue
            // Each child copies the folder's config, so fields such as videoOnly carry down into
            // subfolders.
            val cc = folder.copy(fileName = child.getName(), fullLocalPath = child.getAbsolutePath())
            if (child.isDirectory()) {
                collectFolderMedia(context, cc, into)
            } else {
                // The type is guessed from the file name only. An unknown type becomes empty and
                // the file is skipped.
                val mime = URLConnection.guessContentTypeFromName(child.getAbsolutePath()) ?: ""
                // && binds tighter than ||, so videos are always taken, and images only when the
                // folder is not videoOnly.
                if (mime.startsWith("image") && !folder.videoOnly || mime.startsWith("video")) into.add(cc)
            }
        }
    }

    /** AI 辨識結果轉為初始標籤；標籤開關關閉時回空清單。 */
    fun toInitialTags(labels: List<UploadAiRecognizer.Label>): MutableList<Tag> {
        // Returns a new mutable list on every call, so the caller can edit it.
        if (!tagEnabled) return ArrayList()
        return labels.map { Tag(it.name) }.toMutableList()
    }

    /**
     * 對仍未分析 (非影片、未編輯、tags 空) 的項目查上傳照片索引，命中即填為初始 tag。
     * 等待索引完成有上限，逾時仍以當下索引內容填入。
     */
    private suspend fun backfillTagsForUnanalyzed(context: Context) {
        val targets = tagBackfillTargets(items, tagEnabled)
        if (targets.isEmpty()) return
        val paths = targets.map { it.config.fullLocalPath }
        UploadPhotoTagIndex.buildAsyncPrioritized(context, paths)
        // A timeout makes withTimeoutOrNull return null, which is mapped to false and affects only
        // the log line.
        val completed = withTimeoutOrNull(
            TAG_BACKFILL_TIMEOUT_MS, UploadAiReviewSessionBackfillTagsForUnanalyzedCompletedClosure(paths)
        ) ?: false
        var filled = 0
        for (item in targets) {
            val tags = UploadPhotoTagIndex.tagsOf(item.config.fullLocalPath)
            if (!tags.isNullOrEmpty()) {
                // Only empty tag lists are overwritten, because targets were filtered on
                // tags.isEmpty().
                item.tags = tags.map { Tag(it) }.toMutableList()
                filled++
            }
        }
        DebugLog.log("$TAG: tag backfill filled " + filled + "/" + targets.size + " unanalyzed media (indexCompleted=" + completed + ")")
    }

    /** 補抓標籤的目標：標籤開關開、非影片、未分析完成、未編輯且 tags 空。 */
    internal fun tagBackfillTargets(items: List<Item>, tagEnabled: Boolean): List<Item> {
        if (!tagEnabled) return emptyList()
        // PENDING, ANALYZING and ANALYZE_FAILED items all qualify because analysisDone is false
        // for them. An edited item is skipped even when it has no tags.
        return items.filter { !it.isVideo && !it.state.analysisDone && !it.edited && it.tags.isEmpty() }
    }

    /**
     * 確認上傳：把各項的標籤／描述登記到 [UploadAiPendingEditStore]，由上傳任務寫回；
     * 再入列上傳單位並結束會期。
     */
    suspend fun enqueueForUpload(context: Context) {
        // Backfill runs first, so the tags it finds are part of what gets registered below.
        backfillTagsForUnanalyzed(context)
        for (item in items) {
            val pickedTags = ArrayList<String>()
            for (t in item.tags) {
                // Blank tag names are dropped, and a null or blank description is registered as
                // null.
                if (t.name.isNotBlank()) pickedTags.add(t.name)
            }
            val pickedDesc = (item.description ?: "").takeIf { it.isNotBlank() }
            // Registration comes before addTask, so each pending edit exists before the upload
            // task that writes it back is queued.
            UploadAiPendingEditStore.register(context, item.config.fullLocalPath, UploadAiPendingEditStore.PendingEdit(item.state.analysisDone, pickedTags, pickedDesc))
        }
        for (c in uploadConfigs) UploadTaskUtil.addTask(context, c)
        DebugLog.log("$TAG: enqueued " + uploadConfigs.size + " upload unit(s) for " + items.size + " media (AI tag/desc write-back deferred to upload task)")
        // Set before clear, which does not touch it, so the caller can read the outcome
        // afterwards.
        lastReviewUploaded = true
        clear()
    }

    /** 捨棄校閱：不上傳。 */
    fun discard() {
        DebugLog.log("$TAG: review discarded (" + items.size + " images, no upload)")
        lastReviewUploaded = false
        clear()
    }

    /**
     * Resets only the lists and the active flag. tagEnabled, descSettingEnabled and
     * lastReviewUploaded keep their values.
     */
    private fun clear() {
        items = emptyList()
        uploadConfigs = emptyList()
        active = false
    }

    /** 測試用注入：直接建立可編輯會期。 */
    internal fun seedForTest(seed: List<Item>, tagOn: Boolean = true, descSettingOn: Boolean = true) {
        // Skips planning and consent. Each seeded item's config also becomes an upload unit.
        items = seed
        uploadConfigs = seed.map { it.config }
        tagEnabled = tagOn
        descSettingEnabled = descSettingOn
        active = true
        lastReviewUploaded = false
    }

    internal fun isImage(c: UploadTaskConfig): Boolean {
        // The type comes from fileName, not the full path. An unresolved type counts as neither
        // image nor video.
        val mime = MimeHelper.getMimeType(c.fileName) ?: return false
        return mime.startsWith("image")
    }

    internal fun isVideo(c: UploadTaskConfig): Boolean {
        val mime = MimeHelper.getMimeType(c.fileName) ?: return false
        return mime.startsWith("video")
    }

    /** 校閱編輯中的單一媒體項。 */
    data class Item(
        val config: UploadTaskConfig,
        /** 原始 AI 標籤。 */
        var labels: List<UploadAiRecognizer.Label>? = null,
        /** 可調整的 AI 建議標籤 / 手動增補標籤。 */
        var tags: MutableList<Tag> = ArrayList(),
        /** AI 描述 (可編輯)。 */
        var description: String? = null,
        /** 該描述對應的英文原文。 */
        var descriptionEn: String? = null,
        /** 描述的 locale；無英文原文時為 null。 */
        var descLocale: String? = null,
        /** 描述已被使用者編輯。 */
        var descEdited: Boolean = false,
        var state: ReviewState = ReviewState.PENDING,
        /** 使用者是否編輯過 tag 或描述。 */
        var edited: Boolean = false,
        /** 是否為影片。 */
        val isVideo: Boolean = false,
        /** 影片時長 (ms)。 */
        var durationMs: Long? = null,
    ) {

        /** 套用 AI 產生的描述；無英文原文時不記 locale，並重設描述編輯狀態。 */
        fun applyAiDescription(description: String?, descriptionEn: String?, localeTag: String) {
            this.description = description
            this.descriptionEn = descriptionEn
            // Applying an AI description leaves edited unchanged, so an earlier tag edit still
            // counts.
            this.descLocale = if (descriptionEn == null) null else localeTag
            this.descEdited = false
        }

        /** 套用使用者輸入的描述：與目前描述不同才算編輯。 */
        fun applyUserDescription(desc: String) {
            // A null description compares as empty, so entering empty text over no description
            // does not mark the item edited. The text is stored either way.
            if ((description ?: "") != desc) {
                edited = true
                descEdited = true
            }
            description = desc
        }
    }

    /**
     * Receives whether the review session started (true) together with the configs the decision
     * was made for.
     */
    fun interface OnUploadDecided {
        fun onDecided(aiReviewTookOver: Boolean, configs: List<UploadTaskConfig>)
    }

    enum class ReviewState {
        /** 等待本地辨識。 */
        PENDING,

        /** 辨識中。 */
        ANALYZING,

        /** 已完成。 */
        ANALYZED,

        /** 辨識失敗。 */
        ANALYZE_FAILED,

        /** 使用者已於校閱確認。 */
        CONFIRMED;

        /** 本地辨識已得結果 (ANALYZED/CONFIRMED)。 */
        val analysisDone: Boolean get() = this == ANALYZED || this == CONFIRMED
    }

    /**
     * name is a var, so a tag can be renamed in place. Blank names are filtered out at enqueue
     * time.
     */
    data class Tag(var name: String)
}
