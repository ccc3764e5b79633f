/*
 * Receives one face-grouped album record from JSON, bound field by field under exact key names;
 * PSAlbumData.transferTo reads its cover, count and name fields.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSFaceAlbum {
    public String iFaceCover;
    public String iAlbumCover;
    public String Name;
    public String NameId;
    public int PhotoCount;
    public int VideoCount;

    public String coverWidth;
    public String coverHeight;
}
