/*
 * Base runnable that drives a task through prepare, execute and end steps, then sends one
 * TaskResult to its Observable observers.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import android.content.Context;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.Observable;

public abstract class TaskRunnable extends Observable implements Runnable {

    protected static long TASK_UPDATE_DELAY = 33;

    Context mContext;
    TransferTask mTask;

    /**
     * Volatile, so a cancel from another thread is seen by run.
     */
    volatile boolean canceled = false;
    protected int errorCode = ErrorCode.NOT_SPECIFIC;
    protected int canceledReason = -1;

    public TaskRunnable(Context context, TransferTask task) {
        this.mContext = context;
        this.mTask = task;
    }

    public TransferTask getTask() {
        return mTask;
    }

    public final void cancel(){
        cancel(0);
    }

    public void cancel(int reason) {
        canceled = true;
        canceledReason = reason;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * A false prepare or execute, a cancel or an exception skips the remaining steps, but the
     * finally block still runs doEndTask and notifies. Cancellation is checked only between
     * prepare and execute.
     */
    @Override
    public void run() {
        TaskResult taskResult;
        try {
            debugProgressLog("doPrepareTask():" + hasChanged());
            CommonResource.initNotificationChannel(mContext);
            if (doPrepareTask() == false) {
                return;
            }
            if (canceled) {
                debugProgressLog("got Canceled():" + hasChanged());
                return;
            }
            debugProgressLog("doExecuteTask():" + hasChanged());
            if (doExecuteTask() == false) {
                return;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            try {
                debugProgressLog("doEndTask():" + hasChanged());
                doEndTask();
            } catch (Exception e) {
                DebugLog.log(e);
            }
            // Observable notifies no one unless the changed flag is set first.
            setChanged();

            // errorCode stays NOT_SPECIFIC unless a subclass sets it, and canceledReason stays -1
            // unless cancel was called.
            taskResult = new TaskResult(errorCode, canceledReason, mTask, null);
            notifyObservers(taskResult);
        }
    }

    private void debugProgressLog(String log){
    }

    protected abstract boolean doPrepareTask();

    protected abstract boolean doExecuteTask();

    protected abstract void doEndTask();

}
