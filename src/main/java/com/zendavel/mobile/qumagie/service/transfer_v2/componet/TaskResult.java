/*
 * Outcome passed to observers, pairing an ErrorCode value with its task and optional data.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

/**
 * @hide
 */
public class TaskResult {

    public int errorCode;

    public int cancelReason = -1;   //only used when errorCode is CANCELED

    public TransferTask task;
    public Object data;

    /**
     * cancelReason stays -1 and data stays null.
     */
    public TaskResult(int result, TransferTask task) {
        this.errorCode = result;
        this.task = task;
    }

    public TaskResult(int result, TransferTask task, Object data) {
        this.errorCode = result;
        this.task = task;
        this.data = data;
    }

    public TaskResult(int errorCode, int cancelReason, TransferTask task, Object data) {
        this.errorCode = errorCode;
        this.cancelReason = cancelReason;
        this.task = task;
        this.data = data;
    }
}
