/*
 * Collects system information and a list of service entries from SAX-style parser callbacks into
 * string fields, which are read back through getters. parserStartElement reacts only to a service
 * element: it creates a fresh StationServiceInfo, which becomes the current entry.
 * parserEndElement matches each closing element's local name case-insensitively. It then stores
 * the text in a top-level field, fills the current entry, or, when a service element closes,
 * appends that entry to serviceList. Elements are matched by local name alone, so a tag such as
 * version or id is handled the same wherever it appears in the tree.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.zendavel.qdk.qtshttpapi.musicstation.StationServiceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersSysInfoReq implements QCL_BaseSaxXMLParser {
    /**
     * Every top-level string starts as "", so a getter returns "" rather than null when its
     * element never arrives.
     */
    private String modelName;
    private String internalModelName;
    private String platform;
    private String customModelName;
    private String displayModelName;
    private String firmwareVersion;
    private String firmwareBuild;
    private String firmwareBuildTime;
    private String specVersion;
    private String hostName;
    private String demoSiteSupport;
    private String proxy;
    private ArrayList<StationServiceInfo> serviceList;

    public XMLGettersSettersSysInfoReq() {
        modelName = "";
        internalModelName = "";
        platform = "";
        customModelName = "";
        displayModelName = "";
        firmwareVersion = "";
        firmwareBuild = "";
        firmwareBuildTime = "";
        specVersion = "";
        hostName = "";
        demoSiteSupport = "";
        proxy = "";
        serviceList = new ArrayList<StationServiceInfo>();
    }
    /**
     * Holds the service entry currently being filled. It is replaced on each service start tag and
     * stays null until the first one, so service child elements must come after a service start.
     */
    private StationServiceInfo stationServiceInfo = null;

    @Override
    public void parserStartElement(String paramURI, String paramLocalName, String paramQName, String paramAttributes) {
        // Only the service tag needs start-tag handling, because all values are read as text when
        // their element closes.
        if (paramLocalName.equalsIgnoreCase("service")) {
            stationServiceInfo = new StationServiceInfo();
        }
    }

    @Override
    public void parserEndElement(String paramURI, String paramLocalName, String paramQName, String paramCurrValue) {
        // The modelName text is stored in modelName, which getModelName returns.
        if (paramLocalName.equalsIgnoreCase("modelName")) {
            // If an element occurs more than once, each close overwrites the field, so the last
            // value wins.
            modelName = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("internalModelName")) {
            internalModelName = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("platform")) {
            platform = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("customModelName")) {
            customModelName = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("displayModelName")) {
            displayModelName = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("version")) {
            // The version, build and buildTime elements feed the firmware fields, not fields of
            // those names.
            firmwareVersion = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("build")) {
            firmwareBuild = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("buildTime")) {
            firmwareBuildTime = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("specVersion")) {
            specVersion = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("hostname")) {
            hostName = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("DemoSiteSuppurt")) {
            demoSiteSupport = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("proxy")) {
            proxy = paramCurrValue;
        } else if (paramLocalName.equalsIgnoreCase("service")) {
            // The entry is added after its children have closed and set its fields. The next
            // service start creates a new object, so entries already in the list are not touched
            // again.
            serviceList.add(stationServiceInfo);
        } else if (paramLocalName.equalsIgnoreCase("id")) {
            // From here on, each branch writes into the current entry rather than a top-level
            // field.
            stationServiceInfo.setId(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("url")) {
            stationServiceInfo.setUrl(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("removed")) {
            stationServiceInfo.setRemoved(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("enabled")) {
            stationServiceInfo.setEnabled(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("port")) {
            stationServiceInfo.setPort(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("portEnabled")) {
            stationServiceInfo.setPortEnabled(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("sslPort")) {
            stationServiceInfo.setSslPort(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("sslEnable")) {
            stationServiceInfo.setSslEnabled(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("supported")) {
            stationServiceInfo.setSupported(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("installed")) {
            stationServiceInfo.setInstalled(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("upgraded")) {
            stationServiceInfo.setUpgraded(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("allowed")) {
            stationServiceInfo.setAllowed(paramCurrValue);
        } else if (paramLocalName.equalsIgnoreCase("iconShowUp")) {
            stationServiceInfo.setIconShowUp(paramCurrValue);
        }
    }

    public String getModelName() {
        return modelName;
    }

    public String getInternalModelName() {
        return internalModelName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCustomModelName() {
        return customModelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFirmwareBuild() {
        return firmwareBuild;
    }

    public String getFirmwareBuildTime() {
        return firmwareBuildTime;
    }

    public String getSpecVersion() {
        return specVersion;
    }

    public String getHostName() {
        return hostName;
    }

    public String getDemoSiteSupport() {
        return demoSiteSupport;
    }

    public String getProxy() {
        return proxy;
    }

    /**
     * Returns the list itself, so entries added by later parsing appear in a list already handed
     * out, and callers can change it.
     */
    public ArrayList<StationServiceInfo> getServiceList() {
        return serviceList;
    }
}
