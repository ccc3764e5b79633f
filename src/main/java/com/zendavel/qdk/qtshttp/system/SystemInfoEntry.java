/*
 * Collects service records from parser callbacks into fourteen parallel string lists, where index
 * i in each list belongs to the i-th service. Each service start tag increases dataCount and
 * appends a "No Value" placeholder to every list. Child end tags then overwrite the last
 * placeholder of their own list. A value is written only while its list's size equals dataCount,
 * so all lists grow in step and a field missing from a service stays "No Value".
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SystemInfoEntry implements QCL_BaseSaxXMLParser {

    private ArrayList<String> id = new ArrayList<>();
    private ArrayList<String> qKey = new ArrayList<>();
    private ArrayList<String> url = new ArrayList<>();
    private ArrayList<String> removed = new ArrayList<>();
    private ArrayList<String> enabled = new ArrayList<>();
    private ArrayList<String> port = new ArrayList<>();
    private ArrayList<String> portEnabled = new ArrayList<>();
    private ArrayList<String> sslPort = new ArrayList<>();
    private ArrayList<String> sslEnabled = new ArrayList<>();
    private ArrayList<String> supported = new ArrayList<>();
    private ArrayList<String> installed = new ArrayList<>();
    private ArrayList<String> upgraded = new ArrayList<>();
    private ArrayList<String> allowed = new ArrayList<>();
    private ArrayList<String> iconShowUp = new ArrayList<>();
    /**
     * Number of service elements opened so far.
     */
    private int dataCount = 0;


    private int EndParseCount = 0;

    public SystemInfoEntry() {
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList<String> getId() {
        return id;
    }

    /**
     * Despite the set prefix, each setter appends to its list rather than replacing it. Calling
     * one outside fillEmptyColumn puts that list out of step with the others, and
     * replaceDefaultValue then stops writing to it.
     */
    public void setId(String id) {
        this.id.add(id);
    }

    public ArrayList<String> getqKey() {
        return qKey;
    }

    public void setqKey(String qKey) {
        this.qKey.add(qKey);
    }

    public ArrayList<String> getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url.add(url);
    }

    public ArrayList<String> getRemoved() {
        return removed;
    }

    public void setRemoved(String removed) {
        this.removed.add(removed);
    }

    public ArrayList<String> getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled.add(enabled);
    }

    public ArrayList<String> getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port.add(port);
    }

    public ArrayList<String> getPortEnabled() {
        return portEnabled;
    }

    public void setPortEnabled(String portEnabled) {
        this.portEnabled.add(portEnabled);
    }

    public ArrayList<String> getSslPort() {
        return sslPort;
    }

    public void setSslPort(String sslPort) {
        this.sslPort.add(sslPort);
    }

    public ArrayList<String> getSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(String sslEnabled) {
        this.sslEnabled.add(sslEnabled);
    }

    public ArrayList<String> getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported.add(supported);
    }

    public ArrayList<String> getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed.add(installed);
    }

    public ArrayList<String> getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded.add(upgraded);
    }

    public ArrayList<String> getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed.add(allowed);
    }

    public ArrayList<String> getIconShowUp() {
        return iconShowUp;
    }

    public void setIconShowUp(String iconShowUp) {
        this.iconShowUp.add(iconShowUp);
    }

    public int getDataCount() {
        return this.dataCount;
    }

    public void increaseDataCount() {
        dataCount++;
    }

    /**
     * Resets only the counter, not the lists. Afterwards the list sizes exceed dataCount, so later
     * values stay "No Value" unless the lists are also cleared.
     */
    public void ResetDataCount() {
        dataCount = 0;
    }

    /**
     * Adds a placeholder row to every list, so all lists stay the same length.
     */
    public void fillEmptyColumn() {

        // Every list gets exactly one entry per call, which keeps the sizes equal to dataCount
        // after each service start.
        setId("No Value");
        setqKey("No Value");
        setUrl("No Value");
        setRemoved("No Value");
        setEnabled("No Value");
        setPort("No Value");
        setPortEnabled("No Value");
        setSslPort("No Value");
        setSslEnabled("No Value");
        setSupported("No Value");
        setInstalled("No Value");
        setUpgraded("No Value");
        setAllowed("No Value");
        setIconShowUp("No Value");
    }


    // Overwrites the placeholder of the current entry once the list holds dataCount entries
    void replaceDefaultValue(ArrayList<String> strList, String tempString, int targetIndex) {
        // A size equal to targetIndex means the last slot is the current service's placeholder.
        // Example: after two service starts, each list holds 2 entries and dataCount is 2, so an
        // id end tag sets index 1. A child closed before any service start (size 0), or a list out
        // of step, is left unchanged.
        if (strList.size() > 0 && strList.size() == targetIndex) {
            strList.set(strList.size() - 1, tempString);
        }
    }


    @Override
    public void parserEndElement(String strUri, String strEndTag, String strElementName, String strData) {
        // Null data or tag is ignored, so an empty element keeps its placeholder.
        if (strData == null || strEndTag == null)
            return;

        // A row is added when <service> opens, so child values closed before </service> fill
        // that service's own row.
        if (strEndTag.equalsIgnoreCase("service")) {
            return;
        }

        // Tag names match ignoring case. A second id inside the same service overwrites the first,
        // since the size check still holds.
        if (strEndTag.equalsIgnoreCase("id")) {
            replaceDefaultValue(this.id, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("qKey")) {
            replaceDefaultValue(this.qKey, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("url")) {
            replaceDefaultValue(this.url, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("removed")) {
            replaceDefaultValue(this.removed, strData, this.dataCount);
            return;
        }
        if (strEndTag.equalsIgnoreCase("enabled")) {
            replaceDefaultValue(this.enabled, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("port")) {
            replaceDefaultValue(this.port, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("portEnabled")) {
            replaceDefaultValue(this.portEnabled, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("sslPort")) {
            replaceDefaultValue(this.sslPort, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("sslEnabled")) {
            replaceDefaultValue(this.sslEnabled, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("supported")) {
            replaceDefaultValue(this.supported, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("installed")) {
            replaceDefaultValue(this.installed, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("upgraded")) {
            replaceDefaultValue(this.upgraded, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("allowed")) {
            replaceDefaultValue(this.allowed, strData, this.dataCount);
            return;
        }

        if (strEndTag.equalsIgnoreCase("iconShowUp")) {
            replaceDefaultValue(this.iconShowUp, strData, this.dataCount);
            return;
        }
    }

    @Override
    public void parserStartElement(String strUri, String strStartTag, String strElementName, String strData) {
        // Both steps run on every service start, so dataCount and the list sizes rise together.
        // replaceDefaultValue relies on them being equal.
        if ("service".equalsIgnoreCase(strStartTag)) {
            increaseDataCount();
            fillEmptyColumn();
        }
    }
}
