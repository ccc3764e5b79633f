/*
 * Data holder for one entry that is either a volume or a pool, told apart by type, which the
 * constructor sets to TYPE_VOLUME; isVolume and isPool compare type with the two static constants.
 */
package com.lanmetro.base.ui.activity.mmc;

public class QBU_UserHomeFolderVolumePoolItem {
    public static int TYPE_VOLUME = 0;
    public static int TYPE_POOL = 1;
    public int volumeValue;
    public String volumeLabel;
    public int freeSize;
    public int FolderCounter;
    public int type;
    public int is_default_volume;
    public int poolID;
    public long capacity_bytes;
    public long freesize_bytes;

    public QBU_UserHomeFolderVolumePoolItem() {
        type = TYPE_VOLUME;
    }

    public boolean isVolume() {
        return type == TYPE_VOLUME;
    }

    public boolean isPool() {
        return type == TYPE_POOL;
    }
}
