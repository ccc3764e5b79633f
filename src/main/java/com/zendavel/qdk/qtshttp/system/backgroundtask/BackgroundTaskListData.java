/*
 * Holds a background task list as maps of field name to value, alongside a list of
 * TaskNowProcessingExtraTask entries.
 */
package com.zendavel.qdk.qtshttp.system.backgroundtask;

import com.zendavel.qdk.qtshttp.backgroundextratask.TaskNowProcessingExtraTask;

import java.util.ArrayList;
import java.util.HashMap;

public class BackgroundTaskListData {

    private ArrayList<HashMap<String, Object>> taskList = null;
    private ArrayList<TaskNowProcessingExtraTask> extra_task = null;

    /**
     * Both lists start empty rather than null, so callers can iterate without a null check unless
     * a setter later stores null.
     */
    public BackgroundTaskListData(){ taskList = new ArrayList<>(); extra_task = new ArrayList<>();  }

    public ArrayList<HashMap<String, Object>> getTaskList() {
        return taskList;
    }

    /**
     * Stores the given list reference itself, so later changes through the caller's reference show
     * up here.
     */
    public void setTaskList(ArrayList<HashMap<String, Object>> taskList) {
        this.taskList = taskList;
    }

    public ArrayList<TaskNowProcessingExtraTask> getExtra_task() {
        return extra_task;
    }

    public void setExtra_task(ArrayList<TaskNowProcessingExtraTask> extra_task) {
        this.extra_task = extra_task;
    }

}
