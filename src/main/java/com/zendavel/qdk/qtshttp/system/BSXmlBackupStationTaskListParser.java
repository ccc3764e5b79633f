/*
 * Turns SAX callbacks into a list of per-job string maps. backupJob records under backupJobList
 * and job_entry records under job_list both land in one shared list. parserStartElement opens a
 * map and raises nesting flags, and parserEndElement fills the map from child elements and appends
 * it when the job closes. Case is ignored when element names are compared.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BSXmlBackupStationTaskListParser implements QCL_BaseSaxXMLParser{
	/**
	 * Values are kept only when the matching list flag and job flag are both set, so stray child
	 * elements are ignored.
	 */
	private boolean inBackupJobList=false;
	private boolean inBackupJob=false;
	private boolean inJobList=false;
	private boolean inJobEntry=false;
	/**
	 * Replaced at each job start; a job that never sees its closing tag is discarded.
	 */
	private HashMap<String, Object> job=null;
	private ArrayList<HashMap<String, Object>> jobList=null;

	@Override
	public void parserStartElement(String uri, String localName, String qName, String elementValue) {
		// Lazily created and never reset, so repeated parses with one instance accumulate jobs
		// from every document.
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
		// Requires a non-null elementValue even for container end tags; with null, a closing job
		// tag does not append the map.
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
						// Stores the same map object; because each new job start allocates a fresh
						// map, earlier entries stay intact.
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
	 * Null until a list element has been started.
	 */
	public ArrayList<HashMap<String, Object>> getJobList() {
		return jobList;
	}

	public void setJobList(ArrayList<HashMap<String, Object>> jobList) {
		this.jobList = jobList;
	}	
	
}
