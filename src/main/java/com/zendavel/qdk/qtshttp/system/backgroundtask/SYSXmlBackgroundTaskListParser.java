/*
 * Parses a background task listing from XML element events into two results: a list of per-task
 * maps keyed by tag name, and a list of TaskNowProcessingExtraTask entries. Start events open a
 * task map, mark entry into an info block, or open an extra task. End events copy element text
 * into whichever is open and, on the closing task or extra_task tag, append it to its list. The
 * flags inTask, inInfo and inExtraTask carry state between the two callbacks, so events must
 * arrive in document order. A storage_v2 value of "1" is stamped onto each task that closes while
 * it holds.
 */
package com.zendavel.qdk.qtshttp.system.backgroundtask;

import com.zendavel.qdk.qtshttp.backgroundextratask.TaskNowProcessingExtraTask;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SYSXmlBackgroundTaskListParser implements QCL_BaseSaxXMLParser {
    private TaskNowProcessingExtraTask extraTask;
    private ArrayList<TaskNowProcessingExtraTask> extraTasks;
    /**
     * True from a task start to its end, and task fields are recorded only while it is set.
     */
    private boolean inTask=false;
    /**
     * Set by an info start and cleared only when the enclosing task closes, not when info itself
     * closes. Info-only fields therefore still count after the info block ends within the same
     * task.
     */
    private boolean inInfo = false;
    /**
     * Counts task start events across the whole parse and is used only in the debug log.
     */
    private int taskCount = 0;
    /**
     * Values put here are element strings, though the map is typed to hold Object.
     */
    private HashMap<String, Object> task = null;
    /**
     * Null until the first task start, so getTaskList returns null for input with no task element.
     */
    private ArrayList<HashMap<String, Object>> taskList = null;
    /**
     * Updated by every storage_v2 end tag, so its value at the moment a task closes decides
     * whether that task is stamped.
     */
    private boolean isStorageV2 = false;
    private boolean inExtraTask=false;

    public SYSXmlBackgroundTaskListParser() {}

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue) {

        // Each task start begins a new map, and the previous map is kept only if its end tag
        // already added it to the list.
        if(localName.equalsIgnoreCase("task")) {
            if(taskList == null) {
                taskList = new ArrayList<>();
            }
            inTask=true;
            task = new HashMap<>();
            taskCount ++;
        }
        
        if(localName.equalsIgnoreCase("info")) {
        	inInfo = true;
        }
        // Extra tasks use their own flag, independent of inTask, so one is recorded whether or not
        // it sits inside a task.
        if(localName.equalsIgnoreCase("extra_task")) {
            inExtraTask = true;
            if(extraTasks == null){
                extraTasks = new ArrayList<>();
            }
            extraTask = new TaskNowProcessingExtraTask();
        }
    }
    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue) {
        if(elementValue==null||localName == null){
            return;
        }
        // This check is separate from the chain below. "1" sets the flag and any other text clears
        // it, so a later storage_v2 of 0 stops the stamping for tasks closed after it.
        if(localName.equalsIgnoreCase("storage_v2")) {
            if(elementValue != null && elementValue.equals("1")) {
                setStorageV2(true);
            } else {
                setStorageV2(false);
            }
        }
        
        // Tags match case-insensitively, but each value is stored under the key spelled here, so
        // <JOBID>7</JOBID> inside a task becomes "jobID" -> "7".
        if(localName.equalsIgnoreCase("type")) {
            if(inTask){
                task.put("type", elementValue);
            }
        } else if(localName.equalsIgnoreCase("name")) {
            if(inTask){
                task.put("name", elementValue);
            }
        } else if(localName.equalsIgnoreCase("status")) {
            if(inTask){
                task.put("status", elementValue);
            }
        } else if(localName.equalsIgnoreCase("progress")) {
            if(inTask){
                task.put("progress", elementValue);
            }
        } else if(localName.equalsIgnoreCase("jobID")) {
            if(inTask){
                task.put("jobID", elementValue);
            }
        } else if(localName.equalsIgnoreCase("remain_time")) {
            if(inTask){
                task.put("remain_time", elementValue);
            }
        } else if(localName.equalsIgnoreCase("sync_speed_min_str")) {
            if(inTask){
                task.put("sync_speed_min_str", elementValue);
            }
        } else if(localName.equalsIgnoreCase("sync_speed_kb")) {
            if(inTask){
                task.put("sync_speed_kb", elementValue);
            }
        } else if(localName.equalsIgnoreCase("job_statistic")) {
            if(inTask){
                task.put("job_statistic", elementValue);
            }
        } else if(localName.equalsIgnoreCase("uiGroup")) {
            if(inTask){
                task.put("uiGroup", elementValue);
            }
        } else if(localName.equalsIgnoreCase("pd_alias")) {
            if(inTask){
                task.put("pd_alias", elementValue);
            }
        } else if(localName.equalsIgnoreCase("info")) {
            // The info element's own text is stored too, in addition to the flag set on its start.
            DebugLog.log("elementValue = " + elementValue);
            if(inTask){
                task.put("info", elementValue);
            }
        } else if(localName.equalsIgnoreCase("pidError")) {
            // Fields such as pidError, job_retry and statistic need both inTask and inInfo, so
            // they are dropped unless an info start was seen in the current task. Others, like
            // remain or user, need only inTask.
            if(inTask && inInfo){
                task.put("pidError", elementValue);
            }
        } else if(localName.equalsIgnoreCase("job_retry")) {
            if(inTask && inInfo){
                task.put("job_retry", elementValue);
            }
        } else if(localName.equalsIgnoreCase("ml_gen_thumb_status")) {
            if(inTask){
                task.put("ml_gen_thumb_status", elementValue);
            }
        } else if(localName.equalsIgnoreCase("ml_svr_sleep")) {
            if(inTask && inInfo){
                task.put("ml_svr_sleep", elementValue);
            }
        } else if(localName.equalsIgnoreCase("statistic")) {
            if(inTask && inInfo){
                task.put("statistic", elementValue);
            }
        } else if(localName.equalsIgnoreCase("drive")) {
            if(inTask && inInfo){
                task.put("drive", elementValue);
            }
        } else if(localName.equalsIgnoreCase("enclosureID")) {
            if(inTask && inInfo){
                task.put("enclosureID", elementValue);
            }
        } else if(localName.equalsIgnoreCase("ml_gen_thumb_delay")) {
            if(inTask && inInfo){
                task.put("ml_gen_thumb_delay", elementValue);
            }
        } else if(localName.equalsIgnoreCase("thGen")) {
            if(inTask && inInfo){
                task.put("thGen", elementValue);
            }
        } else if(localName.equalsIgnoreCase("updateStatus")) {
            if(inTask && inInfo){
                task.put("updateStatus", elementValue);
            }
        } else if(localName.equalsIgnoreCase("stcode")) {
            if(inTask && inInfo){
                task.put("stcode", elementValue);
            }
        } else if(localName.equalsIgnoreCase("remain")) {
            if(inTask){
                task.put("remain", elementValue);
            }
        } else if(localName.equalsIgnoreCase("facility")) {
            if(inTask && inInfo){
                task.put("facility", elementValue);
            }
        } else if(localName.equalsIgnoreCase("user")) {
            if(inTask){
                task.put("user", elementValue);
            }
        } else if(localName.equalsIgnoreCase("ts_svr_status")) {
            if(inTask && inInfo){
                task.put("ts_svr_status", elementValue);
            }
        } else if(localName.equalsIgnoreCase("path")) {
            if(inTask && inInfo){
                task.put("path", elementValue);
            }
        } else if(localName.equalsIgnoreCase("className")) {
            if(inTask){
                task.put("className", elementValue);
            }
        } else if(localName.equalsIgnoreCase("internalName")) {
            if (inTask) {
                task.put("internalName", elementValue);
            }
        } else if(localName.equalsIgnoreCase("task")) {
            if(inTask){
                // Example: with storage_v2 of 1 read before this tag, the task map gets
                // "storage_v2" -> "1". If storage_v2 arrives only later, this task is left without
                // the key.
                if(isStorageV2()) {
                    task.put("storage_v2","1");
                }
                taskList.add(task);
                inTask=false;
                // Resetting inInfo here is what ends the info scope before the next task.
                inInfo = false;
                DebugLog.log("[BKTask] - task = " + task);
                DebugLog.log("taskCount = " + taskCount);
            }
        } else if(localName.equalsIgnoreCase("app_name")) {
            if(inExtraTask){
                extraTask.setApp_name(elementValue);
            }
        } else if(localName.equalsIgnoreCase("cgi")) {
            if(inExtraTask){
                extraTask.setCgi(elementValue);
            }
        } else if(localName.equalsIgnoreCase("extra_task")) {
            // Closing an extra task appends it to the list. app_name and cgi tags outside an extra
            // task are ignored.
            if(inExtraTask){
                extraTasks.add(extraTask);
                inExtraTask = false;
            }
        }
    }
    
    public ArrayList<HashMap<String, Object>> getTaskList() {
        return taskList;
    }
    public void setTaskList(ArrayList<HashMap<String, Object>> taskList) {
        this.taskList = taskList;
    }
    public boolean isStorageV2() {
        return isStorageV2;
    }
    /**
     * Called by the end handler on each storage_v2 tag. Setting it by hand before the parse stamps
     * tasks until such a tag changes it.
     */
    public void setStorageV2(boolean isStorageV2) {
        this.isStorageV2 = isStorageV2;
    }

    public ArrayList<TaskNowProcessingExtraTask> getExtraTasks() {
        return extraTasks;
    }
    public void setExtraTasks(ArrayList<TaskNowProcessingExtraTask> extraTasks) {
        this.extraTasks = extraTasks;
    }
}
