/*
 * Exposes a transfer task's source, destination, status, size and server name as observable
 * display strings.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.LiveData

interface BgTransferTaskInfoVm {
    val source: LiveData<String>
    val destination: LiveData<String>
    val status: LiveData<String>
    val size: LiveData<String>
    val serverName: LiveData<String>
}
