/*
 * Receives one item of a listing response, which may be a photo, video, folder or album, so it
 * carries the union of their fields, bound by Jackson directly under exact names. convert copies
 * the general media fields into a QCL_MediaEntry, and convertAlbumExtra copies the album-only
 * fields into a PhotoAlbumEntry. PSDataConvertHelper calls both for items whose MediaType is
 * "album" and attaches the second to the first as extra data.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSFileItem  {
    public String      id;  //photo or folder id

    public String      cPictureTitle;
    public String      cFileName;
    public String      mime;
    public String      iFileSize;
    public int         iWidth;
    public int         iHeight;
    public int         ScannedFlag;
    public String      TranscodeStatus;
    public String      ProjectionType;
    public String      Aperture;
    public String      Exposure;
    public String      ISO;
    public String      Maker;
    public String      Model;
    public String      FocalLength;
    public String      FlashFiring;
    public String      MeteringMode;
    public String      WhiteBalance;
    public String      lensInfo;
    public int         rating;
    public int         coverWidth;
    public int         coverHeight;
    public int         coverOrientation;
    public String      coverType;
    public String      coverUpdate;
    public String      prefix;
    public String      latitude;
    public String      longitude;
    public String      keywords;
    public String      comment;
    public String      dateTime;
    /**
     * Resolution flags arrive as ints; convert treats only the value 1 as available.
     */
    public int         V1080P;
    public int         V720P;
    public int         V480P;
    public int         V360P;
    public int         V240P;

    public String      owner;
    public String      shared;
    public String      permission;
    /**
     * Bound from the JSON key "password" rather than from the field name.
     */
    @JsonProperty("password")
    public boolean     hasPassword;
    public boolean     expired;
    public boolean     qts;
    public int         writable;
    public int         status;
    public String      AddToDbTime;
    public String      Dimension;
    public String      YearMonth;
    public String      YearMonthDay;
    public int         AlbumCount;
    public String      albumType;
    public String      coverCode;
    public String      cAlbumTitle;
    public String      iPhotoAlbumId;
    public String      iAlbumCover;
    public String      Config;
    public String      InvalidFlag;
    public String      ProtectionStatus;
    public String      expiration;
    public String      MediaType;
    public String      DateCreated;
    public String      DateModified;
    public int         PhotoCount;
    public int         VideoCount;
    public String      code;
    public String      Orientation;
    public String      Duration;
    public String      acodec;
    public String      vcodec;
    public String      ColorLevel;
    public String      LastUpdate;
    public int         CacheCount;
    public String      uid;
    public String      ownerName;
    public String      ImportYearMonthDay;
    /**
     * "public" is a Java keyword, so the JSON key of that name is mapped onto this field instead.
     */
    @JsonProperty("public")
    public String      isPublic;

    public String      ProtectionStatus2;

    /**
     * Builds a media entry by copying fields one by one; values go across as received, apart from
     * the entity decoding and the int-to-text and int-to-boolean conversions below.
     */
    public static QCL_MediaEntry convert(PSFileItem item) {
        QCL_MediaEntry entry = new QCL_MediaEntry();
        entry.setMediaType(item.MediaType);
        entry.setId(item.id);
        entry.setFileName(item.cFileName);
        // The title, and further down the comment, are passed through the HTML entity decoder, so
        // "&lt;" in the JSON is stored as "<".
        entry.setPictureTitle(PSDataConvertHelper.encodeHtmlEscapedString(item.cPictureTitle));
        entry.setMime(item.mime);
        entry.setFileSize(item.iFileSize);
        // Width and height are stored as text; a dimension absent from the JSON gives "0".
        entry.setWidth(Integer.toString(item.iWidth));
        entry.setHeight(Integer.toString(item.iHeight));
        entry.setMediaType(item.MediaType);
        entry.setDuration(item.Duration);
        entry.setDateCreated(item.DateCreated);
        entry.setDateModified(item.DateModified);
        entry.setAddToDbTime(item.AddToDbTime);
        entry.setYearMonth(item.YearMonth);
        entry.setYearMonthDay(item.YearMonthDay);
        entry.setDateTime(item.dateTime);
        // Only the value 1 counts as scanned; 0, or any other number such as 2, yields false.
        entry.setScanned(item.ScannedFlag == 1);
        entry.setColorLevel(item.ColorLevel);
        entry.setOrientation(item.Orientation);
        entry.setProjectionType(item.ProjectionType);
        entry.setPrefix(item.prefix);
        entry.setUid(item.uid);
        entry.setImportYearMonthDay(item.ImportYearMonthDay);
        entry.setDimension(item.Dimension);
        // Rating becomes text the same way, so a missing rating is stored as "0" rather than null.
        entry.setRating(Integer.toString(item.rating));
        entry.setKeywords(item.keywords);
        entry.setComment(PSDataConvertHelper.encodeHtmlEscapedString(item.comment));
        // Every resolution flag follows the same rule: 1 maps to true and anything else to false.
        entry.setV1080P(item.V1080P == 1);
        entry.setV720P(item.V720P == 1);
        entry.setV480P(item.V480P == 1);
        entry.setV360P(item.V360P == 1);
        entry.setV240P(item.V240P == 1);
        entry.setLongitude(item.longitude);
        entry.setLatitude(item.latitude);
        entry.setAperture(item.Aperture);
        entry.setExposure(item.Exposure);
        entry.setISO(item.ISO);
        entry.setMaker(item.Maker);
        entry.setModel(item.Model);
        entry.setFocalLength(item.FocalLength);
        entry.setFlashFiring(item.FlashFiring);
        entry.setMeteringMode(item.MeteringMode);
        entry.setWhiteBalance(item.WhiteBalance);
        entry.setLensInfo(item.lensInfo);
        entry.setCode(item.code);
        return entry;
    }

    /**
     * Builds the album part of an album-type item from the album fields it shares with
     * PSAlbumItem; the title is copied as received, without entity decoding.
     */
    public static PhotoAlbumEntry convertAlbumExtra(PSFileItem item) {
        PhotoAlbumEntry entry = new PhotoAlbumEntry();
        entry.setPhotoAlbumId(item.iPhotoAlbumId);
        entry.setAlbumTitle(item.cAlbumTitle);
        entry.setAlbumType(item.albumType);
        entry.setAlbumCover(item.iAlbumCover);
        entry.setConfig(item.Config);
        entry.setInvalidFlag(item.InvalidFlag);
        entry.setInvalidFlag(item.InvalidFlag);
        entry.setProtectionStatus(item.ProtectionStatus);
        entry.setOwner(item.owner);
        entry.setExpiration(item.expiration);
        // Counts are converted to text, so 5 photos become "5".
        entry.setPhotoCount(Integer.toString(item.PhotoCount));
        entry.setVideoCount(Integer.toString(item.VideoCount));
        return entry;
    }
}
