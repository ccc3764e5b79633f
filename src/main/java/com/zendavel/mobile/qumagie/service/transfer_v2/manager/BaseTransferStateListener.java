/*
 * No-op implementation of TransferStateListener, so a subclass can override only the callbacks it
 * needs among status, structure and progress events.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.manager;

public class BaseTransferStateListener implements TransferStateListener {

    @Override
    public void onTaskStatusChange(int taskGroup,int taskId, int status) {

    }

    @Override
    public void onTaskStructChange(int taskGroup,TaskManager.TaskList taskListSnapshot) {

    }

    @Override
    public void onTaskProgressChange(int taskGroup,int taskId, long transferredFileSize, long totalFileSize, float averageSpeed) {

    }
}
