/*
 * Groups the per-area Download Station settings into one serializable object: global, BitTorrent,
 * HTTP, FTP and RSS property objects. No field is created here, so each getter returns null until
 * its setter is called, and each setter stores the reference it is given.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.io.Serializable;

/**
 * <pre>
 * Class Provides access to Download Station config
 * <pre>
 */
public class DSConfig implements Serializable{

	//Fields:
	private DSGlobalProperty globalProperty;
	private DSBTProperty btProperty;
	private DSDownloadProperty httpProperty;
	private DSDownloadProperty ftpPropery;
	private DSRSSProperty rssProperty;
	
	//setters, getters:
	public DSGlobalProperty getGlobalProperty() {
		return globalProperty;
	}
	public void setGlobalProperty(DSGlobalProperty globalProperty) {
		this.globalProperty = globalProperty;
	}
	public DSBTProperty getBTProperty() {
		return btProperty;
	}
	public void setBTProperty(DSBTProperty btProperty) {
		this.btProperty = btProperty;
	}
	/**
	 * HTTP and FTP use the same property type in separate fields, so passing one object to both
	 * setters makes them share later changes.
	 */
	public DSDownloadProperty getHTTPProperty() {
		return httpProperty;
	}
	public void setHTTPProperty(DSDownloadProperty httpProperty) {
		this.httpProperty = httpProperty;
	}
	public DSDownloadProperty getFTPProperty() {
		return ftpPropery;
	}
	public void setFTPProperty(DSDownloadProperty ftpPropery) {
		this.ftpPropery = ftpPropery;
	}
	public DSRSSProperty getRSSProperty() {
		return rssProperty;
	}
	public void setRSSProperty(DSRSSProperty rssProperty) {
		this.rssProperty = rssProperty;
	}
}
