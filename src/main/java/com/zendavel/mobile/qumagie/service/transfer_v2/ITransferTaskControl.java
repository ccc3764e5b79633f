package com.zendavel.mobile.qumagie.service.transfer_v2;

import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;

/**
 * Provide all the task control related method definition.
 */
public interface ITransferTaskControl {

    /**
     * Adds a task to the queue; whether it starts right away depends on the implementation.
     */
    void addTask(TransferTask transferTask);

    /**
     * Start task identified by the specified id.
     *
     * @param taskId The id of task to start.
     */
    void startTask(int taskId);

    /**
     * Start restart the worker agent and resume all task not still completed.
     */
    void startAllUncompletedTask();

    /**
     * Retry task identified by the specified id.
     *
     * @param taskId The id of the task to retry.
     */
    void retryTask(int taskId);

    /**
     * Stop a specified running or waiting task, but all relevant data will remain.
     *
     * @param taskId The id of the task to stop.
     */
    void stopTask(int taskId);

    /**
     * Stop all running and waiting task, but all relevant data will remain.
     */
    void stopAllUncompletedTask();

    /**
     * Stop all running and waiting task, but all relevant data will remain.
     */
    default void stopRunningAndWaitingTask() {
    }

    /**
     * Pause all running and waiting task.
     *
     * @param serverName if not null will filter tasks by serverName.
     */
    void pauseAllServerRelatedTask(String serverName);

    /**
     * Retry all uncompleted task.
     */
    void retryAllUncompletedTask();

    /**
     * Retry all running and waiting task.
     */
    default void retryRunningAndWaitingTask() {
    }

    /**
     * Remove the specified task.
     *
     * @param taskId The id of the task to remove.
     */
    void removeTask(int taskId);

    /**
     * Remove all completed tasks.
     */
    void removeAllComplete();

    /**
     * Remove all uncompleted tasks.
     */
    void removeAllInComplete();

    /**
     * Removes every task, completed or not.
     */
    void removeAll();

    /**
     * Change upload network policy for all uncompleted jobs
     *
     * @param networkPolicy
     */
    void changeUncompletedNetworkPolicy(int networkPolicy);

    /**
     * This method changes the network policy
     *
     * @param networkPolicyFlag
     * @param networkPolicy
     */
    void changeNetworkPolicy(int networkPolicyFlag, int networkPolicy);

    /**
     * removes tasks for the specified server
     *
     * @param serverName
     */
    void removeAllWithServer(String serverName);

    /**
     * Retries tasks that failed or were paused.
     */
    void retryFailAndPauseTask();

    /**
     * Default does nothing, so callers get no restart unless the implementation overrides it.
     */
    default void restartAllServerRelatedTask(String serverId){

    }
}
