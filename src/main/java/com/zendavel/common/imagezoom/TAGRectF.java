package com.zendavel.common.imagezoom;

import android.graphics.RectF;

/**
 * A tagged area of an image, in image pixels: a face (with its id and name) or, as TAGQuadF, a
 * recognised text. The name label shows only while showTag is set.
 */
public class TAGRectF extends RectF {
	private String mTagName = "";
	private String mFaceID = "";
	private boolean mShowTag = false;
	private boolean mHighLight = false;

	public TAGRectF(int left, int top, int right, int bottom) {
		super(left, top, right, bottom);
	}

	protected TAGRectF(float left, float top, float right, float bottom) {
		super(left, top, right, bottom);
	}

	public String getTagName() {
		return mTagName;
	}

	/**
	 * null counts as no name.
	 */
	public void setTagName(String tagName) {
		mTagName = tagName == null ? "" : tagName;
	}

	public String getFaceID() {
		return mFaceID;
	}

	public void setFaceID(String faceID) {
		mFaceID = faceID;
	}

	public boolean getIsShow() {
		return mShowTag;
	}

	public boolean getShowTag() {
		return mShowTag;
	}

	public boolean isShowTag() {
		return mShowTag;
	}

	public void setShowTag(boolean showTag) {
		mShowTag = showTag;
	}

	public boolean isHighLight() {
		return mHighLight;
	}

	public void setHighLight(boolean highLight) {
		mHighLight = highLight;
	}
}
