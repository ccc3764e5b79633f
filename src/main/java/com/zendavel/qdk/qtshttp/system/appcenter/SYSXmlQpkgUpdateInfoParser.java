/*
 * Turns SAX-style callbacks into a list of QpkgUpdateStatusInfo records, one per app element.
 * Opening app starts a fresh record, each matching child close copies its text into it, and
 * closing app appends the record. The inApp flag gates every field write, so values outside an app
 * are dropped. Element names are matched case-insensitively. The list stays null until the first
 * start callback that has a non-null value and name.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQpkgUpdateInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * Record currently being filled; a new object is created per app, so records already in the
     * list are not changed by later elements.
     */
    private QpkgUpdateStatusInfo qpkgUpdateStatusInfo;
    private ArrayList<QpkgUpdateStatusInfo> qpkgUpdateStatusInfoArrayList;
    /**
     * Set on app open and cleared on app close; only that close adds a record to the list.
     */
    boolean inApp = false;
    public SYSXmlQpkgUpdateInfoParser() {

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // A null value or a null name skips both the app check and list creation.
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("app")) {
                inApp = true;
                qpkgUpdateStatusInfo = new QpkgUpdateStatusInfo();
            }

            // Created on the first accepted element of any name, so output that has elements but
            // no app gives an empty list.
            if (qpkgUpdateStatusInfoArrayList == null) {
                qpkgUpdateStatusInfoArrayList = new ArrayList<QpkgUpdateStatusInfo>();
            }

        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String tempVal) {
        // A close with null text is skipped; for an app close this leaves the record not added and
        // inApp still true.
        if (tempVal != null && localName != null) {
            if (localName.equalsIgnoreCase("name")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setName(tempVal);
                }

            } else if (localName.equalsIgnoreCase("display_name")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setDisplay_name(tempVal);
                }

            } else if (localName.equalsIgnoreCase("filename")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setFilename(tempVal);
                }

            } else if (localName.equalsIgnoreCase("store")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setStore(tempVal);
                }

            } else if (localName.equalsIgnoreCase("op_code")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setOp_code(tempVal);
                }

            } else if (localName.equalsIgnoreCase("st_code")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setSt_code(tempVal);
                }

            } else if (localName.equalsIgnoreCase("class")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setApp_class(tempVal);
                }

            } else if (localName.equalsIgnoreCase("category")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setCategory(tempVal);
                }

            } else if (localName.equalsIgnoreCase("version")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setVersion(tempVal);
                }

            } else if (localName.equalsIgnoreCase("downloadPercent")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setDownloadPercent(tempVal);
                }

            } else if (localName.equalsIgnoreCase("updateStatus")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setUpdateStatus(tempVal);
                }

            } else if (localName.equalsIgnoreCase("downloadStatus")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setDownloadStatus(tempVal);
                }

            } else if (localName.equalsIgnoreCase("operation")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setOperation(tempVal);
                }

            } else if (localName.equalsIgnoreCase("isUpdate")) {
                if (inApp == true) {
                    qpkgUpdateStatusInfo.setIsUpdate(tempVal);
                }

            } else if (localName.equalsIgnoreCase("app")) {
                // Appends the filled record and clears the flag, so a second app close without a
                // new open adds nothing.
                if (inApp == true) {
                    qpkgUpdateStatusInfoArrayList.add(this.qpkgUpdateStatusInfo);
                    inApp = false;
                }
            }
        }
    }

    /**
     * Returns the live list, or null when no start element was accepted.
     */
    public ArrayList<QpkgUpdateStatusInfo> getQpkgUpdateStatusInfoArrayList() {
        return qpkgUpdateStatusInfoArrayList;
    }

    /**
     * A list set before parsing is appended to rather than replaced, since creation happens only
     * when the field is null.
     */
    public void setQpkgUpdateStatusInfoArrayList(ArrayList<QpkgUpdateStatusInfo> qpkgUpdateStatusInfoArrayList) {
        this.qpkgUpdateStatusInfoArrayList = qpkgUpdateStatusInfoArrayList;
    }

}
