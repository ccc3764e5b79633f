/*
 * Holds two private fields, an item counter and a Qsync-support flag, with no accessors.
 */
package com.zendavel.qdk.qtshttp.system;

public class BSXmlNAS2NASTaskList {
	private int mItemCount=0;

	private boolean isQsyncSupport=false;
}
