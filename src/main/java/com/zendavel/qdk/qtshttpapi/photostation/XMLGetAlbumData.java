/*
 * Collects album entries for four categories, each held in its own list. The lists are filled one
 * item at a time by the set...List methods or replaced whole by the setAll... methods. set makes
 * this object take over another instance's lists by reference rather than copying the items. The
 * getters hand out the lists directly, so callers and this object see the same contents.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGetAlbumData {
	private ArrayList<XMLAlbumItem> albumList;
	private ArrayList<XMLAlbumItem> palbumList;
	private ArrayList<XMLAlbumItem> slideshowList;
	private ArrayList<XMLAlbumItem> publicList;

	public XMLGetAlbumData() {
		albumList  = new ArrayList<XMLAlbumItem>();
		palbumList = new ArrayList<XMLAlbumItem>();
		slideshowList = new ArrayList<XMLAlbumItem>();
		publicList = new ArrayList<XMLAlbumItem>();
	}

	/**
	 * Empties the four lists in place, so list references obtained earlier from the getters go
	 * empty too.
	 */
	public void clear() {
		albumList.clear(); 
		palbumList.clear(); 
		slideshowList.clear(); 
		publicList.clear(); 
	}
	

	public ArrayList<XMLAlbumItem> getAlbumList() {
		return albumList;
	}
	/**
	 * Despite its name, this method appends one item instead of replacing the list; the other
	 * set...List methods behave the same way.
	 */
	public void setAlbumList(XMLAlbumItem sp) {
		albumList.add(sp);
	}
	
	public ArrayList<XMLAlbumItem> getPalbumList() {
		return palbumList;
	}
	public void setPalbumList(XMLAlbumItem sp) {
		palbumList.add(sp);
	}
	
	public ArrayList<XMLAlbumItem> getSlideshowList() {
		return slideshowList;
	}
	public void setSlideshowList(XMLAlbumItem sp) {
		slideshowList.add(sp);
	}
	
	public ArrayList<XMLAlbumItem> getPublicList() {
		return publicList;
	}
	public void setPublicList(XMLAlbumItem sp) {
		publicList.add(sp);
	}
	
	public void setAllalbum(ArrayList<XMLAlbumItem> tmp){
		// The old list, unless it is tmp itself, is emptied before being replaced, so anyone still
		// holding it from getAlbumList sees it go empty. After this call the object shares tmp with the caller.
		if (albumList != tmp) albumList.clear();
		this.albumList = tmp;
	}
	public void setAllpalbum(ArrayList<XMLAlbumItem> tmp){
		if (palbumList != tmp) palbumList.clear();
		this.palbumList = tmp;
	}
	public void setAllSlideshow(ArrayList<XMLAlbumItem> tmp){
		if (slideshowList != tmp) slideshowList.clear();
		this.slideshowList = tmp;
	}
	public void setAllPublic(ArrayList<XMLAlbumItem> tmp){
		if (publicList != tmp) publicList.clear();
		this.publicList = tmp;
	}

	/**
	 * After this call both objects hold the same four lists, so an item added through either one
	 * is seen by both. Calling it with this object itself changes nothing, because each setAll...
	 * skips the clear when the list is already its own.
	 */
	public void set(XMLGetAlbumData tmp){
		setAllalbum(tmp.getAlbumList());
		setAllpalbum(tmp.getPalbumList());
		setAllSlideshow(tmp.getSlideshowList());
		setAllPublic(tmp.getPublicList());
	}
}
