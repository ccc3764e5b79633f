/*
 * Collects the lists built from a photo API response; every list starts null and setters store the
 * caller's reference, so getters may return null and share the same list object with whoever set
 * it.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import com.lanmetro.common.library.datastruct.multizone.QCL_PhotoPlayListItem;

import java.util.ArrayList;

public class QTSHttpQphotoAPIResult {

	/**
	 * Accessed through setDMCListContent and getDMCListContent, not a name matching the field.
	 */
	ArrayList<QCL_PhotoPlayListItem> DmcListContent = null;
	/**
	 * Written by setXmlFileList and read by getXmlFodlerSettingList; the names differ, so both
	 * must be used as a pair.
	 */
	ArrayList<String> XmlFodlerSettingList = null;
	ArrayList<FaceItem> XmlFaceItemList = null;
	ArrayList<String> XmlCameraBrandList = null;
	ArrayList<String> XmlTagList = null;

	public ArrayList<String> getXmlTagList() {
		return XmlTagList;
	}

	public void setXmlTagList(ArrayList<String> xmlTagList) {
		XmlTagList = xmlTagList;
	}

	public QTSHttpQphotoAPIResult () {

	}

	public void setDMCListContent(ArrayList<QCL_PhotoPlayListItem> pDMCListContent)
	{
		DmcListContent = pDMCListContent;
	}

	public  ArrayList<QCL_PhotoPlayListItem> getDMCListContent()
	{
		return DmcListContent;
	}

	public void setXmlFileList(ArrayList<String> pXmlFolderList)
	{
		XmlFodlerSettingList = pXmlFolderList;
	}

	public ArrayList<String> getXmlFodlerSettingList()
	{
		return XmlFodlerSettingList;
	}

	public void setXmlFaceItemList(ArrayList<FaceItem> pXmlFaceItemList)
	{
		XmlFaceItemList = pXmlFaceItemList;
	}

	public ArrayList<FaceItem> getXmlFaceItemList()
	{
		return XmlFaceItemList;
	}

	public void setXmlCameraBrandList(ArrayList<String> pXmlCameraBrandList)
	{
		XmlCameraBrandList = pXmlCameraBrandList;
	}

	public ArrayList<String> getXmlCameraBrandList()
	{
		return XmlCameraBrandList;
	}
}
