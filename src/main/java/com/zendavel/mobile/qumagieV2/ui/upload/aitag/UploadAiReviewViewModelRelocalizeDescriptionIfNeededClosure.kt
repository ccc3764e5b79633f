/*
 * Runs one relocalization of an item's AI description as a coroutine body. It checks whether the
 * translation model is present or may be downloaded and publishes that as a hint. Only when `owns`
 * is true does it translate the English description and write it into the item. Cleanup in finally
 * clears this run's relocalizing marker and any non-Wi-Fi hint for this index.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * [UploadAiReviewViewModel.relocalizeDescriptionIfNeeded] 啟動的協程本體：
 * 依目前語系重新翻譯 AI 描述，結束時清理進行中標記與模型提示。
 */
internal class UploadAiReviewViewModelRelocalizeDescriptionIfNeededClosure(
    private val item: UploadAiReviewSession.Item,
    private val localeTag: String?,
    private val owns: Boolean,
    private val targetLocale: Locale?,
    private val viewModel: UploadAiReviewViewModel,
    private val index: Int,
    private val path: String,
    private val descriptionEn: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            DebugLog.log("UploadAiReviewVm: relocalize start | ${item.config.fileName} | $localeTag | owns=$owns")

            // Both targetLocale and localeTag must be non-null; a null ends the run through the
            // generic catch, and cleanup still runs.
            val alreadyDownloaded = UploadAiDescTranslator.isModelDownloaded(targetLocale!!)
            val canDownload = alreadyDownloaded || UploadAiDescModelDownloadPolicy.isDownloadAllowed(viewModel.getApplication())
            val modelAction = UploadAiDescModelDownloadPolicy.decideDescModelAction(alreadyDownloaded, canDownload)
            DebugLog.log("UploadAiReviewVm: relocalize model | $localeTag | $modelAction")

            // The list may have changed while suspended, so matching fullLocalPath keeps the hint
            // off a different file now at this index.
            val current = viewModel.items.getOrNull(index)
            if (current == null || current.config.fullLocalPath != path) {
                viewModel.clearDescModelHint(index)
                return
            }
            if (!UploadAiDescLocaleRefresh.shouldRelocalize(
                    current.descriptionEn, current.descLocale, localeTag!!, current.descEdited
                )
            ) {
                viewModel.clearDescModelHint(index)
                return
            }

            viewModel.syncDescModelHint(index, modelAction)
            // Non-owning runs only refresh the hint; the owner alone translates and writes.
            if (!owns) return

            if (!modelAction.canTranslate) {
                DebugLog.log("UploadAiReviewVm: relocalize deferred, network disallows model download | $localeTag")
                return
            }

            val localized = UploadAiDescTranslator.localize(descriptionEn)
            // The item is read again after translating: the result is dropped if the path changed,
            // the user edited the description, or the default locale no longer equals localeTag.
            val latest = viewModel.items.getOrNull(index) ?: return
            if (latest.config.fullLocalPath != path) return
            if (latest.descEdited) return
            if (Locale.getDefault().toLanguageTag() != localeTag) return

            val needsTranslation = UploadAiDescTranslator.needsTranslation(targetLocale!!)
            if (!UploadAiDescLocaleRefresh.shouldApply(localized, descriptionEn, needsTranslation)) {
                DebugLog.log("UploadAiReviewVm: relocalize fallback, keep current desc for $localeTag")
                return
            }

            DebugLog.log("UploadAiReviewVm: relocalize applied | ${latest.config.fileName} | ${latest.descLocale} -> $localeTag")
            latest.description = localized
            latest.descLocale = localeTag
            viewModel.clearDescModelHint(index)
            viewModel.descriptionRelocalized.value = index
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            if (owns) {
                // The marker is removed only if it still holds this localeTag, so a newer run for
                // another locale keeps its entry.
                if (viewModel.relocalizing[path] == localeTag) {
                    viewModel.relocalizing.remove(path)
                }
                val hint = viewModel.descModelHint.value
                // Hints with needsWifi set are left in place; any other hint for this index is
                // cleared and network observation re-synced.
                if (hint != null && hint.index == index && !hint.needsWifi) {
                    viewModel.descModelHint.value = null
                    viewModel.syncNetworkObservation()
                }
            }
        }
    }
}
