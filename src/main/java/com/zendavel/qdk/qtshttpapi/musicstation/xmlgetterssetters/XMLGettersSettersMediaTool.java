/*
 * Gathers network-access details from SAX end-element callbacks: a status, a single LAN address,
 * deduplicated lists of LAN addresses and DDNS names, a cloud host name, an external address and
 * four port strings. parserEndElement picks a branch by element name without regard to case; list
 * elements are split on commas or semicolons and each piece goes through a helper that skips empty
 * text and case-insensitive duplicates. Port setters ignore null, empty or "0" input, so an
 * earlier non-zero value survives a later zero.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersMediaTool implements QCL_BaseSaxXMLParser {
    private String status = "";
    private String lanIP = "";
    /**
     * Filled by addLanIpToList from LANIP_LIST, which deduplicates, and by setLanIPs, which
     * appends without any check.
     */
    private ArrayList<String> lanIPs = new ArrayList<>();
    private String myCloudNas = "";
    private ArrayList<String> ddnsList = new ArrayList<>();
    private String extIP = "";
    private String innerPort = "";
    private String innerPortSsl = "";
    private String externalPort = "";
    private String externalPortSsl = "";

    public XMLGettersSettersMediaTool() {

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanIP() {
        return lanIP;
    }

    public void setLanIP(String lanIP) {
        this.lanIP = lanIP;
    }

    public ArrayList<String> getLanIPs() { return lanIPs; }

    /**
     * Appends directly, bypassing the empty and duplicate checks in addLanIpToList.
     */
    public void setLanIPs(String lanIP) { lanIPs.add(lanIP); }

    public String getMyCloudNas() {
        return myCloudNas;
    }

    public void setMyCloudNas(String myCloudNas) {
        this.myCloudNas = myCloudNas;
    }

    public ArrayList<String> getDdnsList() { return ddnsList; }

    public String getExtIP() {
        return extIP;
    }

    public void setExtIP(String extIP) {
        this.extIP = extIP;
    }

    public String getInnerPort() {
        return innerPort;
    }

    public void setInnerPort(String innerPort) {
        // Null, empty and "0" leave the field unchanged; for example an INNERPORT of "0" arriving
        // after one of "8080" keeps "8080". The other three port setters follow the same rule.
        if (innerPort == null || innerPort.isEmpty() || innerPort.equalsIgnoreCase("0")) return;
        this.innerPort = innerPort;
    }

    public String getInnerPortSsl() {
        return innerPortSsl;
    }

    public void setInnerPortSsl(String innerPortSsl) {
        if (innerPortSsl == null || innerPortSsl.isEmpty() || innerPortSsl.equalsIgnoreCase("0")) return;
        this.innerPortSsl = innerPortSsl;
    }

    public String getExternalPort() {
        return externalPort;
    }

    public void setExternalPort(String externalPort) {
        if (externalPort == null || externalPort.isEmpty() || externalPort.equalsIgnoreCase("0")) return;
        this.externalPort = externalPort;
    }

    public String getExternalPortSsl() {
        return externalPortSsl;
    }

    public void setExternalPortSsl(String externalPortSsl) {
        if (externalPortSsl == null || externalPortSsl.isEmpty() || externalPortSsl.equalsIgnoreCase("0")) return;
        this.externalPortSsl = externalPortSsl;
    }

    /**
     * Comparison ignores case, so "Host" and "host" count as one entry; an empty list takes the
     * value directly, otherwise the scan returns early on the first match. A null field is
     * replaced with a new list first.
     */
    private void addLanIpToList(String s) {
        if(s == null || s.isEmpty()) return;
        if (lanIPs == null) lanIPs = new ArrayList<>();
        if (lanIPs.size() == 0) {
            lanIPs.add(s);
        }
        else {
            for (String string : lanIPs) {
                if (string.equalsIgnoreCase(s)) return;
            }
            lanIPs.add(s);
        }
    }

    /**
     * Same rules as addLanIpToList; DDNS values reach it from both the single DDNS element and
     * DDNS_LIST.
     */
    public void addDdnsToList(String s) {
        if(s == null || s.isEmpty()) return;
        if (ddnsList == null) ddnsList = new ArrayList<>();
        if (ddnsList.size() == 0) {
            ddnsList.add(s);
        }
        else {
            for (String string : ddnsList) {
                if (string.equalsIgnoreCase(s)) return;
            }
            ddnsList.add(s);
        }
    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (localName.equalsIgnoreCase("status")) {
            setStatus(value);
        }
        else if (localName.equalsIgnoreCase("INNERPORT")) {
            setInnerPort(value);
        }
        else if (localName.equalsIgnoreCase("INNERPORT_SSL")) {
            setInnerPortSsl(value);
        }
        else if (localName.equalsIgnoreCase("EXTPORT")) {
            setExternalPort(value);
        }
        else if (localName.equalsIgnoreCase("EXTPORT_SSL")) {
            setExternalPortSsl(value);
        }
        else if (localName.equalsIgnoreCase("LANIP")) {
            setLanIP(value);
        }
        else if (localName.equalsIgnoreCase("LANIP_LIST")) {
            // The value must be non-null here; split drops trailing empty pieces and
            // addLanIpToList skips inner empty ones, so "a;;b," adds only a and b.
            String[] strings = value.split("[,;]");
            for (int i =0; i<strings.length; i++) {
                addLanIpToList(strings[i]);
            }
        }
        else if (localName.equalsIgnoreCase("MyCloudNAS")) {
            // Keeps only the text before the first colon, so "nas:8080" becomes "nas".
            if (value.contains(":")) value = value.split(":")[0];
            setMyCloudNas(value);
        }
        else if (localName.equalsIgnoreCase("DDNS")) {
            // Same colon cut as MyCloudNAS; a value such as ":443" becomes "" and addDdnsToList
            // then drops it.
            if (value.contains(":")) value = value.split(":")[0];
            addDdnsToList(value);
        }
        else if (localName.equalsIgnoreCase("DDNS_LIST")) {
            String[] strings = value.split("[,;]");
            for (int i =0; i<strings.length; i++) {
                addDdnsToList(strings[i]);
            }
        }
        else if (localName.equalsIgnoreCase("EXTIP")) {
            // Only the first entry of a comma- or semicolon-separated list is kept, so "a,b"
            // becomes "a"; a value with no separator is stored as is.
            if (value.contains(",") || value.contains(";")) {
                String[] strings = value.split("[,;]");
                value = strings[0];
            }
            setExtIP(value);
        }
    }
}
