/*
 * Loads the auto-upload tasks matching the given excluded active task ids through the DAO; an
 * empty id list is logged and answered with an empty list, so no query runs for an empty id set.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskRepositoryGetExcludedActiveTasksClosure2(
            private val excludedActiveTaskIds: List<Long>,
            private val autoUploadDao: AutoUploadDao
        ) : suspend (CoroutineScope) -> List<AutoUploadTask> {
            override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask> {
                return if (excludedActiveTaskIds.isEmpty()) {
                    DebugLog.log("No excluded active tasks")
                    listOf()
                } else {
                    autoUploadDao.getTasksByIds(excludedActiveTaskIds)
                }
            }
        }
