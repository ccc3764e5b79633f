/*
 * Holds one discovered server's details: name, address, configured flag, admin and web ports, MAC
 * addresses as byte arrays, preamble, firmware version, secure-access flags and a cloud name.
 * Instances are made either by the chained public constructors, each adding a few fields to the
 * one before it, or by the Builder, whose defaults match the item's own. Fields are set only at
 * construction, and the int flags are read back as booleans that are true only for 1.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import java.util.ArrayList;

public class QtsUdpServerDeviceItem {

    /**
     * Defaults apply to whatever a constructor does not set; the two-argument constructor, for
     * example, leaves isConfigured at 0 and every port at the QtsUdpBaseControl defaults.
     */
    private String serverName = "";
    private String localAddress = "";
    private int isConfigured = 0;
    private int adminPortNumber = QtsUdpBaseControl.DEFAULT_SYSTEM_PORT;
    /**
     * The item's own list: constructors copy elements in with addAll, so adding or removing in the
     * caller's list later has no effect here, though the byte arrays themselves are shared.
     */
    private ArrayList<byte[]> macList = new ArrayList<byte[]>();
    private String preamble = "";
    private int adminSecurePortNumber = QtsUdpBaseControl.DEFAULT_SYSTEM_SECURE_PORT;
    private int webPort = QtsUdpBaseControl.DEFAULT_WEB_PORT;
    private int webSecurePort = QtsUdpBaseControl.DEFAULT_WEB_SECURE_PORT;
    private String firmwareVersion = "";
    private int isSecureWebEnable = 0;
    private int isSecureAdminEnable = 0;
    private String myqnapcloud = "";

    /**
     * Copies every Builder field. The Builder's MAC list must be non-null, since addAll reads it
     * here.
     */
    private QtsUdpServerDeviceItem(Builder builder)
    {
        serverName = builder.serverName;
        localAddress = builder.localAddress;
        isConfigured = builder.isConfigured;
        adminPortNumber = builder.adminPortNumber;
        macList.addAll(builder.macList);
        preamble = builder.preamble;
        adminSecurePortNumber = builder.adminSecurePortNumber;
        webPort = builder.webPort;
        webSecurePort = builder.webSecurePort;
        firmwareVersion = builder.firmwareVersion;
        isSecureWebEnable = builder.isSecureWebEnable;
        isSecureAdminEnable = builder.isSecureAdminEnable;
        myqnapcloud = builder.myqnapcloud;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getLocalAddress()
    {
        return localAddress;
    }

    /**
     * Only a stored value of exactly 1 gives true; 0 or 2 both give false.
     */
    public boolean getIsConfigured()
    {
        return isConfigured == 1? true : false;
    }

    public int getAdminPortNumber()
    {
        return adminPortNumber;
    }

    /**
     * Returns null when i is at or past the end. A negative index is not caught, so ArrayList.get
     * throws IndexOutOfBoundsException.
     */
    public byte[] getMacByIndex(int i)
    {
        byte[] macAddr = null;
        if(i < macList.size()) {
            macAddr = macList.get(i);
        }

        return macAddr;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this item.
     */
    public ArrayList<byte[]> getMacList()
    {
        return macList;
    }

    public String getPreamble()
    {
        return preamble;
    }

    public int getAdminSecurePortNumber()
    {
        return this.adminSecurePortNumber;
    }

    public int getWebPort()
    {
        return this.webPort;
    }

    public int getWebSecurePort()
    {
        return this.webSecurePort;
    }

    public String getFirmwareVersion(){ return this.firmwareVersion; }

    /**
     * Reports the isSecureWebEnable flag, true only when it is 1.
     */
    public boolean getIsWebAdminEnable()
    {
        return this.isSecureWebEnable == 1? true : false;
    }

    public boolean getIsSecureAdminEnable()
    {
        return this.isSecureAdminEnable == 1? true : false;
    }

    public String getMyqnapCloud()
    {
        return this.myqnapcloud;
    }

    /**
     * Base constructor; the longer constructors chain through it and then set their extra fields.
     */
    public QtsUdpServerDeviceItem(String serverName, String localAddress) {
        this.serverName = serverName;
        this.localAddress = localAddress;
    }

    public QtsUdpServerDeviceItem(String serverName, String localAddress, int isConfigured, int adminPortNumber) {
        this(serverName, localAddress);
        this.isConfigured = isConfigured;
        this.adminPortNumber = adminPortNumber;
    }

    /**
     * macList must be non-null because its elements are copied with addAll.
     */
    public QtsUdpServerDeviceItem(String serverName, String localAddress, int isConfigured, int adminPortNumber, ArrayList<byte[]> macList, String preamble) {
        this(serverName, localAddress, isConfigured, adminPortNumber);
        this.macList.addAll(macList);
        this.preamble = preamble;
    }

    public QtsUdpServerDeviceItem(String serverName, String localAddress, int isConfigured, int adminPortNumber, ArrayList<byte[]> macList, String preamble, String myqnapcloud) {
        this(serverName, localAddress, isConfigured, adminPortNumber, macList, preamble);
        this.myqnapcloud = myqnapcloud;
    }

    /**
     * Setters store values and return this for chaining. Any field never set keeps the same
     * default the item uses.
     */
    public static class Builder
    {
        private String serverName = "";
        private String localAddress = "";
        private int isConfigured = 0;
        private int adminPortNumber = QtsUdpBaseControl.DEFAULT_SYSTEM_PORT;
        private ArrayList<byte[]> macList = new ArrayList<byte[]>();
        private String preamble = "";
        private int adminSecurePortNumber = QtsUdpBaseControl.DEFAULT_SYSTEM_SECURE_PORT;
        private int webPort = QtsUdpBaseControl.DEFAULT_WEB_PORT;
        private int webSecurePort = QtsUdpBaseControl.DEFAULT_WEB_SECURE_PORT;
        private String firmwareVersion = "";
        private int isSecureWebEnable = 0;
        private int isSecureAdminEnable = 0;
        private String myqnapcloud = "";



        public Builder setServerName(String server)
        {
            this.serverName = server;
            return this;
        }

        public Builder setLocalAddress(String address)
        {
            this.localAddress = address;
            return this;
        }

        public Builder setIsConfigured(int configured)
        {
            this.isConfigured = configured;
            return this;
        }

        public Builder setAdminPortNumber(int number)
        {
            this.adminPortNumber = number;
            return this;
        }

        /**
         * Stores the reference only; the copy is made when build creates the item.
         */
        public Builder setMacList(ArrayList<byte[]> list)
        {
            this.macList = list;
            return this;
        }

        public Builder setPreamble(String str)
        {
            this.preamble = str;
            return this;
        }

        public Builder setAdminSecurePortNumber(int number)
        {
            this.adminSecurePortNumber = number;
            return this;
        }

        public Builder setWebPort(int number)
        {
           this.webPort = number;
            return this;
        }

        public Builder setWebSecurePort(int number)
        {
            this.webSecurePort = number;
            return this;
        }

        public Builder setFirmwareVersion(String version){
            this.firmwareVersion = version;
            return this;
        }

        public Builder setIsSecureWebEnable(int enable)
        {
            this.isSecureWebEnable = enable;
            return this;
        }

        public Builder setIsSecureAdminEnable(int enable)
        {
            this.isSecureAdminEnable = enable;
            return this;
        }

        public Builder setMyqnapCloud(String url)
        {
            this.myqnapcloud = url;
            return this;
        }

        /**
         * Each call makes a separate item with its own copy of the current MAC list, so one
         * Builder can produce several items.
         */
        public QtsUdpServerDeviceItem build()
        {
            return new QtsUdpServerDeviceItem(this);
        }
    }
}
