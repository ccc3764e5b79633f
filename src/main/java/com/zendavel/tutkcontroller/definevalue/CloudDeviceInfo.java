/*
 * Describes one device known to the cloud service: model names, MAC, name, id, domain address,
 * ownership type, firmware, cluster and organization identity, tokens, the QID login flag,
 * installed packages, LAN/WAN addresses and the plain and SSL ports.
 * ParserHelper.cloudDeviceInfoParser creates an instance and fills it key by key, appending
 * addresses straight into the lists returned by the getters. Every field starts at a non-null
 * placeholder, so a key the parse never reaches leaves that default in place.
 */
package com.zendavel.tutkcontroller.definevalue;

import java.util.ArrayList;
import java.util.List;

public class CloudDeviceInfo {

    /**
     * These are the belongType codes: 0 for own, 1 for shared, 4 for organization (3 + 1 evaluates
     * to 4) and -1 for none. No constant here uses 2 or 3, so compare against these names rather
     * than assuming the values are consecutive.
     */
    public static final int CLOUD_DEVICE_TYPE_MINE = 0;
    public static final int CLOUD_DEVICE_TYPE_SHARED_TO_ME = 1;
    public static final int CLOUD_DEVICE_TYPE_ORGANIZATION = 3 + 1;
    public static final int CLOUD_DEVICE_TYPE_NONE = -1;

    private String modelName = "";  // ex: ts-464c2
    private String displayModelName = ""; //ex: UX-5000

    /**
     * Ports default to -1. ParserHelper replaces them only when a local_services entry with a
     * matching service name and protocol carries the port, so -1 after parsing means no such entry
     * supplied it.
     */
    private int internalPort = -1;
    private int internalSslPort = -1;

    private int externalPort = -1;
    private int externalSslPort = -1;

    /**
     * The setter assigns this field without a this. prefix because its parameter is named mac0,
     * which differs from the field name.
     */
    private String Mac0 = "";

    private String deviceName = "";
    private String deviceId = "";
    private String myQNAPcloudAddress = "";
    /**
     * Starts at CLOUD_DEVICE_TYPE_NONE. ParserHelper.cloudDeviceInfoParser never sets it, so it
     * stays -1 until some caller uses setBelongType.
     */
    private int belongType = CLOUD_DEVICE_TYPE_NONE;

    private String clusterUid = "";
    private String deviceType = "";
    private String firmwareVersion = "";
    private String firmwareNumber = "";
    private String hostName = "";
    private String organization_id = "";
    private String organization_name = "";
    private String accessToken = "";
    private String refreshToken = "";
    private String qid = "";
    private boolean qidLoginEnabled = false;
    /**
     * Unlike the address lists, this field cannot become null through its setter, because
     * setPackages replaces a null argument with a fresh empty list.
     */
    private ArrayList<CloudPackageInfo> packages = new ArrayList<>();

    /**
     * These lists are mutable and shared with callers: ParserHelper adds addresses through the
     * getters. The setters keep the passed reference, including null, and a later getter call
     * would then return null.
     */
    private ArrayList<String> lanIpV4List = new ArrayList<>();
    private ArrayList<String> lanIpV6List = new ArrayList<>();
    private ArrayList<String> wanIpV4List = new ArrayList<>();
    private ArrayList<String> wanIpV6List = new ArrayList<>();

    public ArrayList<CloudPackageInfo> getPackages() { return packages; }
    public void setPackages(ArrayList<CloudPackageInfo> packages) {
        this.packages = packages != null ? packages : new ArrayList<>();
    }

    public String getDisplayModelName() { return displayModelName; }
    public void setDisplayModelName(String displayModelName) { this.displayModelName = displayModelName; }
    public int getExternalPort() {
        return externalPort;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public int getExternalSslPort() {
        return externalSslPort;
    }

    public void setExternalSslPort(int externalSslPort) {
        this.externalSslPort = externalSslPort;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public int getInternalSslPort() {
        return internalSslPort;
    }

    public void setInternalSslPort(int internalSslPort) {
        this.internalSslPort = internalSslPort;
    }

    public String getMac0() {
        return Mac0;
    }

    public void setMac0(String mac0) {
        Mac0 = mac0;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Declared to return List, yet it hands back the same backing ArrayList, so add() on the
     * result changes this object. The WAN getters return the ArrayList type directly.
     */
    public List<String> getLanIpV4List() {
        return lanIpV4List;
    }

    public void setLanIpV4List(ArrayList<String> lanIpV4List) {
        this.lanIpV4List = lanIpV4List;
    }

    public List<String> getLanIpV6List() {
        return lanIpV6List;
    }

    public void setLanIpV6List(ArrayList<String> lanIpV6List) {
        this.lanIpV6List = lanIpV6List;
    }

    public ArrayList<String> getWanIpV4List() {
        return wanIpV4List;
    }

    public void setWanIpV4List(ArrayList<String> wanIpV4List) {
        this.wanIpV4List = wanIpV4List;
    }

    public ArrayList<String> getWanIpV6List() {
        return wanIpV6List;
    }

    public void setWanIpV6List(ArrayList<String> wanIpV6List) {
        this.wanIpV6List = wanIpV6List;
    }

    public String getMyQNAPcloudAddress() {
        return myQNAPcloudAddress;
    }

    public void setMyQNAPcloudAddress(String myQNAPcloudAddress) {
        this.myQNAPcloudAddress = myQNAPcloudAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getClusterUid() {
        return clusterUid;
    }

    public void setClusterUid(String clusterUid) {
        this.clusterUid = clusterUid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    public void setFirmwareNumber(String firmwareNumber) {
        this.firmwareNumber = firmwareNumber;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getOrganizationId() {
        return organization_id;
    }

    public void setOrganizationId(String organization_id) {
        this.organization_id = organization_id;
    }

    public String getOrganizationName() {
        return organization_name;
    }

    public void setOrganizationName(String organization_name) {
        this.organization_name = organization_name;
    }

    public boolean isQidLoginEnabled() { return qidLoginEnabled; }
    public void setQidLoginEnabled(boolean qidLoginEnabled) {
        this.qidLoginEnabled = qidLoginEnabled;
    }
}
