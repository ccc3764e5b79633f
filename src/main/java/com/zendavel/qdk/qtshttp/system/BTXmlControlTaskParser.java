/*
 * Reads the authPassed element from SAX callbacks into a boolean, and logs the uri, name and value
 * of every end element it sees.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class BTXmlControlTaskParser implements QCL_BaseSaxXMLParser {

	/**
	 * Starts false and keeps its last value if no authPassed element arrives.
	 */
	boolean authpassed=false;

	public boolean isAuthpassed() {
		return authpassed;
	}

	public void setAuthpassed(boolean authpassed) {
		this.authpassed = authpassed;
	}

	@Override
	public void parserStartElement(String uri, String localName, String qName, String elementValue) {
	}

	@Override
	public void parserEndElement(String uri, String localName, String qName, String elementValue) {
		DebugLog.log("XMLGettersSettersBackgroundTaskControl uri = " + uri);
		DebugLog.log("XMLGettersSettersBackgroundTaskControl localName = " + localName);
		DebugLog.log("XMLGettersSettersBackgroundTaskControl elementValue = " + elementValue);
		if (elementValue != null && localName != null) {
			if (localName.equalsIgnoreCase("authPassed")) {
				// Only the exact string "1" gives true; any other text, including "true", sets it
				// false.
				if (elementValue.equals("1") == true) {
					authpassed = true;
				} else {
					authpassed = false;
				}
			}
		}
	}
}
