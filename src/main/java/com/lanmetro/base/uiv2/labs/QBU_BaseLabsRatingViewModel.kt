package com.lanmetro.base.uiv2.labs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel backing a Labs feature rating dialog.
 *
 * State model: single [QBU_LabsRatingUiState] StateFlow that holds every
 * field the dialog renders. Drafts are persisted via [QBU_LabsFeedbackGateway].
 *
 * Submission lifecycle: [onSubmit] hands off to
 * [QBU_LabsFeedbackGateway.submitInBackground] and waits for the gateway's
 * `submitEvents` Flow to deliver the outcome. On success the VM emits on
 * [dismiss].
 */
abstract class QBU_BaseLabsRatingViewModel(
    val featureId: String,
    val featureTitleRes: Int,
    private val gateway: QBU_LabsFeedbackGateway,
) : ViewModel() {

    private val _uiState = MutableStateFlow(initialState())
    val uiState: StateFlow<QBU_LabsRatingUiState> = _uiState.asStateFlow()

    /**
     * Conflated so a success emitted before the screen collects is kept, and repeated successes
     * collapse into one dismiss.
     */
    private val _dismiss = Channel<Unit>(Channel.CONFLATED)
    /**
     * Emits when the submission for this feature succeeds.
     */
    val dismiss: Flow<Unit> = _dismiss.receiveAsFlow()

    init {
        // Mirror submit state from the gateway's StateFlow<Set<featureId>>,
        // so two VMs for two different features never disable each other's
        // controls.
        viewModelScope.launch {
            // Each VM only reacts to its own featureId being in the set.
            gateway.sendingFeatureIds.collect { ids ->
                _uiState.update { it.copy(isSending = featureId in ids) }
            }
        }
        viewModelScope.launch {
            gateway.submitEvents.collect { event ->
                if (event.featureId != featureId) return@collect
                _uiState.update {
                    // Recompute from the gateway's current set rather than clearing, so a
                    // still-pending submit for this feature keeps the controls disabled.
                    it.copy(isSending = featureId in gateway.sendingFeatureIds.value)
                }
                if (event.isSuccess) {
                    // Signal the screen to close the dialog.
                    _dismiss.trySend(Unit)
                }
            }
        }
    }

    /**
     * Builds the initial UI state from the gateway's saved input and the
     * current sending state.
     */
    private fun initialState(): QBU_LabsRatingUiState {
        val initial = gateway.initialInput(featureId)
        return QBU_LabsRatingUiState(
            rating = initial.rating.coerceIn(0, 5),
            retention = initial.retention,
            comment = initial.comment,
            isSending = featureId in gateway.sendingFeatureIds.value,
        )
    }

    fun onRatingChanged(rating: Int) = updateInput { current ->
        val coerced = rating.coerceIn(0, 5)
        // Ignore clearing back to 0 once a rating has been picked.
        if (coerced < 1 && current.rating >= 1) current else current.copy(rating = coerced)
    }

    fun onRetentionChanged(retention: QBU_LabsRetention) = updateInput { it.copy(retention = retention) }

    fun onCommentChanged(comment: String) = updateInput { it.copy(comment = comment) }

    private fun updateInput(transform: (QBU_LabsRatingUiState) -> QBU_LabsRatingUiState) {
        val current = _uiState.value
        // Input is frozen while a submit is in flight, so the draft never changes under it.
        if (current.isSending) return
        val updated = transform(current)
        // Skip no-op edits so identical values don't trigger a redundant draft save.
        if (updated == current) return
        _uiState.value = updated
        // Persist only the user-editable input slice, not the isSending flag.
        gateway.saveDraft(
            featureId,
            QBU_LabsFeedbackInput(
                rating = updated.rating,
                retention = updated.retention,
                comment = updated.comment,
            ),
        )
    }

    fun onSubmit() {
        val current = _uiState.value
        // canSubmit is checked first; a null retention still aborts below through the elvis
        // return.
        if (!current.canSubmit) return
        val submitted = gateway.submitInBackground(
            featureId = featureId,
            rating = current.rating,
            retention = current.retention ?: return,
            comment = current.comment,
        )
        // Only mark sending when the gateway accepted; a refusal leaves the dialog editable.
        if (submitted) {
            // Mark as sending once the gateway accepted the submit.
            _uiState.update { it.copy(isSending = true) }
        }
    }
}
