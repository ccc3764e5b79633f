/*
 * Tallies backup jobs by state into four counters each for NAS-to-NAS, rsync, RTRR and
 * external-drive jobs. A caller first hands over a list of job maps with setJobList, then calls
 * the count method for each kind and reads the getters. countNASToNASJob and countRsyncJob read
 * the bkRsyncMode, pidStatus, pidError and bktime_finish keys; countRTRRJob and countExtDriveJob
 * read job_status, job_endtime, job_statistic and job_pid. The count methods only add to the
 * counters, so running one twice on the same list counts each job twice.
 */
package com.zendavel.qdk.qtshttp.system.backupstation;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BackupStationTaskList{
    /**
     * Four states for each job kind; only the count methods and the setters change these values,
     * and no method here resets them between runs.
     */
    int  countNASToNASReplicating = 0;
    int  countNASToNASFailed = 0;
    int  countNASToNASFinish = 0;
    int  countNASToNASTerminated = 0;

    int  countRsyncReplicating = 0;
    int  countRsyncFailed = 0;
    int  countRsyncFinish = 0;
    int  countRsyncTerminated = 0;

    int  countRTRRReplicating = 0;
    int  countRTRRFailed = 0;
    int  countRTRRFinish = 0;
    int  countRTRRTerminated = 0;

    int  countExtDriveReplicating = 0;
    int  countExtDriveFailed = 0;
    int  countExtDriveFinish = 0;
    int  countExtDriveTerminated = 0;

    /**
     * The count loops point this reference at each list entry in turn, so after a run it holds the
     * last job examined.
     */
    private HashMap<String, Object> job = null;
    private ArrayList<HashMap<String, Object>> jobList = null;

    public void countNASToNASJob()
    {
        // Any exception is logged and ends the loop, keeping the counts already added. A missing
        // key is one cause: it yields a null string, and calling equalsIgnoreCase on it throws a
        // NullPointerException.
        try {
            if(jobList != null && jobList.size() > 0){
                for(int j = 0; j < jobList.size(); j++){
                    job = new HashMap();
                    job = jobList.get(j);
                    String pidStatus = (String)job.get("pidStatus");
                    String bkRsyncMode = (String)job.get("bkRsyncMode");

                    // Only jobs whose bkRsyncMode is not "0" are counted here.
                    if(!bkRsyncMode.equalsIgnoreCase("0")) {
                        // NAS to NAS
                        if(pidStatus.equalsIgnoreCase("0"))// Success / Fail / Finish
                        {
                            // With pidStatus "0", pidError decides the state. For "0",
                            // bktime_finish "0" means replicating and any other value means
                            // finished; "-48" counts as terminated; anything else counts as
                            // failed. Example: pidStatus "0", pidError "0" and bktime_finish "0"
                            // add one to countNASToNASReplicating.
                            String pidError = (String)job.get("pidError");
                            if(pidError.equalsIgnoreCase("0"))	// Normal
                            {
                                String bktime_finish = (String)job.get("bktime_finish");
                                if(bktime_finish.equalsIgnoreCase("0"))	// not finished
                                    countNASToNASReplicating++;
                                else
                                    countNASToNASFinish++;
                            }
                            else if(pidError.equalsIgnoreCase("-48")) // abnormal end
                                countNASToNASTerminated++;
                            else
                                countNASToNASFailed++;
                        }
                        else if(pidStatus.equalsIgnoreCase("1"))// Executing
                            countNASToNASReplicating++;
                        else if(pidStatus.equalsIgnoreCase("3"))// Waiting / Fail
                        {
                            // pidStatus "3" counts as failed when pidError is "0" and as
                            // replicating otherwise. Any pidStatus other than "0", "1" and "3" is
                            // not counted.
                            String pidError = (String)job.get("pidError");
                            if(pidError.equalsIgnoreCase("0")) {
                                countNASToNASFailed++; // Fail
                            }
                            else {
                                countNASToNASReplicating++; // Executing
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void countRsyncJob()
    {
        // As in countNASToNASJob, an exception from a missing key is logged and stops the loop.
        try {
            if(jobList != null && jobList.size() > 0){
                for(int j = 0; j < jobList.size(); j++){
                    job = new HashMap();
                    job = jobList.get(j);
                    String bkRsyncMode = (String)job.get("bkRsyncMode");

                    // Jobs with bkRsyncMode "1" are skipped. Every other mode, "0" included, goes
                    // through the same pidStatus and pidError rules as countNASToNASJob.
                    if(bkRsyncMode.equalsIgnoreCase("1")) { //rsync server
                        continue;
                    } else {
                        String pidStatus = (String)job.get("pidStatus");
                        if(pidStatus.equalsIgnoreCase("0"))// Success / Fail / Finish
                        {
                            String pidError = (String)job.get("pidError");
                            if(pidError.equalsIgnoreCase("0"))	// Normal
                            {
                                String bktime_finish = (String)job.get("bktime_finish");
                                if(bktime_finish.equalsIgnoreCase("0"))	// not finished
                                    countRsyncReplicating++;
                                else
                                    countRsyncFinish++;
                            }
                            else if(pidError.equalsIgnoreCase("-48")) // abnormal end
                                countRsyncTerminated++;
                            else
                                countRsyncFailed++;
                        }
                        else if(pidStatus.equalsIgnoreCase("1")) // Executing
                        {
                            countRsyncReplicating++;
                        }
                        else if(pidStatus.equalsIgnoreCase("3"))// Waiting / Fail
                        {
                            String pidError = (String)job.get("pidError");
                            if(pidError.equalsIgnoreCase("0")) {
                                countRsyncFailed++; // Fail
                            }
                            else {
                                countRsyncReplicating++; // Executing
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void countRTRRJob()
    {
        try {
            // Jobs are classified by job_status; a missing key throws, the exception is logged,
            // and the loop ends.
            if(jobList != null && jobList.size() > 0) {
                for(int j = 0; j < jobList.size(); j++)	{
                    job = new HashMap();
                    job = jobList.get(j);
                    String jobStatus = (String) job.get("job_status");

                    if(jobStatus.equalsIgnoreCase("0") || jobStatus.equalsIgnoreCase("95")) {
                        String jobEndtime = (String)job.get("job_endtime");
                        // Status "0" or "95" counts as finished unless job_endtime equals one of
                        // these two fixed 1970 timestamps, in which case nothing is counted.
                        if(!jobEndtime.equalsIgnoreCase("1970/01/01 01:00:00") && !jobEndtime.equalsIgnoreCase("1970/01/01 08:00:00"))
                            countRTRRFinish++;
                    }
                    else if(jobStatus.equalsIgnoreCase("1")) {
                        String jobStatistic = (String)job.get("job_statistic");
                        // A job with status "1" counts as replicating only when job_statistic is
                        // not "0".
                        if(!jobStatistic.equalsIgnoreCase("0")) {
                            countRTRRReplicating++;
                        }
                    }
                    else if(jobStatus.equalsIgnoreCase("2") || jobStatus.equalsIgnoreCase("3")) {
                        // failed
                    }
                    else if(jobStatus.equalsIgnoreCase("-4")) {
                        // Statuses "2" and "3" add to no counter; "-4" counts as terminated.
                        countRTRRTerminated++;
                    }
                    else {
                        // Any other status counts as failed only when job_pid is "-1". Example:
                        // status "7" with job_pid "-1" adds one to countRTRRFailed, while status
                        // "7" with job_pid "1234" adds nothing.
                        String jobPid = (String)job.get("job_pid");
                        if(jobPid.equalsIgnoreCase("-1")) {
                            countRTRRFailed++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void countExtDriveJob()
    {
        // Applies the same job_status rules as countRTRRJob to the same keys but counts into the
        // external-drive counters.
        try {
            if(jobList != null && jobList.size() > 0) {
                for(int j = 0; j < jobList.size(); j++)	{
                    job = new HashMap();
                    job = jobList.get(j);
                    String jobStatus = (String) job.get("job_status");

                    if(jobStatus.equalsIgnoreCase("0") || jobStatus.equalsIgnoreCase("95")) {
                        String jobEndtime = (String)job.get("job_endtime");
                        // Example: status "95" with an end time other than the two listed adds one
                        // to countExtDriveFinish.
                        if(!jobEndtime.equalsIgnoreCase("1970/01/01 01:00:00") && !jobEndtime.equalsIgnoreCase("1970/01/01 08:00:00"))
                            countExtDriveFinish++;
                    }
                    else if(jobStatus.equalsIgnoreCase("1")) {
                        String jobStatistic = (String)job.get("job_statistic");
                        if(!jobStatistic.equalsIgnoreCase("0")) {
                            countExtDriveReplicating++;
                        }
                    }
                    else if(jobStatus.equalsIgnoreCase("2") || jobStatus.equalsIgnoreCase("3")) {
                        // failed
                    }
                    else if(jobStatus.equalsIgnoreCase("-4")) {
                        countExtDriveTerminated++;
                    }
                    else {
                        // An unlisted status counts as failed only with job_pid "-1"; otherwise
                        // nothing is counted.
                        String jobPid = (String)job.get("job_pid");
                        if(jobPid.equalsIgnoreCase("-1")) {
                            countExtDriveFailed++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The getters report totals from every count run so far; each counter starts at 0.
     */
    public int getCountNASToNASReplicating() {
        return countNASToNASReplicating;
    }

    public void setCountNASToNASReplicating(int countNASToNASReplicating) {
        this.countNASToNASReplicating = countNASToNASReplicating;
    }

    public int getCountNASToNASFailed() {
        return countNASToNASFailed;
    }

    public void setCountNASToNASFailed(int countNASToNASFailed) {
        this.countNASToNASFailed = countNASToNASFailed;
    }

    public int getCountNASToNASFinish() {
        return countNASToNASFinish;
    }

    public void setCountNASToNASFinish(int countNASToNASFinish) {
        this.countNASToNASFinish = countNASToNASFinish;
    }

    public int getCountNASToNASTerminated() {
        return countNASToNASTerminated;
    }

    public void setCountNASToNASTerminated(int countNASToNASTerminated) {
        this.countNASToNASTerminated = countNASToNASTerminated;
    }

    public int getCountRsyncReplicating() {
        return countRsyncReplicating;
    }

    public void setCountRsyncReplicating(int countRsyncReplicating) {
        this.countRsyncReplicating = countRsyncReplicating;
    }

    public int getCountRsyncFailed() {
        return countRsyncFailed;
    }

    public void setCountRsyncFailed(int countRsyncFailed) {
        this.countRsyncFailed = countRsyncFailed;
    }

    public int getCountRsyncFinish() {
        return countRsyncFinish;
    }

    public void setCountRsyncFinish(int countRsyncFinish) {
        this.countRsyncFinish = countRsyncFinish;
    }

    public int getCountRsyncTerminated() {
        return countRsyncTerminated;
    }

    public void setCountRsyncTerminated(int countRsyncTerminated) {
        this.countRsyncTerminated = countRsyncTerminated;
    }

    public int getCountRTRRReplicating() {
        return countRTRRReplicating;
    }

    public void setCountRTRRReplicating(int countRTRRReplicating) {
        this.countRTRRReplicating = countRTRRReplicating;
    }

    public int getCountRTRRFailed() {
        return countRTRRFailed;
    }

    public void setCountRTRRFailed(int countRTRRFailed) {
        this.countRTRRFailed = countRTRRFailed;
    }

    public int getCountRTRRFinish() {
        return countRTRRFinish;
    }

    public void setCountRTRRFinish(int countRTRRFinish) {
        this.countRTRRFinish = countRTRRFinish;
    }

    public int getCountRTRRTerminated() {
        return countRTRRTerminated;
    }

    public void setCountRTRRTerminated(int countRTRRTerminated) {
        this.countRTRRTerminated = countRTRRTerminated;
    }

    public int getCountExtDriveReplicating() {
        return countExtDriveReplicating;
    }

    public void setCountExtDriveReplicating(int countExtDriveReplicating) {
        this.countExtDriveReplicating = countExtDriveReplicating;
    }

    public int getCountExtDriveFailed() {
        return countExtDriveFailed;
    }

    public void setCountExtDriveFailed(int countExtDriveFailed) {
        this.countExtDriveFailed = countExtDriveFailed;
    }

    public int getCountExtDriveFinish() {
        return countExtDriveFinish;
    }

    public void setCountExtDriveFinish(int countExtDriveFinish) {
        this.countExtDriveFinish = countExtDriveFinish;
    }

    public int getCountExtDriveTerminated() {
        return countExtDriveTerminated;
    }

    public void setCountExtDriveTerminated(int countExtDriveTerminated) {
        this.countExtDriveTerminated = countExtDriveTerminated;
    }

    /**
     * Returns the last job map a count loop examined, or whatever setJob stored after that.
     */
    public HashMap<String, Object> getJob() {
        return job;
    }

    public void setJob(HashMap<String, Object> job) {
        this.job = job;
    }

    public ArrayList<HashMap<String, Object>> getJobList() {
        return jobList;
    }

    /**
     * The caller's list is stored by reference, so changes made to it later are seen by the next
     * count run. A null or empty list makes every count method add nothing.
     */
    public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
        this.jobList = jobList;
    }
}
