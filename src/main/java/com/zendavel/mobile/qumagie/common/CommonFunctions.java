/*
 * Parses an XML string once into a DOM document and answers lookups on it, and also offers static
 * helpers that check file names and end the app's process. The lookups depend on the constructor's
 * parse: when it fails, doc stays null and the lookups return an empty string, zero or null
 * instead of throwing. Lookups by tag search the whole document and use the first match unless an
 * index is given.
 */
package com.zendavel.mobile.qumagie.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.lanmetro.debugtools.DebugLog;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CommonFunctions {
	String xmlString = "";
	DocumentBuilderFactory factory = null;
	DocumentBuilder db = null;
	Document doc = null;
	InputSource inStream = null;

	public CommonFunctions(String src) {
		xmlString = src;
		try {
			factory = DocumentBuilderFactory.newInstance();
			db = factory.newDocumentBuilder();
			inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(xmlString));
			// Any parse or setup error is caught below and only logged, so a caller cannot tell a
			// bad string from a document that lacks the tag.
			doc = db.parse(inStream);
		} catch (Exception ex) {
			DebugLog.log(ex);
		}
	}
	
	public static void killProcess(Context ct) {
		((NotificationManager)ct.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		Process.killProcess(Process.myPid());
    }

	public final String getTagValue(String tag){
		String result = "";

		if (doc != null){
			// Only the first element with this name in document order is read; for example "<r><a>
			// x </a><a>y</a></r>" with tag a yields "x" after trimming.
			Node node = doc.getElementsByTagName(tag).item(0);
			if (node != null){
				// Only the first child's value counts, so an element with no children, or whose
				// first child is another element (value null), gives an empty string.
				if (node.hasChildNodes() && node.getFirstChild().getNodeValue() != null
						&& node.getFirstChild().getNodeValue().length() != 0)
					result = node.getFirstChild().getNodeValue().trim();
			}
		}

		if (result == null)
			result = "";

		return result;
	}

	public final String getAttribute(String tag, String attr) {
		Element nodeElement = doc == null ? null : (Element) doc.getElementsByTagName(tag).item(0);
		if (nodeElement == null)
			return "";
		NamedNodeMap nnm = nodeElement.getAttributes();
		String strAttr = "";
		for (int i = 0; i < nnm.getLength(); i++) {
			// Names are compared exactly, and an absent attribute leaves the empty default.
			if(nnm.item(i).getNodeName().equals(attr)){
				strAttr = nnm.item(i).getNodeValue();
			}
		}
		return strAttr;
	}

	public final Document getDoc() {
		return doc;
	}

	public final int getXMLNodeCount(String strTag) {
		NodeList nodeList = doc == null ? null : doc.getElementsByTagName(strTag);
		if (nodeList != null)
			return nodeList.getLength();
		else
			return 0;
	}

	public final String getTagValueByIndex(String strTag, int index) {
		Node node = null;
		String result = "";
		NodeList nodeList = doc == null ? null : doc.getElementsByTagName(strTag);
		if (nodeList != null){
			// An index past the end falls back to the first match: with two matches, index 5
			// returns the first element's text.
			if (index < nodeList.getLength()){
				node = nodeList.item(index);
			}else {
				node = nodeList.item(0);
			}
		}
		if (node != null) {
			if (node.getFirstChild() != null) {
				// Unlike getTagValue, this value is not trimmed and is null when the first child
				// is an element.
				result = node.getFirstChild().getNodeValue();
			}else {
				result = "";
			}
		} else {
			// A missing tag yields null here, not the empty string the other getters use.
			result = null;
		}

		return result;
	}

	public static String getRefinedFileName(String filename){
		return filename.trim();
	}

	public static boolean validateFileName(String fileName) {
		// A name that is empty or only whitespace is rejected before the character checks, which
		// run on the untrimmed name.
		if(getRefinedFileName(fileName).equals(""))return false;
		// Any one of / | \ : ? * < > or a double quote makes the name invalid.
		if(fileName.contains("/"))return false;
		if(fileName.contains("|"))return false;
		if(fileName.contains("\\"))return false;
		if(fileName.contains(":"))return false;
		if(fileName.contains("?"))return false;
		if(fileName.contains("*"))return false;
		if(fileName.contains("<"))return false;
		if(fileName.contains(">"))return false;
		if(fileName.contains("\""))return false;
		return true;
	}
	
	public static boolean isHiddenFileName(String fileName){
		boolean isHiddenFileName = false;
		try{
			if (fileName != null && !fileName.isEmpty()) {
				String fileName_temp = getRefinedFileName(fileName);
				// The dot test runs after trimming, so " .profile" counts as hidden.
				if (fileName_temp.startsWith(".")) {
					isHiddenFileName = true;
				}
			}
		}catch (Exception e){
			DebugLog.log(e);
		}
		return isHiddenFileName;
	}

}
