/*
 * Forwards each AutoUploadTask it is invoked with to the given view model's updateLiveData.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask

internal class TransferTaskInfoFragmentTaskInfoVmClosure3x1(
    private val vm: TransferTaskInfoFragment.TaskInfoVm
) : suspend (AutoUploadTask) -> Unit {
    override suspend fun invoke(task: AutoUploadTask) {
        vm.updateLiveData(task)
    }
}
