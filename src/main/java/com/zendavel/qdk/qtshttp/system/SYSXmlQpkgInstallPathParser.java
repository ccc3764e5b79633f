/*
 * Builds one SYSXmlQpkgInstallPath from SAX callbacks once a plugins element starts. The text in
 * sb is cleared at every start tag and read at every end tag, so each leaf's value is the text
 * after its own start tag. Each internalName opens a new package entry. Each location is stored as
 * install info under the current package name, but only once a package name and a platformID have
 * both been seen.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlQpkgInstallPathParser extends DefaultHandler
{
	String elementValue = null;
	StringBuffer sb = new StringBuffer();
	private String mCurrentStation = "";
	private String mCurrentPlatform = "";
	public SYSXmlQpkgInstallPath data = null;

	public SYSXmlQpkgInstallPath getXMLData()
	{
		return data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());

		// Matched case-sensitively, unlike the end-tag checks, and a second plugins element would
		// replace the data collected so far.
		if (localName.equals("plugins")) {
			data = new SYSXmlQpkgInstallPath();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (data != null) {
			elementValue = sb.toString();

			if (localName.equalsIgnoreCase("internalName")) {
				mCurrentStation = elementValue;
				data.setQpkgname(mCurrentStation);
				data.increaseItemCount();

				data.setVolumeSelect("0");
				data.setVersion("");
			}
			else if (localName.equalsIgnoreCase("platformID")) {
				mCurrentPlatform = elementValue;
			}
			else if (localName.equalsIgnoreCase("name")) {
				data.setDisplayName(elementValue);
			}
			else if (localName.equalsIgnoreCase("version")) {
				data.removeVersion();
				data.setVersion(elementValue);
			}
			else if (localName.equalsIgnoreCase("volumeSelect")) {
				data.removeVolumeSelect();
				data.setVolumeSelect(elementValue);
			}
			else if (localName.equalsIgnoreCase("location")) {
				// mCurrentStation and mCurrentPlatform are never reset, so a later package without
				// its own platformID reuses the previous one.
				if (mCurrentStation.equals("") == false && mCurrentPlatform.equals("") == false) {
					SYSXmlQpkgInstallInfo info = new SYSXmlQpkgInstallInfo();
					info.setPlatformID(mCurrentPlatform);
					info.setLocation(elementValue);
					data.setInstallInfo(mCurrentStation, info);
				}
			}

			elementValue = "";
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		sb.append(ch, start, length);
	}
}
