/*
 * A SAX handler that gathers keyword and total pairs from item elements inside a DataList into a
 * list of TagItem, and records the text of the status element. Character data is collected in a
 * buffer between tags and read when each element ends.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandleTagList extends DefaultHandler {

	/**
	 * Stays null until a DataList element opens, so getTagList returns null for a document without
	 * one.
	 */
	ArrayList<TagItem> tagList;

	/**
	 * Cleared at every start tag, so the text read at an end tag is whatever arrived after the
	 * most recent opening tag.
	 */
	StringBuffer sb = new StringBuffer();

	private String status = "";

	TagItem tempItem = null;

	public ArrayList<TagItem> getTagList() {
		return tagList;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("DataList")) {
			tagList = new ArrayList<>();
		} else if (localName.equals("item")) {
			tempItem = new TagItem();
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		String chars = sb.toString();
		switch (localName) {
			case "status":
				status = chars;
				break;
			case "keyword":
				if (tempItem != null) {
					tempItem.setKeyword(chars);
				}
				break;
			case "total":
				if (tempItem != null) {
					tempItem.setTotal(chars);
				}
				break;
			case "item":
				// An item is stored only if a DataList has already created the list.
				if (tagList != null) {
					tagList.add(tempItem);
					tempItem = null;
				}
				break;
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		sb.append(ch, start, length);
	}

	/**
	 * Keyword and total stay as empty strings when their elements are missing from an item.
	 */
	public static class TagItem {
		String keyword = "";
		String total = "";

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}
}
