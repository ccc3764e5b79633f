/*
 * SAX callbacks collect the poolID text of each row element into a list of strings, in document
 * order.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class PoolIdListParser implements QCL_BaseSaxXMLParser {

    private ArrayList<String> poolIdList;

    boolean inRow = false;

    private String poolID = "";

    @Override
    public void parserStartElement(String namespaceURI, String localName, String name, String attribute) {
        if (attribute == null || localName == null)
            return;
        if(localName.equalsIgnoreCase("row"))
        {
            inRow = true;
            // The ID is reset at each row start, so a row with no poolID adds an empty string
            // rather than the previous row's ID.
            poolID = "";
        }

        if (poolIdList == null) {
            poolIdList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName, String name, String characters) {
        if (characters == null || localName == null)
            return;

        if(localName.equalsIgnoreCase("poolID"))
        {
            if(inRow)
                poolID = characters;
        }

        else if(localName.equalsIgnoreCase("row"))
        {
            if(inRow) {
                // An ID is added only at a row's end tag while inRow is set; a second closing row
                // tag with no new start adds nothing. The list stays null if no accepted start
                // element arrived.
                poolIdList.add(poolID);
                inRow = false;
            }
        }
    }

    public ArrayList<String> getPoolIdList() {
        return poolIdList;
    }
}
