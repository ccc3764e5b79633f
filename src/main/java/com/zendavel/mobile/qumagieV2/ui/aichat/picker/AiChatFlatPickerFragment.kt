/*
 * Shows a single-choice picker whose options flow as wrapping rows and returns the chosen id and
 * label. The inherited list, preselected id and views feed setupRecycler, which builds the
 * adapter; the adapter's selection callback toggles the confirm button. isConfirmEnabled and
 * buildResultBundle both read the adapter's selection, so they report no selection until an
 * adapter exists.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.picker

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class AiChatFlatPickerFragment : AiChatPickerDialogFragment() {

    private var adapter: AiChatPickerAdapter? = null

    override fun setupRecycler() {
        // With an empty list no adapter is created, so confirm stays disabled and the result
        // bundle is null.
        if (fullList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            return
        }
        recyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            // Row direction plus wrap lets items run left to right and continue on new lines.
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        adapter = AiChatPickerAdapter(fullList, currentSelectedId) { selected ->
            updateConfirmEnabled(selected != null)
        }
        recyclerView.adapter = adapter
    }

    override fun isConfirmEnabled(): Boolean = adapter?.selectedItem() != null

    override fun buildResultBundle(): Bundle? {
        val selected = adapter?.selectedItem() ?: return null
        return Bundle().apply {
            // Missing keys become empty strings rather than null.
            putString("result_id", selected["id"].orEmpty())
            putString("result_label", selected["label"].orEmpty())
        }
    }

    companion object {
        const val TAG = "AiChatFlatPicker"

        fun newInstance(
            requestKey: String,
            field: String,
            title: String,
            fullList: ArrayList<HashMap<String, String>>,
            currentSelectedId: String?
        ): AiChatFlatPickerFragment =
            AiChatFlatPickerFragment().apply {
                arguments = Bundle().apply {
                    putString("aichat_picker_request_key", requestKey)
                    putString("aichat_picker_field", field)
                    putString("aichat_picker_title", title)
                    putSerializable("aichat_picker_full_list", fullList)
                    // An absent key means no preselection.
                    currentSelectedId?.let { putString("aichat_picker_current_selected_id", it) }
                }
            }
    }
}
