/*
 * Holds one disk's attributes, all stored as strings that start empty. Nothing is parsed or
 * checked, so numeric or yes/no values such as size, used size, format progress, stopping state
 * and encryption come back exactly as text and must be converted by whoever reads them. Getters
 * and setters only move the values in and out.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

public class DiskInfo {
    /**
     * A single string, not a collection; any splitting of several disks is left to callers.
     */
    private String diskList = "" ;
    private String diskSelected = "" ;
    private String volLabel = "" ;
    private String shareFolder = "" ;
    private String diskPath = "" ;
    private String diskManufacture = "" ;
    private String diskModel = "" ;
    private String diskType = "" ;
    /**
     * Size details kept as unparsed text.
     */
    private String diskSizeInfo = "" ;
    private String diskFileSystem = "" ;
    private String diskStatus = "" ;
    /**
     * Progress is kept as text, so arithmetic on it needs parsing first.
     */
    private String diskFormatProgress = "" ;
    private String diskStopping = "" ;
    /**
     * Used size is text too and is not tied to diskSizeInfo by any check here.
     */
    private String usedSize = "" ;
    /**
     * Kept as a String, unlike the int flags elsewhere, so it must be compared as text.
     */
    private String isEncrypted = "" ;

    public String getDiskList() {
        return diskList;
    }

    public void setDiskList(String diskList) {
        this.diskList = diskList;
    }

    public String getDiskSelected() {
        return diskSelected;
    }

    public void setDiskSelected(String diskSelected) {
        this.diskSelected = diskSelected;
    }

    public String getVolLabel() {
        return volLabel;
    }

    public void setVolLabel(String volLabel) {
        this.volLabel = volLabel;
    }

    public String getShareFolder() {
        return shareFolder;
    }

    public void setShareFolder(String shareFolder) {
        this.shareFolder = shareFolder;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public void setDiskPath(String diskPath) {
        this.diskPath = diskPath;
    }

    public String getDiskManufacture() {
        return diskManufacture;
    }

    public void setDiskManufacture(String diskManufacture) {
        this.diskManufacture = diskManufacture;
    }

    public String getDiskModel() {
        return diskModel;
    }

    public void setDiskModel(String diskModel) {
        this.diskModel = diskModel;
    }

    public String getDiskType() {
        return diskType;
    }

    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    public String getDiskSizeInfo() {
        return diskSizeInfo;
    }

    public void setDiskSizeInfo(String diskSizeInfo) {
        this.diskSizeInfo = diskSizeInfo;
    }

    public String getDiskFileSystem() {
        return diskFileSystem;
    }

    public void setDiskFileSystem(String diskFileSystem) {
        this.diskFileSystem = diskFileSystem;
    }

    public String getDiskStatus() {
        return diskStatus;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public String getDiskFormatProgress() {
        return diskFormatProgress;
    }

    public void setDiskFormatProgress(String diskFormatProgress) {
        this.diskFormatProgress = diskFormatProgress;
    }

    public String getDiskStopping() {
        return diskStopping;
    }

    public void setDiskStopping(String diskStopping) {
        this.diskStopping = diskStopping;
    }

    public String getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(String usedSize) {
        this.usedSize = usedSize;
    }

    /**
     * Despite the "is" prefix, this returns the stored String, not a boolean.
     */
    public String getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(String isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
}
