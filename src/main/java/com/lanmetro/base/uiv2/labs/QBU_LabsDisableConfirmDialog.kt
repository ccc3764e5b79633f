/*
 * Lets the user confirm or back out of turning off a Labs feature. newInstance packs the feature
 * id, title and message resources into arguments, and the dialog reads them back when the message
 * is shown and when the user confirms.
 */
package com.lanmetro.base.uiv2.labs

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment

/**
 * Confirmation shown before a Labs feature is disabled. On confirm, the
 * feature id and title resource are sent back to the host as a fragment
 * result under [REQUEST_KEY].
 */
internal class QBU_LabsDisableConfirmDialog : BaseMessageDialogFragment() {

    override val title: String = ""

    /**
     * Lazy, so arguments and resources are read only on first use, once the fragment is attached;
     * requireArguments throws if none were set.
     */
    override val message: String by lazy {
        getString(requireArguments().getInt(ARG_MESSAGE_RES))
    }

    override val cancelOnTouchOutside: Boolean = false

    override fun onConfirm(isChecked: Boolean) {
        // Once detached, neither a result nor a dismiss is attempted.
        if (!isAdded) return
        val args = requireArguments()
        // A missing title argument arrives as 0, the Bundle.getInt default.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                RESULT_FEATURE_ID to args.getString(ARG_FEATURE_ID),
                RESULT_FEATURE_TITLE_RES to args.getInt(ARG_FEATURE_TITLE_RES)
            )
        )
        dismiss()
    }

    /**
     * Cancelling sends no result, so the host keeps the feature enabled.
     */
    override fun onCancel() {
        if (isAdded) dismiss()
    }

    companion object {
        const val TAG = "qbu_labs_disable_confirm"
        const val REQUEST_KEY = "qbu_labs_disable_confirm_result"
        const val RESULT_FEATURE_ID = "feature_id"
        const val RESULT_FEATURE_TITLE_RES = "feature_title_res"

        private const val ARG_FEATURE_ID = "arg_feature_id"
        private const val ARG_FEATURE_TITLE_RES = "arg_feature_title_res"
        private const val ARG_MESSAGE_RES = "arg_message_res"

        /**
         * The only way to set the three arguments that message and onConfirm read.
         */
        fun newInstance(featureId: String, featureTitleRes: Int, messageRes: Int) =
            QBU_LabsDisableConfirmDialog().apply {
                arguments = bundleOf(
                    ARG_FEATURE_ID to featureId,
                    ARG_FEATURE_TITLE_RES to featureTitleRes,
                    ARG_MESSAGE_RES to messageRes
                )
            }
    }
}
