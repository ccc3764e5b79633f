/*
 * Receives the detailed record for a single item inside PSItemInfoResponse, bound under exact
 * field names. The int fields start at 0 and stay 0 when the JSON omits them, while absent strings
 * stay null.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSItemInfo {
    public String id;
    public String uid;
    public String prefix;
    public String cPictureTitle;
    public String cFileName;
    public String MediaType;
    public String mime;
    public String iFileSize;
    public int iWidth                  = 0;
    public int iHeight                 = 0;
    public int ScannedFlag             = 0;
    /**
     * Here Orientation, ProtectionStatus and InvalidFlag are ints, whereas PSFileItem and
     * PSAlbumItem hold the same keys as strings, so one key is parsed differently depending on
     * which response carries it.
     */
    public int Orientation             = 0;
    public int ProtectionStatus        = 0;
    public int InvalidFlag             = 0;
    public String Dimension;
    public String LastUpdate;
    public String ColorLevel;
    public String DateCreated;
    public String DateModified;
    public String YearMonthDay;
    public String dateTime;
    public int AttrFlag                = 0;
    public String location;
    public String latitude;
    public String longitude;
    public String comment;
    public String rating;
    public String keywords;
    public String Maker;
    public String Model;
    public String Aperture;
    public String Exposure;
    public String ISO;
    public String FlashFiring;
    public String FocalLength;
    public String lensInfo;
    public String MeteringMode;
    public String WhiteBalance;
    public String AddToDbTime;
    public String ImportYearMonthDay;
    public int writable                = 0;
}
