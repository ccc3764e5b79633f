/*
 * Holds cloud-link settings: an enabled flag, a file-size limit in MB, a list of hosts and a flag
 * for a Google account.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMSCloudLinkInfo {
	
 private boolean isCloudlinkEnabled = false;
 private int     maxFileSizeMB   = 10;
 private List<String> hostList		 = Collections.synchronizedList(new ArrayList<String>());
 private boolean hasGoogleAccount=false;
 

	public boolean isCloudlinkEnabled() {
		return isCloudlinkEnabled;
	}

	public void setCloudlinkEnabled(boolean isCloudlinkEnabled) {
		this.isCloudlinkEnabled = isCloudlinkEnabled;
	}

	public int getMaxFileSizeMB() {
		return maxFileSizeMB;
	}

	/**
	 * A negative size is ignored and the previous value, 10 by default, is kept; zero is accepted.
	 */
	public void setMaxFileSizeMB(int maxFileSizeMB) {
		if(maxFileSizeMB<0)
			return;
		this.maxFileSizeMB = maxFileSizeMB;
	}

	/**
	 * Returns the live list, so changes the caller makes show up here.
	 */
	public List<String> getHostList() {
		return hostList;
	}

	/**
	 * Copies into the existing synchronized list instead of storing the argument. Passing that
	 * same list returns early, because clear would otherwise empty it before addAll.
	 */
	public void setHostList(List<String> hostList) {
		if (hostList == this.hostList) {
			return;
		}
		if (this.hostList == null) {
			this.hostList = new ArrayList<String>();
		} else {
			this.hostList.clear();
		}

		if (this.hostList != null) {
			this.hostList.addAll(hostList);
		}
	}

	public boolean isHasGoogleAccount() {
		return hasGoogleAccount;
	}

	public void setHasGoogleAccount(boolean hasGoogleAccount) {
		this.hasGoogleAccount = hasGoogleAccount;
	}
	
}
