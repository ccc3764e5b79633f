/*
 * Callbacks a TaskManager sends to its listeners: status, list-structure and progress changes,
 * each tagged with the manager's task group.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

public interface TransferStateListener {

    void onTaskStatusChange(int taskGroup,int taskId, int status);

    void onTaskStructChange(int taskGroup,TaskManager.TaskList taskListSnapshot);

    void onTaskProgressChange(int taskGroup,int taskId, long transferredFileSize, long totalFileSize, float averageTransferSpeedInBytesPerSecond);

}
