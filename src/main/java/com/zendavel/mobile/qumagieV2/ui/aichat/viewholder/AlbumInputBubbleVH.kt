package com.zendavel.mobile.qumagieV2.ui.aichat.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aichat.QuMagieAiChatCustomViewHolderFactory
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

/**
 * Handles the album input bubble with inline editing.
 */
class AlbumInputBubbleVH(
    private val itemView: View,
    private val callbacks: QuMagieAiChatCustomViewHolderFactory.Callbacks?
) : CustomChatInnerVH {

    private val etName: EditText = itemView.findViewById(R.id.et_album_input_name)
    private val btnApply: TextView = itemView.findViewById(R.id.btn_album_input_apply)
    private val btnCancel: TextView = itemView.findViewById(R.id.btn_album_input_cancel)

    /** Tracks the pending origin context for this input bubble. */
    private var originAction: String = ""
    /**
     * Passed back unchanged with the applied name so the handler can resume the action that asked
     * for input.
     */
    private var originParams: Map<String, String> = emptyMap()

    private var suppressTextWatcher = false
    /** Latest hint string used for placeholder; see [bind] extras `albumInputHint`. */
    private var hintFallback: String = ""
    /** Identity of the currently bound [QBU_ChatItem] (used to detect slot reuse). */
    private var lastBoundIdentity: Long = -1L

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (suppressTextWatcher) return
            val current = s?.toString().orEmpty()
            updateApplyEnabled(current)
        }
    }

    init {
        etName.addTextChangedListener(textWatcher)
        etName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            callbacks?.onAlbumInputFocusChanged(hasFocus)
        }
    }

    override fun bind(item: QBU_ChatItem) {
        // The TextWatcher is suppressed while the field is cleared during bind.
        val isNewBinding = lastBoundIdentity != -1L && item.timestamp != lastBoundIdentity
        lastBoundIdentity = item.timestamp
        hintFallback = (item.extras["albumInputHint"] as? String).orEmpty()
        originAction = (item.extras["albumInputOriginAction"] as? String).orEmpty()
        originParams = (item.extras["albumInputOriginParams"] as? Map<String, String>).orEmpty()

        // Show the hint as placeholder.
        etName.hint = hintFallback
        // RecyclerView may reuse this ViewHolder for a new bubble. Clear stale content
        // when the item timestamp changes to avoid carrying over previous input.
        if (isNewBinding) {
            // Suppression keeps the clear from re-running the enabled-state update mid-bind; the
            // state is recomputed once just below.
            suppressTextWatcher = true
            etName.text?.clear()
            suppressTextWatcher = false
        }

        // Keep local enabled state aligned with current field value.
        updateApplyEnabled(etName.text?.toString().orEmpty())

        // Button click listeners
        btnApply.setOnClickListener { onApplyTapped() }
        btnCancel.setOnClickListener { onCancelTapped() }
    }

    private fun updateApplyEnabled(raw: String) {
        btnApply.isEnabled = isApplyAllowed(raw)
    }

    /**
     * Empty input is allowed because Apply then falls back to the hint; only whitespace-only text
     * such as "   " is rejected.
     */
    private fun isApplyAllowed(raw: String): Boolean {
        if (raw.isEmpty()) return true
        return raw.trim().isNotEmpty()
    }

    private fun onApplyTapped() {
        // Read from the view directly.
        val typed = etName.text?.toString().orEmpty()
        if (!isApplyAllowed(typed)) return

        // Example: typed "" with hint "Trip" applies "Trip"; typed "  Beach " applies "Beach".
        val applied = if (typed.isEmpty()) {
            hintFallback
        } else {
            typed.trim()
        }

        // Defensive: applied must stay non-empty.
        if (applied.isEmpty()) return

        // Focus is cleared before the callback so the focus-change notification fires ahead of the
        // apply.
        etName.clearFocus()
        callbacks?.onAlbumInputApply(applied, originAction, originParams)
    }

    private fun onCancelTapped() {
        // Clear focus before notifying the cancel.
        etName.clearFocus()
        callbacks?.onAlbumInputCancel()
    }
}
