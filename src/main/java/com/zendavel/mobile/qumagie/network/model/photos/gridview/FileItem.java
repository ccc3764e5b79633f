/*
 * Holds one photo or video record from a grid listing as a plain Gson-friendly bean. Under Gson's
 * default naming, each field is filled from the JSON key spelled exactly like it. duration and
 * transcodeStatus are the exceptions: they read the capitalised keys named in their annotations.
 * Almost every value, including sizes, dimensions, dates and coordinates, is stored as the raw
 * string from the response, and every accessor is a plain get/set pair with no parsing or checks.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The class has an implicit no-arg constructor, so Gson builds instances through it, and the
 * initial values of isTitle and dataCount hold whenever the JSON leaves those keys out.
 */
public class FileItem {
    /**
     * Fields are package-private, so classes in this package can read or write them without going
     * through the accessors.
     */
    String id;
    String cFileName;
    String cPictureTitle;
    /**
     * Size, width and height arrive as strings, so a caller must parse them and handle null or
     * non-numeric text, for example when a record has no "iFileSize" key.
     */
    String iFileSize;
    String iWidth;
    String iHeight;
    String mime;
    String MediaType;
    String writable;
    /**
     * The mixed capitalisation here matches the JSON keys, so renaming any of these fields changes
     * which key Gson reads unless a SerializedName annotation is added.
     */
    String DateCreated;
    String DateModified;
    String uid;
    String AddToDbTime;
    String LastUpdate;
    String YearMonth;
    String YearMonthDay;
    String comment;
    String ScannedFlag;
    String ColorLevel;
    String Dimension;
    String ImportYearMonthDay;
    /**
     * titleDate is the only Date field; the date-like strings above stay unparsed, so this value
     * has to be set separately from them.
     */
    Date titleDate;
    /**
     * Starts false, so a record read from JSON counts as an ordinary item unless setTitle(true) is
     * called.
     */
    boolean isTitle=false;
    String prefix;
    String longitude;
    String latitude;
    String location;
    String rating;
    String ProtectionStatus;
    String keywords;
    String Orientation;
    String dateTime;

    /**
     * The camera fields below are copied as the server sends them; this class does not convert
     * units or number formats.
     */
    String Aperture;
    String Exposure;
    String ISO;
    String Maker;
    String Model;
    String FocalLength;
    String WhiteBalance;
    String FlashFiring;
    String MeteringMode;
    String lensInfo;

    String vcodec;
    String acodec;
    /**
     * Without this annotation Gson would look for a lowercase "duration" key and leave the field
     * null when the response sends "Duration".
     */
    @SerializedName("Duration")
    String duration;
    String status;
    /**
     * Maps the capitalised "TranscodeStatus" key onto a lowercase field, in the same way as
     * duration.
     */
    @SerializedName("TranscodeStatus")
    String transcodeStatus;
    /**
     * These strings are kept as they arrive; this class does not interpret their contents.
     */
    String V1080P;
    String V720P;
    String V480P;
    String V360P;
    String V240P;

    /**
     * Starts as an empty string rather than null, so getDataCount returns "" for any record whose
     * JSON lacks "dataCount" and setDataCount was never called.
     */
    String dataCount="";

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor name keeps the field's lowercase prefix letter, so it reads getcFileName and
     * not getCFileName.
     */
    public String getcFileName() {
        return cFileName;
    }

    public void setcFileName(String cFileName) {
        this.cFileName = cFileName;
    }

    public String getcPictureTitle() {
        return cPictureTitle;
    }

    public void setcPictureTitle(String cPictureTitle) {
        this.cPictureTitle = cPictureTitle;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    /**
     * Returns the raw string with no conversion; this is null when the key was absent and nothing
     * was set.
     */
    public String getiFileSize() {
        return iFileSize;
    }

    public void setiFileSize(String iFileSize) {
        this.iFileSize = iFileSize;
    }

    public String getiWidth() {
        return iWidth;
    }

    public void setiWidth(String iWidth) {
        this.iWidth = iWidth;
    }

    public String getiHeight() {
        return iHeight;
    }

    public void setiHeight(String iHeight) {
        this.iHeight = iHeight;
    }

    public String getYearMonth() {
        return YearMonth;
    }

    public void setYearMonth(String yearMonth) {
        YearMonth = yearMonth;
    }

    public String getYearMonthDay() {
        return YearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        YearMonthDay = yearMonthDay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public String getAddToDbTime() {
        return AddToDbTime;
    }

    public void setAddToDbTime(String addToDbTime) {
        AddToDbTime = addToDbTime;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }

    public String getScannedFlag() {
        return ScannedFlag;
    }

    public void setScannedFlag(String scannedFlag) {
        ScannedFlag = scannedFlag;
    }

    public String getColorLevel() {
        return ColorLevel;
    }

    public void setColorLevel(String colorLevel) {
        ColorLevel = colorLevel;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public String getProtectionStatus() {
        return ProtectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        ProtectionStatus = protectionStatus;
    }

    public String getLensInfo() {
        return lensInfo;
    }

    public void setLensInfo(String lensInfo) {
        this.lensInfo = lensInfo;
    }

    public String getAperture() {
        return Aperture;
    }

    public void setAperture(String aperture) {
        Aperture = aperture;
    }

    public String getExposure() {
        return Exposure;
    }

    public void setExposure(String exposure) {
        Exposure = exposure;
    }

    public String getISO() {
        return ISO;
    }

    public void setISO(String ISO) {
        this.ISO = ISO;
    }

    public String getMaker() {
        return Maker;
    }

    public void setMaker(String maker) {
        Maker = maker;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getFocalLength() {
        return FocalLength;
    }

    public void setFocalLength(String focalLength) {
        FocalLength = focalLength;
    }

    public String getWhiteBalance() {
        return WhiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        WhiteBalance = whiteBalance;
    }

    public String getFlashFiring() {
        return FlashFiring;
    }

    public void setFlashFiring(String flashFiring) {
        FlashFiring = flashFiring;
    }

    public String getMeteringMode() {
        return MeteringMode;
    }

    public void setMeteringMode(String meteringMode) {
        MeteringMode = meteringMode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getWritable() {
        return writable;
    }

    public void setWritable(String writable) {
        this.writable = writable;
    }

    public String getDimension() {
        return Dimension;
    }

    public void setDimension(String dimension) {
        Dimension = dimension;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImportYearMonthDay() {
        return ImportYearMonthDay;
    }

    public void setImportYearMonthDay(String importYearMonthDay) {
        ImportYearMonthDay = importYearMonthDay;
    }

    public String getVcodec() {
        return vcodec;
    }

    public void setVcodec(String vcodec) {
        this.vcodec = vcodec;
    }

    public String getAcodec() {
        return acodec;
    }

    public void setAcodec(String acodec) {
        this.acodec = acodec;
    }

    /**
     * Returns the value read from the "Duration" key, unparsed.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(String transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getV1080P() {
        return V1080P;
    }

    public void setV1080P(String v1080P) {
        V1080P = v1080P;
    }

    public String getV720P() {
        return V720P;
    }

    public void setV720P(String v720P) {
        V720P = v720P;
    }

    public String getV480P() {
        return V480P;
    }

    public void setV480P(String v480P) {
        V480P = v480P;
    }

    public String getV360P() {
        return V360P;
    }

    public void setV360P(String v360P) {
        V360P = v360P;
    }

    public String getV240P() {
        return V240P;
    }

    public void setV240P(String v240P) {
        V240P = v240P;
    }

    /**
     * Reads the isTitle flag, which is false unless setTitle changed it.
     */
    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Sets only the isTitle flag; it does not touch cPictureTitle or titleDate.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    /**
     * May be null, since JSON under the default naming only fills this field from a "titleDate"
     * key and nothing else in the class assigns it.
     */
    public Date getTitleDate() {
        return titleDate;
    }

    public void setTitleDate(Date titleDate) {
        this.titleDate = titleDate;
    }

    public String getDataCount() {
        return dataCount;
    }

    /**
     * Passing null here replaces the empty-string default, so getDataCount can then return null.
     */
    public void setDataCount(String dataCount) {
        this.dataCount = dataCount;
    }
}
