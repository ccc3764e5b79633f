/*
 * Data holder for a status code and a list of entries, each with a prefix and a title; Jackson
 * auto-detects entry fields at any visibility.
 */
package com.zendavel.qdk.qtshttp.photostation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

public class PSShareFolderInfo {

    public int status;

    public List<fileItem> DataList;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class fileItem {
        public String prefix;
        public String cPictureTitle;
    }

}
