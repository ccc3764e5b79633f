/*
 * Maps a JSON response about storage to plain objects through Jackson: a status code, storage
 * pools with byte sizes, volumes with labels and counters, and a share count with its maximum.
 * Field names, including their mixed case and underscores, are the JSON keys, so renaming a field
 * breaks binding unless an annotation restores the key.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class VSVolumeInfo {
    public int status;
    public List<poolInfo> pool_info;
    public List<volumeInfo> volume_info;
    public ShareNumInfo ShareNum;
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class poolDetail{
        public int poolID;
        public long capacity_bytes;
        public long freesize_bytes;
    }
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class poolInfo{
        public poolDetail pool;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class volumeDetail{
        public int volumeValue;
        public String volumeLabel;
        public int is_default_volume;
        public int FolderCounter;
        public int freeSize;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class volumeInfo{
        public volumeDetail volume;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ShareNumInfo{
        public int max_count;
        public int count;
    }
}
