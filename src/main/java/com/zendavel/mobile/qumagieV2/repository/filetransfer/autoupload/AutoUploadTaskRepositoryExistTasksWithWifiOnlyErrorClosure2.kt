/*
 * Reports whether any stopped auto-upload task is held back by the WifiOnly transfer error, by
 * asking the DAO to count such tasks and answering true for any count above zero.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskRepositoryExistTasksWithWifiOnlyErrorClosure2(
            private val autoUploadDao: AutoUploadDao
        ) : suspend (CoroutineScope) -> Boolean {
            override suspend fun invoke(scope: CoroutineScope): Boolean {
                return autoUploadDao.getTaskCountWithError(
                    TaskStatus.Stopped,
                    arrayOf(TransferError.WifiOnly),
                )>0
            }
        }
