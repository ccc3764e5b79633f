/*
 * Collects pool IDs from SAX callbacks. A row start resets poolID, a poolID end inside a row
 * stores its text, and the row end appends that text. A row with no poolID adds an empty string.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class PoolIdListParser implements QCL_BaseSaxXMLParser {

    private ArrayList<String> poolIdList;
    boolean inRow = false;
    private String poolID = "";

    @Override
    public void parserStartElement(String uri, String localName, String name, String attributes) {
        if (attributes == null || localName == null) {
            return;
        }

        if (localName.equalsIgnoreCase("row")) {
            inRow = true;
            poolID = "";
        }

        // The list is made on the first start element with non-null attributes and name, so
        // getPoolIdList returns null if none arrived.
        if (poolIdList == null) {
            poolIdList = new ArrayList<String>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String tagValue) {
        // A null tagValue also skips a row end, leaving inRow set and adding nothing for that row.
        if (tagValue == null || localName == null) {
            return;
        }

        if (localName.equalsIgnoreCase("poolID")) {
            if (inRow) {
                poolID = tagValue;
            }
        } else if (localName.equalsIgnoreCase("row")) {
            if (inRow) {
                poolIdList.add(poolID);
                inRow = false;
            }
        }
    }

    public ArrayList<String> getPoolIdList() {
        return poolIdList;
    }
}
