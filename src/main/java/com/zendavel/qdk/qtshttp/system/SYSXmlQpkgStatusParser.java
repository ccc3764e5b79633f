/*
 * SAX handler that fills a SYSXmlQpkgStatus once a QDocRoot element starts. The values of name,
 * displayName, installPath, enable, installed and status are held in fields until their qItem
 * ends. They are then appended together and reset, so all six lists grow by one row per qItem and
 * stay aligned with the item count. A child missing from a qItem contributes an empty string.
 * Platform and the download and update elements go straight to the result.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlQpkgStatusParser extends DefaultHandler
{
	String elementValue = null;
	StringBuffer sb = new StringBuffer();
	private String name = "";
	private String displayName = "";
	private String installPath = "";
	private String enabled = "";
	private String installed = "";
	private String status = "";
	public SYSXmlQpkgStatus data = null;

	public SYSXmlQpkgStatus getXMLData()
	{
		return data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here means the text read at an end tag is only what followed the most recent
		// start tag.
		sb.delete(0, sb.length());

		// Case-sensitive match, and end tags before this point are ignored because data is still
		// null.
		if (localName.equals("QDocRoot")) {
			data = new SYSXmlQpkgStatus();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (data != null) {
			elementValue = sb.toString();

			// Tested outside the chain below, and platform matches none of those branches, so only
			// this setter runs.
			if (localName.equalsIgnoreCase("platform")) {
				data.setPlatform(elementValue);
			}

			if (localName.equalsIgnoreCase("qItem")) {
				data.increaseItemCount();
				data.setName(name);
				data.setDisplayName(displayName);
				data.setInstallPath(installPath);
				data.setEnable(enabled);
				data.setInstalled(installed);
				data.setStatus(status);
				// Clearing stops one qItem's values from carrying into the next.
				fillEmptyString();
			}
			else if (localName.equalsIgnoreCase("name")) {
				name = elementValue;
			}
			else if (localName.equalsIgnoreCase("displayName")) {
				displayName = elementValue;
			}
			else if (localName.equalsIgnoreCase("installPath")) {
				installPath = elementValue;
			}
			else if (localName.equalsIgnoreCase("enable")) {
				enabled = elementValue;
			}
			else if (localName.equalsIgnoreCase("installed")) {
				installed = elementValue;
			}
			else if (localName.equalsIgnoreCase("status")) {
				status = elementValue;
			}else if (localName.equalsIgnoreCase("processQPKG")) {
				data.setProcessQpkg(elementValue);
			}else if (localName.equalsIgnoreCase("updateQPKG")) {
				data.setUpdateQpkg(elementValue);
			}else if (localName.equalsIgnoreCase("downloadPercent")) {
				data.setDownloadPercent(elementValue);
			}else if (localName.equalsIgnoreCase("updateStatus")) {
				data.setUpdateStatus(elementValue);
			}else if (localName.equalsIgnoreCase("downloadStatus")) {
				data.setDownloadStatus(elementValue);
			}

			elementValue = "";
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		sb.append(ch, start, length);
	}

	private void fillEmptyString() {
		name = "";
		displayName = "";
		installPath = "";
		enabled = "";
		installed = "";
		status = "";
	}
}
