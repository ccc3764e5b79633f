/*
 * Holds a NAS file listing with a status code and a total. The list is created on the first set or
 * add. The set method replaces the contents and the add method appends, so repeated add calls
 * accumulate entries.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import com.lanmetro.common.library.datastruct.QCL_FileItem;

import java.util.ArrayList;

public class MMSNASFileInfo {
	private int status;
	private int total;
	ArrayList<QCL_FileItem> nasFileList;

	public MMSNASFileInfo() {
		status = 0;
		total = 0;
		nasFileList = null;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		// A negative total is ignored and the previous value kept.
		if (total < 0)
			return;

		this.total = total;
	}

	public ArrayList<QCL_FileItem> getNasFileList() {
		return nasFileList;
	}

	public void setNasFileList(ArrayList<QCL_FileItem> nasFileList) {
		// Reuses the existing list object, so a reference taken earlier from the getter sees the
		// new contents. A null argument makes addAll throw after the list has already been
		// cleared.
		if (this.nasFileList == null) {
			this.nasFileList = new ArrayList<QCL_FileItem>();
		} else {
			this.nasFileList.clear();
		}

		if (this.nasFileList != null) {
			this.nasFileList.addAll(nasFileList);
		}
	}

	public void addNasFileList(ArrayList<QCL_FileItem> nasFileList) {
		if (this.nasFileList == null) {
			this.nasFileList = new ArrayList<QCL_FileItem>();
		}

		if (this.nasFileList != null) {
			this.nasFileList.addAll(nasFileList);
		}
	}
}
