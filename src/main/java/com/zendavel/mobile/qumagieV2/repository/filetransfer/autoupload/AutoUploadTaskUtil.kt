/*
 * Expands a batch of auto-upload tasks according to the HEIF upload setting, then stores only the
 * tasks that are not already queued. On the IO dispatcher, each task whose name is HEIF is
 * replaced by a JPG copy, paired with a JPG copy, or kept, depending on the mode. Tasks that are
 * not HEIF pass through unchanged. The expanded list is then checked against the DAO and written
 * in one batch insert.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.login.ext.changeExtension
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AutoUploadTaskUtil {
    suspend fun addTasks(uploadDao:AutoUploadDao, tasks:Iterable<AutoUploadTask>){
        withContext(Dispatchers.IO){
            // The setting is read once per call, so every task in the batch uses the same mode.
            val uploadHeifMode = Settings().autoUpload_uploadHeifMode

            val sourceTasks = arrayListOf<AutoUploadTask>()

            tasks.forEach {
                if(HeifDecodeUtil.isHeif(it.name)) {
                    when(uploadHeifMode){
                        // JPG_ONLY drops the original and keeps only a JPG copy; any mode other
                        // than JPG_ONLY or JPG_AND_ORIGINAL keeps the HEIF as is.
                        QuMagieSharedPreferenceDefine.HEIF.JPG_ONLY -> {
                            // The copy keeps the original source but gets transcodeUploadType 1.
                            // The duplicate check further down keys on that type, so the JPG
                            // upload is looked up separately from the original.
                            val jpgUpload = it.copy(
                                name = it.name.changeExtension("jpg"),
                                destRelativePath = it.destRelativePath.changeExtension("jpg"),
                                transcodeUploadType = 1,
                            )
                            sourceTasks.add(jpgUpload)
                        }
                        // JPG_AND_ORIGINAL queues the JPG copy before the original, so both uploads
                        // exist as separate tasks for one source file.
                        QuMagieSharedPreferenceDefine.HEIF.JPG_AND_ORIGINAL -> {
                            val jpgUpload = it.copy(
                                name = it.name.changeExtension("jpg"),
                                destRelativePath = it.destRelativePath.changeExtension("jpg"),
                                transcodeUploadType = 1,
                            )
                            sourceTasks.add(jpgUpload)
                            sourceTasks.add(it)
                        }
                        else ->{
                            //ONLY_HEIC
                            sourceTasks.add(it)
                        }
                    }
                }else{//keep
                    sourceTasks.add(it)
                }
            }

            // One existence query runs per expanded task, matching on type, server, source and
            // transcode type. An empty input still reaches addTasks as an empty list.
            val newTasks = sourceTasks.filter{
                !uploadDao.isExist(it.taskType, it.serverId, it.source, it.transcodeUploadType)
            }
            uploadDao.addTasks(newTasks)
        }
    }
}
