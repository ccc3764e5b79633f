/*
 * Implements a suspend function type over CoroutineScope, so an instance can be handed to
 * coroutine builders as the block that yields a FileTaskExecutor.Result for the captured task.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import kotlinx.coroutines.CoroutineScope

// Share-link result: only Open tasks succeed, every other task fails.
internal class FileTaskExecutorExecuteShareLinkTaskClosure2(
    private val task: FileTask
) : suspend (CoroutineScope) -> FileTaskExecutor.Result {
    /**
     * Never suspends and leaves scope unused.
     */
    override suspend fun invoke(scope: CoroutineScope): FileTaskExecutor.Result {
        return when(task) {
            is FileTask.Open -> {
                FileTaskExecutor.Result(task, FileAction.Status.Success)
            }
            else -> {
                FileTaskExecutor.Result.Fail(task)
            }
        }
    }

}
