/*
 * Holds the values read from one device's reply to a UDP search. An item is made either through
 * the nested Builder or through constructors that chain to the two-string constructor; both start
 * from the same defaults. Flags are stored as ints, and the boolean getters treat only the value 1
 * as true. The UDP search loop fills an item through the Builder, setting each field from the
 * parsed reply.
 */
package com.lanmetro.common.library.search.udpsearch;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

import java.util.ArrayList;

public class QCL_ServerDeviceItem {
    private String serverName;
    private String localAddress;

    /**
     * Only 1 means configured; 0, -1 or any other stored number reads as false.
     */
    private int isConfigured;
    private int adminPortNumber;
    /**
     * Each entry is one raw address in bytes. The item owns the list itself, but the byte arrays
     * inside it are shared with whoever supplied them.
     */
    private ArrayList<byte[]> macList = new ArrayList<byte[]>();
    /**
     * The search loop uses this as the identity key: a reply whose preamble equals an existing
     * item's is not added again.
     */
    private String preamble;

    private int adminSecurePortNumber;
    private int webPort;
    private int webSecurePort;

    private String firmwareVersion;
    private int isSecureWebEnable;
    private int isSecureAdminEnable;
    
    private String myqnapcloud ;

    /**
     * Starts from the same defaults as the two-string constructor, so a port that is never set
     * keeps its default rather than becoming 0.
     */
    public static class Builder {
        private String serverName = "";
        private String localAddress = "";

        private int isConfigured = 0;
        private int adminPortNumber = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        private ArrayList<byte[]> macList = new ArrayList<byte[]>();
        private String preamble = "";

        private int adminSecurePortNumber = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
        private int webPort = QCL_UDPBaseControl.DEFAULT_WEB_PORT;
        private int webSecurePort = QCL_UDPBaseControl.DEFAULT_WEB_SECURE_PORT;

        private String firmwareVersion = "";
        private int isSecureWebEnable = 0;
        private int isSecureAdminEnable = 0;
        private String myqnapcloud = "";

        public Builder() {

        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setLocalAddress(String localAddress) {
            this.localAddress = localAddress;
            return this;
        }

        public Builder setIsConfigured(int isConfigured) {
            this.isConfigured = isConfigured;
            return this;
        }

        public Builder setAdminPortNumber(int adminPortNumber) {
            this.adminPortNumber = adminPortNumber;
            return this;
        }

        /**
         * Stores the caller's list reference. build() copies its entries into the item's own list,
         * so later changes to this list do not reach items already built.
         */
        public Builder setMacList(ArrayList<byte[]> macList) {
            this.macList = macList;
            return this;
        }

        public Builder setPreamble(String preamble) {
            this.preamble = preamble;
            return this;
        }

        public Builder setAdminSecurePortNumber(int adminSecurePortNumber) {
            this.adminSecurePortNumber = adminSecurePortNumber;
            return this;
        }

        public Builder setWebPort(int webPort) {
            this.webPort = webPort;
            return this;
        }

        public Builder setWebSecurePort(int webSecurePort) {
            this.webSecurePort = webSecurePort;
            return this;
        }

        public Builder setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder setIsSecureWebEnable(int isSecureWebEnable) {
            this.isSecureWebEnable = isSecureWebEnable;
            return this;
        }

        public Builder setIsSecureAdminEnable(int isSecureAdminEnable) {
            this.isSecureAdminEnable = isSecureAdminEnable;
            return this;
        }
        
        public Builder setMyqnapCloud(String myqnapcloud) {
            this.myqnapcloud = myqnapcloud;
            return this;
        }

        public QCL_ServerDeviceItem build() {
            return new QCL_ServerDeviceItem(this);
        }
    }

    /**
     * Copies each builder field, and copies the mac entries into a new list, so the builder's list
     * and the item's list stay separate.
     */
    private QCL_ServerDeviceItem(Builder builder) {
        this.serverName = builder.serverName;
        this.localAddress = builder.localAddress;
        this.isConfigured = builder.isConfigured;
        this.adminPortNumber = builder.adminPortNumber;
        this.macList.addAll(builder.macList);
        this.preamble = builder.preamble;

        this.adminSecurePortNumber = builder.adminSecurePortNumber;
        this.webPort = builder.webPort;
        this.webSecurePort = builder.webSecurePort;

        this.firmwareVersion = builder.firmwareVersion;
        this.isSecureWebEnable = builder.isSecureWebEnable;
        this.isSecureAdminEnable = builder.isSecureAdminEnable;
        this.myqnapcloud = builder.myqnapcloud ;
    }

    /**
     * Assigns every default first and then the two arguments. The longer constructors chain here,
     * so any field they leave alone keeps these defaults.
     */
    public QCL_ServerDeviceItem(String serverName, String localAddress) {
        this.serverName = "";
        this.localAddress = "";
        this.isConfigured = 0;
        this.adminPortNumber = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        this.macList = new ArrayList<byte[]>();
        this.preamble = "";
        this.adminSecurePortNumber = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
        this.webPort = QCL_UDPBaseControl.DEFAULT_WEB_PORT;
        this.webSecurePort = QCL_UDPBaseControl.DEFAULT_WEB_SECURE_PORT;
        this.firmwareVersion = "";
        isSecureWebEnable = 0;
        isSecureAdminEnable = 0;
        this.myqnapcloud = "";
    	
        this.serverName = serverName;
        this.localAddress = localAddress;
    }
    
    /**
     * Overrides only the plain admin port; the secure admin port and both web ports keep their
     * defaults.
     */
    public QCL_ServerDeviceItem(String serverName, String localAddress, int nIsConfigured, int nPortNumber) {
    	this(serverName, localAddress);
    	this.isConfigured = nIsConfigured;
        this.adminPortNumber = nPortNumber;

    }
    
    /**
     * Appends the given addresses to the empty list created by the chained constructor, then
     * replaces the default empty preamble.
     */
    public QCL_ServerDeviceItem(String serverName, String localAddress, int nIsConfigured,
                                int nPortNumber, ArrayList<byte[]> mac, String preamble) {
    	this(serverName, localAddress, nIsConfigured, nPortNumber);
        this.macList.addAll(mac);
        this.preamble = preamble;

    }    
    
    public QCL_ServerDeviceItem(String serverName, String localAddress, int nIsConfigured,
            int nPortNumber, ArrayList<byte[]> mac, String preamble, String nMyQNAPCloud) {
    	this(serverName, localAddress, nIsConfigured, nPortNumber, mac, preamble);
    	this.myqnapcloud = nMyQNAPCloud;
    }

    public String getServerName() {
        return serverName;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public boolean getIsConfigured(){
        if (isConfigured == 1) return true;
        return false;
    }

    /**
     * For an item built by the search loop, -1 means the reply held no positive value for this
     * port, or its enabling flag was 0. The secure admin and web port getters follow the same
     * rule.
     */
    public int getAdminPortNumber() {
        return adminPortNumber;
    }

    /**
     * Returns null instead of throwing when index is at or past the end of the list.
     */
    public byte[] getMacByIndex(int index){
        if(index < macList.size())
            return macList.get(index);
        return null;
    }

    /**
     * Returns the item's own list rather than a copy, so changes made by the caller alter this
     * item.
     */
    public ArrayList<byte[]> getMacList() {
        return macList;
    }

    public String getPreamble(){
        return preamble;
    }

    public int getAdminSecurePortNumber() {
        return adminSecurePortNumber;
    }

    public int getWebPort(){
        return webPort;
    }

    public int getWebSecurePort(){
        return webSecurePort;
    }

    public String getFirmwareVersion(){
        return firmwareVersion;
    }

    /**
     * Reads the isSecureWebEnable flag and returns true only when it is 1.
     */
    public boolean getIsWebAdminEnable(){
        if(isSecureWebEnable == 1)
            return true;
        return false;
    }

    public boolean getIsSecureAdminEnable(){
        if(isSecureAdminEnable == 1)
            return true;
        return false;
    }
    
    public String getMyqnapCloud() {
    	return this.myqnapcloud ;
    }
}
