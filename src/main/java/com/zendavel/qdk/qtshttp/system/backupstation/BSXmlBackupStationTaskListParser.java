/*
 * Turns backup job XML, delivered as start and end element callbacks, into a list of per-job
 * string maps. An opening backupJob or job_entry tag starts a new map, and leaf values that close
 * inside it are stored under their tag names. Closing the entry adds the map to a list that is
 * created on the first backupJobList or job_list tag. The four flags and the current map carry
 * state between callbacks, so events must come in document order.
 */
package com.zendavel.qdk.qtshttp.system.backupstation;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BSXmlBackupStationTaskListParser implements QCL_BaseSaxXMLParser {
    /**
     * The flags record which containers are open; backupJob fields need the first pair and
     * job_entry fields need the second.
     */
    private boolean inBackupJobList = false;
    private boolean inBackupJob = false;
    private boolean inJobList = false;
    private boolean inJobEntry = false;

    private HashMap<String, Object> job = null;
    private ArrayList<HashMap<String, Object>> jobList = null;

    public void parserStartElement(String uri, String name, String qName, String attrs) {
        if (name.equalsIgnoreCase("backupJobList")) {
            // The list is made only when absent, so one instance gathers entries from every list
            // element it sees, in arrival order.
            if (jobList == null)
                jobList = new ArrayList();

            inBackupJobList = true;
        }

        if (name.equalsIgnoreCase("backupJob")) {
            inBackupJob = true;
            // Starting a record replaces job with an empty map; fields from an earlier record do
            // not carry over.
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
        // Any end event without a value is ignored, even one that would close a record or a list.
        if (value == null)
            return;

        if (name == null) {
            return;
        } else if (name.equalsIgnoreCase("bkRsyncMode")) {
            // The guard ties bkRsyncMode, pidStatus, pidError and bktime_finish to an open
            // backupJob within backupJobList.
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

            // A backupJob that closes with a value adds its map, with whatever fields it gathered,
            // to the list.
            jobList.add(job);
            inBackupJob = false;
        } else if (name.equalsIgnoreCase("backupJobList")) {
            if (!inBackupJobList)
                return;

            inBackupJobList = false;
            DebugLog.log("jobList = " + jobList);
        } else if (name.equalsIgnoreCase("job_status")) {
            // job_status, job_endtime, job_statistic and job_pid are stored only while both
            // job_list and job_entry are open.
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
            // This step only clears the flag; the list itself is kept.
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
        // Holds null until a backupJobList or job_list element has opened, unless setJobList
        // supplied a list.
        return jobList;
    }

    public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
        this.jobList = jobList;
    }
}
