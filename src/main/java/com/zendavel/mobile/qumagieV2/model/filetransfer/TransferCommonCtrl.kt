/*
 * Start, stop, retry and removal operations for single transfer tasks and for groups of them.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer

interface TransferCommonCtrl {
    fun forceOverwriteOnSkippedTask()
    fun startTask(taskId: Long)
    fun stopTask(taskId: Long)
    fun startAllIncomplete()
    fun stopAllIncomplete()
    fun startAllIncompleteTasksSkipNetworkCheck()
    fun restartAllWifiOnlyTask()
    fun removeTask(taskId: Long)
    fun removeAllComplete()
    /**
     * The default body does nothing, so implementers need not override this.
     */
    fun removeAllIncomplete(){}
    fun removeAllTask()
    fun stopAllTaskByWifiOnly()
    fun retryFailAndPauseTask()
    fun triggerCheck()
}
