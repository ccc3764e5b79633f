/*
 * Builds a list of QitemInstalledInfo records from SAX-style start and end callbacks. A qItem
 * start creates a fresh record and arms inQitem. Each recognised child end tag copies its text
 * through the matching setter, and the qItem end appends the record and disarms the flag. Tag
 * names are compared whole and case-insensitively, so unknown tags, and child tags outside a
 * qItem, change nothing.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQitemInstalledInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * Null until the first start event with non-null data and name; after that it is an empty list
     * even if no qItem ever appears.
     */
    private ArrayList<QitemInstalledInfo> qitemInstalledInfoArrayList;
    /**
     * The record being filled. It is replaced at each qItem start, so an unfinished record is
     * discarded if another qItem starts before it ends.
     */
    private QitemInstalledInfo qitemInstalledInfo;
    /**
     * Guards the child setters; without it, a field tag arriving before any qItem would
     * dereference a null record.
     */
    boolean inQitem = false;

    @Override
    public void parserStartElement(String uri, String elementName, String qName, String data) {
        // Start events with null data or a null name neither open a record nor create the list.
        if(data != null && elementName != null){
            if(elementName.equalsIgnoreCase("qItem")){
                inQitem = true;
                qitemInstalledInfo = new QitemInstalledInfo();
            }
            // Runs for every accepted start tag, not just qItem, so the list exists once parsing
            // has begun.
            if(qitemInstalledInfoArrayList == null) {
                qitemInstalledInfoArrayList = new ArrayList<QitemInstalledInfo>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String elementName, String qName, String data) {
        if(data != null && elementName != null){
            // Example: <qItem><name>a</name><version>1</version></qItem> produces one record with
            // name "a" and version "1", added at the qItem end tag.
            if(elementName.equalsIgnoreCase("name")){
                if(inQitem)
                    qitemInstalledInfo.setName(data);
            }
            else if(elementName.equalsIgnoreCase("displayName")){
                if(inQitem)
                    qitemInstalledInfo.setDisplayName(data);
            }
            else if(elementName.equalsIgnoreCase("QPKGFile")){
                if(inQitem)
                    qitemInstalledInfo.setQPKGFile(data);
            }
            else if(elementName.equalsIgnoreCase("date")){
                if(inQitem)
                    qitemInstalledInfo.setDate(data);
            }
            else if(elementName.equalsIgnoreCase("version")){
                if(inQitem)
                    qitemInstalledInfo.setVersion(data);
            }
            else if(elementName.equalsIgnoreCase("build")){
                if(inQitem)
                    qitemInstalledInfo.setBuild(data);
            }
            else if(elementName.equalsIgnoreCase("installPath")){
                if(inQitem)
                    qitemInstalledInfo.setInstallPath(data);
            }
            else if(elementName.equalsIgnoreCase("configPath")){
                if(inQitem)
                    qitemInstalledInfo.setConfigPath(data);
            }
            else if(elementName.equalsIgnoreCase("shellPath")){
                if(inQitem)
                    qitemInstalledInfo.setShellPath(data);
            }
            else if(elementName.equalsIgnoreCase("shell")){
                if(inQitem)
                    qitemInstalledInfo.setShell(data);
            }
            else if(elementName.equalsIgnoreCase("enable")){
                if(inQitem)
                    qitemInstalledInfo.setEnable(data);
            }
            else if(elementName.equalsIgnoreCase("installed")){
                if(inQitem)
                    qitemInstalledInfo.setInstalled(data);
            }
            else if(elementName.equalsIgnoreCase("unofficial")){
                if(inQitem)
                    qitemInstalledInfo.setUnofficial(data);
            }
            else if(elementName.equalsIgnoreCase("incomplete_conf")){
                if(inQitem)
                    qitemInstalledInfo.setIncomplete_conf(data);
            }
            else if(elementName.equalsIgnoreCase("provider")){
                if(inQitem)
                    qitemInstalledInfo.setProvider(data);
            }
            else if(elementName.equalsIgnoreCase("author")){
                if(inQitem)
                    qitemInstalledInfo.setAuthor(data);
            }
            else if(elementName.equalsIgnoreCase("sysApp")){
                if(inQitem)
                    qitemInstalledInfo.setSysApp(data);
            }
            else if(elementName.equalsIgnoreCase("class")){
                if(inQitem)
                    qitemInstalledInfo.setqItemClass(data);
            }
            else if(elementName.equalsIgnoreCase("store")){
                if(inQitem)
                    qitemInstalledInfo.setStore(data);
            }
            else if(elementName.equalsIgnoreCase("status")){
                if(inQitem)
                    qitemInstalledInfo.setStatus(data);
            }
            else if(elementName.equalsIgnoreCase("volume_select")){
                if(inQitem)
                    qitemInstalledInfo.setVolume_select(data);
            }
            else if(elementName.equalsIgnoreCase("fw_ver_max")){
                if(inQitem)
                    qitemInstalledInfo.setFw_ver_max(data);
            }
            else if(elementName.equalsIgnoreCase("fw_ver_min")) {
                if (inQitem)
                    qitemInstalledInfo.setFw_ver_min(data);
            }
            else if(elementName.equalsIgnoreCase("have_to_update")){
                if(inQitem)
                    qitemInstalledInfo.setHave_to_update(data);
            }
            else if (elementName.equalsIgnoreCase("qItem")) {
                if(inQitem){
                    // Stores the filled object itself. A later qItem start replaces the field, not
                    // the record already in the list.
                    qitemInstalledInfoArrayList.add(qitemInstalledInfo);
                    inQitem = false;
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy; it is null if parsing never began.
     */
    public ArrayList<QitemInstalledInfo> getQitemInstalledInfoArrayList(){
        return qitemInstalledInfoArrayList;
    }
    public void setQitemInstalledInfoArrayList(ArrayList<QitemInstalledInfo> qitemInstalledInfoArrayList){
        this.qitemInstalledInfoArrayList = qitemInstalledInfoArrayList;
    }
}
