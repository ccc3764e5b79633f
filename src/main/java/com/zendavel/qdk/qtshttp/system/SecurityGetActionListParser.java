/*
 * Turns result elements into a list of SecurityActionResult objects. A result start tag opens a
 * new object. The type, IP and remainingTime end tags fill it while inResult is set, and the
 * result end tag appends it and clears the flag.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SecurityGetActionListParser implements QCL_BaseSaxXMLParser {
    private SecurityActionResult result;
    private ArrayList<SecurityActionResult> resultArrayList;

    boolean inResult = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // Callbacks with a null value or name are skipped entirely, so a result start with a null
        // value never opens a record and its fields are dropped.
        if(value!=null && localName!=null) {
            if(localName.equalsIgnoreCase("result")) {
                inResult = true;
                result =  new SecurityActionResult();
            }
            if(resultArrayList == null)
                resultArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if(value!=null && localName!=null) {
            if(localName.equalsIgnoreCase("type")) {
                if(inResult)
                    result.setType(value);
            } else if(localName.equalsIgnoreCase("IP")) {
                if(inResult)
                    result.setIP(value);
            } else if(localName.equalsIgnoreCase("remainingTime")) {
                if(inResult)
                    result.setRemainingTime(value);
            } else if(localName.equalsIgnoreCase("result")) {
                if(inResult) {
                    resultArrayList.add(result);
                    inResult = false;
                }
            }
        }
    }

    /**
     * Null until a start element with a non-null value arrives; empty if such elements came but no
     * result closed.
     */
    public ArrayList<SecurityActionResult> getResultArrayList() {
        return resultArrayList;
    }

    public void setResultArrayList(ArrayList<SecurityActionResult> resultArrayList) {
        this.resultArrayList = resultArrayList;
    }
}
