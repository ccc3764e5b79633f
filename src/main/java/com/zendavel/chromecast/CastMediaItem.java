/*
 * Plain holder for one play-list item: fields are set one by one and read back unchanged, with
 * nothing here building, checking or sending them; every field starts null.
 */
package com.zendavel.chromecast;

import org.json.JSONObject;

/**
 * One item of the cast play list: what the receiver shows and plays, and the custom data that
 * lets a player rebuild the item from the queue.
 */
public class CastMediaItem {
	/**
	 * No field has a default, so the getter of any field never set returns null.
	 */
	private String mFileID;
	private String mTitle;
	private String mSubTitle;
	private String mStudio;
	private String mFileUrl;
	/**
	 * The image URLs are independent strings; neither is derived from the other or from mFileUrl.
	 */
	private String mImageUrl;
	private String mBigImageUrl;
	private String mUuid;
	private String mCuid;
	private String mMac0;
	private String mUserName;
	private String mAndroidDeviceId;
	private String mMimeType;
	/**
	 * Kept by reference: the same JSONObject is stored and returned, so edits made to it after
	 * setCustomData show through this item, and a caller's changes to the returned object change
	 * the item too.
	 */
	private JSONObject mCustomData;

	public String getFileID() {
		return mFileID;
	}

	public void setFileID(String fileID) {
		mFileID = fileID;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getSubTitle() {
		return mSubTitle;
	}

	public void setSubTitle(String subTitle) {
		mSubTitle = subTitle;
	}

	public String getStudio() {
		return mStudio;
	}

	public void setStudio(String studio) {
		mStudio = studio;
	}

	public String getFileUrl() {
		return mFileUrl;
	}

	public void setFileUrl(String fileUrl) {
		mFileUrl = fileUrl;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public String getBigImageUrl() {
		return mBigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		mBigImageUrl = bigImageUrl;
	}

	public String getUuid() {
		return mUuid;
	}

	public void setUuid(String uuid) {
		mUuid = uuid;
	}

	public String getCuid() {
		return mCuid;
	}

	public void setCuid(String cuid) {
		mCuid = cuid;
	}

	public String getMac0() {
		return mMac0;
	}

	public void setMac0(String mac0) {
		mMac0 = mac0;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public String getAndroidDeviceId() {
		return mAndroidDeviceId;
	}

	public void setAndroidDeviceId(String androidDeviceId) {
		mAndroidDeviceId = androidDeviceId;
	}

	public String getMimeType() {
		return mMimeType;
	}

	public String getMimeaType() {
		return mMimeType;
	}

	/**
	 * The one setter of the MIME type; getMimeType and getMimeaType both return what it stored.
	 */
	public void setMimeaType(String mimeType) {
		mMimeType = mimeType;
	}

	public JSONObject getCustomData() {
		return mCustomData;
	}

	public void setCustomData(JSONObject customData) {
		mCustomData = customData;
	}
}
