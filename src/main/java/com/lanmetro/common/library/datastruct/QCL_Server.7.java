package com.lanmetro.common.library.datastruct;

import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-NAS connection record. Several flags and ports are kept as strings ("0"/"1", numeric text),
 * and the connect and try lists are null until their setters are called.
 */
public class QCL_Server implements
        Parcelable {


    /**
     * Port defaults to the SSL-off system port; getPortInt parses this string.
     */
    private String host = "", username = "", password = "", port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    private String doRememberPassword = "1";
    private String useSSL = "0";

    private HashMap<String, String> local_ips = new HashMap<>();
    private ArrayList<String> ddnsList = new ArrayList<>();
    private String external_ip = "";
    private String loginRefresh = "";


    private String dateCreated;
    private String dateModified;

    private boolean enableAutoUpload;
    private String photoAutoUploadPath;
    private String photoAutoUploadDisplayPath;

    private String nasUid;
    private String firmwareVersion;
    private String firmwareNumber;
    private String firmwareBuild;

    private int songCacheNumber;

    private String lastConnectPort;

    private String vlinkId;
    private int mappedLocalPort;


    private boolean isConfigured;


    private String preamble;

    private String deviceName;

    private int lastConnectType;

    //display path
    private String monitorFolderAutoUploadPath;
    private String monitorFolderAutoUploadDisplayPath;

    private int internalHttpPort, internalHttpsPort, externalHttpPort, externalHttpsPort;

    //attached file station & music station & photo stayion & qumagiestation
    private String fileStationAppVersion,musicStationAppVersion,photoStationAppVersion,qumagieStationAppVersion;

    private String lastConnectAddr;

    private ArrayList<String> macList = null;
    private String mac0;

    // for remember login
    private boolean rememberLoginFirstPriority;
    private int loginFirstPriority;

    private String tutkTunnelIP;

    private String systemPort, systemSSLPort, webPort, webSSLPort;


    /**
     * Throws NumberFormatException if port does not hold a plain integer.
     */
    public int getPortInt() {
        return Integer.parseInt(port);
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }


    public String getSSL() {
        return useSSL;
    }

    public void setSSL(String SSL) {
        useSSL = SSL;
    }


    public String getDoRememberPassword() {
        return doRememberPassword;
    }

    public void setRememberPassword(String rm) {
        doRememberPassword = rm;
    }

    public String getHost() {
        return host;
    }

    public String getFullHost() {
        return QCL_QNAPCommonResource.getFullHostName(this);
    }


    public void setHost(String host) {
        this.host = host;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public HashMap<String, String> getLocalIP() {
        return local_ips;
    }

    public String getLocalIPstring() {
        return converIPListToString(getLocalIP());
    }

    /**
     * Unlike setLocalIP, this always replaces the map, even with an empty one from a null or empty
     * string.
     */
    public void setLocalIPstring(String ips) {
        HashMap<String, String> tmp_ips = converStringToIPList(ips);
        local_ips = tmp_ips;
    }

    /**
     * Returns the first non-empty value in HashMap iteration order, not in insertion order; ""
     * when none.
     */
    public String getFirstLocalIP() {
        for (Map.Entry<String, String> entry : local_ips.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                return entry.getValue();
            }
        }
        return "";
    }

    public String getQsyncPath() {
        return "/home/.Qsync/";
    }

    public String getPhotoAutoUploadPath() {
        return photoAutoUploadPath != null ? photoAutoUploadPath : "";
    }

    public String getPhotoAutoUploadDisplayPath() {
        return photoAutoUploadDisplayPath;
    }

    public String getNASUid() {
        return nasUid;
    }


    public String getFWversion() {
        return firmwareVersion;
    }

    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    public String getFirmwareBuild() {
        return firmwareBuild;
    }

    public String getLastConnectAddr() {
        return lastConnectAddr;
    }

    public int getLastConnectType() {
        return lastConnectType;
    }

    public String getLastConnectPort() {
        return lastConnectPort;
    }

    public String getMAC0() {
        return mac0;
    }

    public ArrayList<String> getMacList() {
        return macList;
    }

    public int getInternalHttpPort() {
        return internalHttpPort;
    }

    public int getInternalHttpsPort() {
        return internalHttpsPort;
    }

    public int getExternalHttpPort() {
        return externalHttpPort;
    }

    public int getExternalHttpsPort() {
        return externalHttpsPort;
    }

    //For display
    public String getDisplayMonitorFolderUploadPath() {
        // A non-empty display path wins. Otherwise the stored path is shown with "/home/.Qsync"
        // replaced by "/Qsync", e.g. "/home/.Qsync/Cam" becomes "/Qsync/Cam". Null with no display
        // path gives "".
        String monitorFolderPath = monitorFolderAutoUploadPath != null ? monitorFolderAutoUploadPath.replace("/home/.Qsync", "/Qsync") : "";
        if (monitorFolderAutoUploadDisplayPath != null && !monitorFolderAutoUploadDisplayPath.isEmpty()) {
            monitorFolderPath = monitorFolderAutoUploadDisplayPath;
        }
        return monitorFolderPath;
    }

    /**
     * Same precedence as the monitor folder: a non-empty display path, otherwise the raw path with
     * "/home/.Qsync" shown as "/Qsync".
     */
    public String getDisplayPhotoAutoUploadPath() {
        String photoAutoUploadFolderPath = (photoAutoUploadPath != null ? photoAutoUploadPath.replace("/home/.Qsync", "/Qsync") : "");
        if (photoAutoUploadDisplayPath != null && !photoAutoUploadDisplayPath.isEmpty()) {
            photoAutoUploadFolderPath = photoAutoUploadDisplayPath;
        }
        return photoAutoUploadFolderPath;
    }

    public void setPhotoAutoUploadDisplayPath(String photoAutoUploadDisplayPath) {
        this.photoAutoUploadDisplayPath = photoAutoUploadDisplayPath;
    }


    public void setPhotoAutoUploadPath(String photoAutoUploadPath) {
        this.photoAutoUploadPath = photoAutoUploadPath;
    }

    public void setPhotoAutoUploadAllPath(String photoAutoUploadPath, String photoAutoDisplayPath) {
        this.photoAutoUploadPath = photoAutoUploadPath;
        this.photoAutoUploadDisplayPath = photoAutoDisplayPath;
    }

    public void setNASUid(String Uid) {
        nasUid = Uid;
    }

    public void setFWversoin(String FWversion) {
        firmwareVersion = FWversion;
    }

    public void setFirmwareNumber(String firmwareNumber) {
        this.firmwareNumber = firmwareNumber;
    }

    public void setFirmwareBuild(String firmwareBuild) {
        this.firmwareBuild = firmwareBuild;
    }

    public void setLastConnectAddr(String addr) {
        lastConnectAddr = addr;
    }

    public void setLastConnectType(int type) {
        lastConnectType = type;
    }

    public void setLastConnectPort(String port) {
        lastConnectPort = port;
    }

    public void setMAC0(String Mac0) {
        mac0 = Mac0;
    }

    public void setMacList(ArrayList<String> list) {
        macList = list;
    }

    public void setInternalHttpPort(int InternalHttp) {
        internalHttpPort = InternalHttp;
    }

    public void setInternalHttpsPort(int InternalHttps) {
        internalHttpsPort = InternalHttps;
    }

    public void setExternalHttpPort(int ExternalHttp) {
        externalHttpPort = ExternalHttp;
    }

    public void setExternalHttpsPort(int ExternalHttps) {
        externalHttpsPort = ExternalHttps;
    }

    public boolean isEnableAutoUpload() {
        return enableAutoUpload;
    }

    public void setEnableAutoUpload(boolean enableAutoUpload) {
        this.enableAutoUpload = enableAutoUpload;
    }

    public String getVlinkId() {
        return vlinkId;
    }

    public void setVlinkId(String vlinkId) {
        // The String copy constructor throws NullPointerException on null.
        this.vlinkId = new String(vlinkId);
    }

    public int getMappedLocalPort() {
        return mappedLocalPort;
    }

    public void setMappedLocalPort(int mappedLocalPort) {
        this.mappedLocalPort = mappedLocalPort;
    }

    /**
     * A null or empty map is ignored and the previous addresses are kept. The caller's map is
     * stored, not copied.
     */
    public void setLocalIP(HashMap<String, String> localIPList) {
        if (localIPList != null && localIPList.size() > 0) {
            local_ips = localIPList;
        }
    }

    /**
     * Returns only the first DDNS entry, or "" when there is none.
     */
    @Deprecated
    public String getDDNS() {
        return (!ddnsList.isEmpty() ? ddnsList.get(0) : "");
    }

    /**
     * Returns the live list, so changes made by the caller change this server.
     */
    public ArrayList<String> getDdnsList() {
        return ddnsList != null ? ddnsList : new ArrayList<String>();
    }

    /**
     * isValidDDNS reads ddnsList, so this call needs ddnsList non-null; every shown assignment
     * keeps it so.
     */
    public void addDdns(String ddns) {
        if (!isValidDDNS(ddns, ddnsList)) {
            return;
        }
        if (ddnsList == null) {
            ddnsList = new ArrayList<>();
        }
        ddnsList.add(ddns);
    }

    /**
     * Clears before re-adding, so passing this object's own list (as returned by getDdnsList)
     * empties it before the loop reads it. Each entry goes through addDdns, dropping empties,
     * duplicates and the filtered domains.
     */
    public void setAllDdnsToList(ArrayList<String> ddnsList) {
        if (this.ddnsList == null) {
            this.ddnsList = new ArrayList<>();
        } else {
            this.ddnsList.clear();
        }

        if (ddnsList == null || ddnsList.size() == 0) {
            return;
        }

        for (String ddns : ddnsList) {
            addDdns(ddns);
        }
    }

    public boolean containsDDNS(String ddns) {
        if (ddns == null || ddns.isEmpty()) {
            return false;
        }

        if (ddnsList != null) {
            return ddnsList.contains(ddns);
        }
        return false;
    }

    public String getDdnsListString() {
        return convertStringListToString(ddnsList);
    }

    public void setDdnsListString(String ddnsString) {
        ddnsList = converStringToDDNSList(ddnsString);
    }

    public String getExternalIP() {
        return external_ip;
    }

    /**
     * Null is ignored, so external_ip never becomes null.
     */
    public void setExternalIP(String external_ip) {
        if (external_ip != null) {
            this.external_ip = external_ip;
        }
    }

    public String getLoginRefresh() {
        return loginRefresh;
    }

    public void setLoginRefresh(String loginRefresh) {
        this.loginRefresh = loginRefresh;
    }


    public void setSongCacheNumber(int number) {
        songCacheNumber = number;
    }

    public int getSongCacheNumber() {
        return songCacheNumber;
    }

    public void setWebDavPort(String webDavPort) {
        this.webDavPort = webDavPort;
    }

    public String getWebDavPort() {
        return this.webDavPort;
    }

    public void resetLastConnectionInfo() {
        resetLastConnectionInfo(true);
    }

    /**
     * -1 marks a port as unknown. The last-connect port is a String, so it gets "-1". With
     * cleanPort false, the four discovered ports survive.
     */
    public void resetLastConnectionInfo(boolean cleanPort) {
        if (cleanPort == true) {
            internalHttpPort = -1;
            internalHttpsPort = -1;
            externalHttpPort = -1;
            externalHttpsPort = -1;
        }

        lastConnectType = 0;
        lastConnectAddr = "";
        lastConnectPort = "-1";
    }

    public void updateModifiedTime() {
        Date date = new Date();
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // default time zone, 24-hour and zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateModified = format.format(date);
    }


    public String getModifiedTime() {
        return dateModified;
    }

    public String getCreatedTime() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setModifiedTime(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setIsConfigured(boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    public boolean getIsConfigured() {
        return isConfigured;
    }


    public void setPreamble(String preamble) {
        this.preamble = preamble;
    }

    public String getPreamble() {
        return preamble;
    }


    private ArrayList<String> connectAddressList;
    private HashMap<String, String> alreadyTryAddressList;

    public void setConnectList(ArrayList<String> connectList) {
        this.connectAddressList = connectList;
    }

    public ArrayList<String> getConnectList() {
        return this.connectAddressList;
    }

    public String getConnectListString() {
        return converIPListToString(getConnectList());
    }

    /**
     * connectAddressList must have been set first.
     */
    public void cleanConnectList() {
        connectAddressList.clear();
    }

    /**
     * The try-tracking methods all dereference this map, so it must be set before any of them is
     * called.
     */
    public void setAlreadyTryAddress(HashMap<String, String> alreadyTryAddressList) {
        this.alreadyTryAddressList = alreadyTryAddressList;
    }

    public void addAlreadyTryAddress(String addr) {
        alreadyTryAddressList.put(addr, addr);
    }

    public void addAlreadyTryAddress(String addr, String port) {
        String key = addr + ":" + port;
        alreadyTryAddressList.put(key, addr);
    }

    public void cleanAlreadyConnectList() {
        alreadyTryAddressList.clear();
    }

    /**
     * Removes only the bare-addr key; entries added with a port stay and still make
     * isAlreadyTry(addr) true.
     */
    public void removeAlreadyTryAddress(String addr) {
        alreadyTryAddressList.remove(addr);
    }

    public void removeAlreadyTryAddress(String addr, String port) {
        String key = addr + ":" + port;
        alreadyTryAddressList.remove(key);
    }

    public HashMap<String, String> getAlreadytryList() {
        return alreadyTryAddressList;
    }

    public String getAlreadyTryListString() {
        return converIPListToString(getAlreadytryList());
    }

    /**
     * Matches on values, so this is true once addr has been tried with any port or with none.
     */
    public boolean isAlreadyTry(String addr) {
        boolean tryFlag = false;
        for (Map.Entry<String, String> entry : alreadyTryAddressList.entrySet()) {
            if (entry.getValue().equals(addr)) {
                tryFlag = true;
                break;
            }
        }
        return tryFlag;
    }

    public boolean isAlreadyTry(String addr, String port) {
        String key = addr + ":" + port;
        boolean tryFlag = false;
        for (Map.Entry<String, String> entry : alreadyTryAddressList.entrySet()) {
            if (entry.getKey().equals(key)) {
                tryFlag = true;
                break;
            }
        }
        return tryFlag;
    }

    /**
     * Joins values, not keys, with a trailing ';'. Order follows HashMap iteration, and
     * port-qualified try entries appear without their port.
     */
    public String converIPListToString(HashMap<String, String> localIPList) {
        String changeString = "";
        Iterator iterator = localIPList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapentry = (Map.Entry) iterator.next();
            changeString += (String) mapentry.getValue();
            changeString += ";";
        }
        return changeString;
    }

    public String converIPListToString(ArrayList<String> localIPList) {
        String changeString = "";
        Iterator iterator = localIPList.iterator();
        while (iterator.hasNext()) {
            changeString += (String) iterator.next();
            changeString += ";";
        }
        return changeString;
    }


    /**
     * Commas count as separators too. Each address is its own key, so duplicates collapse and the
     * original order is lost. String.split drops trailing empties, e.g. "a,b;" gives {a, b}, but a
     * leading separator leaves an empty entry.
     */
    public HashMap<String, String> converStringToIPList(String localIPString) {
        HashMap<String, String> changeList = new HashMap<>();
        if (localIPString != null && !localIPString.isEmpty()) {
            localIPString = localIPString.replaceAll(",", ";");
            String[] ipArray = localIPString.split(";");
            for (String ip : ipArray) {
                changeList.put(ip, ip);
            }
            // fallback when splitting yields no entries
            if (changeList.isEmpty()) {
                String tmpString = localIPString.replaceAll(";", "");
                if (!tmpString.isEmpty()) {
                    changeList.put(tmpString, tmpString);
                }
            }
        }
        return changeList;
    }

    /**
     * Keeps order and duplicates, unlike converStringToIPList. Commas are treated as ';'.
     */
    public ArrayList<String> converStringToIPArrayList(String localIPString) {
        ArrayList<String> changeList = new ArrayList<>();
        if (localIPString != null && !localIPString.isEmpty()) {
            localIPString = localIPString.replaceAll(",", ";");
            changeList.addAll(Arrays.asList(localIPString.split(";")));
            if (changeList.isEmpty()) {
                changeList.add(localIPString);
            }
        }
        return changeList;
    }

    /**
     * Rejects empty names, names already in comparelist and names containing either listed cloud
     * domain. comparelist must not be null.
     */
    private static boolean isValidDDNS(String ddns, ArrayList<String> comparelist) {
        if (TextUtils.isEmpty(ddns)) {
            return false;
        }

        if (comparelist.contains(ddns)) {
            return false;
        }

        return !(ddns.contains(".myqnapcloud.cn")
                || ddns.contains(".alpha-myqnapcloud.cn"));
    }

    public ArrayList<String> converStringToDDNSList(String ddnsString) {
        ArrayList<String> ddnsList = converStringToStringList(ddnsString);
        return filterDDNSList(ddnsList);
    }

    public ArrayList<String> filterDDNSList(ArrayList<String> ddnsList) {
        ArrayList<String> comparelist = new ArrayList<>();
        if (ddnsList == null || ddnsList.isEmpty()) {
            return comparelist;
        }

        for (String ddns : ddnsList) {
            if (!isValidDDNS(ddns, comparelist)) {
                continue;
            }
            comparelist.add(ddns);
        }
        return comparelist;
    }

    /**
     * Splits on ';' only and strips every space inside an item. Empty items are kept, e.g. "a;
     * b;;c" gives ["a", "b", "", "c"]; filterDDNSList later drops the empty one.
     */
    public ArrayList<String> converStringToStringList(String listString) {
        ArrayList<String> changeList = new ArrayList<>();
        if (listString != null && !listString.isEmpty()) {
            String[] strArray = listString.split(";");
            for (int i = 0; i < strArray.length; i++) {
                String changeString = strArray[i].replace(" ", "");
                changeList.add(changeString);
            }

            if (changeList.isEmpty()) {
                changeList.add(listString);
            }
        }
        return changeList;
    }

    /**
     * Skips empty items and ends every item with ';', e.g. ["a", "", "b"] gives "a;b;".
     */
    public String convertStringListToString(ArrayList<String> stringitems) {
        String changeString = "";
        for (String item : stringitems) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            changeString += item;
            changeString += ";";
        }
        return changeString;
    }

    public boolean isRememberLoginFirstPriority() {
        return rememberLoginFirstPriority;
    }

    public void setRememberLoginFirstPriority(boolean remember) {
        rememberLoginFirstPriority = remember;
    }

    public int getLoginFirstPriority() {
        return loginFirstPriority;
    }

    public void setLoginFirstPriority(int mthod) {
        loginFirstPriority = mthod;
    }

    public boolean hasDuplicateHostInfo() {
        // The host is compared in the form appendIPV6 returns for IPv6 addresses, so stored local
        // IPs must use that same form to match.
        String host = this.host;
        if (!host.isEmpty() && QCL_QNAPCommonResource.isIPV6(this.host)) {
            host = QCL_QNAPCommonResource.appendIPV6(this.host);
        }

        if (getLocalIP() != null) {
            for (Map.Entry<String, String> entry : getLocalIP().entrySet()) {
                if (entry.getValue().equals(host)) {
                    return true;
                }
            }
        }

        if (QCL_QNAPCommonResource.checkIsDeviceName(host)) {
            // An empty deviceName counts as a match for any host that checkIsDeviceName accepts.
            if (host.equalsIgnoreCase(deviceName) || TextUtils.isEmpty(deviceName)) {
                return true;
            }
        }

        if (ddnsList != null) {
            for (String s : ddnsList) {
                if (host.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }

        return (host.compareTo(external_ip) == 0);
    }

    // 1: local IP, 4: device name, 7: DDNS, 2: external IP, 0: no duplicate
    public int getDuplicateHostInfoType() {
        String host = this.host;
        if (!host.isEmpty() && QCL_QNAPCommonResource.isIPV6(this.host)) {
            host = QCL_QNAPCommonResource.appendIPV6(this.host);
        }

        if (getLocalIP() != null) {
            for (Map.Entry<String, String> entry : getLocalIP().entrySet()) {
                if (entry.getValue().compareTo(host) == 0) {
                    return 1;
                }
            }
        }

        if (QCL_QNAPCommonResource.checkIsDeviceName(host)) {
            if (host.equalsIgnoreCase(deviceName) || TextUtils.isEmpty(deviceName)) {
                return 4;
            }
        }

        // checkIsDDNS(host) sits inside the loop, so a host it accepts returns 7 whenever ddnsList
        // has at least one entry; an empty list skips this check entirely.
        if (ddnsList != null) {
            for (String s : ddnsList) {
                if (host.equalsIgnoreCase(s) ||
                        QCL_QNAPCommonResource.checkIsDDNS(host)) {
                    return 7;
                }
            }
        }

        // external_ip stays non-null because setExternalIP ignores null, which this compareTo
        // needs.
        if (host.compareTo(external_ip) == 0) {
            return 2;
        }
        return 0;
    }





    public void setTutkTunnelIP(String tutkTunnelIP) {
        this.tutkTunnelIP = tutkTunnelIP;
    }

    public String getTutkTunnelIP() {
        return this.tutkTunnelIP;
    }

    public void setSystemPort(String systemPort) {
        this.systemPort = systemPort;
    }

    public String getSystemPort() {
        return this.systemPort;
    }

    public void setSystemSSLPort(String systemSSLPort) {
        this.systemSSLPort = systemSSLPort;
    }

    public String getSystemSSLPort() {
        return this.systemSSLPort;
    }

    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }

    public String getWebPort() {
        return this.webPort;
    }

    public void setWebSSLPort(String webSSLPort) {
        this.webSSLPort = webSSLPort;
    }

    public String getWebSSLPort() {
        return this.webSSLPort;
    }

    /**
     * Only "1" means SSL; any other value, including "true", is off.
     */
    public boolean isSSL() {
        return useSSL.equals("1") ? true : false;
    }

    /**
     * Returns false whenever this server's derived device name is empty, even if the other one is
     * empty too.
     */
    public boolean hasSameDeviceName(QCL_Server server){
        if(server == null){
            return false;
        }

        String addDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
        String serverDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(this);
        if(!TextUtils.isEmpty(serverDeviceName)){
            return serverDeviceName.equalsIgnoreCase(addDeviceName);
        }
        return false;
    }

    /**
     * An empty MAC on either side counts as a match. Both mac0 values must be non-null, because
     * isEmpty is called on them.
     */
    public boolean hasEmptyOrSameMacAddress(QCL_Server server){
        if(server == null){
            return false;
        }

        if(getMAC0().isEmpty()){
            return true;
        }

        if(server.getMAC0().isEmpty()){
            return true;
        }

        if(!server.getMAC0().isEmpty() && !getMAC0().isEmpty()){
            return server.getMAC0().equals(getMAC0());
        }

        return false;
    }

    public String getFileStationAppVersion() {
        return fileStationAppVersion;
    }

    public void setFileStationAppVersion(String fileStationAppVersion) {
        this.fileStationAppVersion = fileStationAppVersion;
    }

    public String getMusicStationAppVersion() {
        return musicStationAppVersion;
    }

    public void setMusicStationAppVersion(String musicStationAppVersion) {
        this.musicStationAppVersion = musicStationAppVersion;
    }

    public String getPhotoStationAppVersion() {
        return photoStationAppVersion;
    }

    public void setPhotoStationAppVersion(String photoStationAppVesion) {
        this.photoStationAppVersion = photoStationAppVesion;
    }

    public String getQuMagieStationAppVersion() {
        return qumagieStationAppVersion;
    }

    public void setQuMagieStationAppVersion(String quMagieStationAppVersion) {
        this.qumagieStationAppVersion = quMagieStationAppVersion;
    }

}
