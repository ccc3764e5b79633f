/*
 * Shows a bottom sheet that builds its header and suggestion rows from fragment arguments, and
 * reports the command of a tapped row to the parent fragment or host activity. newInstance packs
 * the title, description and groups into the arguments Bundle, and the private getters read them
 * back on each access, with empty values as fallbacks. onCreateDialog adds a show listener that
 * opens the sheet expanded and caps its height. onViewCreated then fills the header and inflates a
 * divider and rows for each group. The binding exists only between onCreateView and onDestroyView,
 * so the setup methods must run inside that window.
 */
package com.lanmetro.base.uiv2.aichat.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanmetro.base.uiv2.aichat.core.QBU_SuggestionGroup
import com.lanmetro.base.uiv2.databinding.QbuBottomSheetAiSuggestionBinding

/**
 * [QBU] A BottomSheetDialogFragment sheet that displays AI suggestion options in a grouped list.
 */
class QBU_AiSuggestionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Listener to receive events when a suggestion item is clicked
     */
    interface OnSuggestionItemClickListener {
        /**
         * Receives the row's command string, and the sheet dismisses itself right after this call.
         */
        fun onSuggestionItemClick(command: String)
    }

    companion object {
        const val TAG = "QBU_AiSuggestionBottomSheet"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_GROUPS = "arg_groups"

        /**
         * Create and return a new QBU_AiSuggestionBottomSheet instance
         */
        fun newInstance(
            title: String,
            description: String,
            groups: List<QBU_SuggestionGroup>
        ): QBU_AiSuggestionBottomSheet {
            // Values go into the arguments Bundle rather than fields so that they survive when the
            // framework recreates the fragment.
            return QBU_AiSuggestionBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_DESCRIPTION, description)
                    // QBU_SuggestionGroup must implement Parcelable to be passed this way
                    putParcelableArrayList(ARG_GROUPS, ArrayList(groups))
                }
            }
        }
    }

    /**
     * Cleared in onDestroyView; reading binding outside the onCreateView to onDestroyView window
     * throws a NullPointerException.
     */
    private var _binding: QbuBottomSheetAiSuggestionBinding? = null
    private val binding: QbuBottomSheetAiSuggestionBinding
        get() = _binding!!

    /**
     * Recomputed from the arguments on every read; a missing Bundle or key yields an empty string,
     * which setupHeader treats as hidden.
     */
    private val sheetTitle: String
        get() = arguments?.getString(ARG_TITLE)?: ""

    private val sheetDescription: String
        get() = arguments?.getString(ARG_DESCRIPTION)?: ""

    /**
     * API 33 and above use the typed overload, and older versions use the deprecated one. A
     * missing list becomes empty, so no rows are drawn.
     */
    private val groups: List<QBU_SuggestionGroup>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(ARG_GROUPS, QBU_SuggestionGroup::class.java)?: emptyList()
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<QBU_SuggestionGroup>(ARG_GROUPS)?: emptyList()
        }

    /**
     * Resolved at click time, checking the parent fragment first and then the activity. If neither
     * implements the interface, a tap only dismisses the sheet.
     */
    private val listener: OnSuggestionItemClickListener?
        get() = (parentFragment as? OnSuggestionItemClickListener)?: (activity as? OnSuggestionItemClickListener)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QbuBottomSheetAiSuggestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Sizing runs once the dialog is shown and its sheet view exists; if that view is not
        // found, nothing is changed.
        dialog.setOnShowListener { _ ->
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener

            // Target height is 80% of the screen
            val screenHeight = resources.displayMetrics.heightPixels
            // For example, a 2400 px tall screen gives (2400 * 0.80).toInt() = 1920 px.
            val peekHeight = (screenHeight * 0.80).toInt()

            // 1. Let the sheet wrap its content
            val params = bottomSheet.layoutParams
            // Wrapping keeps short lists compact, while the maxHeight set below stops long lists
            // at 80% of the screen.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams = params

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // 2. Set the hard ceiling for the drag physics
            behavior.maxHeight = peekHeight

            // 3. START EXPANDED immediately to skip the collapsed half-state
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // 4. Bypass the COLLAPSED state for slides up and down
            behavior.skipCollapsed = true

            // Clear the default sheet background
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()
        setupItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Set the title and description and manage visibility based on provided text
     */
    private fun setupHeader() {
        // An empty string hides the view with GONE, so it takes no space in the layout.
        if (sheetTitle.isNotEmpty()) {
            binding.tvSheetTitle.text = sheetTitle
            binding.tvSheetTitle.visibility = View.VISIBLE
        } else {
            binding.tvSheetTitle.visibility = View.GONE
        }

        if (sheetDescription.isNotEmpty()) {
            binding.tvSheetDescription.text = sheetDescription
            binding.tvSheetDescription.visibility = View.VISIBLE
        } else {
            binding.tvSheetDescription.visibility = View.GONE
        }

        // If the title and description are empty, hide the entire header block
        if (sheetTitle.isEmpty() && sheetDescription.isEmpty()) {
            // llHeader is only ever hidden here and never set back to VISIBLE, so it keeps its
            // layout visibility whenever either text is present.
            binding.llHeader.visibility = View.GONE
        }
    }

    /**
     * Iterate over the groups and dynamically inflate item rows
     */
    private fun setupItems() {
        val container = binding.llItemsContainer
        // requireContext throws if the fragment is not attached; it is safe here because this runs
        // from onViewCreated.
        val inflater = LayoutInflater.from(requireContext())

        // A divider is added before each group, including the first, so N groups give N dividers;
        // an empty group still adds a divider with no rows after it.
        for (group in groups) {
            // Draw a divider
            addDivider(container)

            for (item in group.items) {
                val itemView = inflater.inflate(
                    com.lanmetro.base.uiv2.R.layout.qbu_row_suggestion_item,
                    container,
                    false
                )

                val ivIcon = itemView.findViewById<ImageView>(com.lanmetro.base.uiv2.R.id.iv_item_icon)
                val tvText = itemView.findViewById<TextView>(com.lanmetro.base.uiv2.R.id.tv_item_text)

                ivIcon.setImageResource(item.iconRes)
                tvText.text = item.text

                // Each listener captures its own item; the listener getter is read only when the
                // row is tapped.
                itemView.setOnClickListener {
                    listener?.onSuggestionItemClick(item.command)
                    dismiss()
                }

                container.addView(itemView)
            }
        }
    }

    /**
     * Add a horizontal thin line for separating suggestion groups
     */
    private fun addDivider(container: LinearLayout) {
        val dividerView = View(requireContext())
        // The height is 1 raw pixel, not 1 dp, so the line stays one physical pixel thick at every
        // density.
        val dividerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )

        // Set margins (16dp horizontal, 8px vertical)
        val margin = (16 * dividerView.resources.displayMetrics.density).toInt()
        // The horizontal margin is converted from dp (16 dp at density 3.0 is 48 px), while the
        // vertical 8 is used as raw pixels.
        dividerParams.setMargins(margin, 8, margin, 8)
        dividerView.layoutParams = dividerParams

        dividerView.setBackgroundColor(ContextCompat.getColor(requireContext(), com.lanmetro.base.uiv2.R.color.qbu_aichat_suggestion_divider))

        container.addView(dividerView)
    }
}
