/*
 * Describes one output device: identity, address, capabilities, settings and an attached player
 * status. It extends QCL_BaseMultizoneInfo and declares its own deviceName, deviceID and
 * deviceType, which hide the inherited fields of the same names; the matching setters write both
 * copies, and setDeviceType writes a mapped description into the inherited one. A flat set of
 * playerStatus strings sits beside the QCL_DmcPlayerStatus object, and no code here keeps the two
 * in step.
 */
package com.lanmetro.common.library.datastruct.multizone;

public class QCL_RenderDeviceInfo extends QCL_BaseMultizoneInfo {
    /**
     * Hides the inherited deviceName; getDeviceName reads this field, while code typed as the base
     * class reads the inherited one, so both stay equal only when set through setDeviceName.
     */
    private String deviceName = "";
    private String deviceID = "";
    private String ip = "";
    private String type = "";
    private String maxVolume = "";
    private String mac = "";
    private String protovers = "";
    private String model = "";
    private String authMethod = "";
    /**
     * Holds the raw type text as given, such as "Airplay"; the inherited field holds the mapped
     * description.
     */
    private String deviceType = "";
    private String deviceSubtype = "";
    /**
     * Null until setDmcPlayerStatus is called, so getDmcPlayerStatus may return null.
     */
    private QCL_DmcPlayerStatus playerStatus = null;
    private String location = "";
    private String apiType = "";
    private String active = "";
    private String installed = "";
    private String icon = "";
    private String sampleRateAllowValue = "";
    private String sampleRateSettingValue = "";
    private String dsdPassAllowValue = "";
    private String dsdPassSettingValue = "";

    /**
     * Flat copies of selected player status values, filled by their own setters; they neither read
     * from nor write to playerStatus.
     */
    private String playerStatusPlayerType = "";
    private String playerStatusPlayerState = "";
    private String playerStatusAppType = "";
    private String playerStatusTrackType = "";
    private String playerStatusTrackContentType = "";
    private String playerStatusCurrTime = "";
    private String playerStatusVolume = "";
    private String playerStatusRepeatMode = "";

    /**
     * Strings start empty and the player status starts null; this class writes the inherited
     * fields only in setDeviceName, setDeviceID and setDeviceType.
     */
    public QCL_RenderDeviceInfo() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Writes both this class's field and the inherited one so either view of the name agrees;
     * assigning only one would let them differ.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        super.deviceName = deviceName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Same double write as setDeviceName, for the id.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        super.deviceID = deviceID;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Address kept as plain text; no format check.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    /**
     * Kept as text; nothing here parses it or checks it against the player volume.
     */
    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProtovers() {
        return protovers;
    }

    public void setProtovers(String protovers) {
        this.protovers = protovers;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        // Null is ignored entirely: neither the local nor the inherited type changes, so a
        // previous value stays.
        if (null == deviceType) {
            return;
        }
        this.deviceType = deviceType;
        // Each branch matches the whole string ignoring case, so the order among the ALSA variants
        // does not matter. Example: "airplay" equals "Airplay" and sets "Nas Airplay device";
        // "hdmi" matches no constant exactly and falls to the last branch.
        if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_DLNA)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_DLNA;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_AIRPLAY)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_AIRPLAY;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_CHROMECAST)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_CHROMECAST;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_ALSA_HDMI)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_ALSA_HDMI;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_ALSA_USB)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_ALSA_USB;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_ALSA_ANALOG)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_ALSA_ANALOG;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_ALSA)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_ALSA;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_USB)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_USB;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_ANALOG)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_ANALOG;
        }
        else if (deviceType.equalsIgnoreCase(QCL_DeviceOutputDefineValue.DEFINE_HDPLAYER)) {
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_HDPLAYER;
        }
        else {
            // Any unmatched value, including an empty string, maps to the DLNA description while
            // the local field keeps the raw text.
            super.deviceType = QCL_DeviceOutputDefineValue.DEFINE_DEVICE_TYPE_NAS_DLNA;
        }
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }

    public QCL_DmcPlayerStatus getDmcPlayerStatus() {
        return playerStatus;
    }

    /**
     * Stores the reference, not a copy, so later changes to the passed object show through
     * getDmcPlayerStatus.
     */
    public void setDmcPlayerStatus(QCL_DmcPlayerStatus dmcPlayerStatus) {
        this.playerStatus = dmcPlayerStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSampleRateAllowValue() {
        return sampleRateAllowValue;
    }

    /**
     * Allowed and selected sample rate values are separate strings; nothing here checks the
     * selection against the allowed set.
     */
    public void setSampleRateAllowValue(String sampleRateAllowValue) {
        this.sampleRateAllowValue = sampleRateAllowValue;
    }

    public String getSampleRateSettingValue() {
        return sampleRateSettingValue;
    }

    public void setSampleRateSettingValue(String sampleRateSettingValue) {
        this.sampleRateSettingValue = sampleRateSettingValue;
    }

    public String getDsdPassAllowValue() {
        return dsdPassAllowValue;
    }

    /**
     * Same split as the sample rate pair: allowed versus selected, with no check between them.
     */
    public void setDsdPassAllowValue(String dsdPassAllowValue) {
        this.dsdPassAllowValue = dsdPassAllowValue;
    }

    public String getDsdPassSettingValue() {
        return dsdPassSettingValue;
    }

    public void setDsdPassSettingValue(String dsdPassSettingValue) {
        this.dsdPassSettingValue = dsdPassSettingValue;
    }

    public String getPlayerStatusPlayerType() {
        return playerStatusPlayerType;
    }

    /**
     * Setters in this block store text as given, accept null and do not sync with playerStatus.
     */
    public void setPlayerStatusPlayerType(String playerStatusPlayerType) {
        this.playerStatusPlayerType = playerStatusPlayerType;
    }

    public String getPlayerStatusPlayerState() {
        return playerStatusPlayerState;
    }

    public void setPlayerStatusPlayerState(String playerStatusPlayerState) {
        this.playerStatusPlayerState = playerStatusPlayerState;
    }

    public String getPlayerStatusAppType() {
        return playerStatusAppType;
    }

    public void setPlayerStatusAppType(String playerStatusAppType) {
        this.playerStatusAppType = playerStatusAppType;
    }

    public String getPlayerStatusTrackType() {
        return playerStatusTrackType;
    }

    public void setPlayerStatusTrackType(String playerStatusTrackType) {
        this.playerStatusTrackType = playerStatusTrackType;
    }

    public String getPlayerStatusTrackContentType() {
        return playerStatusTrackContentType;
    }

    public void setPlayerStatusTrackContentType(String playerStatusTrackContentType) {
        this.playerStatusTrackContentType = playerStatusTrackContentType;
    }

    public String getPlayerStatusCurrTime() {
        return playerStatusCurrTime;
    }

    public void setPlayerStatusCurrTime(String playerStatusCurrTime) {
        this.playerStatusCurrTime = playerStatusCurrTime;
    }

    public String getPlayerStatusVolume() {
        return playerStatusVolume;
    }

    public void setPlayerStatusVolume(String playerStatusVolume) {
        this.playerStatusVolume = playerStatusVolume;
    }

    public String getPlayerStatusRepeatMode() {
        return playerStatusRepeatMode;
    }

    /**
     * Last of the flat status setters; the repeat mode here is independent of the repeat mode held
     * in playerStatus.
     */
    public void setPlayerStatusRepeatMode(String playerStatusRepeatMode) {
        this.playerStatusRepeatMode = playerStatusRepeatMode;
    }

}
