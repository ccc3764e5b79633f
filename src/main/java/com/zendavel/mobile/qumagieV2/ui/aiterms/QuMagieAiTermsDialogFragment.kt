/*
 * Shows the AI terms dialog with this app's terms version and intro text, and stores the user's
 * agree or dismiss choice. newInstance packs the base dialog Args, the source and the launch-gate
 * flag into the fragment arguments, and the fragment reads them back when a decision arrives.
 * onWriteDecision hands the decision to writeDecision, whose record-write callback calls
 * AiTermsConsentRepository for the current user. The Boolean it returns goes back to the base
 * dialog unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment

class QuMagieAiTermsDialogFragment : QBU_AiTermsDialogFragment() {

    /**
     * Null arguments or an unknown stored name fall back to INFORMATION through sourceOf, so a
     * fragment built without newInstance still gets a source.
     */
    private val source: AiTermsSource
        get() = sourceOf(arguments?.getString(ARG_SOURCE))

    /**
     * Unlike source, this throws IllegalStateException when arguments are null; a bundle without
     * the key gives false.
     */
    private val markLaunchGateDone: Boolean
        get() = requireArguments().getBoolean(ARG_MARK_LAUNCH_GATE_DONE, false)

    override fun currentTermsVersion(): String = AiTermsVersion.current()

    override fun onWriteDecision(decision: Decision): Boolean {
        // Taken before the lambda, so the deferred record write holds the application context and
        // not the fragment's own context.
        val appContext = requireContext().applicationContext
        return writeDecision(
            decision = decision,
            source = source,
            store = AiTermsConsentEffects.settingsStore
        ) {
            AiTermsConsentRepository.writeForCurrentUser(
                appContext,
                toConsentResult(decision),
                markLaunchGateDone
            )
        }
    }

    companion object {
        private const val ARG_SOURCE = "qumagie_ai_terms_source"
        private const val ARG_MARK_LAUNCH_GATE_DONE = "qumagie_ai_terms_mark_launch_gate_done"

        fun newInstance(
            mode: Mode,
            source: AiTermsSource,
            markLaunchGateDone: Boolean = false
        ): QuMagieAiTermsDialogFragment = QuMagieAiTermsDialogFragment().apply {
            // The base bundle is built first and the two extras are added to it; the source goes
            // in by enum name so sourceOf can match it on the way back.
            arguments = QBU_AiTermsDialogFragment.argsBundle(buildArgs(mode, source, AiTermsVersion.current()))
                .apply {
                    putBoolean(ARG_MARK_LAUNCH_GATE_DONE, markLaunchGateDone)
                    putString(ARG_SOURCE, source.name)
                }
        }

        /**
         * AGREE hands the record write to the owner of the AGREE side effects and
         * returns its result; DISMISS only writes the record.
         */
        internal fun writeDecision(
            decision: Decision,
            source: AiTermsSource,
            store: AiSettingStore,
            writeRecord: () -> Boolean
        ): Boolean = when (decision) {
            Decision.AGREED -> AiTermsConsentEffects.applyOnAgreed(source, store, writeRecord)
            Decision.DISMISSED -> writeRecord()
        }

        internal fun buildArgs(
            mode: Mode,
            source: AiTermsSource,
            termsVersion: String
        ): Args = Args(
            mode = mode,
            requestKey = AiTermsGate.requestKey(source),
            introTextRes = R.string.str_ai_terms_intro,
            termsVersion = termsVersion
        )

        /**
         * Maps one to one; as a when expression with no else, a new Decision value will not
         * compile until it is mapped here.
         */
        internal fun toConsentResult(decision: Decision): AiTermsResult = when (decision) {
            Decision.AGREED -> AiTermsResult.AGREED
            Decision.DISMISSED -> AiTermsResult.DISMISSED
        }

        /**
         * Matching is exact on the constant name, so sourceOf(null) or any unmatched string
         * returns INFORMATION.
         */
        internal fun sourceOf(name: String?): AiTermsSource =
            AiTermsSource.values().firstOrNull { it.name == name }
                ?: AiTermsSource.INFORMATION
    }
}
