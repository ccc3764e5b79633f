/*
 * The fragment reads its Args back from its arguments and builds a QBU_AiTermsDialogController in
 * onCreateDialog. That controller decides the button state and the outcome of each action; the
 * fragment only draws the controller's render state and acts on outcomes. Scroll events, and one
 * check posted after layout, tell the controller whether the body can still scroll down, and that
 * flag is kept across recreation through saved state. The host sets the arguments with argsBundle
 * and reads the posted result with parseResult.
 */
package com.lanmetro.base.uiv2.aiterms

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuDialogAiTermsBinding

/**
 * The AI terms card. In CONSENT mode the agree button unlocks once the body was scrolled to its
 * end and the decision is stored through [onWriteDecision]; in READ_ONLY mode it only shows the
 * terms. The outcome goes to the fragment manager that shows it, under the request key of [Args].
 */
abstract class QBU_AiTermsDialogFragment : DialogFragment() {

    enum class Mode { CONSENT, READ_ONLY }

    /** A decision to store: the user agreed, or closed the card without agreeing. */
    enum class Decision { AGREED, DISMISSED }

    /** What the host hears: agreed, dismissed (stored), or closed (nothing stored). */
    enum class Result { AGREED, DISMISSED, CLOSED }

    /**
     * Stored in the arguments by argsBundle and read back by the args getter.
     */
    data class Args(
        val mode: Mode,
        val requestKey: String,
        @StringRes val introTextRes: Int,
        val termsVersion: String
    )

    /** The terms version now in force, shown as the last-updated date; null when unknown. */
    open fun currentTermsVersion(): String? = null

    /** Stores the decision; true once it is stored. */
    abstract fun onWriteDecision(decision: Decision): Boolean

    private lateinit var binding: QbuDialogAiTermsBinding
    /**
     * Made in onCreateDialog, which DialogFragment runs before onCreateView, so onViewCreated and
     * the click handlers always find it set.
     */
    private lateinit var controller: QBU_AiTermsDialogController

    /**
     * Rebuilt from the arguments on each read. A missing mode means READ_ONLY, missing strings
     * become "" and a missing intro resource 0; a mode name that matches no Mode makes valueOf
     * throw.
     */
    private val args: Args
        get() = requireArguments().let {
            Args(
                Mode.valueOf(it.getString(ARG_MODE, Mode.READ_ONLY.name)),
                it.getString(ARG_REQUEST_KEY, ""),
                it.getInt(ARG_INTRO_TEXT_RES),
                it.getString(ARG_TERMS_VERSION, "")
            )
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mode = args.mode
        // recordDismissOnClose is true only in CONSENT mode. The saved scrolledToEnd flag is
        // passed in, so a recreated card starts from the scroll state it had.
        controller = QBU_AiTermsDialogController(
            mode = mode,
            recordDismissOnClose = mode == Mode.CONSENT,
            writer = { onWriteDecision(it) },
            scrolledToEnd = savedInstanceState?.getBoolean(STATE_SCROLLED_TO_END) ?: false
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QbuDialogAiTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = args
        // With 0, both intro views keep what the layout gives them.
        if (args.introTextRes != 0) {
            binding.tvAiTermsIntro.setText(args.introTextRes)
            binding.tvAiTermsIntroInline.setText(args.introTextRes)
        }
        binding.tvAiTermsBody.text = renderBody(QBU_AiTermsMarkdown.readBody(resources, R.raw.qbu_ai_terms_agreement))
        // An empty termsVersion argument is passed as null, so resolveDisplayVersion treats it as
        // absent rather than as a version.
        val version = QBU_AiTermsVersion.resolveDisplayVersion(currentTermsVersion(), args.termsVersion.ifEmpty { null })
        binding.tvAiTermsLastUpdated.text = getString(R.string.qbu_ai_terms_last_updated, QBU_AiTermsVersion.displayDate(version))
        binding.btnAiTermsPrimary.setText(if (args.mode == Mode.CONSENT) R.string.qbu_ai_terms_agree else R.string.close)
        binding.btnAiTermsPrimary.setOnClickListener { handle(controller.onPrimaryClicked()) }
        binding.btnAiTermsClose.setOnClickListener { handle(controller.onCloseRequested()) }
        binding.svAiTerms.setOnScrollChangeListener { _, _, _, _, _ -> checkScroll() }
        // The posted check runs after layout, when heights are known. A body that fits without
        // scrolling sends no scroll events, so only this check sees it.
        binding.svAiTerms.post { checkScroll() }
        render()
    }

    /**
     * Back presses and outside touches end here. The result is posted, but dismiss is not called
     * because the dialog is already closing; a Stay outcome posts nothing.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        deliver(controller.onCloseRequested())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SCROLLED_TO_END, controller.scrolledToEnd)
    }

    /**
     * Without a child in the scroller there is nothing to measure, so nothing changes.
     * canScrollVertically(1) is false once the bottom is reached, and render runs only when the
     * controller reports a change.
     */
    private fun checkScroll() {
        val scroller = binding.svAiTerms
        val content = scroller.getChildAt(0) ?: return
        val measurable = QBU_AiTermsDialogLayout.isScrollMeasurable(scroller.height, content.height)
        if (controller.onScrollChecked(scroller.canScrollVertically(1), measurable)) {
            render()
        }
    }

    private fun render() {
        val state = controller.render()
        binding.btnAiTermsPrimary.isEnabled = state.primaryEnabled
        binding.tvAiTermsScrollHint.visibility = if (state.scrollHintVisible) View.VISIBLE else View.GONE
        binding.tvAiTermsError.visibility = if (state.writeErrorVisible) View.VISIBLE else View.GONE
    }

    /**
     * On Dismiss the result is posted and the dialog closes, allowing state loss so a click after
     * the state was saved does not throw. On Stay the render state, including the write error
     * line, is drawn again.
     */
    private fun handle(outcome: QBU_AiTermsDialogController.Outcome) {
        if (deliver(outcome)) {
            dismissAllowingStateLoss()
        } else {
            render()
        }
    }

    /** Posts the result of a Dismiss outcome; false for Stay. */
    private fun deliver(outcome: QBU_AiTermsDialogController.Outcome): Boolean {
        val dismiss = outcome as? QBU_AiTermsDialogController.Outcome.Dismiss ?: return false
        // Posted on the manager that shows this dialog, where the host listens under the request
        // key; the Result travels as its name, and parseResult maps it back.
        parentFragmentManager.setFragmentResult(args.requestKey, bundleOf(KEY_RESULT to dismiss.result.name))
        return true
    }

    /**
     * Joins the parsed lines with newlines and makes heading lines bold: a heading "Terms" then
     * "Body" gives "Terms\nBody", with bold over characters 0 to 5.
     */
    private fun renderBody(markdown: String): CharSequence {
        val text = SpannableStringBuilder()
        QBU_AiTermsMarkdown.parse(markdown).forEachIndexed { i, line ->
            if (i > 0) text.append('\n')
            val start = text.length
            text.append(line.text)
            if (line.isHeading) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }

    companion object {
        private const val ARG_MODE = "qbu_ai_terms_mode"
        private const val ARG_REQUEST_KEY = "qbu_ai_terms_request_key"
        private const val ARG_INTRO_TEXT_RES = "qbu_ai_terms_intro_text_res"
        private const val ARG_TERMS_VERSION = "qbu_ai_terms_version"
        private const val STATE_SCROLLED_TO_END = "qbu_ai_terms_scrolled_to_end"
        private const val KEY_RESULT = "qbu_ai_terms_result"

        /**
         * Counterpart of the args getter; the keys and types here must match the ones it reads.
         */
        fun argsBundle(args: Args): Bundle = bundleOf(
            ARG_MODE to args.mode.name,
            ARG_REQUEST_KEY to args.requestKey,
            ARG_INTRO_TEXT_RES to args.introTextRes,
            ARG_TERMS_VERSION to args.termsVersion
        )

        /** The result carried by a fragment result bundle; CLOSED when it holds none. */
        fun parseResult(bundle: Bundle): Result =
            Result.entries.firstOrNull { it.name == bundle.getString(KEY_RESULT) } ?: Result.CLOSED
    }
}
