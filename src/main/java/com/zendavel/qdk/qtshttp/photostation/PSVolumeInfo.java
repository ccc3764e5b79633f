/*
 * Data holder for a volume and storage-pool listing with a share count and a status code; Jackson
 * auto-detects the fields of each nested class at any visibility. Pool capacities are long byte
 * counts, while volume values and pool IDs are ints that match the %d slots of
 * PSRequestConfig.PS_ADD_SHARE_FOLDER_VOL_TAG and PS_ADD_SHARE_FOLDER_POOL_TAG.
 */
package com.zendavel.qdk.qtshttp.photostation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

public class PSVolumeInfo {

    public List<volumeDetail> volume_info;

    public List<poolDetail> pool_info;

    public ShareNumInfo ShareNum;

    public int status;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class volumeDetail {
        public String volumeLabel;
        public int FolderCounter;
        public int freeSize;
        public int volumeValue;
        public int is_default_volume;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class poolDetail {
        public int poolID;
        public long capacity_bytes;
        public long freesize_bytes;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ShareNumInfo {
        public int max_count;
        public int count;
    }

}
