package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadAiTagLocalizer
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import com.lanmetro.debugtools.DebugLog
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * State of the AI tagging upload-review screen.
 *
 * [UploadAiReviewSession] owns the items; this VM runs the photo analysis
 * queue, the detail panel, tag/description edits and the upload trigger, and
 * exposes them as LiveData/LiveEvent.
 */
class UploadAiReviewViewModel(app: Application) : AndroidViewModel(app) {

  /** Detail-panel state. */
  sealed class DetailState {
    object Hidden : DetailState()
    data class Loading(val index: Int) : DetailState()
    data class Loaded(val index: Int) : DetailState()
  }

  /** The description model download for the item at [index] is pending;
   *  [needsWifi] when it waits for a network that allows the download. */
  data class DescModelHint(val index: Int, val needsWifi: Boolean)

  private val recognizer: UploadAiRecognizer by lazy { UploadAiRecognizer(app) }

  /** Items under review, shared with [UploadAiReviewSession]. */
  val items: List<UploadAiReviewSession.Item> = UploadAiReviewSession.items

  /** Whether AI descriptions are available: the setting is on and the
   *  availability probe allows it. */
  val descAvailable = MutableLiveData(
      UploadAiReviewSession.descSettingEnabled && UploadAiDescAvailability.cachedOrFalse())

  /** (analyzed or failed, total) photo counts; null when there are no photos. */
  val analysisProgress = MutableLiveData<Pair<Int, Int>?>(null)

  /** Index of an item whose analysis state or detail changed. */
  val itemChanged = LiveEvent<Int>()

  /** Index of an item whose description was relocalized. */
  val descriptionRelocalized = LiveEvent<Int>()

  /** Description model download hint for the open detail; null when none. */
  val descModelHint = MutableLiveData<DescModelHint?>(null)

  /** Emitted once the upload has been enqueued. */
  val uploadEnqueued = LiveEvent<Unit>()

  val detailState = MutableLiveData<DetailState>(DetailState.Hidden)

  private val analysisQueue = ArrayDeque<Int>()
  private var analysisJob: Job? = null
  private var enqueueJob: Job? = null
  private var networkCallback: ConnectivityManager.NetworkCallback? = null
  internal val durationLoading = mutableSetOf<Int>()
  internal val relocalizing = mutableMapOf<String, String>()

  init {
    viewModelScope.launch {
      postDescAvailable(UploadAiDescAvailability.get(getApplication()))
      UploadAiDescAvailability.updates.collect(UploadAiReviewViewModelClosure1x1(this@UploadAiReviewViewModel))
    }
    // queue every photo not yet analyzed, in item order; openDetail moves an item to the front.
    items.forEachIndexed { i, it -> if (!it.isVideo && !it.state.analysisDone) analysisQueue.addLast(i) }
    publishProgress()
    ensureAnalysisWorker()
  }

  /** True while some photos are still waiting for analysis. */
  val isAnalysisRunning: Boolean
    get() = analysisProgress.value?.let { (done, total) -> done < total } == true

  /** Updates [descAvailable] from a probe result, only when the value changes. */
  internal fun postDescAvailable(enabled: Boolean) {
    val value = UploadAiReviewSession.descSettingEnabled && enabled
    if (descAvailable.value != value) descAvailable.value = value
  }

  /** Opens the detail for [index]; an item not analyzed yet shows as loading
   *  and moves to the front of the analysis queue. */
  fun openDetail(index: Int) {
    val item = items.getOrNull(index) ?: return
    // ANALYZE_FAILED counts as finished here, so a failed photo opens straight into the loaded
    // detail and is never re-queued by opening it.
    if (item.state.analysisDone || item.state == UploadAiReviewSession.ReviewState.ANALYZE_FAILED) {
      detailState.value = DetailState.Loaded(index)
    } else {
      detailState.value = DetailState.Loading(index)
      // An item already ANALYZING is in the worker right now; re-queueing it would only lead to a
      // skipped duplicate entry, since the worker drops items whose analysis is done.
      if (item.state != UploadAiReviewSession.ReviewState.ANALYZING) {
        // Removing first keeps the queue free of duplicates when the index was already waiting
        // further back.
        analysisQueue.remove(index)
        analysisQueue.addFirst(index)
        // The worker may have stopped after emptying the queue, so it is restarted for the moved
        // item.
        ensureAnalysisWorker()
      }
    }
  }

  /** Whether confirming the upload should be intercepted, see [needsUploadIntercept]. */
  fun shouldInterceptUpload(): Boolean =
      needsUploadIntercept(descAvailable.value == true, items)

  /** Closes the detail; an edited item becomes CONFIRMED and its row is refreshed. */
  fun closeDetail() {
    val state = detailState.value
    if (state is DetailState.Loaded) {
      val item = items.getOrNull(state.index)
      if (item != null && item.edited && item.state != UploadAiReviewSession.ReviewState.CONFIRMED) {
        item.state = UploadAiReviewSession.ReviewState.CONFIRMED
      }
      itemChanged.value = state.index
    }
    detailState.value = DetailState.Hidden
  }

  /** Starts the single worker that analyzes queued photos one at a time,
   *  unless it is already running. Each finished photo completes a detail
   *  loading it and refreshes its row and the progress. */
  private fun ensureAnalysisWorker() {
    // Only one worker runs at a time; a second call while it is active relies on the running loop
    // to reach newly queued indices.
    if (analysisJob?.isActive == true) return
    analysisJob = viewModelScope.launch {
      while (true) {
        // The loop ends when the queue is empty, leaving analysisJob inactive so the next
        // ensureAnalysisWorker call starts a fresh worker.
        val idx = analysisQueue.removeFirstOrNull() ?: break
        val item = items.getOrNull(idx) ?: continue
        // Entries can go stale between queueing and processing, so finished items are skipped here
        // rather than removed from the queue.
        if (item.isVideo || item.state.analysisDone) continue
        recognizeItem(idx)
        val state = detailState.value
        // Only a detail still waiting on this exact index switches to Loaded; a detail opened on
        // another item or closed meanwhile is left alone.
        if (state is DetailState.Loading && state.index == idx) {
          detailState.value = DetailState.Loaded(idx)
        }
        itemChanged.value = idx
        publishProgress()
      }
    }
  }

  private fun publishProgress() {
    val photos = items.filter { !it.isVideo }
    // Failed photos count as done, so progress reaches total even when some photos fail; with 5
    // photos, 3 analyzed and 1 failed it reads (4, 5).
    val analyzed = photos.count {
      it.state.analysisDone || it.state == UploadAiReviewSession.ReviewState.ANALYZE_FAILED
    }
    // With only videos there is nothing to analyze, so null hides the progress instead of showing
    // (0, 0).
    analysisProgress.value = if (photos.isEmpty()) null else analyzed to photos.size
  }

  /** Loads a video's duration, at most once per item. */
  fun loadDuration(index: Int) {
    val item = items.getOrNull(index) ?: return
    // durationLoading.add returns false for an index already requested, so each video's duration
    // load starts at most once even before durationMs is set.
    if (!item.isVideo || item.durationMs != null || !durationLoading.add(index)) return
    viewModelScope.launch(block = UploadAiReviewViewModelLoadDurationClosure(item, this, index))
  }

  /** Display form of a stored tag name in the current locale. */
  fun displayName(canonical: String): String =
      UploadAiTagLocalizer.localize(getApplication(), canonical)

  /** Whether [trimmed] duplicates another tag of [item], compared via
   *  [displayName] by [UploadAiTagDuplicateRule]. [skipPosition] is the tag
   *  being renamed; null for a manual add. */
  private fun isDuplicateTag(
      item: UploadAiReviewSession.Item,
      trimmed: String,
      skipPosition: Int?
  ): Boolean = UploadAiTagDuplicateRule.isDuplicate(
      item.tags.map { it.name }, trimmed, UploadAiReviewViewModelIsDuplicateTagClosure2(this), skipPosition)

  /** Renames tag entry [tagPosition]. Blank or out of range -> ignored,
   *  duplicate -> rejected. The item is marked edited only when the new name
   *  differs from the one shown. */
  fun renameTag(index: Int, tagPosition: Int, newName: String): TagEditResult {
    val item = items.getOrNull(index) ?: return TagEditResult.IGNORED
    val trimmed = newName.trim()
    if (tagPosition < 0 || tagPosition >= item.tags.size) return TagEditResult.IGNORED
    if (trimmed.isEmpty()) return TagEditResult.IGNORED
    if (isDuplicateTag(item, trimmed, skipPosition = tagPosition)) return TagEditResult.DUPLICATE
    val tag = item.tags[tagPosition]
    // Comparing against the displayed name means retyping the same localized text leaves the
    // stored canonical name and the edited flag untouched.
    if (displayName(tag.name) != trimmed) {
      tag.name = trimmed
      item.edited = true
    }
    return TagEditResult.APPLIED
  }

  enum class TagEditResult { APPLIED, DUPLICATE, IGNORED }

  /** Removes tag entry [tagPosition] and returns it so it can be restored;
   *  null when nothing was removed. */
  fun removeTag(index: Int, tagPosition: Int): RemovedTag? {
    val item = items.getOrNull(index) ?: return null
    if (tagPosition < 0 || tagPosition >= item.tags.size) return null
    val removed = item.tags.removeAt(tagPosition)
    // The edited flag is captured before it is forced to true, so restoreTag can put back an
    // unedited item exactly.
    val result = RemovedTag(removed, tagPosition, item.edited)
    item.edited = true
    return result
  }

  /** Undo a single-tag delete: reinsert the removed entry at its original
   *  position (clamped to the list size) and restore the edited flag as it
   *  was before the removal. */
  fun restoreTag(index: Int, removed: RemovedTag) {
    val item = items.getOrNull(index) ?: return
    // Clamping keeps the insert in range when tags were removed after this one; a position past
    // the end becomes an append.
    item.tags.add(removed.position.coerceAtMost(item.tags.size), removed.tag)
    item.edited = removed.wasEdited
  }

  /** Applies a user-written description to the item. */
  fun updateDescription(index: Int, desc: String) {
    items.getOrNull(index)?.applyUserDescription(desc)
  }

  /** Starts relocalizing the item's English description when its shown
   *  locale should change; otherwise clears its model hint. */
  fun relocalizeDescriptionIfNeeded(index: Int) {
    val item = items.getOrNull(index) ?: return
    val current = Locale.getDefault()
    val locale = current.toLanguageTag()
    if (!UploadAiDescLocaleRefresh.shouldRelocalize(
        item.descriptionEn, item.descLocale, locale, item.descEdited)) {
      clearDescModelHint(index)
      return
    }
    // shouldRelocalize may pass without an English description; with none there is nothing to
    // translate.
    val en = item.descriptionEn ?: return
    // Remember the locale last requested per photo; the task learns whether
    // this request is the first one for that locale.
    val key = item.config.fullLocalPath
    // first is true only when the locale differs from the one last requested for this path, so
    // repeated calls for the same locale report false.
    val first = relocalizing[key] != locale
    if (first) relocalizing[key] = locale
    viewModelScope.launch(
        block = UploadAiReviewViewModelRelocalizeDescriptionIfNeededClosure(
            item, locale, first, current, this, index, key, en))
  }

  /** Shows or clears the model hint for [action], only while the detail for
   *  [index] is open. A hint that needs Wi-Fi starts observing the network. */
  internal fun syncDescModelHint(index: Int, action: UploadAiDescModelDownloadPolicy.DescModelAction) {
    // A hint is only shown for the open, loaded detail; results arriving for a closed or other
    // item are dropped.
    val open = detailState.value as? DetailState.Loaded ?: return
    if (open.index != index) return
    if (!action.needsHint) {
      clearDescModelHint(index)
      return
    }
    descModelHint.value = DescModelHint(index, action.hintNeedsWifi)
    syncNetworkObservation()
  }

  internal fun clearDescModelHint(index: Int) {
    if (descModelHint.value?.index == index) {
      descModelHint.value = null
      syncNetworkObservation()
    }
  }

  /** Observes the network only while the hint waits for Wi-Fi. */
  internal fun syncNetworkObservation() {
    val hint = descModelHint.value
    if (hint != null && hint.needsWifi) registerNetworkCallback() else unregisterNetworkCallback()
  }

  private fun registerNetworkCallback() {
    // At most one callback is registered; a second register while one is active returns early.
    if (networkCallback != null) return
    val cm = getApplication<Application>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
    val cb = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) = onNetworkChanged()
      override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) =
          onNetworkChanged()
      override fun onLost(network: Network) = onNetworkChanged()
    }
    try {
      cm.registerDefaultNetworkCallback(cb)
      // The field is set only after registration succeeds, so a failed register leaves nothing to
      // unregister.
      networkCallback = cb
    } catch (e: Exception) {
      DebugLog.log("UploadAiReviewVm: register network callback failed")
      DebugLog.log(e)
    }
  }

  private fun unregisterNetworkCallback() {
    val cb = networkCallback ?: return
    // The field is cleared before unregistering, so a throwing unregister still leaves the VM
    // ready to register again.
    networkCallback = null
    try {
      val cm = getApplication<Application>()
          .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
      cm?.unregisterNetworkCallback(cb)
    } catch (e: Exception) {
      DebugLog.log(e)
    }
  }

  /** Resumes the hinted relocalization once the network allows the model download. */
  private fun onNetworkChanged() {
    // Network callbacks arrive off the main thread; launching in viewModelScope moves the LiveData
    // writes to the main dispatcher.
    viewModelScope.launch {
      val hint = descModelHint.value ?: return@launch
      if (!UploadAiDescModelDownloadPolicy.shouldResumeFromNetworkChange(
          hint.needsWifi, UploadAiDescModelDownloadPolicy.isDownloadAllowed(getApplication()))) {
        return@launch
      }
      DebugLog.log("UploadAiReviewVm: network now allows model download, resume hint")
      // Dropping needsWifi stops network observation through syncNetworkObservation before the
      // relocalization is retried.
      descModelHint.value = hint.copy(needsWifi = false)
      syncNetworkObservation()
      relocalizeDescriptionIfNeeded(hint.index)
    }
  }

  /** Locale tag to store with an AI description: the device locale when there
   *  is no description, else the one [UploadAiDescLocaleRefresh.descLocaleFor]
   *  resolves for it. */
  private fun aiDescLocale(desc: String?): String {
    val locale = Locale.getDefault()
    val tag = locale.toLanguageTag()
    return if (desc == null) tag
    else UploadAiDescLocaleRefresh.descLocaleFor(
        desc, desc, UploadAiDescTranslator.needsTranslation(locale), tag)
  }

  /** Manually add a tag. Blank -> ignored, duplicate -> rejected. */
  fun addTag(index: Int, name: String): TagEditResult {
    val item = items.getOrNull(index) ?: return TagEditResult.IGNORED
    val trimmed = name.trim()
    if (trimmed.isEmpty()) return TagEditResult.IGNORED
    if (isDuplicateTag(item, trimmed, skipPosition = null)) return TagEditResult.DUPLICATE
    item.tags.add(UploadAiReviewSession.Tag(trimmed))
    item.edited = true
    return TagEditResult.APPLIED
  }

  /** Snapshot for a single-tag delete-undo: the removed tag instance plus
   *  where it sat and whether the item was already edited before the delete. */
  data class RemovedTag(val tag: UploadAiReviewSession.Tag, val position: Int, val wasEdited: Boolean)

  /** Enqueues the upload on the IO dispatcher, then emits [uploadEnqueued]. */
  fun enqueueUpload() {
    /**
     * Ignores taps while an enqueue is still running, so the upload is not enqueued twice.
     */
    if (enqueueJob?.isActive == true) return  // rapid-tap guard
    enqueueJob = viewModelScope.launch {
      withContext(Dispatchers.IO, UploadAiReviewViewModelEnqueueUploadClosure1x1(this@UploadAiReviewViewModel))
      // Runs after the IO work returns, back on the main dispatcher, so the event is set from the
      // main thread.
      uploadEnqueued.value = Unit
    }
  }

  /** Analyzes one photo within [ANALYZE_TIMEOUT_MS]; a failure or timeout
   *  marks it ANALYZE_FAILED. */
  private suspend fun recognizeItem(index: Int) {
    val item = items.getOrNull(index) ?: return
    if (item.state.analysisDone) return
    val stateBeforeAnalyze = item.state
    item.state = UploadAiReviewSession.ReviewState.ANALYZING
    itemChanged.value = index  // publish ANALYZING immediately
    try {
      // TimeoutCancellationException is a CancellationException, so the catch below sees both a
      // timeout and a cancellation of the worker; isBatchCancellation tells them apart.
      withTimeout(ANALYZE_TIMEOUT_MS) { analyzeItem(item) }
    } catch (e: Exception) {
      // A cancellation of the caller is not a failure: restore the state from
      // before the analysis and rethrow. A timeout counts as a failure.
      val batchCancellationComesFromCaller = UploadAiReviewViewModel.isBatchCancellation(e)
      if (batchCancellationComesFromCaller) {
        // Puts back the state from before ANALYZING (for example PENDING) so a later worker can
        // pick the item up again; leaving ANALYZING would make openDetail skip re-queueing it.
        item.state = stateBeforeAnalyze
        // Rethrowing keeps the coroutine cancelled; swallowing it would let the worker loop go on
        // after viewModelScope is cancelled.
        throw e
      }
      val timeout = e is TimeoutCancellationException
      if (timeout) {
        DebugLog.log("UploadAiReviewVm: analysis timed out after ${ANALYZE_TIMEOUT_MS}ms for ${item.config.fileName}")
      } else {
        DebugLog.log("UploadAiReviewVm: recognize failed for ${item.config.fileName}")
        DebugLog.log(e)
      }
      item.state = UploadAiReviewSession.ReviewState.ANALYZE_FAILED
    }
    // Only a successful analysis relocalizes; ANALYZE_FAILED and a cached result that left the
    // state unchanged are skipped.
    if (item.state == UploadAiReviewSession.ReviewState.ANALYZED) {
      // show the new description in the current UI language
      relocalizeDescriptionIfNeeded(index)
    }
  }

  /**
   * Fills tags, labels and description of [item] from the caches or the
   * recognizer and marks it ANALYZED, or ANALYZE_FAILED when decoding fails.
   */
  private suspend fun analyzeItem(item: UploadAiReviewSession.Item) {
    val path = item.config.fullLocalPath
    val descOn = UploadAiReviewSession.descSettingEnabled &&
        UploadAiDescAvailability.get(getApplication())
    if (descOn) {
      // Cached description: reuse it with the cached tags (or none when
      // tagging is off); without cached tags, recognize the tags only.
      withContext(Dispatchers.IO) {
        UploadPhotoTagIndex.restoreDescription(getApplication(), path)
      }?.let { desc ->
        val cachedTags = UploadPhotoTagIndex.tagsOf(path)
        // A cached description is reused with cached tags when they exist, or with no tags when
        // tagging is off; only tags missing while tagging is on need recognition.
        if (cachedTags != null || !UploadAiReviewSession.tagEnabled) {
          item.tags = if (UploadAiReviewSession.tagEnabled) {
            cachedTags.orEmpty().map { UploadAiReviewSession.Tag(it) }.toMutableList()
          } else mutableListOf()
          item.applyAiDescription(desc, desc, aiDescLocale(desc))
          item.state = UploadAiReviewSession.ReviewState.ANALYZED
          return
        }
        // Passing false asks the recognizer for tags only, since the description is already
        // cached.
        val recognition = recognizer.recognize(path, false)
        if (recognition != null) {
          item.labels = recognition.labels
          item.tags = UploadAiReviewSession.toInitialTags(recognition.labels)
          item.applyAiDescription(desc, desc, aiDescLocale(desc))
          item.state = UploadAiReviewSession.ReviewState.ANALYZED
        } else {
          DebugLog.log("UploadAiReviewVm: decode failed for ${item.config.fileName}")
          item.state = UploadAiReviewSession.ReviewState.ANALYZE_FAILED
        }
        return
      }
    } else {
      // No description: reuse cached tags without recognizing.
      UploadPhotoTagIndex.tagsOf(path)?.let {
        item.tags = if (UploadAiReviewSession.tagEnabled) {
          it.map { shipped -> UploadAiReviewSession.Tag(shipped) }.toMutableList()
        } else mutableListOf()
        item.state = UploadAiReviewSession.ReviewState.ANALYZED
        return
      }
    }

    // Reached when no cache covered the photo; descOn decides whether the recognizer also produces
    // a description.
    val recognition = recognizer.recognize(path, descOn)
    if (recognition != null) {
      item.labels = recognition.labels
      item.tags = UploadAiReviewSession.toInitialTags(recognition.labels)
      val desc = recognition.descriptionEn
      item.applyAiDescription(desc, desc, aiDescLocale(desc))
      item.state = UploadAiReviewSession.ReviewState.ANALYZED
      // Only a produced description is cached; tags from recognition are not written back here.
      if (desc != null) {
        UploadPhotoTagIndex.cacheDescription(getApplication(), path, desc)
      }
    } else {
      DebugLog.log("UploadAiReviewVm: decode failed for ${item.config.fileName}")
      item.state = UploadAiReviewSession.ReviewState.ANALYZE_FAILED
    }
  }

  override fun onCleared() {
    unregisterNetworkCallback()
    // The recognizer is created lazily, so touching it here builds one just to close it when no
    // photo was ever analyzed.
    recognizer.close()
  }

  companion object {
    private const val TAG = "UploadAiReviewVm"
    /** Upper bound for analyzing one photo. */
    const val ANALYZE_TIMEOUT_MS = 30_000L

    /**
     * Whether confirming the upload should be intercepted: descriptions are
     * available and some photo (videos excluded) is still pending or analyzing.
     */
    @JvmStatic
    fun needsUploadIntercept(
      descAvailable: Boolean,
      items: List<UploadAiReviewSession.Item>
    ): Boolean {
      // Without descriptions nothing needs to wait for analysis, so confirming is never
      // intercepted.
      if (!descAvailable) return false
      return items.any {
        // ANALYZED and ANALYZE_FAILED photos do not block the upload; only PENDING and ANALYZING
        // do.
        !it.isVideo && (it.state == UploadAiReviewSession.ReviewState.PENDING ||
            it.state == UploadAiReviewSession.ReviewState.ANALYZING)
      }
    }

    /**
     * True for a cancellation coming from the caller; false for a
     * [TimeoutCancellationException], which counts as an analysis failure.
     */
    internal fun isBatchCancellation(e: Exception): Boolean =
        e is CancellationException && e !is TimeoutCancellationException
  }

}
