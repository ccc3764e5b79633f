/*
 * Carries the settings for one shared-folder permission change as strings, each preset to a
 * default so a caller sets only the values that differ. No method here derives one value from
 * another.
 */
package com.zendavel.qdk.qtshttp.system;

public class SharedFolderPermissionInfoWithAdvancedPermissions {
	/**
	 * This constant is not applied to sharename, which starts empty.
	 */
	public final static String DEFAULT_SHARENAME = "/share/";
	private String sharename = "";
	/**
	 * Flag-like values are the strings "1" and "0"; the setters store any text without checking
	 * it.
	 */
	private String root = "1";
	private String update_modified = "1";
	private String update_all = "0";
	private String recursive = "1";
	private String stickybit = "0";
	private String admin_only = "0";
	private String owner = "0";
	
	public String getSharename() {
		return sharename;
	}
	public void setSharename(String sharename) {
		this.sharename = sharename;
	}
	public String getRoot() {
		return root;
	}
	public void setRoot(String root) {
		this.root = root;
	}
	public String getUpdate_modified() {
		return update_modified;
	}
	public void setUpdate_modified(String update_modified) {
		this.update_modified = update_modified;
	}
	public String getUpdate_all() {
		return update_all;
	}
	public void setUpdate_all(String update_all) {
		this.update_all = update_all;
	}
	public String getRecursive() {
		return recursive;
	}
	public void setRecursive(String recursive) {
		this.recursive = recursive;
	}
	public String getStickybit() {
		return stickybit;
	}
	public void setStickybit(String stickybit) {
		this.stickybit = stickybit;
	}
	public String getAdmin_only() {
		return admin_only;
	}
	public void setAdmin_only(String admin_only) {
		this.admin_only = admin_only;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}	

}
