/*
 * Chooses up to count auto-upload tasks whose destination paths do not clash with paths already
 * claimed, setting each task's upload name and relative path on the way. For each task in list
 * order it waits for the source file, picks a modified date, builds the name and destination path,
 * and checks that path against usedFilePaths. Chosen paths are added to the caller's
 * usedFilePaths, and only chosen tasks are written back through the DAO.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import android.content.Context

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AutoUploadTaskRepositoryFilterTasksWithFilePathClosure2(
            private val taskList: List<AutoUploadTask>,
            private val count: Int,
            private val context: Context,
            private val autoUploadDao: AutoUploadDao,
            private val usedFilePaths: MutableList<String>,
        ) : suspend (CoroutineScope) -> List<AutoUploadTask> {
            override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask> {
                // Filter tasks: Only select tasks whose generated file path is not already in usedFilePaths
                val filteredTasks = mutableListOf<AutoUploadTask>()
                for (task in taskList) {
                    // Stops once count tasks are chosen; with a count of zero or less no task is
                    // examined and nothing is written.
                    if (filteredTasks.size >= count) {
                        break
                    }
                    val file = QCL_File(context, task.source)
                    var existCount = 0
                    val maxExistCount = 10
                    // Polls at most 10 times, 300 ms apart, so a missing source file costs about
                    // three seconds before it is given up.
                    while(file.exists().not() && (existCount<maxExistCount)){
                        delay(300L)
                        existCount ++
                    }
                    // If the file is still missing after the last wait, the task
                    // is deleted rather than retried.
                    if(existCount>=maxExistCount && file.exists().not()){
                        // The source file is still missing after all retries: drop the task and skip it.
                        DebugLog.log("${task.source} not exist, skip this task")
                        autoUploadDao.deleteButSealedComplete(task.uid)
                        continue
                    }
                    val useCreateDateAsUploadModifiedDate = AutoUploadTaskRepository.settings.autoUploadUseCreateDateAsUploadModifiedDate
                    val interimDateTaken: com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils.ExifDateTaken? =
                        if ((task.taskType == AutoUploadTask.TASK_TYPE_ALBUM) && useCreateDateAsUploadModifiedDate && !CommonResource.isVideo(task.name)) {
                            com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils.getDateTakenInfo(file)
                        } else {
                            null
                        }
                    // Uses the EXIF timestamp when the setting is on, the name is not a video and
                    // the timestamp is positive, otherwise the file's last-modified time. Any
                    // result of zero or less, such as a last-modified of 0, becomes the current
                    // time.
                    val sourceModifiedDate = if (useCreateDateAsUploadModifiedDate && !CommonResource.isVideo(task.name)) {
                        val sourceModifiedMillis = interimDateTaken?.timestampMillis
                        if ((sourceModifiedMillis != null) && (sourceModifiedMillis > 0)) {
                            sourceModifiedMillis
                        } else {
                            file.lastModified()
                        }
                    } else {
                        file.lastModified()
                    }.let {
                        if (it <= 0) {
                            System.currentTimeMillis()
                        } else {
                            it
                        }
                    }
                    // use settings to format upload file name
                    val uploadFileName = com.zendavel.mobile.qumagieV2.model.filetransfer.naming.UploadFileNameFormatter.formatForAutoUpload(
                        (task.taskType == AutoUploadTask.TASK_TYPE_ALBUM),
                        AutoUploadTaskRepository.settings.albumAutoUploadNamingRule,
                        task.name,
                        CommonResource.isVideo(task.name),
                        {
                            // The formatter gets the date taken through this block: the EXIF value
                            // already read when the setting is on (null for non-album tasks),
                            // otherwise a fresh non-suspending read of the file.
                            if (useCreateDateAsUploadModifiedDate) {
                                interimDateTaken
                            } else {
                                com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils.getDateTakenInfoNonSuspend(
                                    file
                                )
                            }
                        },
                        sourceModifiedDate
                    )
                    DebugLog.log("upload file name ${uploadFileName}")
                    task.uploadFileName = uploadFileName
                    // Gets the same sourceModifiedDate as the name formatter, so both come from
                    // one date.
                    AutoUploadTaskRepository.formatRelativePath(context, task, sourceModifiedDate)
                    val destinationParentPath = (task.destRootPath +
                            "/" +
                            task.destRelativePath.trimAllSurrounding(
                                "/"
                            )).parentPath()
                    val destinationPath = destinationParentPath +
                            "/" +
                            uploadFileName

                    DebugLog.log("destination path ${destinationParentPath}, upload file name ${uploadFileName}")
                    // A task whose destination is already claimed is left out and not saved,
                    // although its uploadFileName was already changed in memory.
                    if (destinationPath !in usedFilePaths) {
                        usedFilePaths.add(destinationPath)
                        filteredTasks.add(task)
                    }
                }
                if (filteredTasks.isNotEmpty()) {
                    DebugLog.log("Filtered ${filteredTasks.size} tasks that do not conflict with used file paths.")
                    // Only chosen tasks are persisted with the fields set above; tasks with
                    // missing files were already deleted.
                    autoUploadDao.update(filteredTasks)
                }
                return filteredTasks
            }
        }
