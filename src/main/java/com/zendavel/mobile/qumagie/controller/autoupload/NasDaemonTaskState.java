/*
 * Holds the progress of one background task on the NAS and answers whether it is still running or
 * finished. The fields are filled from a JSON reply by parse, or marked done by setStatusSuccess.
 * isProcessing and hasCompleted combine the status code with the raw percent, and transferTaskType
 * maps the server's task numbers onto the local TASK_ constants.
 */
package com.zendavel.mobile.qumagie.controller.autoupload;

import org.json.JSONException;
import org.json.JSONObject;

public class NasDaemonTaskState {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_DELETE_SUCCESS = 2;
    public static final int STATUS_PERMISSION_DENIED = 4;
    public static final int STATUS_FILE_NOT_EXIST = 5;
    public static final int STATUS_PROCESSING = 6;
    public static final int STATUS_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR = 46;
    public static final int STATUS_ERROR_RESOURCE_FULL = -2;
    public static final int STATUS_FAILED = -3;
    public static final int STATUS_UNKNOWN = -1;

    public static final int TASK_ZIP = 0;
    public static final int TASK_UNZIP = 1;
    public static final int TASK_MOVE = 2;
    public static final int TASK_COPY = 3;
    public static final int TASK_OTHER = 4;

    /**
     * Fields start at unknown values, and parse leaves them unchanged for any key the JSON omits.
     */
    private int status = STATUS_UNKNOWN;
    private int pid = -1;
    /**
     * -1 means no percent has been reported yet, and isProcessing treats that case differently for
     * each task type.
     */
    private int percent = -1;
    private String filename = "";
    private String filesize = "";
    private int taskType = TASK_OTHER;
    private int copying = STATUS_UNKNOWN;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskTransferType(int task)
    {
        taskType = transferTaskType(task);
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int task) {
        this.taskType = task;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Clamps only the value handed out, so 130 gives 100 and -1 gives 0. isProcessing and
     * hasCompleted still see the raw number.
     */
    public int getPercent() {
        if(percent < 0)
            return 0;
        else if(percent > 100)
            return 100;
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public int getCopying() {
        return copying;
    }

    public void setCopying(int copying) {
        this.copying = copying;
    }

    public boolean isSuccess()
    {
        return (status == STATUS_SUCCESS);
    }

    public boolean isProcessing()
    {
        if(status == STATUS_PROCESSING)
            return true;

        // Move and copy count as running on STATUS_SUCCESS even before any percent arrives, so a
        // copy with percent -1 is processing. Other tasks need a reported percent, so a zip with
        // percent -1 is not. At 100 or more, neither branch reports the task as running.
        if(taskType == TASK_MOVE || taskType == TASK_COPY)
        {
            if (status == STATUS_SUCCESS &&
                    percent < 100)
            {
                return true;
            }
        }else{
            if (status == STATUS_SUCCESS &&
                    percent > -1 &&
                    percent < 100)
            {
                return true;
            }
        }
        return false;
    }

    public boolean hasCompleted()
    {
        // Uses the raw percent, so a reported 150 with STATUS_SUCCESS also counts as completed.
        return (status == STATUS_SUCCESS && percent >= 100);
    }

    /**
     * Throws JSONException for malformed text, or for a present key whose value has the wrong
     * type; keys read before the failure stay applied.
     */
    public void parse(String json) throws JSONException
    {
        JSONObject jsonObj = new JSONObject(json);
        if(jsonObj.has("status")) {
            setStatus(jsonObj.getInt("status"));
        }
        if(jsonObj.has("pid")) {
            setPid(jsonObj.getInt("pid"));
        }
        if(jsonObj.has("percent")) {
            setPercent(jsonObj.getInt("percent"));
        }
        if(jsonObj.has("filename")) {
            setFilename(jsonObj.getString("filename"));
        }
        if(jsonObj.has("filesize")) {
            setFilesize(jsonObj.getString("filesize"));
        }
        if(jsonObj.has("copying")) {

            setCopying(jsonObj.getInt("copying"));
        }
    }

    /**
     * Marks a task fully done: status success, percent 100, and copying set to
     * STATUS_DELETE_SUCCESS. As a result, hasCompleted becomes true and isProcessing false.
     */
    public void setStatusSuccess(int pid)
    {
        setStatus(NasDaemonTaskState.STATUS_SUCCESS);
        setPid(pid);
        setPercent(100);
        setCopying(STATUS_DELETE_SUCCESS);
    }

    /**
     * Unlisted numbers fall back to TASK_OTHER, which gets the stricter percent check in
     * isProcessing.
     */
    public int transferTaskType(int preDtasktype)
    {
        switch(preDtasktype)
        {
            case 21: //zip
                return TASK_ZIP;
            case 22: //unzip
                return TASK_UNZIP;
            case 11: //copy
                return TASK_COPY;
            case 12: //move
                return TASK_MOVE;
            default:
                return  TASK_OTHER;
        }
    }
    }
