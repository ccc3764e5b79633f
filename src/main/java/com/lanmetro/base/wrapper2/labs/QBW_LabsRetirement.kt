package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogType
import com.lanmetro.debugtools.DebugLog

/**
 * Cleans up the state of features that departed from the registry. Each departure is
 * handled once; isRetiredHandled records which departures are done.
 */
class QBW_LabsRetirement(
    private val store: QBW_LabsStateStore,
    private val currentIds: () -> Set<String>,
    private val logger: (String) -> Unit = { DebugLog.log(it) },
) {

    /**
     * Per departed feature: restore its external settings (retired features only); then
     * clear feature records; then remove the feedback keys belonging to that feature;
     * finally mark handled.
     *
     * Per-feature error isolation: an exception while handling one feature does not
     * block the others, and a failed feature is not marked handled, so it is retried
     * on the next launch.
     *
     * Afterwards, feedback keys of features not in the current ids are swept as orphans.
     */
    fun runOnce(
        departures: List<QBW_LabsDeparture>,
        restoreHandlers: Map<String, () -> Unit>,
    ) {
        // The current ids are read once, so the per-feature removals and the orphan sweep work
        // from the same snapshot.
        val current = currentIds()
        departures.forEach { departure ->
            val id = departure.featureId
            // A departure already marked handled is skipped, which makes repeated launches do
            // nothing for it.
            if (store.isRetiredHandled(id)) return@forEach
            try {
                if (departure.type == QBU_LabsChangelogType.RETIRED) {
                    // A retired feature with no handler still has its records cleared, so its
                    // pages are not restored afterwards.
                    restoreHandlers[id]?.invoke()
                }
                store.clearEnabled(id)
                store.clearApplyRecords(id)
                store.clearSeen(id)
                val removed = store.removeFeedbackKeys(current) { it == id }
                // Marking comes last, so an exception in any earlier step leaves the feature
                // unmarked and the whole sequence runs again next launch.
                store.markRetiredHandled(id)
                logger("$TAG $id ${departure.type} handled, feedback keys removed=$removed")
            } catch (e: Exception) {
                logger("$TAG $id ${departure.type} failed, retry next launch: $e")
            }
        }
        // The sweep runs outside the try, so an exception here stops runOnce after every departure
        // has been attempted.
        val orphanRemoved = store.removeFeedbackKeys(current) { it !in current }
        if (orphanRemoved > 0) logger("$TAG orphan feedback keys removed=$orphanRemoved")
    }

    internal fun feedbackFeatureIdOf(key: String, currentIds: Set<String>) =
        store.feedbackFeatureIdOf(key, currentIds)

    private companion object {
        const val TAG = "[QBW_LabsRetirement]"
    }
}
