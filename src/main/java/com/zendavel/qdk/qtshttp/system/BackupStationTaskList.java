/*
 * Tallies job maps into replicating, failed, finished and terminated counts for four job kinds.
 * The caller first supplies the list with setJobList, then calls one of the count methods. It
 * reads the same string keys that the task-list parsers fill. The NAS-to-NAS and rsync counts
 * split backupJob records by bkRsyncMode. The RTRR and external-drive counts read job_status-style
 * records. Counters are never reset, so calling a count method twice on the same list doubles its
 * totals. Jobs whose status matches no branch are not counted at all.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BackupStationTaskList {

	/**
	 * Incremented only by countNASToNASJob; read through the getters below.
	 */
	int countNASToNASReplicating=0;
	int countNASToNASFailed=0;
	int countNASToNASFinish=0;
	int countNASToNASTerminated=0;
		
	int countRsyncReplicating=0;
	int countRsyncFailed=0;
	int countRsyncFinish=0;
	int countRsyncTerminated=0;
		
	int countRTRRReplicating=0;
	int countRTRRFailed=0;
	int countRTRRFinish=0;
	int countRTRRTerminated=0;
		
	int countExtDriveReplicating=0;
	int countExtDriveFailed=0;
	int countExtDriveFinish=0;
	int countExtDriveTerminated=0;
	
	/**
	 * Reassigned to each list element during counting, so after a count it refers to the last job
	 * processed.
	 */
	private HashMap<String, Object> job=null;
	private ArrayList<HashMap<String, Object>> jobList=null;	
	
	/**
	 * Counts every job whose bkRsyncMode is not "0". A missing key raises an exception that the
	 * catch logs; this ends the loop, keeping counts for earlier jobs and skipping later ones.
	 */
	public void countNASToNASJob() {
		try{
			if(jobList != null && jobList.size() >0){
	    	  for(int i=0;i<jobList.size();i++){
	    		// The new map is replaced by the list element on the next line.
	    		job=new HashMap<String, Object>();
	    	    job = jobList.get(i);
	            String pidStatus = (String)job.get("pidStatus");
	          // A mode other than "0" or "1" is counted both here and by countRsyncJob.
	          if(((String)job.get("bkRsyncMode")).equalsIgnoreCase("0")){     		  
	          }else{
		          // For pidStatus "0", pidError and bktime_finish decide the bucket. For example,
		          // pidError "0" with bktime_finish "1234" counts as finished, pidError "-48" as
		          // terminated, and any other pidError as failed.
		          if(pidStatus.equalsIgnoreCase("0")){
		    	      String pidError = (String)job.get("pidError");
		    	      if(pidError.equalsIgnoreCase("0")){
		    	    	  if(((String)job.get("bktime_finish")).equalsIgnoreCase("0")){
		    	    		  countNASToNASReplicating++;
		    	    	  }else{
		    	    		  countNASToNASFinish++;
		    	    	  }
		    	      }else if(pidError.equalsIgnoreCase("-48")){
		    	    	  countNASToNASTerminated++;
		    	      }else{
		    	    	  countNASToNASFailed++;
		    	      }
		          }else if(pidStatus.equalsIgnoreCase("1")){
		  	    	  // Status "1" counts as replicating without checking pidError.
		  	    	  countNASToNASReplicating++;
		          }else if(pidStatus.equalsIgnoreCase("3")){
		        	  // For status "3", pidError "0" counts as failed and any other value as
		        	  // replicating.
		        	  if(((String)job.get("pidError")).equalsIgnoreCase("0")){
		        		  countNASToNASFailed++;
		        	  }else{
		        		  countNASToNASReplicating++;
		        	  }
		          }
	          }
	    	  }
			}
		
		}catch(Exception e){
			// Counters already incremented remain; no counter is rolled back.
			DebugLog.log(e);
		}
	}
	
	/**
	 * Mirrors countNASToNASJob for jobs whose bkRsyncMode is not "1", applying the same pidStatus
	 * and pidError rules to the rsync counters.
	 */
	public void countRsyncJob() {
		try{
			if(jobList != null && jobList.size() >0){
		    	  for(int i=0;i<jobList.size();i++){
		    		job=new HashMap<String, Object>();
		    	    job = jobList.get(i);		    		  
		          // The jobs skipped here are exactly those with mode "1"; mode "0" and any other
		          // value are counted.
		          if(((String)job.get("bkRsyncMode")).equalsIgnoreCase("1")){
		          }else{
		    		  String pidStatus = (String)job.get("pidStatus");
			          if(pidStatus.equalsIgnoreCase("0")){
			    	      String pidError = (String)job.get("pidError");
			    	      if(pidError.equalsIgnoreCase("0")){
			    	    	  if(((String)job.get("bktime_finish")).equalsIgnoreCase("0")){
			    	    		  countRsyncReplicating++;
			    	    	  }else{
			    	    		  countRsyncFinish++;
			    	    	  }
			    	      }else if(pidError.equalsIgnoreCase("-48")){
			    	    	  countRsyncTerminated++;
			    	      }else{
			    	    	  countRsyncFailed++;
			    	      }
			          }else if(pidStatus.equalsIgnoreCase("1")){
			        	  countRsyncReplicating++;
			          }else if(pidStatus.equalsIgnoreCase("3")){
			        	  if(((String)job.get("pidError")).equalsIgnoreCase("0")){
			        		  countRsyncFailed++;
			        	  }else{
			        		  countRsyncReplicating++;
			        	  }
			          }		        	  
		          }
		    	  }
				}
			
			}catch(Exception e){
				DebugLog.log(e);
			}
	}	
	
	/**
	 * Counts every entry by job_status without filtering by job kind. countExtDriveJob applies
	 * identical rules, so both methods give the same counts for the same list. Entries lacking
	 * job_status stop the loop through the logged exception.
	 */
	public void countRTRRJob() {
		try{
			if(jobList != null && jobList.size() >0){
		    	  for(int i=0;i<jobList.size();i++){
		    		job=new HashMap<String, Object>();
		    	    job = jobList.get(i);
		    	    String jobstatus = (String)job.get("job_status");
		   	    	// Status "0" or "95" counts as finished unless job_endtime is one of two fixed
		   	    	// 1970/01/01 timestamps, in which case the entry is not counted.
		   	    	if(jobstatus.equalsIgnoreCase("0") ||
		   	    	   jobstatus.equalsIgnoreCase("95")){
		   	    	  String job_endtime = (String)job.get("job_endtime");
		   	    	  if(job_endtime.equalsIgnoreCase("1970/01/01 01:00:00") ||
		   	    		 job_endtime.equalsIgnoreCase("1970/01/01 08:00:00")){
		   	    		 
		   	    	  }else{
		   	    		 countRTRRFinish++; 
		   	    	  }	    	    	     
		   	    	}else if(jobstatus.equalsIgnoreCase("1")){
	   	    			// For status "1", job_statistic "0" leaves the entry uncounted, and any
	   	    			// other value counts as replicating.
	   	    			String jobstatistic = (String)job.get("job_statistic");
		   	    		if(jobstatistic.equalsIgnoreCase("0")){
		   	    	  		
		   	    		}else{
		   	    			countRTRRReplicating++;
		   	    		} 
		   	    	}else if(jobstatus.equalsIgnoreCase("2") ||
		   	    			jobstatus.equalsIgnoreCase("3")){
		   	    	}else if(jobstatus.equalsIgnoreCase("-4")){
		   	    		// Statuses "2" and "3" fall through uncounted; only "-4" counts as
		   	    		// terminated.
		   	    		countRTRRTerminated++;
		   	    	}else{
		    	      // Any other status counts as failed only when job_pid is "-1"; otherwise the
		    	      // entry is not counted.
		    	      if(((String)job.get("job_pid")).equalsIgnoreCase("-1")){
	    	    	    countRTRRFailed++;
		    	      }else{
		    	    	  
		    	      }
		   	    	}
		    	  }
			}
					
		}catch(Exception e){
			DebugLog.log(e);
		}
	}	
	
	/**
	 * Uses the same job_status rules as countRTRRJob but updates the external-drive counters. For
	 * example, status "1" with job_statistic "5" adds one to countExtDriveReplicating.
	 */
	public void countExtDriveJob() {
		try{
			if(jobList != null && jobList.size() >0){
		    	  for(int i=0;i<jobList.size();i++){
		    		job=new HashMap<String, Object>();
		    	    job = jobList.get(i);
		    	    String jobstatus = (String)job.get("job_status");
		   	    	if(jobstatus.equalsIgnoreCase("0") ||
		   	    	   jobstatus.equalsIgnoreCase("95")){
		   	    	  String job_endtime = (String)job.get("job_endtime");
		   	    	  if(job_endtime.equalsIgnoreCase("1970/01/01 01:00:00") ||
		   	    		 job_endtime.equalsIgnoreCase("1970/01/01 08:00:00")){
		   	    		 
		   	    	  }else{
		   	    		 countExtDriveFinish++; 
		   	    	  }	    	    	     
		   	    	}else if(jobstatus.equalsIgnoreCase("1")){
	   	    			String jobstatistic = (String)job.get("job_statistic");
		   	    		if(jobstatistic.equalsIgnoreCase("0")){
		   	    	  		
		   	    		}else{
		   	    			countExtDriveReplicating++;
		   	    		} 
		   	    	}else if(jobstatus.equalsIgnoreCase("2") ||
		   	    			jobstatus.equalsIgnoreCase("3")){
		   	    	}else if(jobstatus.equalsIgnoreCase("-4")){
		   	    		countExtDriveTerminated++;
		   	    	}else{
		    	      if(((String)job.get("job_pid")).equalsIgnoreCase("-1")){
	    	    	    countExtDriveFailed++;
		    	      }else{
		    	    	  
		    	      }
		   	    	}
		    	  }
			}
					
		}catch(Exception e){
			DebugLog.log(e);
		}
	}	
	
	/**
	 * The getters return running totals across all count calls, and the setters can overwrite
	 * them, including resetting them to zero.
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
	 * The list is stored by reference, so later changes to it by the caller affect the next count.
	 */
	public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
		this.jobList = jobList;
	}
	
}
