/*
 * Describes one volume with string status fields and encryption and FSRVP flags, and decides
 * whether the volume can be used for a privilege setting.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

import android.text.TextUtils;

public class UserHomeFolderVolumeItem {
    public String volumeStat="";
    public String volumeDisks="";
    public String volumeStatus="";
    public String volumeMngStatus="";
    public String volumeValue="";
    public String freeSize="";
    public String fstype="";
    public String volumLable="";
    public boolean FSRVP_support = false;
    public boolean encryptfs_bool = false;
    public boolean encryptfs_active_bool = false;
    public String encryptfs_key_flag="";
    public UserHomeFolderVolumeItem() {}

    /**
     * Returns false when volumeStatus is "-3" or "72", fstype is "0" or "12", volumeStat is "vdd",
     * encryption is on but not active, or FSRVP_support is set; TextUtils.isEmpty skips a check
     * when its string is null or empty. For example, encryptfs_bool true with
     * encryptfs_active_bool false gives false, while both true with the other fields at their
     * defaults gives true.
     */
    public boolean canBeUsedForPrivilegeSetting(){
        if (!TextUtils.isEmpty(volumeStatus)) {
            if(volumeStatus.equals ("-3") || volumeStatus.equals ("72")){
                return false;
            }
        }

        if(!TextUtils.isEmpty (fstype)){
            if(fstype.equalsIgnoreCase ("0")||fstype.equalsIgnoreCase ("12")){
                return false;
            }
        }

        if(!TextUtils.isEmpty (volumeStat)){
            if(volumeStat.equals ("vdd")){
                return false;
            }
        }

        if(encryptfs_bool){
            if(!encryptfs_active_bool){
                return false;
            }
        }

        if(FSRVP_support){
            return false;
        }

        return true;
    }
}
