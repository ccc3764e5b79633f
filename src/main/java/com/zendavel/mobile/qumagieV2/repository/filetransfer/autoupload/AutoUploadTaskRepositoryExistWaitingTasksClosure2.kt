/*
 * Checks whether any auto-upload task is in the Waiting status by loading all such tasks through
 * the DAO and logging how many were found.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskRepositoryExistWaitingTasksClosure2(
            private val autoUploadDao: AutoUploadDao
        ) : suspend (CoroutineScope) -> Boolean {
            override suspend fun invoke(scope: CoroutineScope): Boolean {
                return try {
                    val tasks = autoUploadDao.getTaskWithStatus(arrayOf(TaskStatus.Waiting))
                    DebugLog.log("Found ${tasks.size} waiting tasks")
                    tasks.isNotEmpty()
                } catch (e: Exception) {
                    DebugLog.log("Error checking waiting tasks: ${e.message}")
                    // A failing query is logged and treated as no waiting tasks, so callers get
                    // false instead of an exception.
                    false
                }
            }
        }
