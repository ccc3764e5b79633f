/*
 * Carries one page of list results: the media items plus folder, photo, video and data counts. The
 * counts are stored separately and never recomputed from the list, so they need not match its
 * size. fillItemWith loads both counts and items from a parsed handler, while set takes them from
 * another instance and shares its list.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGetListData {
	/**
	 * Media type strings. TYPE_DATA is capitalised while the others are lowercase.
	 */
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_DATA = "Data";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_FOLDER = "folder";
	public static final String TYPE_PHOTO = "photo";
	private int folderCount = 0;
	private int photoCount = 0;
	private int videoCount = 0;
	private int dataCount = 0;
	private ArrayList<XMLFileItem> list;

	public XMLGetListData() {
		list = new ArrayList<XMLFileItem>();
	}

	/**
	 * Zeroes all four counts and empties the list in place, so any reference taken from getList is
	 * emptied too.
	 */
	public void clear() {
		folderCount = 0;
		photoCount = 0;
		videoCount = 0;
		dataCount = 0;
		list.clear();
	}

	/**
	 * The photo, folder, video and data counts are copied. The
	 * item list is shared with tmp by reference.
	 */
	public void set(XMLGetListData tmp){
		setPhotoCount(tmp.getPhotoCount());
		setFolderCount(tmp.getFolderCount());
		setVideoCount(tmp.getVideoCount());
		setDataCount(tmp.getDataCount());
		setAllItem(tmp.getList());
	}

	public int getFolderCount() {
		return folderCount;
	}
	public void setFolderCount(int folderCount) {
		this.folderCount = folderCount;
	}

	public int getPhotoCount() {
		return photoCount;
	}
	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public int getVideoCount() {
		return videoCount;
	}
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public int getDataCount() {
		return dataCount;
	}
	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public ArrayList<XMLFileItem> getList() {
		return list;
	}
	/**
	 * Appends one item; the counts are not updated.
	 */
	public void setList(XMLFileItem sp) {
		list.add(sp);
	}
	public void setAllItem(ArrayList<XMLFileItem> tmp){
		// Empties the current list before replacing it, unless it is tmp itself, so anyone holding
		// a reference from getList sees it go empty.
		if (list != tmp)
			list.clear();
		list=tmp;
	}
	public void fillItemWith(XMLHandlerListV3 handler) {
		// These local variables shadow the fields of the same names, so the fields change only
		// through the setter calls below.
		int folderCount = Integer.valueOf(handler.getFolderCount());
		int photoCount = Integer.valueOf(handler.getPhotoCount());
		int videoCount = Integer.valueOf(handler.getVideoCount());
		int dataCount = Integer.valueOf(handler.getDataCount());
		setFolderCount(folderCount);
		setPhotoCount(photoCount);
		setVideoCount(videoCount);
		// A zero data count falls back to the sum of the other three: 2 folders, 5 photos and 1
		// video give 8. A nonzero value is kept as reported.
		setDataCount((dataCount == 0)?(folderCount+photoCount+videoCount):dataCount);
		// The handler's list becomes this object's list by reference.
		setAllItem(handler.getXMLFilelist());
	}
}
