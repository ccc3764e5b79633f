/*
 * Holds the values of a create-shared-folder reply in public string fields; each starts as "", so
 * an unset field reads as empty, not null.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

public class CreateShareFolderResult {
	public String authPassed="";
	public String count="";
	public String max_count="";
	public String iso_count="";
	public String iso_max_count="";
	public String volumeStat="";
	public String volumeDisks="";
	public String volumeValue="";
	public String freeSize="";
	public String fstype="";
	public String supportImageShare="";
	public String errorValue="";
}
