package com.lanmetro.base.uiv2.aichat.onboarding

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.aichat.dialog.appendLangParamIfNeeded
import com.lanmetro.base.uiv2.databinding.QbuAiAssistantOnboardingBottomSheetBinding
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import kotlinx.parcelize.Parcelize

/**
 * Bottom sheet dialog introducing the AI assistant.
 *
 * Content model:
 *   - titleRes            → tv_dialog_title
 *   - bodyPrivacyRes      → tv_body_privacy
 *   - bodyLanguageRes     → tv_body_language  (overridden by bodyLanguageText when non-empty)
 *   - faqUrl              → "learn more" link
 *   - flagWriteTiming     → when `false` is written to SharedPreferences
 *   - bodyLanguageText    → text set directly on tv_body_language (optional)
 *   - toggleLabelRes      → when non-zero, shows the AI ON/OFF section with divider and switch
 *   - toggleSubtitleRes   → subtitle string resource of the switch section (optional)
 *   - toggleCaptionRes    → caption string resource of the switch section (optional)
 *
 * Subclasses override [onAiToggleClick] to receive taps on the switch.
 *
 * Call [newInstance] and then show the sheet.
 * Listen for completion via [QBU_AiAssistantOnboardingBottomSheetDialogFragment.Companion.REQUEST_KEY_DISMISS].
 *
 * SharedPreferences key: `"qbu_ai_assistant_onboarding"` / `"should_show"`
 */
open class QBU_AiAssistantOnboardingBottomSheetDialogFragment : QBU_BaseBottomSheetDialogFragment() {

    lateinit var binding: QbuAiAssistantOnboardingBottomSheetBinding

    private var dismissedByUser = false

    /**
     * Args are read lazily from arguments, which survive recreation. A fragment built without
     * newInstance() or argsBundle() fails on its first access here.
     */
    private val sheetArgs: Args by lazy {
        requireNotNull(arguments?.getParcelable<Args>(ARG_PARAMS)) {
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment requires Args via newInstance()"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuAiAssistantOnboardingBottomSheetBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvDialogTitle.setText(getString(sheetArgs.titleRes))
        binding.tvBodyPrivacy.setText(getString(sheetArgs.bodyPrivacyRes))
        // Prefer bodyLanguageText; fall back to the Android resource when it is empty.
        binding.tvBodyLanguage.setText(
            sheetArgs.bodyLanguageText.ifEmpty { getString(sheetArgs.bodyLanguageRes) }
        )

        // faqUrl goes into the href without escaping. A URL that contains a double quote would
        // break the anchor markup.
        val faqHtml = buildString {
            append("<a href=\"")
            append(appendLangParamIfNeeded(sheetArgs.faqUrl))
            append("\">")
            append(getString(R.string.qbu_learn_more))
            append("</a>")
        }
        binding.setFaqHtmlString(faqHtml)

        binding.btnGotIt.setOnClickListener {
            // This is set before dismiss() so that onDismiss treats the tap as a user close. For
            // ON_BUTTON_CLICK the flag is already written here, and onDismiss adds nothing.
            dismissedByUser = true
            if (sheetArgs.flagWriteTiming == FlagWriteTiming.ON_BUTTON_CLICK) {
                writeShownFlag()
            }
            dismiss()
        }

        // ── AI Toggle section (optional) ──────────────────────────────────────
        if (sheetArgs.toggleLabelRes != 0) {
            // The FAQ link is aligned to the start edge while the toggle section is visible.
            binding.tvFaq.gravity = android.view.Gravity.START
            binding.dividerAiToggle.visibility = View.VISIBLE
            binding.tvAiToggleLabel.visibility = View.VISIBLE
            binding.tvAiToggleLabel.setText(getString(sheetArgs.toggleLabelRes))
            if (sheetArgs.toggleSubtitleRes != 0) {
                binding.tvAiToggleSubtitle.visibility = View.VISIBLE
                binding.tvAiToggleSubtitle.setText(getString(sheetArgs.toggleSubtitleRes))
            }
            if (sheetArgs.toggleCaptionRes != 0) {
                binding.tvAiToggleCaption.visibility = View.VISIBLE
                binding.tvAiToggleCaption.setText(getString(sheetArgs.toggleCaptionRes))
            }
            binding.switchAiToggle.visibility = View.VISIBLE
            // Setting isChecked here does not call this listener again, so undoing the toggle
            // cannot loop. The switch only shows the state pushed through setAiToggleChecked(),
            // and a subclass that never calls it leaves the switch unchanged.
            binding.switchAiToggle.setOnClickListener {
                // Undo the switch's own toggle; its state is changed via setAiToggleChecked().
                binding.switchAiToggle.isChecked = !binding.switchAiToggle.isChecked
                onAiToggleClick()
            }
        }
    }

    /** Called when the in-sheet AI toggle is tapped. Override in subclasses. */
    protected open fun onAiToggleClick() {}

    /**
     * Updates the visual state of the in-sheet AI toggle switch.
     * Does nothing before the view has been created.
     */
    fun setAiToggleChecked(checked: Boolean) {
        // Calls made before onCreateView are dropped and not stored. The switch then shows its
        // layout default until the next call.
        if (!::binding.isInitialized) return
        binding.switchAiToggle.isChecked = checked
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again when the host comes back to the foreground. Writing false more
        // than once has no further effect.
        if (sheetArgs.flagWriteTiming == FlagWriteTiming.ON_SHOW) {
            writeShownFlag()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or an outside tap counts as a user close, so ON_DISMISS writes the flag in
        // those cases as well.
        dismissedByUser = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // dismissedByUser is set only by the button or a cancel. A dismiss the code itself
        // triggers, such as the host removing the sheet, leaves it false, so the flag is not
        // written and the sheet can show again.
        if (sheetArgs.flagWriteTiming == FlagWriteTiming.ON_DISMISS && dismissedByUser) {
            writeShownFlag()
        }
        // This result is posted on every dismiss, whatever the timing and whoever closed the
        // sheet. Listeners receive only an empty Bundle, so they cannot tell whether the flag was
        // written.
        parentFragmentManager.setFragmentResult(REQUEST_KEY_DISMISS, Bundle.EMPTY)
    }

    private fun writeShownFlag() {
        // This is the same file and key that shouldShow() reads. Only false is ever written, so
        // once it is set the sheet stays off until the app data is cleared.
        requireContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit { putBoolean(PREFS_KEY_SHOULD_SHOW, false) }
    }

    /**
     * The sheet opens at most as far as its content needs.
     */
    override fun expandAtMost(): Boolean = true

    @Parcelize
    data class Args(
        @StringRes val titleRes: Int,
        @StringRes val bodyPrivacyRes: Int,
        @StringRes val bodyLanguageRes: Int,
        val flagWriteTiming: FlagWriteTiming,
        val faqUrl: String = DEFAULT_FAQ_URL,
        /** When non-empty, overrides [bodyLanguageRes] string for tv_body_language. */
        val bodyLanguageText: String = "",
        val toggleLabelRes: Int = 0,
        val toggleSubtitleRes: Int = 0,
        val toggleCaptionRes: Int = 0,
    ) : Parcelable

    /** Describes when the `"should_show"` SharedPreferences key is overwritten to false. */
    enum class FlagWriteTiming {
        /** Write the flag when the sheet starts. */
        ON_SHOW,
        /** Write the flag in [onDismiss] when the user closed the sheet. */
        ON_DISMISS,
        /** Write the flag when the primary button is tapped; [onDismiss] also fires. */
        ON_BUTTON_CLICK,
    }

    companion object {
        const val DEFAULT_FAQ_URL =
            "https://www.vendor.example/go/how-to/faq/con_show.php?cid=3634"

        /**
         * Single Bundle key that holds the whole parcelable Args.
         */
        private const val ARG_PARAMS = "args"

        const val REQUEST_KEY_DISMISS =
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment.dismiss"

        private const val PREFS_NAME = "qbu_ai_assistant_onboarding"
        private const val PREFS_KEY_SHOULD_SHOW = "should_show"

        /**
         * Whether the onboarding sheet should be shown.
         * Defaults to `true` (first time).
         */
        @JvmStatic
        fun shouldShow(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PREFS_KEY_SHOULD_SHOW, true)

        /**
         * Creates the sheet with [args] as its arguments.
         */
        @JvmName("newInstance")
        @JvmStatic
        fun newInstance(args: Args): QBU_AiAssistantOnboardingBottomSheetDialogFragment =
            QBU_AiAssistantOnboardingBottomSheetDialogFragment().apply {
                arguments = argsBundle(args)
            }

        /**
         * Builds an argument [Bundle] for [Args] — callable from both Kotlin and Java.
         */
        @JvmStatic
        fun argsBundle(args: Args): Bundle = bundleOf(ARG_PARAMS to args)
    }
}
