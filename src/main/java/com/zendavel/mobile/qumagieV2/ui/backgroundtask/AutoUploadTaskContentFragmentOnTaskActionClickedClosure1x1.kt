/*
 * Handles a click in one task's action menu. Remove and stop go straight to the view model. Resume
 * and retry start nothing here: they store the item id, the task id and the action id on the
 * fragment, then call checkPermissionsForAutoUpload. Other ids are ignored.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagie.R
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskContentFragmentOnTaskActionClickedClosure1x1(
    private val itemId: Int,
    private val fragment: AutoUploadTaskContentFragment,
    private val taskId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (itemId) {
            R.id.task_remove                            -> fragment.vm.removeTask(taskId)
            R.id.task_resume                            -> {
                // All three fields are set before the permission check runs.
                fragment.mItemId = itemId
                fragment.mTaskId = taskId
                fragment.actionItemId = R.id.task_resume
                fragment.checkPermissionsForAutoUpload()
            }
            R.id.task_retry                             -> {
                fragment.mTaskId = taskId
                fragment.mItemId = itemId
                fragment.actionItemId = R.id.task_retry
                fragment.checkPermissionsForAutoUpload()
            }
            R.id.task_stop                              -> fragment.vm.stopTask(taskId)
        }
    }
}
