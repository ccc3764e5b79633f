/*
 * Tracks folder navigation as a list of segments that each end in a slash, with the root at index
 * 0. push appends a segment and moves the index to it, remove drops the current one but never the
 * root, and getCurrentFullPath joins every entry: after push("a") under the default root it gives
 * "Multimedia/a/".
 */
package com.zendavel.mobile.qumagie.common.bean;

import java.util.LinkedList;

public class FolderStack {
	public static final String ROOT_PATH_V1 = "";
	public static final String ROOT_PATH_V2 = "Multimedia";
	public static final String ROOT_PATH = "/";
	public static final String PATH_SLASH = "/";
	private LinkedList<String> stack = null;
	private int index;
	private String root_path = ROOT_PATH_V2;
	public FolderStack(){
		reset();
	}
	public void reset(){
		stack = new LinkedList<String>();
		index = 0;
		stack.add(root_path+PATH_SLASH);
	}
	public String getCurrentForDisplay(){
		return getCurrent().replace(PATH_SLASH, "");
	}
	public String getCurrent(){
		return stack.get(index);
	}
	public void remove(){
		if(index > 0){
			stack.remove(index);
			index--;
		}
	}
	public void push(String path){
		index++;
		stack.add(path + PATH_SLASH);
	}
	public String getCurrentFullPath(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<stack.size();i++){
			sb.append(stack.get(i));
		}
		return sb.toString();
	}
	
	public String getRoot_path() {
		return root_path;
	}
	/**
	 * This only picks the root that the next reset writes; the entry already in the list is kept.
	 */
	public void setRoot_path(boolean isV2) {
        if(isV2) {
		    this.root_path = ROOT_PATH_V2;
        }else{
		    this.root_path = ROOT_PATH_V1;
        }
	}

}
