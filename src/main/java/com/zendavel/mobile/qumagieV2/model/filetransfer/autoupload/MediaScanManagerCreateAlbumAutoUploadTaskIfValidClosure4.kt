/*
 * Builds the auto-upload tasks for one file path. A chain of early returns rejects the path: null
 * config, empty path, hidden name, temp-download pattern, a task already recorded for this server
 * and task type, a path inside the skipped download folder, or a file older than the start date.
 * Otherwise one base task is built from the config and the file. For HEIF files, the manager's
 * HEIF setting decides whether the list holds a JPG copy, the original, or both. Null means the
 * path was rejected, but a returned list can still be empty.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.common.ext.changeExtension
import com.zendavel.mobile.qumagieV2.common.ext.containsDownloadTempFileNamePattern
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.isHiddenName
import com.zendavel.mobile.qumagieV2.common.ext.isParenPathOf
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure4(
    private val config: AlbumAutoUploadConfig?,
    private val sourcePath: String,
    private val manager: MediaScanManager,
    private val taskType: Int,
) : suspend (CoroutineScope) -> List<AutoUploadTask>? {

    override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask>? {
        config ?: return null
        if (sourcePath.isEmpty()) return null
        // skip hidden files
        if (sourcePath.getName().isHiddenName()) return null
        // skip temporary files
        if (sourcePath.containsDownloadTempFileNamePattern()) return null
        // check if file exists in table
        if (manager.autoUploadTable.isTaskExist(taskType, config.targetServerId, sourcePath)) return null
        // skip download folder
        if (manager.settings.autoUploadSkipDownloadfolder) {
            manager.settings.downloadFolderPath?.let { downloadFolderPath ->
                if (downloadFolderPath.isParenPathOf(sourcePath)) {
                    return null
                }
            }
        }
        val file = File(sourcePath)
        // -1 stores no time limit on the task. It becomes fromDateMs only under rule 0 when the
        // file's modification time cannot be read.
        var uploadFromDateMs = -1L
        //check upload rule
        if (config.uploadRule == 0) {
            // check fromDate
            val lastModified = if (file.exists()) file.lastModified() else -1L
            if (lastModified < 0L) { //Can not get last modified, use fromDateMs
                uploadFromDateMs = config.fromDateMs
            } else if (lastModified < config.fromDateMs) {
                // A known time before the start date skips the file: with fromDateMs 1000 and
                // lastModified 500, this returns null.
                return null
            }
        }
        val pathInfo = sourcePath.parsePath()
        // Remaps folderStruct to destinationRelativePathStructure: 0 becomes 2, 1 becomes 0, 2
        // becomes 1, 3 and 4 stay, and anything else becomes 0.
        val dateValue: Int = when (config.folderStruct) {
            0 -> 2
            1 -> 0
            2 -> 1
            3 -> 3
            4 -> 4
            else -> 0
        }

        // A disabled config still produces tasks, marked Stopped instead of Waiting. The size
        // comes from File.length, which is 0 for a missing file.
        val common = AutoUploadTask(
            serverId = config.targetServerId,
            taskType = taskType,
            source = sourcePath,
            sourceType = "File",
            name = pathInfo.getName(),
            destRootPath = config.destinationPath,
            destRootDisplay = config.destinationDisplayPath,
            destRelativePath = pathInfo.getName(),
            size = file.length(),
            status = if (config.isEnable) TaskStatus.Waiting else TaskStatus.Stopped,
            conflictStrategy = config.conflictRule,
            destinationRelativePathStructure = dateValue,
            sourceLimitTimeMs = uploadFromDateMs,
        )

        val result = mutableListOf<AutoUploadTask>()

        val heifUploadOption = manager.settings.autoUpload_uploadHeifMode
        //convert or transcode option only work on the file with heic/heif type.
        if (!HeifDecodeUtil.isHeif(common.name)) {
            result.add(common)
            return result
        }

        when (heifUploadOption) {
            0 -> {
                // Option 0 uploads only a JPG-named copy with transcodeUploadType 1. If the table
                // already has that task, the list comes back empty.
                val changedJpgTask = common.copy(
                    destRelativePath = common.destRelativePath.changeExtension("jpg"),
                    name = common.name.changeExtension("jpg"),
                    transcodeUploadType = 1,
                )
                if (!manager.autoUploadTable.isExist(changedJpgTask)) {
                    result.add(changedJpgTask)
                }
                return result
            }

            2 -> {
                val changedJpgTask = common.copy(
                    destRelativePath = common.destRelativePath.changeExtension("jpg"),
                    name = common.name.changeExtension("jpg"),
                    transcodeUploadType = 1,
                )
                if (!manager.autoUploadTable.isExist(changedJpgTask)) {
                    result.add(changedJpgTask)
                }
                // Option 2 uploads both, and the original is added whether or not the JPG copy was
                // already recorded.
                result.add(common)
            }

            else -> {
                result.add(common)
            }
        }
        return result
    }
}
