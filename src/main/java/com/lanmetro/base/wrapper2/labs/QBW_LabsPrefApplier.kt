package com.lanmetro.base.wrapper2.labs

import com.lanmetro.debugtools.DebugLog

/**
 * Applies (write-through) and restores a feature's external settings pages.
 *
 * - apply: write the applied value to every controlled page. A page not at the applied
 *   value has its current value recorded, so a restore can return it to the value it
 *   had before the feature forced it; a page already at the applied value gets the
 *   system default recorded, unless a record already exists.
 * - restore: restore only pages currently at the applied value (user's manual change
 *   to another value is respected); then clear the feature's records regardless, so
 *   no stale record leaks.
 */
class QBW_LabsPrefApplier(
    private val store: QBW_LabsStateStore,
    private val featureId: String,
    private val appliedValue: Int,
    private val pages: List<QBW_LabsApplyPage>,
    private val logger: (String) -> Unit = { DebugLog.log(it) },
) {

    fun apply() {
        pages.forEach { page ->
            val current = page.read()
            // A page already at the applied value keeps any earlier record, so a second apply
            // never overwrites the pre-feature value with the applied value itself.
            if (current != appliedValue) {
                store.putApplyRecord(featureId, page.pageKey, current)
            } else if (store.getApplyRecord(featureId, page.pageKey) == null) {
                store.putApplyRecord(featureId, page.pageKey, page.systemDefault())
            }
            // The record is written before the page, so a failing write still leaves a value a
            // restore can return to.
            page.write(appliedValue)
            logger("$TAG ${page.pageKey} $current -> $appliedValue")
        }
    }

    // Returns the keys of the pages actually written, which may be empty when every page was
    // changed by hand.
    fun restore(): Set<String> {
        val restoredPageKeys = mutableSetOf<String>()
        pages.forEach { page ->
            val current = page.read()
            // A page the user moved off the applied value is left alone; only pages still at it
            // are taken as changed by the feature.
            if (current == appliedValue) {
                // Without a record, for example after the records were cleared, the page falls
                // back to its system default.
                val fallback = store.getApplyRecord(featureId, page.pageKey) ?: page.systemDefault()
                val value = page.restorableValue(fallback)
                page.write(value)
                restoredPageKeys += page.pageKey
                logger("$TAG ${page.pageKey} $current -> $value")
            } else {
                logger("$TAG ${page.pageKey} skip (cur=$current)")
            }
        }
        // Records are cleared even for skipped pages, so a later apply records fresh values
        // instead of reusing old ones.
        store.clearApplyRecords(featureId)
        return restoredPageKeys
    }

    // Keys of the pages that are currently at the applied value and whose
    // includeInDisableConfirm() returns true, i.e. the pages a restore would change.
    // Other pages are excluded from the dialog even if currently at the applied value.
    suspend fun confirmPages(): Set<String> {
        val atApplied = mutableSetOf<String>()
        pages.forEach { page ->
            val current = page.read()
            if (current == appliedValue && page.includeInDisableConfirm()) {
                atApplied += page.pageKey
            }
        }
        return atApplied
    }

    private companion object {
        const val TAG = "[QBW_LabsPrefApplier]"
    }
}
