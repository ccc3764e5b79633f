/*
 * Builds a SYSXmlVolumeInfo from SAX events. characters collects text into a buffer; startElement
 * clears it and creates the result object at QDocRoot. endElement then copies the buffered text
 * into the field that matches the closing element's name. Elements that close before QDocRoot
 * opens are ignored because data is still null, and getXMLData returns null if no QDocRoot was
 * seen.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlVolumeInfoParser extends DefaultHandler {
	String elementValue = null;
	/**
	 * Holds the text read since the most recent start tag, so for a leaf element it is exactly
	 * that element's content.
	 */
	StringBuffer sb = new StringBuffer();
	public SYSXmlVolumeInfo data = null;

	public SYSXmlVolumeInfoParser() {
		
	}

	public SYSXmlVolumeInfo getXMLData() {
		return data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// Only this root match is case-sensitive; a second QDocRoot replaces data and drops what
		// was collected.
		if (localName.equals("QDocRoot")) {
			data = new SYSXmlVolumeInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (data != null) {
			elementValue = sb.toString();
			// Field names are matched ignoring case; element names not listed fall through and are
			// ignored.
			if (localName.equalsIgnoreCase("row")) {
				data.increaseItemCount();
			} else if (localName.equalsIgnoreCase("vol_label")) {
				data.setVolumeLabel(elementValue);
			} else if (localName.equalsIgnoreCase("vol_no")) {
				data.setVolumeNo(elementValue);
			}else if (localName.equalsIgnoreCase("vol_status")) {
				data.setVolumeStatus(elementValue);
			} else if (localName.equalsIgnoreCase("lv_threshold")) {
				data.setLvThreshold(elementValue);
			} else if (localName.equalsIgnoreCase("encryptfs_bool")) {
				data.setEncryptfs_bool(elementValue);
			} else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
				data.setEncryptfs_active_bool(elementValue);
			} else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
				data.setEncryptfs_key_flag(elementValue);
			 
			}
			
			
			else if (localName.equalsIgnoreCase("lock_progress")) {
				data.setLock_progress(elementValue);
			} else if (localName.equalsIgnoreCase("unlock_progress")) {
				data.setUnlock_progress(elementValue);
			} else if (localName.equalsIgnoreCase("pool_volume")) {
				data.setPool_volume(elementValue);
			}
			
			
			else if (localName.equalsIgnoreCase("poolID")) {
				data.setPoolID(elementValue);
			} else if (localName.equalsIgnoreCase("pool_type")) {
				data.setPool_type(elementValue);
			} else if (localName.equalsIgnoreCase("pool_vjbod")) {
				data.setPool_vjbod(elementValue);
			}
			
			


			else if (localName.equalsIgnoreCase("capacity_bytes")) {
				data.setCapacity_bytes(elementValue);
			} else if (localName.equalsIgnoreCase("freesize_bytes")) {
				data.setFreesize_bytes(elementValue);
			} else if (localName.equalsIgnoreCase("allocated_bytes")) {
				data.setAllocated_bytes(elementValue);
			}

 
			
			elementValue = "";
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one text node in several chunks, so text is appended rather than
		// assigned.
		sb.append(ch, start, length);
	}

}
