package com.lanmetro.base.uiv2.aichat.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.ParcelableLazyArgument
import com.lanmetro.base.uiv2.common.ext.QBUFragmentExtLazyArgsClosure
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import kotlinx.parcelize.Parcelize

/**
 * Unified block dialog shown when the AI feature toggle cannot be turned on.
 * Title and message can be overridden through [Args.titleRes] and [Args.messageRes];
 * otherwise they are derived from the [Scenario].
 */
class QBU_AiToggleBlockDialog : BaseMessageDialogFragment() {

    /**
     * Reasons why the AI feature toggle is blocked.
     */
    enum class Scenario {
        /** Device is not supported. */
        DEVICE_NOT_SUPPORTED,

        /** Device system language is not supported. */
        LANGUAGE_NOT_SUPPORTED,

        /** Model not yet downloaded, download can start. */
        DOWNLOADABLE_WIFI,

        /** Model not yet downloaded, Wi-Fi is required. */
        DOWNLOADABLE_MOBILE,

        /** Download is paused. */
        DOWNLOADING_MOBILE
    }

    @Parcelize
    data class Args(
        val scenario: Scenario,
        val appName: String,
        val faqUrl: String,
        val requestKey: String = "",
        val titleRes: Int = 0,
        val messageRes: Int = 0,
        val showLearnMore: Boolean = true,
    ) : Parcelable

    /**
     * Outcome passed back to the parent fragment via the Fragment Result API.
     * Only sent when [Args.requestKey] is non-empty.
     */
    enum class ResultType { CONFIRMED, CANCELLED }

    @Parcelize
    data class Result(
        val requestKey: String,
        val type: ResultType,
    ) : Parcelable

    /**
     * Read from the bundle key Args::class.java.name, which is the same key showAiBlockDialog uses
     * when it stores the arguments.
     */
    private val args: Args by ParcelableLazyArgument<Args>(Args::class.java.name, QBUFragmentExtLazyArgsClosure(this))

    /**
     * A titleRes of 0 means no override and falls back to the shared block title. The app name is
     * passed as the format argument either way.
     */
    override val title: String by lazy {
        getString(
            args.takeIf { it.titleRes != 0 }?.titleRes ?: R.string.qbu_ai_block_dialog_title,
            args.appName
        )
    }

    /**
     * A messageRes of 0 falls back to the scenario's default message. Any override must also
     * accept the app name as its format argument.
     */
    override val message: String by lazy {
        getString(
            args.takeIf { it.messageRes != 0 }?.messageRes ?: args.scenario.messageRes(),
            args.appName
        )
    }

    /**
     * Only DOWNLOADABLE_WIFI offers a download action with a matching Cancel button. Every other
     * scenario is informational and shows just OK.
     */
    override val positiveBtnString: String by lazy {
        when (args.scenario) {
            Scenario.DOWNLOADABLE_WIFI -> getString(R.string.qbu_ai_block_d3_download_button)
            else -> getString(R.string.ok)
        }
    }

    override val hasNegativeBtn: Boolean
        get() = args.scenario == Scenario.DOWNLOADABLE_WIFI

    override val negativeBtnString: String by lazy { getString(R.string.cancel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flushes the base binding first so the message text set below is not overwritten by a
        // pending binding update.
        binding.executePendingBindings()

        // Without LinkMovementMethod the Learn more anchor renders but does not respond to taps.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvMessage.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.qbu_text_color_hyperlink))

        // Newlines are converted to <br/> before HTML parsing, since fromHtml collapses plain
        // newlines into spaces.
        var htmlText = message.replace("\n", "<br/>")

        if (args.showLearnMore) {
            val linkText = getString(R.string.qbu_learn_more)
            htmlText += """<br/><br/><a href="${appendLangParamIfNeeded(args.faqUrl)}">$linkText</a>"""
        }
        binding.tvMessage.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onConfirm(isChecked: Boolean) {
        dispatchResult(ResultType.CONFIRMED)
        // The isAdded check avoids dismissing a dialog that is already detached, for example after
        // a second click.
        if (isAdded) dismiss()
    }

    override fun onCancel() {
        dispatchResult(ResultType.CANCELLED)
        if (isAdded) dismiss()
    }

    private fun dispatchResult(type: ResultType) {
        // An empty requestKey means the caller is not listening, so no result is sent.
        if (args.requestKey.isEmpty()) return
        // The result goes to parentFragmentManager, which for a dialog shown from a fragment is
        // that fragment's childFragmentManager, where showAiBlockDialog registers its listener.
        parentFragmentManager.setFragmentResult(
            args.requestKey,
            bundleOf(Result::class.java.name to Result(args.requestKey, type))
        )
    }

    /** Returns the default message for a given scenario. */
    private fun Scenario.messageRes(): Int = when (this) {
        Scenario.DEVICE_NOT_SUPPORTED -> R.string.qbu_ai_block_d1_device_not_supported_msg
        Scenario.LANGUAGE_NOT_SUPPORTED -> R.string.qbu_ai_block_d2_language_not_supported_msg
        Scenario.DOWNLOADABLE_WIFI -> R.string.qbu_ai_block_d3_download_required_msg
        Scenario.DOWNLOADABLE_MOBILE -> R.string.qbu_ai_block_d4_wifi_required_msg
        Scenario.DOWNLOADING_MOBILE -> R.string.qbu_ai_block_d5_download_paused_msg
    }
}
