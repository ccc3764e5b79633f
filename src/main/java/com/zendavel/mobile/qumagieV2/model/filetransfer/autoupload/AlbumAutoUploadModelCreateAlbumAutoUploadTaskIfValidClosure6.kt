/*
 * Turns one source path into the auto-upload tasks to queue. It drops empty, hidden,
 * download-temp, already-queued and, if the setting is on, Download-folder paths, then applies the
 * start-time rule. It builds one AutoUploadTask and expands it by HEIF upload mode. A rejection or
 * null config gives null, and otherwise the list holds zero to two tasks.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.common.ext.containsDownloadTempFileNamePattern
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.isParenPathOf
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.lanmetro.base.wrapper2.login.ext.changeExtension
import com.lanmetro.base.wrapper2.login.ext.isHiddenName
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * To create tasks from a source path
 */
internal class AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure6(private val config: AlbumAutoUploadConfig?, private val sourcePath: String, private val model: AlbumAutoUploadModel) : suspend (CoroutineScope) -> List<AutoUploadTask>? {
    override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask>? {
        // With a null config, control falls through to the final return null.
        config?.let {
            if (sourcePath.isEmpty()) {
                return null
            }
            if (sourcePath.getName().isHiddenName()) { // skip hidden name
                return null
            }
            if (sourcePath.containsDownloadTempFileNamePattern()) {
                return null
            }
            // The duplicate check is keyed by task type, target server and source path.
            if (model.autoUploadTable.isTaskExist(model.taskType, config.targetServerId, sourcePath)) { // check exist
                return null
            }

            if (model.settings.autoUploadSkipDownloadfolder) {
                val downloadPath = model.settings.downloadFolderPath
                // Precondition: downloadFolderPath must be non-null whenever
                // autoUploadSkipDownloadfolder is on, because of the !! assertion.
                if (downloadPath!!.isParenPathOf(sourcePath)) { // skip Download folder
                    return null
                }
            }

            // A value of -1 leaves the task with no source time limit; it becomes
            // config.fromDateMs only when the file's modification time is unknown.
            var fromDateMs = -1L
            val sourceFile = File(sourcePath)
            // Only rule 0 filters by start time. For example, with fromDateMs 1000, a file
            // modified at 500 is rejected, one at 1500 is kept with limit -1, and a missing file
            // is kept with limit 1000.
            if (config.uploadRule == 0) {
                val lastModifiedMs = if (sourceFile.exists()) {
                    sourceFile.lastModified()
                } else {
                    -1L
                }
                if (lastModifiedMs < 0L) {
                    fromDateMs = config.fromDateMs       // use Start Time
                } else if (lastModifiedMs < config.fromDateMs) {
                    return null
                }
            }

            val pathObj = sourcePath.parsePath()
            val items = mutableListOf<AutoUploadTask>()
            // map the config's folder structure to the task's folder structure
            val folderStructure = when (config.folderStruct) {
                // Config values 0, 1 and 2 map to task values 2, 0 and 1, values 3 and 4 stay the
                // same, and unknown values become 0.
                0 -> 2
                1 -> 0
                2 -> 1
                3 -> 3
                4 -> 4
                else -> 0
            }

            // Name and destRelativePath both start as the file name, and File.length gives size 0
            // for a missing file. A disabled config queues the task as Stopped.
            var task = AutoUploadTask(
                    serverId = config.targetServerId,
                    taskType = model.taskType,
                    source = sourcePath,
                    sourceType = "File",
                    name = pathObj.getName(),
                    destRootPath = config.destinationPath,
                    destRootDisplay = config.destinationDisplayPath,
                    destRelativePath = pathObj.getName(),
                    size = sourceFile.length(),
                    status = if(config.isEnable) TaskStatus.Waiting else TaskStatus.Stopped,
                    conflictStrategy = config.conflictRule,
                    destinationRelativePathStructure = folderStructure,
                    sourceLimitTimeMs = fromDateMs)

            val heifMode = model.settings.autoUpload_uploadHeifMode

            // HEIF mode 0 queues only a jpg-named copy marked transcodeUploadType 1, mode 1 and
            // unknown modes queue only the original, and mode 2 queues both.
            if (HeifDecodeUtil.isHeif(task.name)) {
                when (heifMode) {
                    0 -> {
                        val convertName = task.name.changeExtension("jpg")
                        val convertPathMatch = task.destRelativePath.changeExtension("jpg")
                        val convertTask = task.copy(name = convertName, destRelativePath = convertPathMatch, transcodeUploadType = 1)
                        // If the converted copy already exists in the table, it is skipped, so
                        // mode 0 can return an empty list.
                        if (!model.autoUploadTable.isExist(convertTask)) {
                            items.add(convertTask)
                        }
                    }
                    1 ->
                        items.add(task)
                    2 -> {
                        val convertName = task.name.changeExtension("jpg")
                        val convertPathMatch = task.destRelativePath.changeExtension("jpg")
                        val convertTask = task.copy(name = convertName, destRelativePath = convertPathMatch, transcodeUploadType = 1)
                        if (!model.autoUploadTable.isExist(convertTask)) {
                            items.add(convertTask)
                        }
                        // The original is added even when the converted copy was skipped.
                        items.add(task)
                    }
                    else -> {
                            items.add(task)
                        }
                    }
                } else {
                items.add(task)
            }

            return items
        }
        return null
    }
}
