/*
 * Receives SAX-style start and end callbacks and turns each XML "row" element into a
 * CheckFileSystemInfo. A start of "row" creates a fresh object and sets inRow. An end of a known
 * field element copies its text into that object while inRow is set. The end of "row" appends the
 * object to the list and clears inRow. State lives in instance fields across callbacks, so events
 * must arrive in document order, and the list is read with getFileSystemInfoArrayList after
 * parsing.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class CheckFileSystemParser implements QCL_BaseSaxXMLParser {

    private ArrayList<CheckFileSystemInfo> fileSystemInfoArrayList;
    private CheckFileSystemInfo fileSystemInfo;
    boolean inRow=false;

    @Override
    public void parserStartElement(String uri, String localName, String element, String value) {
        // Both callbacks ignore events whose value or localName is null. The list is created on
        // the first accepted start element of any name.
        if(value !=null && localName !=null) {
            if (localName.equalsIgnoreCase("row")) {
                inRow = true;
                fileSystemInfo = new CheckFileSystemInfo();
            }
            if (fileSystemInfoArrayList == null) {
                fileSystemInfoArrayList = new ArrayList<>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String element, String value) {
        if(value !=null && localName !=null) {
            if (localName.equalsIgnoreCase("vol_no")) {
                // Field elements outside a row, including those after a row has closed, are
                // dropped because inRow is false.
                if (inRow ) {
                    fileSystemInfo.setVol_no(value);
                }
            } else if (localName.equalsIgnoreCase("vol_status")) {
                if (inRow ) {
                    fileSystemInfo.setVol_status(value);
                }
            } else if (localName.equalsIgnoreCase("vol_label")) {
                if (inRow ) {
                    fileSystemInfo.setVol_label(value);
                }
            } else if (localName.equalsIgnoreCase("volume_type")) {
                if (inRow ) {
                    fileSystemInfo.setVolume_type(value);
                }
            } else if (localName.equalsIgnoreCase("poolID")) {
                if (inRow ) {
                    fileSystemInfo.setPoolID(value);
                }
            } else if (localName.equalsIgnoreCase("pool_vjbod")) {
                if (inRow ) {
                    fileSystemInfo.setPool_vjbod(value);
                }
            } else if (localName.equalsIgnoreCase("percent")) {
                if (inRow ) {
                    fileSystemInfo.setPercent(value);
                }
            } else if (localName.equalsIgnoreCase("row")) {
                if (inRow ) {
                    // The finished object is added once, and the next row start makes a new one,
                    // so earlier entries are not overwritten.
                    fileSystemInfoArrayList.add(fileSystemInfo);
                    inRow = false;
                }
            }
        }
    }

    /**
     * Returns the internal list itself, or null if no start callback was accepted.
     */
    public ArrayList<CheckFileSystemInfo> getFileSystemInfoArrayList() {
        return fileSystemInfoArrayList;
    }
}
