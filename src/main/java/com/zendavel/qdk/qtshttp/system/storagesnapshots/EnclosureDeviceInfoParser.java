/*
 * SAX callbacks turn a list of row elements into ExternalStorageInfo objects, one per row. Child
 * end tags fill in the enclosure ID, name, model and maximum disk count. The start of a row
 * creates a fresh object and sets inRow; the end of that row appends the object and clears the
 * flag. Child tags outside a row are ignored. The list stays null unless a start element with a
 * non-null name and attribute arrives.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.system.systemtool.ExternalStorageInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class EnclosureDeviceInfoParser implements QCL_BaseSaxXMLParser {
    private ArrayList<ExternalStorageInfo> externalStorageInfoArrayList;
    private ExternalStorageInfo externalStorageInfo;
    boolean inRow = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName, String name, String attribute) {
        if (attribute == null || localName == null)
            return;
        if (localName.equalsIgnoreCase("row")) {
            inRow = true;
            // This object is replaced at each row start, so a row that opens but never closes is
            // dropped.
            externalStorageInfo = new ExternalStorageInfo();
        }
        if (externalStorageInfoArrayList == null) {
            externalStorageInfoArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName, String name, String characters) {
        // Events with a null name or null text are skipped, so they neither fill a field nor close
        // a row.
        if (characters == null || localName == null)
            return;
        if (localName.equalsIgnoreCase("enclosureID")) {
            if (inRow)
                externalStorageInfo.setEnclosureID(characters);
        } else if (localName.equalsIgnoreCase("enclName")) {
            if (inRow)
                externalStorageInfo.setEnclName(characters);
        } else if (localName.equalsIgnoreCase("enclModel")) {
            if (inRow)
                externalStorageInfo.setEnclModel(characters);
        } else if (localName.equalsIgnoreCase("MAX_DISK_NUM")) {
            if (inRow)
                externalStorageInfo.setMAX_DISK_NUM(characters);
        } else if (localName.equalsIgnoreCase("row")) {
            if (inRow) {
                externalStorageInfoArrayList.add(externalStorageInfo);
                inRow = false;
            }
        }
    }

    public ArrayList<ExternalStorageInfo> getExternalStorageInfoArrayList() {
        return externalStorageInfoArrayList;
    }
}
