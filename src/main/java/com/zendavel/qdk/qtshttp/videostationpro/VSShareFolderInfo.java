/*
 * Jackson binding target for a share-folder response: a status plus a list of items, each wrapping
 * one file item that has a title and a prefix.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * Field visibility ANY lets Jackson bind fields directly, and each JSON key fills the field
 * spelled like it, capitals included, so renaming a field changes which key fills it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class VSShareFolderInfo {
    public int status;
    public List<dataItem> DataList;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class dataItem {
        public fileItem FileItem;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class fileItem {
        public String cPictureTitle;
        public String prefix;
    }

}
