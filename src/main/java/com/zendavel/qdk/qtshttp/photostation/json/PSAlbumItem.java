/*
 * Receives one album record from a JSON response. Jackson binds straight to the fields, not to
 * accessors, so each JSON key must match a field name exactly, including case, such as
 * "DateCreated" or "iPhotoAlbumId".
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSAlbumItem {
    public String  iPhotoAlbumId;
    public String  cAlbumTitle;
    public String  albumType;
    public String  DateCreated;
    public String  DateModified;
    public String  iAlbumCover;
    public String  Config;
    public String  InvalidFlag;
    /**
     * Int fields absent from the JSON stay 0.
     */
    public int     PhotoCount;
    public int     VideoCount;
    public int     CacheCount;
    public String  LastUpdate;
    public String  ProtectionStatus;
    public String  ProtectionStatus2;
    public String  owner;
    public String  expiration;
    public boolean password;

    public String  qts;
    public String  coverType;
    public String  expired;
    public String  permission;

    public String  coverWidth;
    public String  coverHeight;
    public String  coverCode;
}
