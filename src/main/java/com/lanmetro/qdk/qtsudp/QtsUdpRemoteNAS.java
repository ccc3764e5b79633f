/*
 * Holds the details of one NAS server found by a UDP scan (addresses, ports, model and firmware
 * names, security flags, DDNS entries and a capability value) and lets the record cross process or
 * component boundaries as a Parcelable. Instances come from three places: the nested Builder, a
 * two-argument constructor that sets only server name and IP address, or a Parcel. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, since a Parcel carries
 * no field names. The Builder's defaults match the field defaults, so unset values look the same
 * whichever path created the object.
 */
package com.lanmetro.qdk.qtsudp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: store the information of the scanned NAS servers
 */
public class QtsUdpRemoteNAS implements Parcelable {

    /**
     * Fields start with the same defaults the Builder uses: empty strings, false flags, zero
     * capability and an empty list. Getters therefore return non-null values unless a setter, the
     * Builder, a constructor argument or an incoming Parcel supplied null.
     */
    private boolean isConfigured = false;
    /**
     * Ports are kept as strings, not numbers, and are not validated; these defaults stay in effect
     * until a setter, the Builder or a Parcel replaces them.
     */
    private String systemPort = "8080";
    private String secureSystemPort = "443";
    private String webServerPort = "80";
    private String secureWebServerPort = "8081";
    private String identifiedMACValue = "";
    private String group = "";
    private String macAddress = "";
    private String ipAddress = "";
    private String externalIpAddress = "";
    private String mycloudnas = "";
    private String ddns = "";
    private String modelName = "";
    private String internalModelName = "";
    private String displayModelName = "";
    private String serverName = "";
    private String firmwareVersion = "";
    private boolean isSecureWebEnable = false;
    private boolean isSecureAdminEnable = false;
    private boolean isForceSSL = false;
    private String nasCuid = "";
    private String nasSubType = "";
    private boolean isQneServer = false;
    private boolean isCloudlinkEnable = false;
    private String deviceName = "";
    private ArrayList<String> ddnsList = new ArrayList<>();
    /**
     * Stored as int and written to the Parcel as one int; getNasCapability widens it to long, so
     * the returned value always fits in an int.
     */
    private int nasCapability = 0;

    /**
     * Plain accessors follow; none validates, trims or copies its argument, so a null passed to a
     * String setter is kept and later written to a Parcel as null.
     */
    public boolean isConfigured() {
        return isConfigured;
    }

    public void setConfigured(boolean configured) {
        isConfigured = configured;
    }

    public String getSystemPort() {
        return systemPort;
    }

    public void setSystemPort(String systemPort) {
        this.systemPort = systemPort;
    }

    public String getSecureSystemPort() {
        return secureSystemPort;
    }

    public void setSecureSystemPort(String secureSystemPort) {
        this.secureSystemPort = secureSystemPort;
    }

    public String getWebServerPort() {
        return webServerPort;
    }

    public void setWebServerPort(String webServerPort) {
        this.webServerPort = webServerPort;
    }

    public String getSecureWebServerPort() {
        return secureWebServerPort;
    }

    public void setSecureWebServerPort(String secureWebServerPort) {
        this.secureWebServerPort = secureWebServerPort;
    }

    public String getIdentifiedMACValue() {
        return identifiedMACValue;
    }

    public void setIdentifiedMACValue(String identifiedMACValue) {
        this.identifiedMACValue = identifiedMACValue;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    public void setExternalIpAddress(String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public String getMycloudnas() {
        return mycloudnas;
    }

    public void setMycloudnas(String mycloudnas) {
        this.mycloudnas = mycloudnas;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getInternalModelName() {
        return internalModelName;
    }

    public void setInternalModelName(String internalModelName) {
        this.internalModelName = internalModelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isSecureWebEnable() {
        return isSecureWebEnable;
    }

    public void setSecureWebEnable(boolean secureWebEnable) {
        isSecureWebEnable = secureWebEnable;
    }

    public boolean isSecureAdminEnable() {
        return isSecureAdminEnable;
    }

    public void setSecureAdminEnable(boolean secureAdminEnable) {
        isSecureAdminEnable = secureAdminEnable;
    }

    public boolean isForceSSL() {
        return isForceSSL;
    }

    public void setForceSSL(boolean forceSSL) {
        isForceSSL = forceSSL;
    }

    public String getNasCuid() {
        return nasCuid;
    }

    public void setNasCuid(String nasCuid) {
        this.nasCuid = nasCuid;
    }

    public String getNasSubType() {
        return nasSubType;
    }

    public void setNasSubType(String nasSubType) {
        this.nasSubType = nasSubType;
    }

    public boolean isCloudlinkEnable() {
        return isCloudlinkEnable;
    }

    public void setCloudlinkEnable(boolean cloudlinkEnable) {
        isCloudlinkEnable = cloudlinkEnable;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object and what writeToParcel later writes.
     */
    public ArrayList<String> getDdnsList() {
        return ddnsList;
    }

    /**
     * Keeps the given reference; if it is null, writeStringList writes a null list and the Parcel
     * constructor reads it back as null.
     */
    public void setDdnsList(ArrayList<String> ddnsList) {
        this.ddnsList = ddnsList;
    }

    public boolean isQneServer() {
        return isQneServer;
    }

    public void setQneServer(boolean qneServer) {
        isQneServer = qneServer;
    }

    /**
     * Returns the int field widened to long; for example a stored 5 comes back as 5L, and negative
     * values keep their sign.
     */
    public long getNasCapability() {
        return nasCapability;
    }

    /**
     * Called from Builder.build(), it copies every Builder value field by field. Any value not set
     * on the Builder therefore arrives with the Builder's default, which equals the field default.
     */
    private QtsUdpRemoteNAS(Builder addedTransactionBuilder) {
        this.isConfigured = addedTransactionBuilder.isConfigured;
        this.systemPort = addedTransactionBuilder.systemPort;
        this.secureSystemPort = addedTransactionBuilder.secureSystemPort;
        this.webServerPort = addedTransactionBuilder.webServerPort;
        this.secureWebServerPort = addedTransactionBuilder.secureWebServerPort;
        this.identifiedMACValue = addedTransactionBuilder.identifiedMACValue;
        this.group = addedTransactionBuilder.group;
        this.macAddress = addedTransactionBuilder.macAddress;
        this.ipAddress = addedTransactionBuilder.ipAddress;
        this.externalIpAddress = addedTransactionBuilder.externalIpAddress;
        this.mycloudnas = addedTransactionBuilder.mycloudnas;
        this.ddns = addedTransactionBuilder.ddns;
        this.modelName = addedTransactionBuilder.modelName;
        this.internalModelName = addedTransactionBuilder.internalModelName;
        this.displayModelName = addedTransactionBuilder.displayModelName;
        this.serverName = addedTransactionBuilder.serverName;
        this.firmwareVersion = addedTransactionBuilder.firmwareVersion;
        this.isSecureWebEnable = addedTransactionBuilder.isSecureWebEnable;
        this.isSecureAdminEnable = addedTransactionBuilder.isSecureAdminEnable;
        this.isForceSSL = addedTransactionBuilder.isForceSSL;
        this.nasCuid = addedTransactionBuilder.nasCuid;
        this.nasSubType = addedTransactionBuilder.nasSubType;
        this.isQneServer = addedTransactionBuilder.isQneServer;
        this.isCloudlinkEnable = addedTransactionBuilder.isCloudlinkEnable;
        // The Builder names this value devideName; it lands in deviceName, the field read by
        // getDeviceName and written to the Parcel.
        this.deviceName = addedTransactionBuilder.devideName;
        // The list reference is shared, so two objects built from one Builder hold the same list,
        // and a later change to it shows up in both.
        this.ddnsList = addedTransactionBuilder.ddnsList;
        this.nasCapability = addedTransactionBuilder.nasCapability;
    }

    /**
     * Sets only the name and IP address; every other field keeps its declared default, for example
     * systemPort stays "8080" and ddnsList an empty list.
     */
    public QtsUdpRemoteNAS(String serverName, String ipAddress) {
        this.serverName = serverName;
        this.ipAddress = ipAddress;
    }

    /**
     * Returns 0 because the written content holds only strings and ints, with no file descriptors
     * needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write here without the same change there shifts every later
     * read onto the wrong value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as int 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(isConfigured? 1 : 0);
        dest.writeString(systemPort);
        dest.writeString(secureSystemPort);
        dest.writeString(webServerPort);
        dest.writeString(secureWebServerPort);
        dest.writeString(identifiedMACValue);
        dest.writeString(group);
        dest.writeString(macAddress);
        dest.writeString(ipAddress);
        dest.writeString(externalIpAddress);
        dest.writeString(mycloudnas);
        dest.writeString(ddns);
        dest.writeString(modelName);
        dest.writeString(internalModelName);
        dest.writeString(displayModelName);
        dest.writeString(serverName);
        dest.writeString(firmwareVersion);
        dest.writeInt(isSecureWebEnable? 1 : 0);
        dest.writeInt(isSecureAdminEnable? 1 : 0);
        dest.writeInt(isForceSSL? 1 : 0);
        dest.writeString(nasCuid);
        dest.writeString(nasSubType);
        dest.writeInt(isQneServer? 1 : 0);
        dest.writeInt(isCloudlinkEnable? 1 : 0);
        dest.writeString(deviceName);
        // The list is written as its length followed by each string, and read back with
        // createStringArrayList into a new ArrayList.
        dest.writeStringList(ddnsList);
        // Written last, so the Parcel constructor must read it last.
        dest.writeInt(nasCapability);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor, which must stay in step with writeToParcel.
     */
    public static final Creator<QtsUdpRemoteNAS> CREATOR
            = new Creator<QtsUdpRemoteNAS>() {

        public QtsUdpRemoteNAS createFromParcel(Parcel in) {
            return new QtsUdpRemoteNAS(in);
        }

        // Allocates an array of the requested size with every slot null, for Parcel code that
        // reads arrays of this type.
        public QtsUdpRemoteNAS[] newArray(int size) {
            return new QtsUdpRemoteNAS[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Because it is public,
     * code outside CREATOR can also rebuild an object from a Parcel positioned at the start of
     * such a record.
     */
    public QtsUdpRemoteNAS(Parcel in) {
        // Any int other than 1 becomes false, so a 0 written for false and any unexpected value
        // both read as false.
        this.isConfigured = (in.readInt() == 1);
        this.systemPort = in.readString();
        this.secureSystemPort = in.readString();
        this.webServerPort = in.readString();
        this.secureWebServerPort = in.readString();
        this.identifiedMACValue = in.readString();
        this.group = in.readString();
        this.macAddress = in.readString();
        this.ipAddress = in.readString();
        this.externalIpAddress = in.readString();
        this.mycloudnas = in.readString();
        this.ddns = in.readString();
        this.modelName = in.readString();
        this.internalModelName = in.readString();
        this.displayModelName = in.readString();
        this.serverName = in.readString();
        this.firmwareVersion = in.readString();
        this.isSecureWebEnable = (in.readInt() == 1);
        this.isSecureAdminEnable = (in.readInt() == 1);
        this.isForceSSL = (in.readInt() == 1);
        this.nasCuid = in.readString();
        this.nasSubType = in.readString();
        this.isQneServer = (in.readInt() == 1);
        this.isCloudlinkEnable = (in.readInt() == 1);
        this.deviceName = in.readString();
        // Creates a fresh ArrayList from the Parcel, so the rebuilt object never shares a list
        // with the sender; a list written as null comes back null.
        this.ddnsList = in.createStringArrayList();
        this.nasCapability = in.readInt();
    }

    /**
     * Collects values through chained setters, and build() hands them to the private constructor.
     * Defaults here mirror the outer class's field defaults, so changing one default means
     * changing both.
     */
    public static class Builder {
        private boolean isConfigured = false;
        private String systemPort = "8080";
        private String secureSystemPort = "443";
        private String webServerPort = "80";
        private String secureWebServerPort = "8081";
        private String identifiedMACValue = "";
        private String group = "";
        private String macAddress = "";
        private String ipAddress = "";
        private String externalIpAddress = "";
        private String mycloudnas = "";
        private String ddns = "";
        private String modelName = "";
        private String internalModelName = "";
        private String displayModelName = "";
        private String serverName = "";
        private String firmwareVersion = "";
        private boolean isSecureWebEnable = false;
        private boolean isSecureAdminEnable = false;
        private boolean isForceSSL = false;
        private String nasCuid = "";
        private String nasSubType = "";
        private boolean isQneServer = false;
        private boolean isCloudlinkEnable = false;
        private String devideName = "";
        private ArrayList<String> ddnsList = new ArrayList<>();
        public int nasCapability = 0;

        public Builder() {
        }

        /**
         * Each setter stores its argument unchecked and returns this, so calls chain, e.g. new
         * Builder().setServerName(name).setIpAddress(ip).build().
         */
        public Builder setConfigured(boolean configured) {
            this.isConfigured = configured;
            return this;
        }

        public Builder setSystemPort(String systemPort) {
            this.systemPort = systemPort;
            return this;
        }

        public Builder setSecureSystemPort(String secureSystemPort) {
            this.secureSystemPort = secureSystemPort;
            return this;
        }

        public Builder setWebServerPort(String webServerPort) {
            this.webServerPort = webServerPort;
            return this;
        }

        public Builder setSecureWebServerPort(String secureWebServerPort) {
            this.secureWebServerPort = secureWebServerPort;
            return this;
        }

        public Builder setIdentifiedMACValue(String identifiedMACValue) {
            this.identifiedMACValue = identifiedMACValue;
            return this;
        }

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder setExternalIpAddress(String externalIpAddress) {
            this.externalIpAddress = externalIpAddress;
            return this;
        }

        public Builder setMycloudnas(String mycloudnas) {
            this.mycloudnas = mycloudnas;
            return this;
        }

        /**
         * Sets only the single ddns string; the list of DDNS entries is set separately through
         * setDdnsList, and neither setter touches the other.
         */
        public Builder setDDNS(String ddns) {
            this.ddns = ddns;
            return this;
        }

        public Builder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder setInternalModelName(String internalModelName) {
            this.internalModelName = internalModelName;
            return this;
        }

        public Builder setDisplayModelName(String displayModelName) {
            this.displayModelName = displayModelName;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder setIsSecureWebEnable(boolean secureWebEnable) {
            isSecureWebEnable = secureWebEnable;
            return this;
        }

        public Builder setIsSecureAdminEnable(boolean isSecureAdminEnable) {
            this.isSecureAdminEnable = isSecureAdminEnable;
            return this;
        }

        public Builder setIsForceSSL(boolean isForceSSL) {
            this.isForceSSL = isForceSSL;
            return this;
        }

        public Builder setNasCuid(String nasCuid) {
            this.nasCuid = nasCuid;
            return this;
        }

        public Builder setNasSubType(String nasSubType) {
            this.nasSubType = nasSubType;
            return this;
        }

        public Builder setIsQneServer(boolean qneServer) {
            isQneServer = qneServer;
            return this;
        }

        public Builder setIsCloudlinkEnable(boolean cloudlinkEnable) {
            isCloudlinkEnable = cloudlinkEnable;
            return this;
        }

        /**
         * Supplies the value that the built object exposes through getDeviceName.
         */
        public Builder setDevideName(String devideName) {
            this.devideName = devideName;
            return this;
        }

        /**
         * Stores the caller's list without copying, so later edits by the caller reach every
         * object built from this Builder while it held that list.
         */
        public Builder setDdnsList(ArrayList<String> ddnsList) {
            this.ddnsList = ddnsList;
            return this;
        }

        public Builder setNasCapability(int nasCapability) {
            this.nasCapability = nasCapability;
            return this;
        }

        /**
         * Each call returns a new object from the current values, so one Builder can produce
         * several records; they share the ddnsList reference held at build time.
         */
        public QtsUdpRemoteNAS build() {
            return new QtsUdpRemoteNAS(this);
        }
    }

}
