/*
 * Builds a list of QpkgUpdateStatusInfo, one per app element, from callbacks that pass each
 * element's name and value. Starting an app creates a fresh object and sets inApp. Child end tags
 * copy their value into that object only while inApp is set, and ending the app appends the object
 * and clears the flag. Callbacks with a null value or local name are ignored entirely. The list is
 * created lazily on the first qualifying start tag, so it stays null when none arrives.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQpkgUpdateInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * The app being filled, replaced at each app start and appended to the list by reference.
     */
    private QpkgUpdateStatusInfo qpkgUpdateStatusInfo;
    private ArrayList<QpkgUpdateStatusInfo> qpkgUpdateStatusInfoArrayList;
    /**
     * Guards every child branch, because before the first app the current object is null and
     * between apps it is the one already added, so stray fields are skipped.
     */
    boolean inApp = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("app")) {
                inApp = true;
                qpkgUpdateStatusInfo = new QpkgUpdateStatusInfo();
            }
            // Checked on every qualifying start tag, not just app, so any element can create the
            // empty list.
            if (qpkgUpdateStatusInfoArrayList == null) {
                qpkgUpdateStatusInfoArrayList = new ArrayList<>();
            }
        }

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (value != null && localName != null) {
            // Names are compared case-insensitively, and if an app holds several elements with one
            // name, each is passed to the setter in the order they end.
            if (localName.equalsIgnoreCase("name")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setName(value);
                }
            } else if (localName.equalsIgnoreCase("display_name")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setDisplay_name(value);
                }
            } else if (localName.equalsIgnoreCase("filename")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setFilename(value);
                }
            } else if (localName.equalsIgnoreCase("store")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setStore(value);
                }
            } else if (localName.equalsIgnoreCase("op_code")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setOp_code(value);
                }
            } else if (localName.equalsIgnoreCase("st_code")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setSt_code(value);
                }
            } else if (localName.equalsIgnoreCase("class")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setApp_class(value);
                }
            } else if (localName.equalsIgnoreCase("category")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setCategory(value);
                }
            } else if (localName.equalsIgnoreCase("version")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setVersion(value);
                }
            } else if (localName.equalsIgnoreCase("downloadPercent")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setDownloadPercent(value);
                }
            } else if (localName.equalsIgnoreCase("updateStatus")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setUpdateStatus(value);
                }
            } else if (localName.equalsIgnoreCase("downloadStatus")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setDownloadStatus(value);
                }
            } else if (localName.equalsIgnoreCase("operation")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setOperation(value);
                }
            } else if (localName.equalsIgnoreCase("isUpdate")) {
                if (inApp) {
                    qpkgUpdateStatusInfo.setIsUpdate(value);
                }
            } else if (localName.equalsIgnoreCase("app")) {
                if (inApp) {
                    // Adds the object itself, and the next app start makes a new one rather than
                    // reusing it.
                    qpkgUpdateStatusInfoArrayList.add(qpkgUpdateStatusInfo);
                    inApp = false;
                }
            }
        }

    }

    /**
     * Returns null if no start tag with a value and local name was seen.
     */
    public ArrayList<QpkgUpdateStatusInfo> getQpkgUpdateStatusInfoArrayList() {
        return qpkgUpdateStatusInfoArrayList;
    }

    /**
     * The parser appends to whatever list is set here, and setting null lets the next start tag
     * create a new one.
     */
    public void setQpkgUpdateStatusInfoArrayList(ArrayList<QpkgUpdateStatusInfo> qpkgUpdateStatusInfoArrayList) {
        this.qpkgUpdateStatusInfoArrayList = qpkgUpdateStatusInfoArrayList;
    }
}
