package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackInput
import com.lanmetro.base.uiv2.labs.QBU_LabsRetention
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Facade over the Labs key-value storage.
 */
class QBW_LabsStateStore(
    private val kv: QBW_LabsKeyValueStore,
    val keys: QBW_LabsPrefsKeys,
) {

    // ---- Toggle -----------------------------------------------------------------------

    /** Effective enablement: user override if present, else the caller-supplied default. */
    fun isEnabled(featureId: String, defaultEnabled: Boolean): Boolean =
        kv.getBoolean(keys.enabledKey(featureId), defaultEnabled)

    /**
     * Observable enablement. Emits the effective value and updates on every [setEnabled].
     */
    fun enabledFlow(featureId: String, defaultEnabled: Boolean): StateFlow<Boolean> =
        toggleFlowOf(featureId, defaultEnabled).flow.asStateFlow()

    /** Store [enabled] and push it to [enabledFlow] subscribers. */
    fun setEnabled(featureId: String, enabled: Boolean, defaultEnabled: Boolean) {
        // The store is written first, so a collector reacting to the new value reads the same
        // value back from isEnabled.
        kv.edit { putBoolean(keys.enabledKey(featureId), enabled) }
        toggleFlowOf(featureId, defaultEnabled).flow.value = enabled
    }

    /** Drop the override → the default applies again. */
    fun clearEnabled(featureId: String) {
        kv.edit { remove(keys.enabledKey(featureId)) }
        // The flow goes back to the default remembered when it was created, not to any default a
        // later caller passes in.
        resetFlow(featureId)
    }

    /** Drop the override AND forget the ever-enabled memory. */
    fun clearToggle(featureId: String) {
        kv.edit {
            remove(keys.enabledKey(featureId))
            remove(keys.everEnabledKey(featureId))
        }
        resetFlow(featureId)
    }

    // ---- ever-enabled -----------------------------------------------------------------------

    fun isEverEnabled(featureId: String): Boolean =
        kv.getBoolean(keys.everEnabledKey(featureId), false)

    /** Remember that the feature has been enabled at least once. */
    fun markEverEnabled(featureId: String) {
        kv.edit { putBoolean(keys.everEnabledKey(featureId), true) }
    }

    /** Reset the feature's enablement flow, if one exists, back to its default. */
    private fun resetFlow(featureId: String) {
        // A feature whose flow was never requested has nothing to reset; its next flow starts from
        // the store.
        flows[featureId]?.let { it.flow.value = it.defaultEnabled }
    }

    // ---- new badge + retired handling -----------------------------------------------------

    /**
     * Whether any of [featureIds] is still unseen. Read-only — never marks seen, unlike [consumeUnseen].
     */
    fun hasUnseen(featureIds: Collection<String>): Boolean =
        featureIds.any { !kv.getBoolean(keys.seenKey(it), false) }

    /**
     * Of [featureIds], the ones not yet seen; then mark them seen.
     */
    fun consumeUnseen(featureIds: Collection<String>): Set<String> {
        val unseen = featureIds.filterTo(linkedSetOf()) { !kv.getBoolean(keys.seenKey(it), false) }
        // Nothing is written when every id has already been seen.
        if (unseen.isNotEmpty()) kv.edit { unseen.forEach { putBoolean(keys.seenKey(it), true) } }
        return unseen
    }

    /** Remove the seen mark. */
    fun clearSeen(featureId: String) {
        kv.edit { remove(keys.seenKey(featureId)) }
    }

    // ---- schedule apply-record ------------------------------------------------------------

    fun getApplyRecord(featureId: String, pageKey: String): Int? {
        val k = keys.applyRecordKey(featureId, pageKey)
        // Contains is checked first so a stored 0 stays distinct from no record, which returns
        // null.
        return if (kv.contains(k)) kv.getInt(k, 0) else null
    }

    fun putApplyRecord(featureId: String, pageKey: String, value: Int) {
        kv.edit { putInt(keys.applyRecordKey(featureId, pageKey), value) }
    }

    /** Drop every apply-record of a feature (any page). */
    fun clearApplyRecords(featureId: String) {
        // An empty page key yields the shared prefix of every page's record for this feature, so a
        // prefix match catches all of them.
        val prefix = keys.applyRecordKey(featureId, "")
        val targets = kv.keys().filter { it.startsWith(prefix) }
        if (targets.isEmpty()) return
        kv.edit { targets.forEach { remove(it) } }
    }

    // ---- feedback draft + last submitted ----------------------------------------------------

    /** Load the saved draft, or null when none of its fields is stored. */
    fun loadDraft(featureId: String): QBU_LabsFeedbackInput? {
        // A draft counts as present if any one of its three fields is stored; fields that are
        // missing then read as 0, null and "".
        val present = listOf("rating", "retention", "comment").any { kv.contains(keys.draftKey(featureId, it)) }
        if (present) {
            return QBU_LabsFeedbackInput(
                rating = kv.getInt(keys.draftKey(featureId, "rating"), 0),
                retention = QBW_LabsRetentionCodec.fromDcsValue(kv.getString(keys.draftKey(featureId, "retention"))),
                comment = kv.getString(keys.draftKey(featureId, "comment")) ?: "",
            )
        }
        return null
    }

    /**
     * Persist [input] as the draft. If every field is blank (rating == 0, retention == null,
     * comment empty) the draft is CLEARED instead, so `contains(draft:...)` stays false and
     * [initialInput] falls through to the last-submitted record.
     */
    fun saveDraft(featureId: String, input: QBU_LabsFeedbackInput) {
        // Clearing rather than writing zeros keeps a blank form from hiding the last-submitted
        // values in initialInput.
        if (input.isBlank()) { clearDraft(featureId); return }
        kv.edit {
            putInt(keys.draftKey(featureId, "rating"), input.rating)
            val retKey = keys.draftKey(featureId, "retention")
            val retention = input.retention
            // A null retention removes the stored key instead of writing a value, so it reads back
            // as null through the codec.
            if (retention == null) remove(retKey) else putString(retKey, QBW_LabsRetentionCodec.dcsValueOf(retention))
            putString(keys.draftKey(featureId, "comment"), input.comment)
        }
    }

    /** Remove the draft. */
    fun clearDraft(featureId: String) {
        kv.edit { removeDraft(this, featureId) }
    }

    fun loadLastSubmitted(featureId: String): QBU_LabsFeedbackInput? {
        // Only the rating key decides presence; a stored retention without a rating still returns
        // null.
        if (!kv.contains(keys.lastKey(featureId, "rating"))) return null
        return QBU_LabsFeedbackInput(
            rating = kv.getInt(keys.lastKey(featureId, "rating"), 0),
            retention = QBW_LabsRetentionCodec.fromDcsValue(kv.getString(keys.lastKey(featureId, "retention"))),
        )
    }

    /** Write the submitted values as last (retention via the SAME codec), then remove the draft. */
    fun onSubmitted(featureId: String, rating: Int, retention: QBU_LabsRetention) {
        kv.edit {
            putInt(keys.lastKey(featureId, "rating"), rating)
            putString(keys.lastKey(featureId, "retention"), QBW_LabsRetentionCodec.dcsValueOf(retention))
            // Removing the draft inside the same edit as the last-submitted write means the two
            // changes are applied together in one edit.
            removeDraft(this, featureId)
        }
    }

    /** Initial input: draft → last submitted → empty. */
    fun initialInput(featureId: String): QBU_LabsFeedbackInput = loadDraft(featureId) ?: loadLastSubmitted(featureId) ?: QBU_LabsFeedbackInput()

    private fun removeDraft(editor: QBW_LabsKeyValueEditor, featureId: String) {
        listOf("rating", "retention", "comment").forEach { editor.remove(keys.draftKey(featureId, it)) }
    }

    /**
     * Matches the blank rule in saveDraft: rating 0, no retention and an empty comment.
     */
    private fun QBU_LabsFeedbackInput.isBlank(): Boolean = rating == 0 && retention == null && comment.isEmpty()

    // ---- retired handling --------------------------------------------------------------

    fun isRetiredHandled(featureId: String): Boolean = kv.getBoolean(keys.retiredHandledKey(featureId), false)

    /** Mark the feature's retired handling as done. */
    fun markRetiredHandled(featureId: String) {
        kv.edit { putBoolean(keys.retiredHandledKey(featureId), true) }
    }

    /** Remove every feedback-local key (draft/last) of the IDs [shouldRemove] marks → returns count. */
    internal fun removeFeedbackKeys(currentIds: Set<String>, shouldRemove: (String) -> Boolean): Int {
        // Keys are collected before the edit opens, so the editor never removes entries while the
        // key list is still being walked.
        val targets = kv.keys().filter { key ->
            val fid = feedbackFeatureIdOf(key, currentIds) ?: return@filter false
            shouldRemove(fid)
        }
        if (targets.isNotEmpty()) kv.edit { targets.forEach { remove(it) } }
        return targets.size
    }

    /** Extract the featureId from a `feedbackDraft:`/`feedbackLast:` key. */
    internal fun feedbackFeatureIdOf(key: String, currentIds: Set<String>): String? {
        // Only draft and last-submitted keys qualify; any other key, or a bare prefix with nothing
        // after it, yields null and is never removed.
        val prefix = listOf(keys.feedbackDraftPrefix, keys.feedbackLastPrefix).firstOrNull { key.startsWith(it) } ?: return null
        val tail = key.removePrefix(prefix)
        if (tail.isEmpty()) return null
        // Prefer an exact / underscore-boundary match against a CURRENT id (handles ids containing `_field`).
        currentIds.firstOrNull { tail == it || tail.startsWith("${it}_") }?.let { return it }
        // No current id matches: strip a trailing `_<field>` when it is a known feedback field.
        return if (tail.contains('_') && tail.substringAfterLast('_') in QBW_LabsPrefsKeys.FEEDBACK_FIELDS) {
            tail.substringBeforeLast('_')
        } else tail
    }

    // ---- per-feature enablement flow memo ---------------------------------------------

    private class ToggleFlow(val defaultEnabled: Boolean, val flow: MutableStateFlow<Boolean>)

    private val flows = ConcurrentHashMap<String, ToggleFlow>()

    private fun toggleFlowOf(featureId: String, defaultEnabled: Boolean): ToggleFlow {
        val existing = flows[featureId]
        if (existing != null) return existing
        /**
         * The starting value is read from the store, so an override saved earlier is reflected
         * before any setEnabled call.
         */
        val created = ToggleFlow(defaultEnabled, MutableStateFlow(isEnabled(featureId, defaultEnabled)))
        // On a concurrent first use the first stored instance wins.
        return flows.putIfAbsent(featureId, created) ?: created
    }
}
