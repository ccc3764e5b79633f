/*
 * Runs the agree action of the terms-of-use screen as a suspend block. It disables the accept
 * button and runs the behavior's agree step on the IO dispatcher. A true result replaces the host
 * content with the behavior's next fragment; false shows a one-button no-disk dialog. The button
 * is enabled again only when the step did not succeed.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QBUNasInitTeamsOfUseFragmentDoOnViewCreatedClosure2x1(
    private val fragment: QBU_NasInitTeamsOfUseFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The button is disabled first, so further taps cannot start a second agree call while
        // this one is running.
        fragment.binding.acceptButton.isEnabled = false
        // This starts as false so that if onAgreeClicked throws, the finally block still enables
        // the button.
        var result = false
        try {
            // 所有action都在IO Thread執行
            result = withContext(Dispatchers.IO) {
                fragment.behavior.onAgreeClicked()
            }
            if (result) {
                fragment.findManageFragmentHost().replaceFragmentToHost(fragment.behavior.nextFragment as Fragment)
            } else {
                //生態無硬碟
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    fragment.requireContext(),
                    fragment.DIALOG_ID_NO_DISK_DETECTED,
                    fragment.getString(R.string.nas_init_no_disk_detected),
                    fragment.getString(R.string.nas_init_no_disk_detected_message),
                    R.string.ok,
                    null)
            }
        } finally {
            // On success the button stays disabled because the screen is being replaced by the
            // next fragment.
            if (!result) {
                fragment.binding.acceptButton.isEnabled = true
            }
        }
    }
}
