/*
 * Holds one job's run statistics as plain text fields, which jobEntryParser in HybridBackupSyncV30
 * fills from a job's statistics JSON object and callers read back through the getters. Every field
 * starts as an empty string and is replaced only when the parser finds the matching key, so an
 * absent key reads as empty text rather than null. Named constants give the text values that the
 * status and substatus fields are compared against.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

public class HBS30JobStatistics {
    //_id, job_id, job_pid, progress, remaining_time, start_time, status, substatus
    private String _id = "";
    private String job_id = "";
    private String job_pid = "";
    /**
     * Progress, remaining time and start time are kept exactly as the server sends them as text;
     * nothing here parses them into numbers or times, so callers must convert them.
     */
    private String progress = "";
    private String remaining_time = "";
    private String start_time = "";
    private String status = "";
    private String substatus = "";

    /**
     * Status texts; matching must use equals and is case- and space-sensitive, so "Finished with
     * warnings" is a different value from "Finished".
     */
    public static final String JOB_STATISTICS_STATUS_FAILED = "Failed";
    public static final String JOB_STATISTICS_STATUS_FINISHED = "Finished";
    public static final String JOB_STATISTICS_STATUS_FINISHED_WITH_WARNINGS = "Finished with warnings";
    public static final String JOB_STATISTICS_STATUS_RUNNING = "Running";
    public static final String JOB_STATISTICS_STATUS_STOPPED = "Stopped";
    public static final String JOB_STATISTICS_STATUS_WARNING = "Warning";

    /**
     * Substatus texts, which belong in the substatus field, not in status.
     */
    public static final String JOB_STATISTICS_SUBSTATUS_DELETING_OLD_VERSIONS = "Deleting old versions";
    public static final String JOB_STATISTICS_SUBSTATUS_DELETING_SOURCE = "Deleting source";
    public static final String JOB_STATISTICS_SUBSTATUS_PREPARING = "Preparing";
    public static final String JOB_STATISTICS_SUBSTATUS_RETRIEVING_AND_DOWNLOADING = "Retrieving and Downloading";
    public static final String JOB_STATISTICS_SUBSTATUS_RETRIEVING_METADATA = "Retrieving Metadata";
    public static final String JOB_STATISTICS_SUBSTATUS_SCANNING_AND_SYNCHRONIZING = "Scanning & Synchronizing";
    public static final String JOB_STATISTICS_SUBSTATUS_SCANNING_AND_UPLOADING = "Scanning & Uploading";
    public static final String JOB_STATISTICS_SUBSTATUS_SYNCHRONIZED = "Synchronized";
    public static final String JOB_STATISTICS_SUBSTATUS_SYNCHRONIZING = "Synchronizing";
    public static final String JOB_STATISTICS_SUBSTATUS_UPLOADING_METADATA = "Uploading Metadata";

    public String get_id() {
        return _id;
    }

    /**
     * Setters store the given reference as is, including null, which then replaces the
     * empty-string default.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_pid() {
        return job_pid;
    }

    public void setJob_pid(String job_pid) {
        this.job_pid = job_pid;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubstatus() {
        return substatus;
    }

    public void setSubstatus(String substatus) {
        this.substatus = substatus;
    }
}
