/*
 * Shows a full-screen dialog whose content is a toolbar container that starts with
 * TransferTaskInfoFragment. The "Task Info type" int and "Task Id" long are copied from this
 * dialog's arguments to the toolbar, then from the toolbar to the info fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.fragment.container.QBU_ToolbarFragment
import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenDialogFragment
import kotlin.reflect.full.createInstance

class FullScreenTaskInfoFragment: QBU_FullScreenDialogFragment() {

    /**
     * requireArguments throws if the dialog has no arguments, while a missing key reads as 0
     * because getInt and getLong default to zero.
     */
    override fun getContentFragment(): Fragment =
        TaskInfoToolbar::class.createInstance().apply {
            arguments = bundleOf(
                "Task Info type" to this@FullScreenTaskInfoFragment.requireArguments().getInt("Task Info type"),
                "Task Id" to this@FullScreenTaskInfoFragment.requireArguments().getLong("Task Id")
            )
        }

    class TaskInfoToolbar : QBU_ToolbarFragment() {

        override fun createStartFragment(): Fragment {
            return TransferTaskInfoFragment::class.createInstance().apply {
                arguments = bundleOf(
                    "Task Info type" to this@TaskInfoToolbar.requireArguments().getInt("Task Info type"),
                    "Task Id" to this@TaskInfoToolbar.requireArguments().getLong("Task Id")
                )
            }
        }

        override fun showUpAtRoot(): Boolean {
            return true
        }
    }
}
