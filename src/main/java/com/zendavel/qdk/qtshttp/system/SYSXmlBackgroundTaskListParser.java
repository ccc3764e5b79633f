/*
 * Collects background tasks from SAX-style events into a list of string-keyed maps, one map per
 * task element. A task start tag creates a new map and raises inTask. End tags of known child
 * elements store their text under a key spelled as in the checks below. The task end tag appends
 * the map, lowers both flags and logs the result. Some keys are accepted only after an info start
 * tag has been seen inside the current task, and a storage_v2 element sets a parser-wide flag that
 * marks each task closed after it.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SYSXmlBackgroundTaskListParser implements QCL_BaseSaxXMLParser {
	/**
	 * inInfo is raised by an info start tag and cleared only when the enclosing task closes, so it
	 * stays up for every later element within that task.
	 */
	private boolean                          inTask = false;
	private boolean                          inInfo = false;
	
	/**
	 * Counts task start tags across the whole parse; it is read only for log output.
	 */
	private int                              taskCount = 0;
	private HashMap<String, Object>          task = null;
	private ArrayList<HashMap<String, Object>> taskList = null;
	private boolean                            isStorageV2 = false;

	@Override
	public void parserStartElement (String uri, String localName, String name, String value)
    {
        // Requires a non-null local name. The value argument is not consulted when opening a task
        // or info.
        if(localName.equalsIgnoreCase("task")) {
        	if(taskList == null) {
        		taskList = new ArrayList<HashMap<String, Object>>();
        	}
        	inTask = true;
        	task = new HashMap<String, Object>();
        	taskCount++;
        }
        if(localName.equalsIgnoreCase("info")) {
        	inInfo = true;
        }
    } 

	@Override
	public void parserEndElement (String uri, String localName, String name, String value)
	{
        if(value == null) {
        	return;
        }
        if(localName == null) {
        	return;
        }
        // Handled apart from the chain below. Only the exact text "1" sets the flag.
        if(localName.equalsIgnoreCase("storage_v2")) {
			if(value!=null&&value.equals("1"))
				setStorageV2(true);
			else
				setStorageV2(false);
		}
        // Map keys use fixed spellings even though tag names match case-insensitively, so <JOBID>
        // and <jobID> both land under "jobID".
        if(localName.equalsIgnoreCase("type")) {
            if(inTask) {
            	task.put("type", value);
            }
        }
        else if(localName.equalsIgnoreCase("name")) {
            if(inTask) {
            	task.put("name", value);
            }
        }
        else if(localName.equalsIgnoreCase("status")) {
            if(inTask) {
            	task.put("status", value);
            }
        }
        else if(localName.equalsIgnoreCase("progress")) {
            if(inTask) {
            	task.put("progress", value);
            }
        }
        else if(localName.equalsIgnoreCase("jobID")) {
            if(inTask) {
            	task.put("jobID", value);
            }
        }
        else if(localName.equalsIgnoreCase("job_statistic")) {
            if(inTask) {
            	task.put("job_statistic", value);
            }
        }
        else if(localName.equalsIgnoreCase("uiGroup")) {
            if(inTask) {
            	task.put("uiGroup", value);
            }
        }
        else if(localName.equalsIgnoreCase("info")) {
        	// The info text is logged, and it is stored whether or not inInfo was raised.
        	DebugLog.log("elementValue = "+value);
            if(inTask) {
            	task.put("info", value);
            }
        }
        else if(localName.equalsIgnoreCase("pidError")) {
            // Keys gated on inInfo, like pidError, are dropped if they appear in a task before any
            // info start tag.
            if(inTask&&inInfo) {
            	task.put("pidError", value);
            }
        }
        else if(localName.equalsIgnoreCase("job_retry")) {
            if(inTask&&inInfo) {
            	task.put("job_retry", value);
            }
        }
        else if(localName.equalsIgnoreCase("ml_gen_thumb_status")) {
            if(inTask) {
            	task.put("ml_gen_thumb_status", value);
            }
        }
        else if(localName.equalsIgnoreCase("ml_svr_sleep")) {
            if(inTask&&inInfo) {
            	task.put("ml_svr_sleep", value);
            }
        }
        else if(localName.equalsIgnoreCase("statistic")) {
            if(inTask&&inInfo) {
            	task.put("statistic", value);
            }
        }
        else if(localName.equalsIgnoreCase("drive")) {
            if(inTask&&inInfo) {
            	task.put("drive", value);
            }
        }
        else if(localName.equalsIgnoreCase("enclosureID")) {
            if(inTask&&inInfo) {
            	task.put("enclosureID", value);
            }
        }
        else if(localName.equalsIgnoreCase("ml_gen_thumb_delay")) {
            if(inTask&&inInfo) {
            	task.put("ml_gen_thumb_delay", value);
            }
        }
        else if(localName.equalsIgnoreCase("thGen")) {
            if(inTask&&inInfo) {
            	task.put("thGen", value);
            }
        }
        else if(localName.equalsIgnoreCase("updateStatus")) {
            if(inTask&&inInfo) {
            	task.put("updateStatus", value);
            }
        }
        else if(localName.equalsIgnoreCase("stcode")) {
            if(inTask&&inInfo) {
            	task.put("stcode", value);
            }
        }
        else if(localName.equalsIgnoreCase("remain")) {
            if(inTask) {
            	task.put("remain", value);
            }
        }
        else if(localName.equalsIgnoreCase("facility")) {
            if(inTask&&inInfo) {
            	task.put("facility", value);
            }
        }
        else if(localName.equalsIgnoreCase("user")) {
            if(inTask) {
            	task.put("user", value);
            }
        }
        else if(localName.equalsIgnoreCase("ts_svr_status")) {
            if(inTask&&inInfo) {
            	task.put("ts_svr_status", value);
            }
        }
        else if(localName.equalsIgnoreCase("path")) {
            if(inTask&&inInfo) {
            	task.put("path", value);
            }
        }
        else if(localName.equalsIgnoreCase("className")) {
            if(inTask) {
            	task.put("className", value);
            }
        }
        else if(localName.equalsIgnoreCase("internalName")) {
            if(inTask) {
            	task.put("internalName", value);
            }
        }
        else if(localName.equalsIgnoreCase("task")) {
            // The storage_v2 marker reflects the flag at the moment this task closes. For example,
            // storage_v2 = 1 followed by two tasks marks both with "1". A storage_v2 element that
            // comes after a task does not mark it, and tasks closed while the flag is false get no
            // storage_v2 key at all.
            if(inTask) {
            	if(isStorageV2())
            		task.put("storage_v2", "1");
            	taskList.add(task);
            	inTask = false;
            	inInfo = false;
            	DebugLog.log("task = " + task);
            	DebugLog.log("taskCount = "+taskCount);
            }
        }		
	}

	/**
	 * Null if no task start tag was seen.
	 */
	public ArrayList<HashMap<String, Object>> getTaskList() {
		return taskList;
	}

	public void setTaskList(ArrayList<HashMap<String, Object>> taskList) {
		this.taskList = taskList;
	}

	public boolean isStorageV2() {
		return isStorageV2;
	}

	public void setStorageV2(boolean isStorageV2) {
		this.isStorageV2 = isStorageV2;
	} 
}
