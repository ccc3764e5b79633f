/*
 * Builds a list of QitemInstalledInfo records from the callbacks of a SAX-style parser interface.
 * An opening qItem element starts a new record, and each closing child element whose name matches
 * a known field copies its text into that record. The closing qItem then appends the record to the
 * list. The inQitem flag ties these steps together, so field values seen outside a qItem are
 * dropped. Element names are compared case-insensitively, and the list stays null until the first
 * start callback that has a non-null value and name.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQitemInstalledInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * Record being filled for the current qItem; a new object is created on every qItem open, so
     * records already in the list are not changed by later elements.
     */
    private QitemInstalledInfo qitemInstalledInfo;
    /**
     * Collected records in document order; created lazily in parserStartElement, or supplied
     * through the setter.
     */
    private ArrayList<QitemInstalledInfo> qitemInstalledInfoArrayList;
    /**
     * True between a qItem open and its close; every field write below is guarded by it.
     */
    boolean inQitem = false;
    public SYSXmlQitemInstalledInfoParser() {

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // A null value or a null name skips the whole callback, including the qItem check and list
        // creation.
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("qItem")) {
                inQitem = true;
                qitemInstalledInfo = new QitemInstalledInfo();
            }

            // The list is created on the first accepted start element of any name, so a document
            // that has elements but no qItem yields an empty list rather than null.
            if (qitemInstalledInfoArrayList == null) {
                qitemInstalledInfoArrayList = new ArrayList<QitemInstalledInfo>();
            }

        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String tempVal) {
        // A close with null text is skipped entirely; for a qItem close this leaves inQitem true
        // and the record not appended.
        if (tempVal != null && localName != null) {
            // Each branch maps one element name to one setter, and a name matching none of them is
            // ignored. Matching uses the local name only, so a same-named element nested deeper
            // inside qItem also overwrites the field.
            if (localName.equalsIgnoreCase("name")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setName(tempVal);
                }

            } else if (localName.equalsIgnoreCase("displayName")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setDisplayName(tempVal);
                }

            } else if (localName.equalsIgnoreCase("QPKGFile")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setQPKGFile(tempVal);
                }

            } else if (localName.equalsIgnoreCase("date")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setDate(tempVal);
                }

            } else if (localName.equalsIgnoreCase("version")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setVersion(tempVal);
                }

            } else if (localName.equalsIgnoreCase("build")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setBuild(tempVal);
                }

            } else if (localName.equalsIgnoreCase("installPath")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setInstallPath(tempVal);
                }

            } else if (localName.equalsIgnoreCase("configPath")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setConfigPath(tempVal);
                }

            } else if (localName.equalsIgnoreCase("shellPath")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setShellPath(tempVal);
                }

            } else if (localName.equalsIgnoreCase("shell")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setShell(tempVal);
                }

            } else if (localName.equalsIgnoreCase("enable")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setEnable(tempVal);
                }

            } else if (localName.equalsIgnoreCase("installed")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setInstalled(tempVal);
                }

            } else if (localName.equalsIgnoreCase("unofficial")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setUnofficial(tempVal);
                }

            } else if (localName.equalsIgnoreCase("incomplete_conf")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setIncomplete_conf(tempVal);
                }

            } else if (localName.equalsIgnoreCase("provider")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setProvider(tempVal);
                }

            } else if (localName.equalsIgnoreCase("author")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setAuthor(tempVal);
                }

            } else if (localName.equalsIgnoreCase("sysApp")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setSysApp(tempVal);
                }

            } else if (localName.equalsIgnoreCase("class")) {
                if (inQitem == true) {
                    // The element named class is stored through setqItemClass, the one branch
                    // where the element and setter names differ.
                    qitemInstalledInfo.setqItemClass(tempVal);
                }

            } else if (localName.equalsIgnoreCase("store")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setStore(tempVal);
                }

            } else if (localName.equalsIgnoreCase("status")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setStatus(tempVal);
                }

            } else if (localName.equalsIgnoreCase("volume_select")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setVolume_select(tempVal);
                }

            } else if (localName.equalsIgnoreCase("fw_ver_max")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setFw_ver_max(tempVal);
                }

            } else if (localName.equalsIgnoreCase("fw_ver_min")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setFw_ver_min(tempVal);
                }

            } else if (localName.equalsIgnoreCase("have_to_update")) {
                if (inQitem == true) {
                    qitemInstalledInfo.setHave_to_update(tempVal);
                }

            } else if (localName.equalsIgnoreCase("qItem")) {
                if (inQitem == true) {
                    qitemInstalledInfoArrayList.add(this.qitemInstalledInfo);
                    inQitem = false;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, or null if no start element was accepted.
     */
    public ArrayList<QitemInstalledInfo> getQitemInstalledInfoArrayList() {
        return qitemInstalledInfoArrayList;
    }

    /**
     * A list set before parsing is appended to, because the parser only creates a list when the
     * field is null.
     */
    public void setQitemInstalledInfoArrayList(ArrayList<QitemInstalledInfo> qitemInstalledInfoArrayList) {
        this.qitemInstalledInfoArrayList = qitemInstalledInfoArrayList;
    }


}
