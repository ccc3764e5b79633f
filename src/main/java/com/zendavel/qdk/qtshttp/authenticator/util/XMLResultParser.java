/*
 * Collects the result and grant elements from SAX end-element callbacks and hands them out as a
 * QAuthGrantResult whose errorCode is the parsed result.
 */
package com.zendavel.qdk.qtshttp.authenticator.util;

import com.zendavel.qdk.qtshttp.authenticator.data.QAuthGrantResult;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class XMLResultParser implements QCL_BaseSaxXMLParser {
    private String grant = "";
    /**
     * Stays -1 if no result element arrives or its text is not an integer, which matches
     * QAuthGrantResult's no-result code.
     */
    private int  result = -1;
    
	@Override
	public void parserStartElement(String uri, String localName, String qName, String attributes) {
		return;
	}

	@Override
	public void parserEndElement(String uri, String localName, String qName, String value) {
		if ( value==null ) {
			return;
		}
		
		if ( localName==null ) {
			return;
		}
		
		try {
    		if ( localName.equalsIgnoreCase("result") ) {
    			result = Integer.parseInt(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("grant") ) {
    			grant = value;
        		return;
    		}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}
	
	public int getResult() {
		return result;
	}
		
	/**
	 * Builds a new object on each call from the current parser state.
	 */
	public QAuthGrantResult getGrantResult() {
		QAuthGrantResult grantResult = new QAuthGrantResult();
		grantResult.grant = grant;
		grantResult.errorCode = result;
		
		return grantResult;
	}

}
