/*
 * Holds a list of task maps. It starts as an empty list, so getTaskList never returns null unless
 * setTaskList is passed null.
 */
package com.zendavel.qdk.qtshttp.system;

import java.util.ArrayList;
import java.util.HashMap;

public class BackgroundTaskListData {
	private ArrayList<HashMap<String, Object>> taskList = new ArrayList<HashMap<String, Object>>();

	public ArrayList<HashMap<String, Object>> getTaskList() {
		return taskList;
	}

	public void setTaskList(ArrayList<HashMap<String, Object>> taskList) {
		this.taskList = taskList;
	}
}
