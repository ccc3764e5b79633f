/*
 * Collects SecurityActionResult entries from SAX callbacks, one entry for each result element. The
 * result start tag creates a fresh entry and sets inResult. Closing type, IP and remainingTime
 * tags fill that entry, and the closing result tag appends it to the list and clears the flag. The
 * list is created lazily on the first start element that has non-null attributes.
 */
package com.zendavel.qdk.qtshttp.system.systemtool;

import com.zendavel.qdk.qtshttp.system.security.SecurityActionResult;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SecurityGetActionListParser implements QCL_BaseSaxXMLParser {

    private ArrayList<SecurityActionResult> resultArrayList;
    private SecurityActionResult result;

    /**
     * While this is false, closing type, IP and remainingTime tags are ignored, so values outside
     * a result element are dropped.
     */
    boolean inResult = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String attributes) {
        if(attributes != null && localName != null) {
             if(localName.equalsIgnoreCase("result")) {
                 this.inResult = true;
                 result = new SecurityActionResult();
             }

             if(resultArrayList == null)
                 resultArrayList = new ArrayList<SecurityActionResult>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if(value != null && localName != null) {

            if(localName.equalsIgnoreCase("type")) {
                if(inResult)
                    result.setType(value);
            }else  if(localName.equalsIgnoreCase("IP")) {
                if(inResult)
                    result.setIP(value);
            }else  if(localName.equalsIgnoreCase("remainingTime")) {
                if(inResult)
                    result.setRemainingTime(value);
            }else if(localName.equalsIgnoreCase("result")) {
                // Appending here and then clearing the flag means each result element adds exactly
                // one entry, in document order. A closing tag with a null value is skipped by the
                // check above, so its entry is not added.
                if(inResult) {
                    resultArrayList.add(result);
                    inResult = false;
                }
            }
        }
    }

    /**
     * Returns the live list, or null if no qualifying start element was parsed.
     */
    public ArrayList<SecurityActionResult> getResultArrayList() {
        return resultArrayList;
    }

    /**
     * This replaces the list that later result elements append to. Passing null makes the next
     * qualifying start element create a fresh list.
     */
    public void setResultArrayList(ArrayList<SecurityActionResult> resultArrayList) {
        this.resultArrayList = resultArrayList;
    }
}
