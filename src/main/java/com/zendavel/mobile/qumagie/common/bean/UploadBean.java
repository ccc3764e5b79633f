/*
 * Mutable record of one file queued for upload: its path, display name, size, thumbnail, progress
 * and a status from the STATUS constants, starting at STATUS_WAIT. Each instance gets a random
 * UUID as its id unless setUid replaces it.
 */
package com.zendavel.mobile.qumagie.common.bean;

import android.graphics.Bitmap;

import java.io.File;
import java.util.UUID;

public class UploadBean {
	public static final int STATUS_FAIL = -1;
	public static final int STATUS_DONE = 1;
	public static final int STATUS_WAIT = 101;
	public static final int STATUS_UPLOAD = 102;
	public static final int STATUS_REMOVE = 103;

	
	private String uid = UUID.randomUUID().toString();
	private Bitmap fileImg = null;
	private String fileName = "";
	private String showName = "";
	private double fileSize = 0;
	private int status = UploadBean.STATUS_WAIT;
	private int rogress = 0;
	
	@Override
	public String toString() {
		// The text joins fileName, showName and fileSize with commas, for example "/a.jpg, a.jpg,
		// 2048.0".
		StringBuffer str = new StringBuffer();
		str.append(fileName);
		str.append(", ");
		str.append(showName);
		str.append(", ");
		str.append(fileSize);
		return str.toString();
	}
	/**
	 * A new File is built from fileName on every call, so it follows later setFileName changes.
	 */
	public File getFile() {
		return new File(fileName);
	}
	public Bitmap getFileImg() {
		return fileImg;
	}
	public void setFileImg(Bitmap fileImg) {
		this.fileImg = fileImg;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public double getFileSize() {
		return fileSize;
	}
	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getRogress() {
		return rogress;
	}
	public void setRogress(int rogress) {
		this.rogress = rogress;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
