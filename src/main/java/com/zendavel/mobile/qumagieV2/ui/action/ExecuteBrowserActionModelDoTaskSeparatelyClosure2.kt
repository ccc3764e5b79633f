/*
 * Splits a copy, move or delete task into one child task per parent folder of its files, runs each
 * child through the model's executor, and reports the outcome through the model's events. Each
 * file's folder key is the parent of the path formed from its parentPath plus its own path. A
 * missing network, a permission failure or a remote folder permission/storage failure stops the
 * loop. Ids of children that succeed are collected and posted for result checking, but only after
 * a refresh event, and only when the loop ends without a return.
 */
package com.zendavel.mobile.qumagieV2.ui.action

import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.CoroutineScope

internal class ExecuteBrowserActionModelDoTaskSeparatelyClosure2(
    private val parentTask: FileTask,
    private val model: ExecuteBrowserActionModel,
    private val serverUid: String
) : suspend (CoroutineScope) -> Unit {

    // Groups the files by the parent folder of their full path
    private fun groupSameRootFolder(files: List<FileItem>): Map<String, List<FileItem>> {
        // Lists stay mutable while the map is built, so each later file for the same folder can be
        // appended to its group.
        return buildMap<String, MutableList<FileItem>> {
            files.forEach { file ->
                val fileRootFolder = (file.parentPath?.toMutableList() ?: mutableListOf())
                    .apply {
                        // For example, parentPath ["A","B"] plus path "C" gives the path of C,
                        // whose parent folder is the key, so every file directly in B lands in one
                        // group.
                        add(file.path)
                    }
                    .toPathString()
                    .parentPath()
                if (get(fileRootFolder) == null) {
                    put(fileRootFolder, mutableListOf(file))
                } else {
                    get(fileRootFolder)?.add(file)
                }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val taskIdList: MutableList<Triple<String, FileTask, String>> = mutableListOf()
        // Any other task type returns at once, with no execution and no events.
        val tasks = when(parentTask){
            is FileTask.Copy -> {
                val parentTaskGroup = groupSameRootFolder(parentTask.files)
                // The sequence is lazy, so each child task is built only when the loop reaches it;
                // every child keeps the parent's destination and duplicatedRule.
                parentTaskGroup.values.asSequence().map { FileTask.Copy(it, parentTask.destination, parentTask.duplicatedRule) }
            }
            is FileTask.Move -> {
                val parentTaskGroup = groupSameRootFolder(parentTask.files)
                parentTaskGroup.values.asSequence().map {  FileTask.Move(it, parentTask.destination, parentTask.duplicatedRule) }
            }
            is FileTask.Delete -> {
                val parentTaskGroup = groupSameRootFolder(parentTask.files)
                parentTaskGroup.values.asSequence().map {  FileTask.Delete(it) }
            }
            else -> return
        }
        for (child in tasks){
            // A null result skips this child without any message.
            val action = model.executor.execute(child, serverUid) ?: continue
            if (action.errorState is SessionState.NoNetwork){
                model.showErrorToastEvent.value = child to R.string.noNetwork
                // Break, not return: the remaining children are not run, but the refresh and
                // collected task ids are still posted.
                break
            }
            when(action.status){
                is FileAction.Status.PermissionDenied->{
                    model.showErrorToastEvent.value = parentTask to R.string.str_permission_denied
                    // Returning here also skips the refresh and drops any task ids already
                    // collected from earlier children.
                    return
                }
                is FileAction.Status.RemoteFolderQuotaOrPermissionError ->{
                    model.showErrorToastEvent.value = parentTask to R.string.you_do_not_have_the_correct_permission_storage_full
                    return
                }
                is FileAction.Status.QuotaLimitExceeded ->{
                    // Unlike the two cases above, this only shows a toast and the loop goes on to
                    // the next child.
                    model.showErrorToastEvent.value = parentTask to R.string.quota_limit_exceeded
                }
                is FileAction.Status.Success->{
                    // A Success status is expected to carry a taskId; a null one throws here.
                    val taskId = action.taskId!!
                    taskIdList.add(Triple(taskId, child, serverUid))
                }
                else -> {}
            }
        }
        model.refreshEvent.postValue(Unit)
        if(taskIdList.size>0){
            // Each entry pairs the server's task id with the child task that produced it and the
            // server uid.
            model.checkTaskResultEvent.postValue(taskIdList)
        }

    }
}
