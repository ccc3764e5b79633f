/*
 * Builds a list of job records, one map per job, from SAX-style start and end callbacks.
 * parserStartElement creates the shared list on backupJobList or job_list and a fresh map on
 * backupJob or job_entry. parserEndElement copies leaf text into the current map only while the
 * matching container flags are set, and it appends the map to the list when its entry closes.
 * Start events must arrive before their end events, and getJobList is read once parsing is done.
 */
package com.zendavel.qdk.qtshttp.system.backupstation;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BSXmlBackupStationExtenalTaskList implements QCL_BaseSaxXMLParser {
    /**
     * Each flag is set between a container's opening and closing tags; the end handler checks
     * these pairs to decide whether a value belongs to a record.
     */
    private boolean inBackupJobList = false;
    private boolean inBackupJob = false;
    private boolean inJobList = false;
    private boolean inJobEntry = false;

    private HashMap<String, Object> job = null;
    private ArrayList<HashMap<String, Object>> jobList = null;

    public void parserStartElement(String uri, String name, String qName, String attrs) {
        if (name.equalsIgnoreCase("backupJobList")) {
            // The list is created only while it is still null. Records from backupJobList and
            // job_list therefore land in one list, and a list given through setJobList is appended
            // to.
            if (jobList == null)
                jobList = new ArrayList();

            inBackupJobList = true;
        }

        if (name.equalsIgnoreCase("backupJob")) {
            inBackupJob = true;
            // A new map per record keeps the map already added to the list from being overwritten
            // by the next record's fields.
            job = new HashMap();
        }

        if (name.equalsIgnoreCase("job_list")) {
            if (jobList == null)
                jobList = new ArrayList();

            inJobList = true;
        }

        if (name.equalsIgnoreCase("job_entry")) {
            inJobEntry = true;
            job = new HashMap();
        }
    }

    public void parserEndElement(String uri, String name, String qName, String value) {
        // This check comes before the name check, so a closing tag reported with a null value,
        // backupJob or job_entry included, leaves all state unchanged.
        if (value == null)
            return;
        
        if (name == null) {
            return;
        }
        else if (name.equalsIgnoreCase("bkRsyncMode")) {
            // A field that closes outside an open backupJob inside backupJobList is dropped.
            if (!inBackupJobList || !inBackupJob)
                return;
            job.put("bkRsyncMode", value);
        } else if (name.equalsIgnoreCase("pidStatus")) {
            if (!inBackupJobList || !inBackupJob)
                return;

            job.put("pidStatus", value);
        } else if (name.equalsIgnoreCase("pidError")) {
            if (!inBackupJobList || !inBackupJob)
                return;

            job.put("pidError", value);
        } else if (name.equalsIgnoreCase("bktime_finish")) {
            if (!inBackupJobList || !inBackupJob)
                return;

            job.put("bktime_finish", value);
        } else if (name.equalsIgnoreCase("backupJob")) {
            if (!inBackupJobList || !inBackupJob)
                return;

            // Adds the map itself; the next backupJob start points job at a new map rather than
            // clearing this one.
            jobList.add(job);
            inBackupJob = false;
        } else if (name.equalsIgnoreCase("backupJobList")) {
            if (!inBackupJobList)
                return;

            inBackupJobList = false;
            DebugLog.log("jobList = " + jobList);
        } else if (name.equalsIgnoreCase("job_status")) {
            // The job_* fields are kept only inside a job_entry within job_list.
            if (!inJobList || !inJobEntry)
                return;

            job.put("job_status", value);
        } else if (name.equalsIgnoreCase("job_endtime")) {
            if (!inJobList || !inJobEntry)
                return;

            job.put("job_endtime", value);
        } else if (name.equalsIgnoreCase("job_statistic")) {
            if (!inJobList || !inJobEntry)
                return;

            job.put("job_statistic", value);
        } else if (name.equalsIgnoreCase("job_pid")) {
            if (!inJobList || !inJobEntry)
                return;

            job.put("job_pid", value);
        } else if (name.equalsIgnoreCase("job_entry")) {
            if (!inJobList || !inJobEntry)
                return;

            jobList.add(job);
            inJobEntry = false;
        } else if (name.equalsIgnoreCase("job_list")) {
            // Closing job_list only clears the flag; the collected list stays available through
            // getJobList.
            if (!inJobList)
                return;

            inJobList = false;
        }
    }

    public HashMap<String, Object> getJob() {
        return job;
    }

    public void setJob(HashMap<String, Object> job) {
        this.job = job;
    }

    public ArrayList<HashMap<String, Object>> getJobList() {
        return jobList;
    }

    public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
        this.jobList = jobList;
    }
}
