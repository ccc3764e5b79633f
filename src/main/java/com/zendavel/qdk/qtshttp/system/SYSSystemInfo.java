/*
 * Mutable holder for a device's identity and session state: several model-name fields, firmware
 * fields, platform, status, admin and HAL flags, a QneLoginResult and binding fields. The hostType
 * long also serves as a bit set of supported functions. isSupport reads bits from it,
 * setFunctionBitSupportState sets or clears them, and setHostType replaces the whole mask. Strings
 * start empty, status starts at "0" and hostType at 0, so no function reads as supported until
 * bits are set.
 */
package com.zendavel.qdk.qtshttp.system;

import com.zendavel.qdk.qtshttp.system.qne.QneLoginResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SYSSystemInfo
{
    private String modelName = "";
    private String deviceModelName = "";
    private String displayModelName = "";
    private String deviceHostName = "";
    private String internalModelName = "";
    private String firmwareName = "";
    private String firmwareVersion = "";
    private String firmwareBuild = "";
    private String firmwareNumber = "";
    private String platform = "";
    private String status = "0";
    private boolean isHAL = false;
    private boolean isAdmin = false;
    /**
     * Bit mask of supported functions. Each value passed to isSupport or
     * setFunctionBitSupportState is a mask tested against, or merged into, this field.
     */
    private long hostType = 0L;

    private String cuid = "";
    /**
     * Null until setQneLoginResult is called, so callers of the getter must handle null.
     */
    private QneLoginResult qneLoginResult = null;

    private String bindingQid = "";
    private String bindingQidName = "";
    private String loginUsername = "";

    public SYSSystemInfo()
    {

    }

    public String getDisplayModelName()
    {
        return this.displayModelName;
    }

    public void setDisplayModelName( String displayModelName )
    {
        this.displayModelName = displayModelName;
    }

    public String getDeviceModelName()
    {
        return this.deviceModelName;
    }

    public void setDeviceModelName( String deviceModelName )
    {
        this.deviceModelName = deviceModelName;
    }

    public String getDeviceHostName()
    {
        return deviceHostName;
    }

    public void setDeviceHostName( String deviceHostName )
    {
        this.deviceHostName = deviceHostName;
    }

    public String getFirmwareName()
    {
        return firmwareName;
    }

    public void setFirmwareName( String firmwareName )
    {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }

    public void setFirmwareVersion( String firmwareVersion )
    {
        this.firmwareVersion = firmwareVersion;
    }

    public String getInternalModelName()
    {
        return internalModelName;
    }

    public void setInternalModelName( String internalModelName )
    {
        this.internalModelName = internalModelName;
    }

    public String getModelName()
    {
        return modelName;
    }

    public void setModelName( String modelName )
    {
        this.modelName = modelName;
    }

    public String getFirmwareBuild() {
        return firmwareBuild;
    }

    public void setFirmwareBuild( String firmwareBuild) {
        this.firmwareBuild = firmwareBuild;
    }

    public String getFirmwareNumber() {
        return firmwareNumber;
    }

    public void setFirmwareNumber( String firmwareNumber ) {
        this.firmwareNumber = firmwareNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform( String platform ) {
        this.platform = platform;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus( String status ) {
        this.status = status;
    }

    public boolean isHAL() {
        return isHAL;
    }

    public void setHAL(boolean isHAL) {
        this.isHAL = isHAL;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public long getHostType() {
        return hostType;
    }

    /**
     * Replaces the whole mask and drops any bits set earlier through setFunctionBitSupportState.
     */
    public void setHostType(long hostType) {
        this.hostType = hostType;
    }

    /**
     * Returns true only if each given mask shares at least one bit with hostType. Example: with
     * hostType 0b0110, isSupport(0b0010, 0b0100) is true and isSupport(0b0010, 0b1000) is false.
     * With no arguments the loop is skipped and the result is true. A mask with several bits
     * passes if any one of its bits is set.
     */
    public boolean isSupport(long... functions) {
        boolean isSupport;
        for(long function : functions){
            isSupport = (function & hostType) != 0L;
            if(!isSupport){
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the masks in turn: OR when isSupport is true, AND NOT when it is false. Example:
     * with hostType 0b0101, setFunctionBitSupportState(false, 0b0100) leaves 0b0001. The work is
     * done on a local copy, and hostType is written once at the end; with no masks it is
     * unchanged.
     */
    public void setFunctionBitSupportState(boolean isSupport, long... functions) {
        long newStatus = hostType;
        for(long function : functions){
            newStatus = isSupport ? newStatus | function : newStatus & ~function;
        }
        hostType = newStatus;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public QneLoginResult getQneLoginResult() {
        return qneLoginResult;
    }

    public void setQneLoginResult(QneLoginResult qneLoginResult) {
        this.qneLoginResult = qneLoginResult;
    }

    public String getBindingQid() {
        return bindingQid;
    }

    public void setBindingQid(String bindingQid) {
        this.bindingQid = bindingQid;
    }

    public String getBindingQidName() {
        return bindingQidName;
    }

    public void setBindingQidName(String bindingQidName) {
        this.bindingQidName = bindingQidName;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    /**
     * Marker annotation with no members and source retention, so it is dropped at compile time and
     * has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostType{}
}
