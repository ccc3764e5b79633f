/*
 * Builds a list of job maps from SAX start and end callbacks, one map per job. Two XML shapes feed
 * the same list: backupJob entries under backupJobList and job_entry entries under job_list. A
 * start tag opens a fresh map, child end tags copy their text into it, and the closing job tag
 * appends it. Element names match case-insensitively.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BSXmlBackupStationExtenalTaskList implements QCL_BaseSaxXMLParser {

	/**
	 * A child value is stored only while both its list flag and its job flag are true, so matching
	 * elements outside a job are dropped.
	 */
	private boolean inBackupJobList=false;
	private boolean inBackupJob=false;
	private boolean inJobList=false;
	private boolean inJobEntry=false;
	/**
	 * Holds the job being filled; each backupJob or job_entry start replaces it, so a job whose
	 * end tag never arrives is never appended.
	 */
	private HashMap<String, Object> job=null;
	private ArrayList<HashMap<String, Object>> jobList=null;		

	@Override
	public void parserStartElement(String uri, String localName, String qName, String elementValue) {
		// The list is created once and never cleared, so a second document parsed by the same
		// instance appends after the first one's jobs.
		if(localName.equalsIgnoreCase("backupJobList")){
			if(jobList==null){
				jobList=new ArrayList<HashMap<String,Object>>();
			}
			inBackupJobList=true;
		}
		if(localName.equalsIgnoreCase("backupJob")){
			inBackupJob=true;
			job=new HashMap<String, Object>();
		}
		if(localName.equalsIgnoreCase("job_list")){
			if(jobList==null){
				jobList=new ArrayList<HashMap<String,Object>>();
			}
			inJobList=true;
		}
		if(localName.equalsIgnoreCase("job_entry")){
			inJobEntry=true;
			job=new HashMap<String, Object>();
		}
	}

	@Override
	public void parserEndElement(String uri, String localName, String qName, String elementValue) {
		// Every branch, including closing a job or list element, needs a non-null elementValue; if
		// it is null, the job is neither filled nor appended.
		if((elementValue != null)&&(localName != null)){
			if(localName.equalsIgnoreCase("bkRsyncMode")){
				if(inBackupJobList==true){
					if(inBackupJob==true){
						job.put("bkRsyncMode", elementValue);
					} 
				}
			}else if(localName.equalsIgnoreCase("pidStatus")){
				if(inBackupJobList==true){
					if(inBackupJob==true){
						job.put("pidStatus", elementValue);
					} 
				}
			}else if(localName.equalsIgnoreCase("pidError")){
				if(inBackupJobList==true){
					if(inBackupJob==true){
						job.put("pidError", elementValue);
					} 
				}	
			}else if(localName.equalsIgnoreCase("bktime_finish")){
				if(inBackupJobList==true){
					if(inBackupJob==true){
						job.put("bktime_finish", elementValue);
					} 
				}	
			}else if(localName.equalsIgnoreCase("backupJob")){
				if(inBackupJobList==true){
					if(inBackupJob==true){
						// Appends the map itself rather than a copy; the next job start allocates
						// a new map, so stored entries are not overwritten.
						jobList.add(job);
						inBackupJob=false;
					}
				}	
			}else if(localName.equalsIgnoreCase("backupJobList")){
				if(inBackupJobList==true){
					inBackupJobList=false;
					DebugLog.log("jobList = "+jobList);
				}
			}else if(localName.equalsIgnoreCase("job_status")){
				if(inJobList==true){
					if(inJobEntry==true){
						job.put("job_status", elementValue);
					} 
				}
			}else if(localName.equalsIgnoreCase("job_endtime")){
				if(inJobList==true){
					if(inJobEntry==true){
						job.put("job_endtime", elementValue);
					} 
				}	
			}else if(localName.equalsIgnoreCase("job_statistic")){
				if(inJobList==true){
					if(inJobEntry==true){
						job.put("job_statistic", elementValue);
					} 
				}	
			}else if(localName.equalsIgnoreCase("job_pid")){
				if(inJobList==true){
					if(inJobEntry==true){
						job.put("job_pid", elementValue);
					} 
				}	
			}else if(localName.equalsIgnoreCase("job_entry")){
				if(inJobList==true){
					if(inJobEntry==true){
						jobList.add(job);
						inJobEntry=false;
					}
				}	
			}else if(localName.equalsIgnoreCase("job_list")){
				if(inJobList==true){
					inJobList=false;
				}	
			}
		}		
	}	
	
	public HashMap<String, Object> getJob() {
		return job;
	}

	public void setJob(HashMap<String, Object> job) {
		this.job = job;
	}

	/**
	 * Stays null if neither backupJobList nor job_list was seen.
	 */
	public ArrayList<HashMap<String, Object>> getJobList() {
		return jobList;
	}

	public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
		this.jobList = jobList;
	}	

}
