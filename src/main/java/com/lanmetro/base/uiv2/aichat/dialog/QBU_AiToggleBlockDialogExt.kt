/*
 * Builds the block dialog's arguments and shows it under this fragment's child fragment manager;
 * for the Wi-Fi download scenario it also registers a listener that runs the callback on
 * confirmation.
 */
package com.lanmetro.base.uiv2.aichat.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.full.createInstance

private const val REQUEST_KEY_AI_BLOCK_PREFIX = "qbu_ai_block_"

fun Fragment.showAiBlockDialog(
    scenario: QBU_AiToggleBlockDialog.Scenario,
    brandName: String,
    faqUrl: String,
    featureKey: String = "",
    titleRes: Int = 0,
    messageRes: Int = 0,
    showLearnMore: Boolean = true,
    onConfirmDownload: (() -> Unit)? = null
) {
    // The key is also the dialog tag, so DOWNLOADABLE_WIFI with featureKey "chat" gives
    // "qbu_ai_block_DOWNLOADABLE_WIFI_chat", and an empty featureKey drops the suffix.
    val requestKey = REQUEST_KEY_AI_BLOCK_PREFIX + scenario.name + if (featureKey.isEmpty()) "" else "_" + featureKey
    if (scenario == QBU_AiToggleBlockDialog.Scenario.DOWNLOADABLE_WIFI && onConfirmDownload != null) {
        // The dialog posts its result to its parent manager, which is this child manager; binding
        // the listener to viewLifecycleOwner requires this fragment's view to exist.
        childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
            val result = bundle.getParcelable<QBU_AiToggleBlockDialog.Result>(QBU_AiToggleBlockDialog.Result::class.java.name)
            if (result?.type == QBU_AiToggleBlockDialog.ResultType.CONFIRMED) {
                onConfirmDownload()
            }
        }
    }
    val args = QBU_AiToggleBlockDialog.Args(
        scenario = scenario,
        appName = brandName,
        faqUrl = faqUrl,
        requestKey = requestKey,
        titleRes = titleRes,
        messageRes = messageRes,
        showLearnMore = showLearnMore,
    )
    val bundle = Bundle()
    // The Args class name is the key the dialog reads its arguments from.
    bundle.putParcelable(QBU_AiToggleBlockDialog.Args::class.java.name, args)
    val dialog = QBU_AiToggleBlockDialog::class.createInstance()
    dialog.arguments = bundle
    dialog.show(childFragmentManager, requestKey)
}
