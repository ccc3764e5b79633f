/*
 * Holds the description of one storage volume, with yes, no and unknown flags stored as strings
 * that QCL_StorageHelper compares against IS_YES and IS_NO; unset text fields are empty strings or
 * IS_UNKNOWN.
 */
package com.lanmetro.common.library.sdcard;

public class QCL_StorageInfo {

    public static final String IS_YES = "Yes";
    public static final String IS_NO = "No";
    public static final String IS_UNKNOWN = "Unknown";

    public enum StorageType {
        InternalSD,
        ExternalSD,
        USB,
    }

    public String mId;
    public StorageType mStorageType;
    public String mAbsolutePath = "";
    public String mIsRemovable = IS_UNKNOWN;

    public String mIsPrimary = IS_UNKNOWN;
    public String mIsEmulated = IS_UNKNOWN;
    public String mUUID = "";

    public String mSubSystem = "";
}
