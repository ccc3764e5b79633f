/*
 * Tallies backup jobs by state into sixteen counters, four for each job kind: NAS-to-NAS, rsync,
 * RTRR and external drive. A caller stores a list of job maps with setJobList, runs the count
 * method for that kind and reads the results through the getters. Each map holds String values
 * keyed by field name, and the count methods cast and compare them as text. The count methods only
 * add to the counters and never reset them, so counting the same list twice doubles the totals
 * unless the setters zero them first. The loops overwrite the job field, so after counting getJob
 * returns the last job examined.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BackupStationInfo {
	/**
	 * Each tally starts at zero and changes only through its kind's count method or its own
	 * setter.
	 */
	int countNASToNASReplicating = 0;
    int countNASToNASFailed      = 0;
    int countNASToNASFinish      = 0;
    int countNASToNASTerminated  = 0;
    int countRsyncReplicating	 = 0;
    int countRsyncFailed		 = 0;
    int countRsyncFinish		 = 0;
    int countRsyncTerminated	 = 0;
    int countRTRRReplicating	 = 0;
    int countRTRRFailed			 = 0;
    int countRTRRFinish			 = 0;
    int countRTRRTerminated	     = 0;
    int countExtDriveReplicating = 0;
    int countExtDriveFailed		 = 0;
    int countExtDriveFinish		 = 0;
    int countExtDriveTerminated	 = 0;

    /**
     * Scratch slot shared by the four count methods for the job under examination; it is left
     * pointing at the last job read.
     */
    private HashMap<String, Object>             job = null;
    /**
     * Input for every count method; a null or empty list leaves all counters unchanged.
     */
    private ArrayList<HashMap<String, Object>>  jobList = null;

    /**
     * Classifies each job by pidStatus, then pidError, then bktime_finish. For example, pidStatus
     * 0 with pidError 0 and bktime_finish 0 counts as replicating, and with any other
     * bktime_finish as finished. pidStatus 1 always counts as replicating, and a pidStatus other
     * than 0, 1 or 3 is not counted.
     */
    public void countNASToNASJob(){
        try {
            if( jobList!=null && jobList.size()>0)
            {
                for(int j=0; j<jobList.size(); j++)
                {
                    job = new HashMap<>();
                    job = jobList.get(j);

                    String pidStatus = (String) job.get("pidStatus");
                    String bkRsyncMode = (String)job.get("bkRsyncMode");

                    // Jobs in mode 0 are left to countRsyncJob, which skips mode 1 instead; a job
                    // with any other mode value is counted by both methods.
                    if(bkRsyncMode.equalsIgnoreCase("0"))
                        continue;

                    if(pidStatus.equalsIgnoreCase("0"))
                    {
                        String pidError = (String) job.get("pidError");
                        if(pidError.equalsIgnoreCase("0"))
                        {
                            if(((String)job.get("bktime_finish")).equalsIgnoreCase("0"))
                                countNASToNASReplicating++;
                            else
                                countNASToNASFinish++;
                        }
                        else if( pidError.equalsIgnoreCase("-48") )
                        {
                            countNASToNASTerminated++;
                        }
                        else
                        {
                            // Under pidStatus 0, any pidError other than 0 and -48 counts as a
                            // failure.
                            countNASToNASFailed++;
                        }
                    }
                    else if(pidStatus.equalsIgnoreCase("1"))
                    {
                        countNASToNASReplicating++;
                    }
                    else if(pidStatus.equalsIgnoreCase("3"))
                    {
                        // Under pidStatus 3 the meaning of pidError is reversed from status 0: an
                        // error of 0 counts as failed and any other value as still replicating.
                        String pidError = (String)job.get("pidError");
                        if(pidError.equalsIgnoreCase("0"))
                            countNASToNASFailed++;
                        else
                            countNASToNASReplicating++;
                    }
                }
            }
        }catch(Exception e){
             // A missing key yields null and a non-String value fails the cast; either exception
             // is logged here and ends the loop, keeping the tallies already added for earlier
             // jobs.
             DebugLog.log(e);
        }
    }

    /**
     * Uses the same state rules as countNASToNASJob, applied to the other set of jobs and adding
     * to the rsync counters.
     */
    public void countRsyncJob(){
        try {
            if( jobList!=null && jobList.size()>0 )
            {
                for(int j=0; j<jobList.size(); j++)
                {
                    job = new HashMap<>();
                    job = jobList.get(j);

                    String bkRsyncMode = (String)job.get("bkRsyncMode");


                    if(bkRsyncMode.equalsIgnoreCase("1"))
                        continue;

                    String pidStatus = (String) job.get("pidStatus");
                    if(pidStatus.equalsIgnoreCase("0"))
                    {
                        String pidError = (String) job.get("pidError");
                        if(pidError.equalsIgnoreCase("0"))
                        {
                            if(((String)job.get("bktime_finish")).equalsIgnoreCase("0"))
                                countRsyncReplicating++;
                            else
                                countRsyncFinish++;
                        }
                        else if( pidError.equalsIgnoreCase("-48") )
                        {
                            countRsyncTerminated++;
                        }
                        else
                        {
                            countRsyncFailed++;
                        }
                    }
                    else if(pidStatus.equalsIgnoreCase("1"))
                    {
                        countRsyncReplicating++;
                    }
                    else if(pidStatus.equalsIgnoreCase("3"))
                    {
                        String pidError = (String)job.get("pidError");
                        if(pidError.equalsIgnoreCase("0"))
                            countRsyncFailed++;
                        else
                            countRsyncReplicating++;
                    }
                }
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Classifies each job by job_status alone and reads job_endtime, job_statistic or job_pid only
     * in the branch that needs it; bkRsyncMode is never read here.
     */
    public void countRTRRJob(){
        try {
            if(jobList!=null && jobList.size()>0)
            {
                for(int j=0; j<jobList.size(); j++)
                {
                    job = new HashMap<>();
                    job = jobList.get(j);

                    String jobStatus = (String) job.get("job_status");

                    // Statuses 0 and 95 count as finished unless job_endtime equals one of the two
                    // fixed timestamps, in which case the job is not counted.
                    if(  jobStatus.equalsIgnoreCase("0")
                      || jobStatus.equalsIgnoreCase("95"))
                    {
                        String jobEndTime = (String) job.get("job_endtime");
                        // Both checks are exact text comparisons against those two timestamps.
                        if(!jobEndTime.equalsIgnoreCase("1970/01/01 01:00:00") && !jobEndTime.equalsIgnoreCase("1970/01/01 08:00:00") )
                            countRTRRFinish++;
                    }
                    else if(  jobStatus.equalsIgnoreCase("2")
                           || jobStatus.equalsIgnoreCase("3"))
                    {
                        // these states are not counted
                    }
                    else if(jobStatus.equalsIgnoreCase("1"))
                    {
                        // Status 1 counts as replicating only when job_statistic is not 0; with 0
                        // the job is not counted.
                        if(!((String)job.get("job_statistic")).equalsIgnoreCase("0"))
                            countRTRRReplicating++;
                    }
                    else if(jobStatus.equalsIgnoreCase("-4"))
                    {
                        countRTRRTerminated++;
                    }
                    else if(((String)job.get("job_pid")).equalsIgnoreCase("-1"))
                    {
                        // Reached only for a status outside 0, 95, 1, 2, 3 and -4; such a job
                        // counts as failed only when job_pid is -1, otherwise it is not counted.
                        countRTRRFailed++;
                    }
                }
            }
        }catch(Exception e){
            // As in the other count methods, the first job that throws ends the pass and earlier
            // tallies stay.
            DebugLog.log(e);
        }
    }

    /**
     * Applies exactly the rules of countRTRRJob to whatever jobList holds when called, adding to
     * the external drive counters, so the caller must load the external drive jobs first or RTRR
     * jobs are tallied here too.
     */
    public void countExtDriveJob(){
        try {
            if( jobList!=null && jobList.size()>0 )
            {
                for(int j=0; j<jobList.size(); j++)
                {
                    job = new HashMap<>();
                    job = jobList.get(j);

                    String jobStatus = (String) job.get("job_status");

                    if(  jobStatus.equalsIgnoreCase("0")
                            || jobStatus.equalsIgnoreCase("95"))
                    {
                        String jobEndTime = (String) job.get("job_endtime");
                        if(!jobEndTime.equalsIgnoreCase("1970/01/01 01:00:00") && !jobEndTime.equalsIgnoreCase("1970/01/01 08:00:00") )
                            countExtDriveFinish++;
                    }
                    else if(  jobStatus.equalsIgnoreCase("2")
                            || jobStatus.equalsIgnoreCase("3"))
                    {
                        // these states are not counted
                    }
                    else if(jobStatus.equalsIgnoreCase("1"))
                    {
                        if(!((String)job.get("job_statistic")).equalsIgnoreCase("0"))
                            countExtDriveReplicating++;
                    }
                    else if(jobStatus.equalsIgnoreCase("-4"))
                    {
                        countExtDriveTerminated++;
                    }
                    else if(((String)job.get("job_pid")).equalsIgnoreCase("-1"))
                    {
                        countExtDriveFailed++;
                    }
                }
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
    }

    // For RemoteReplication
    public int getCountNASToNASReplicating() {
        return countNASToNASReplicating;
    }

    /**
     * The setters overwrite a tally, and they are the only way to zero one before counting a new
     * list.
     */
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

    // For Rsync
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

    // For RTRR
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

    // For External Drive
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
     * After a count method has run over a non-empty list, this holds the last job map it read
     * rather than one set by the caller.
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
     * Stores the reference, so later changes to the list are seen by the next count call.
     */
    public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
        this.jobList = jobList;
    }
}
