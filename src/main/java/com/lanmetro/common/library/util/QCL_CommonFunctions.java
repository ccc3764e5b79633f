package com.lanmetro.common.library.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.lanmetro.common.library.datastruct.QCL_Server;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QCL_CommonFunctions {

	String xmlString = "";
	DocumentBuilderFactory factory = null;
     DocumentBuilder db = null;
     InputSource inStream = null;
     Document doc = null;

	/**
	 * Parses once at construction; on any parse failure doc stays null, and the error is dropped.
	 */
	public QCL_CommonFunctions(String xmlData) {
		xmlString = xmlData;
		try {
			factory = DocumentBuilderFactory.newInstance();
			// Keep external entities out of the parse where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			db = factory.newDocumentBuilder();
			inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(xmlString));
			doc = db.parse(inStream);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Gets the attribute res in int.
	 *
	 * @param context
	 *            the context
	 * @param attr
	 *            the attr
	 * @return the attribute res in int
	 */
	public static int getAttributeResInInt(Context context, int attr) {
		int actionBarSize = 0;
		try {
			TypedValue tv = new TypedValue();
			context.getTheme().resolveAttribute(attr, tv, true);
			int[] textSizeAttr = new int[] { attr };
			int indexOfAttrTextSize = 0;
			// Resolves the attribute through the theme, then reads it as a pixel dimension.
			TypedArray a = context.obtainStyledAttributes(tv.data,
					textSizeAttr);
			// Returns -1 when the attribute has no dimension, and 0 if an exception is thrown.
			actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actionBarSize;
	}

	/**
	 * Gets the tagValue of the element passed as a parameter
	 * 
	 * @param sTag
	 *            stTag is nothing but the tagName of the element
	 * @return the value of the passed string in the call xmlString
	 */
	public final String getTagValue(String sTag) {
		String sTagValue = "";
		if (doc != null) {
			Element eElement = (Element) doc.getElementsByTagName(sTag).item(0);
			if (eElement != null) {
				if (eElement.hasChildNodes()) {
					// Only the first text child is read, and a value that is empty before trimming
					// leaves "".
					if (eElement.getFirstChild().getNodeValue() != null
							&& !eElement.getFirstChild().getNodeValue().isEmpty())
						sTagValue = eElement.getFirstChild().getNodeValue()
								.trim();
				}
			}
		}
		if (sTagValue == null)
			sTagValue = "";
		return sTagValue;
	}

	/**
	 * Gets the tagValue attribute of the element passed as a parameters
	 * 
	 * @param sTag
	 *            tag name of the element
	 * @param sAttr
	 *            attribute name of the element
	 * @return returns the attribute value of the element passed as a parameter
	 */
	public final String getAttribute(String sTag, String sAttr) {
		String sAttrVaule = "";
		// Returns "" when parsing failed (doc is null), no element has this tag or the attribute is
		// absent.
		Node oTag = doc == null ? null : doc.getElementsByTagName(sTag).item(0);
		if (oTag == null)
			return sAttrVaule;
		NamedNodeMap oAttrs = (NamedNodeMap) oTag.getAttributes();
		for (int i = 0; i < oAttrs.getLength(); i++) {
			Node oAttr = oAttrs.item(i);
			if (oAttr.getNodeName().equals(sAttr))
				sAttrVaule = oAttr.getNodeValue();
		}
		return sAttrVaule;
	}

	/**
	 * Gets freshly parsed DOM document
	 * 
	 * @return returns the handle to new DOM document
	 */
	public final Document getDoc() {
		return doc;
	}

	/**
	 * Gets the count of the XMLNodes passed as a parameter
	 * 
	 * @param sTagName
	 *            name of the node
	 * @return returns the Count of the nodes with a given tagName
	 */
	public final int getXMLNodeCount(String sTagName) {
		int iCount = 0;
		// 0 when parsing failed and doc is null.
		NodeList appNodeList = doc == null ? null : doc.getElementsByTagName(sTagName);
		if (appNodeList != null) {
			iCount = appNodeList.getLength();
		}
		return iCount;
	}

	/**
	 * Gets the TagValue of the XMLNode at the given index
	 * 
	 * @param sTagName
	 *            tagName of the node
	 * @param iIndex
	 *            index of the node with the given tagName
	 * @return returns the of the specified element.
	 */

	public final String getTagValueByIndex(String sTagName, int iIndex) {
		String sChildNodeValue = null;
		Node eElement = null;
		NodeList appNodeList = doc == null ? null : doc.getElementsByTagName(sTagName);
		if (appNodeList != null) {
			// An out-of-range index falls back to the first node. A negative index is passed
			// through and gives null.
			if (iIndex < appNodeList.getLength())
				eElement = appNodeList.item(iIndex);
			else
				eElement = appNodeList.item(0);
		}
		if (eElement != null) {
			// Returns null when no node matches, and "" when the node has no child.
			if (eElement.getFirstChild() != null)
				sChildNodeValue = eElement.getFirstChild().getNodeValue();
			else
				sChildNodeValue = "";
		}
		return sChildNodeValue;
	}

	public static void backToLogin(Context ct, QCL_Server SelServer) {
		Intent qMain = new Intent(Intent.ACTION_MAIN);
		qMain.addCategory(Intent.CATEGORY_LAUNCHER);
		qMain.setPackage(ct.getPackageName());
		qMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		qMain.putExtra("server", SelServer);
		// The Intent targets this app's launcher activity; it carries the server under the extra key "server".
		ct.startActivity(qMain);
	}

	public static void killProcess(Context ct) {
		NotificationManager notifMgr = (NotificationManager) ct
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are cleared first because once the process is killed it cannot clear them.
		notifMgr.cancelAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Gets the refined file name, don't contain blank space ( start or end )
	 *
	 * @param filename
	 *            the file name
	 * @return the refined file name
	 */
	public static String getRefinedFileName(String filename) {
		return filename.trim();
	}

	/**
	 * To validate the File Name
	 */
	public static  boolean validateFileName(String fileName) {
		// Rejects names that are blank after trimming or that contain / | \ : ? * < > or ".
		if (getRefinedFileName(fileName).equals("") ||
				fileName.contains("/") || fileName.contains("|") || fileName.contains("\\") || 
				fileName.contains(":") || fileName.contains("?") || fileName.contains("*") ||
				fileName.contains("<") || fileName.contains(">") || fileName.contains("\"")) {
			
			return false;
		}
		
		return true;
	}

	public static int compareVersion(String version1, String version2){
		
		// A null version2 counts as older, so the result is 1. A null version1 throws inside the
		// try and the method returns 0.
		if(version2 == null){
			return 1;
		}
		try{
			String[] s1 = version1.split("\\.");
			String[] s2 = version2.split("\\.");
			
			// Missing segments count as 0, so "1.2" equals "1.2.0". Example: "1.10" against "1.9"
			// gives 1. A non-numeric segment makes the method return 0, unless an earlier segment
			// already decided the result.
			int length = Math.max(s1.length, s2.length);
			for(int i = 0; i < length; ++i){
				int v1 = (i < s1.length)?Integer.parseInt(s1[i]):0;
				int v2 = (i < s2.length)?Integer.parseInt(s2[i]):0;
				
				if(v1 < v2){
					return -1;
				}else if(v1 > v2){
					return 1;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;
	}
}
