/*
 * Queues uploads and decides, for HEIF sources, whether to queue a jpg-named copy, the original,
 * or both. The decision follows the uploadHeifMode setting. Single configs flow from addTask
 * through processTranscodeCheck to addUploadTask. That last step builds one of two transfer-task
 * types and passes it to the transfer service. addTasks makes the same choice for UploadTask rows,
 * then writes the whole batch through UploadDao on the IO dispatcher.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload

import android.content.Context

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.LocalAlbumUploadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.common.ext.changeExtension
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.heif.HeifDecodeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadTaskUtil {

    const val TRANSCODE_JPG = "jpg"

    /**
     * Failures are logged and not rethrown at each level, so the caller gets no sign that queuing
     * failed.
     */
    fun addTask(context: Context?, config: UploadTaskConfig){
        try{
            processTranscodeCheck(context, config)
        }catch (e: Exception){
            DebugLog.log(e)
        }
    }

    private fun processTranscodeCheck(context: Context?, task: UploadTaskConfig){
        try{
            // The setting is read once per config, so both branches of mode 2 see the same value.
            val uploadHeifMode = Settings().uploadHeifMode
            if(HeifDecodeUtil.isHeif(task.fileName)){
                // 0: transcoded copy only, 2: transcoded copy and original, otherwise original only
                when(uploadHeifMode){
                    // In mode 0 only the renamed copy is queued. Only fileName changes, so
                    // fullLocalPath still points at the original source file.
                    0 -> {
                        addUploadTask(context, task.copy(fileName = task.fileName.changeExtension(TRANSCODE_JPG)))
                    }
                    // In mode 2 two tasks are queued, the renamed copy first and then the
                    // unchanged original.
                    2 -> {
                        addUploadTask(context, task.copy(fileName = task.fileName.changeExtension(TRANSCODE_JPG)))
                        addUploadTask(context, task)
                    }
                    else -> {
                        addUploadTask(context, task)
                    }
                }
            }else{
                addUploadTask(context, task)
            }
        }catch (e: Exception){
            DebugLog.log(e)
        }
    }

    private fun addUploadTask(context: Context?, task: UploadTaskConfig) {
        try{
            // The network policy is looked up once and given to whichever builder runs.
            val policy: Int = TransferHelper.getNetworkPolicy(context)
            // Action 1 builds a TransferTask that carries the action, video-only, edit-photo and
            // skip-source-check flags. Any other action builds a LocalAlbumUploadTask, which
            // carries bucketId but no action.
            val uploadTask: TransferTask = if (task.action == 1) {
                TransferTask.Builder()
                    .setName(task.fileName)
                    .setServerID(task.serverId)
                    .setAction(task.action)
                    .setLocalFilePath(task.fullLocalPath)
                    .setRemoteFilePath(task.remotePath)
                    .setAlbumId(task.albumId)
                    .setFileSize(task.fileSize)
                    .setVideoOnly(task.videoOnly)
                    .setNetworkPolicy(policy)
                    .setIsEditPhoto(task.isEditPhoto)
                    .setSkipSourceCheck(task.skipSourceCheck)
                    .Build()
            } else {
                LocalAlbumUploadTask.Builder()
                    .setName(task.fileName)
                    .setServerID(task.serverId)
                    .setLocalFilePath(task.fullLocalPath)
                    .setRemoteFilePath(task.remotePath)
                    .setAlbumId(task.albumId)
                    .setBucketId(task.bucketId)
                    .setFileSize(task.fileSize)
                    .setNetworkPolicy(policy)
                    .Build()
            }
            // The built task is handed over only inside the service callback, through the Upload
            // variant of doAsyncWith.
            QPhotoManager.getInstance().acquireTransferService { transferServiceV2: TransferServiceV2 ->
                transferServiceV2.doAsyncWith(TransferServiceV2.Upload).addTask(uploadTask)
            }
        }catch (e: Exception){
            DebugLog.log(e)
        }
    }

    /**
     * Unlike addTask, this method does not catch exceptions, so DAO failures reach the caller.
     * Output order follows input order, and in mode 2 each jpg copy comes just before its
     * original.
     */
    suspend fun addTasks(uploadDao: UploadDao, tasks: Iterable<UploadTask>) = withContext(Dispatchers.IO){
        val uploadHeifMode = Settings().uploadHeifMode
        val arrayList: ArrayList<UploadTask> = ArrayList<UploadTask>()
        for(task in tasks){
            if(HeifDecodeUtil.isHeif(task.name)){
                // 0: transcoded copy only, 2: transcoded copy and original, otherwise original only
                when(uploadHeifMode){
                    // The copy keeps every other field, including uid and addTime. It also renames
                    // destRelative, so the uploaded file lands under the jpg name, and it is
                    // flagged for transcoding.
                    0 -> {
                        arrayList.add(
                            task.copy(
                                name = task.name.changeExtension(TRANSCODE_JPG),
                                destRelative = task.destRelative.changeExtension(TRANSCODE_JPG),
                                transcodeUploadType = UploadTask.Transcode_HiefAndHiecToJepg,
                            )
                        )
                    }
                    2 -> {
                        arrayList.add(
                            task.copy(
                                name = task.name.changeExtension(TRANSCODE_JPG),
                                destRelative = task.destRelative.changeExtension(TRANSCODE_JPG),
                                transcodeUploadType = UploadTask.Transcode_HiefAndHiecToJepg,
                            )
                        )
                        // This adds the original task unchanged after its transcoded copy.
                        arrayList.add(
                            task
                        )
                    }
                    else -> {
                        arrayList.add(task)
                    }
                }
            }else{
                arrayList.add(task)
            }
        }
        // The whole batch goes to the DAO in one call, even when the list is empty.
        uploadDao.addTasks(arrayList)
    }

}
