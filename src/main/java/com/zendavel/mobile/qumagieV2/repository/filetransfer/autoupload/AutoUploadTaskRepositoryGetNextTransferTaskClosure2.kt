/*
 * Gathers up to count executable auto-upload tasks for the next transfer by paging through the DAO
 * 100 rows at a time. Each page goes to the repository's path filter along with one list of used
 * paths, seeded from the destinations of the running tasks.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import android.content.Context

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskRepositoryGetNextTransferTaskClosure2(
            private val runningTasks: List<AutoUploadTask>,
            private val count: Int,
            private val autoUploadDao: AutoUploadDao,
            private val context: Context
        ) : suspend (CoroutineScope) -> List<AutoUploadTask> {
            override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask> {
                val filteredTasks = mutableListOf<AutoUploadTask>()
                val usedFilePaths = AutoUploadTaskRepository.getUsedFilePaths(runningTasks).toMutableList()
                val limit = 100
                var offset = 0
                // With a count of zero or less no page is fetched. Each pass asks only for the
                // shortfall, e.g. count 5 with 3 already chosen requests 2, and a null or empty
                // page ends the loop.
                while (filteredTasks.size < count) {
                    // Fetch latest executable tasks page by page
                    val tasks = autoUploadDao.getLatestExecutableTasks(limit, offset)
                    if (tasks.isNullOrEmpty()) break

                    // Filter tasks: Only select tasks whose generated file path is not already in usedFilePaths
                    val filteredTasksBatch = AutoUploadTaskRepository.filterTasksWithFilePath(context,
                        autoUploadDao, tasks, usedFilePaths, (count-filteredTasks.size)
                    )
                    filteredTasks.addAll(filteredTasksBatch)
                    offset+=limit
                }
                return filteredTasks
            }
        }
