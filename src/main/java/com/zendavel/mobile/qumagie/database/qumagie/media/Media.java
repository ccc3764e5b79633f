/*
 * Maps one media item between the shared library's QCL_MediaEntry and a row of the Room table
 * Media. The @Ignore constructor copies an entry into this object field by field, and
 * getMediaEntry builds a new entry back from the fields. Most values travel as plain strings. The
 * per-resolution video flags are the exception: the constructor stores each as "1" or "0" text,
 * and getMediaEntry turns it back into a boolean. Room creates instances through the no-argument
 * constructor and fills them through the getters and setters. TrashcanMedia reuses all of these
 * columns in its own table.
 */
package com.zendavel.mobile.qumagie.database.qumagie.media;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zendavel.mobile.qumagie.database.qumagie.photo.PhotoTypeConverter;

import android.text.TextUtils;

import com.lanmetro.common.library.datastruct.QCL_Faces;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.Date;

@Entity(tableName = "Media")
@TypeConverters(PhotoTypeConverter.class)
public class Media {
    public static final String TABLE_NAME = "Media";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_FACE_DATA = "faces";

    @ColumnInfo(name = "is_header")
    private boolean isHeader = false;
    @ColumnInfo(name = "is_title")
    private boolean isTitle = false;
    @ColumnInfo(name = "title_date")
    private Date titleDate;
    @ColumnInfo(name = "data_count")
    private String dataCount;
    /**
     * Stored in column id. The primary key is uid, not this field.
     */
    private String id;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "picture_title")
    private String pictureTitle;
    private String comment;
    /**
     * Stays null when the source entry has no faces.
     */
    private ArrayList<QCL_Faces> faces;
    /**
     * Starts as "0", and the entry constructor also falls back to "0" when the entry's favorite is
     * null. An object built from an entry therefore begins with a non-null value here.
     */
    private String favorite = "0";
    private String mime;
    @ColumnInfo(name = "file_size")
    private String fileSize;
    /**
     * Width and height start as "0" only for the no-argument constructor. The entry constructor
     * overwrites both with whatever the entry holds, including null.
     */
    private String width = "0";
    private String height = "0";
    private String duration;
    @ColumnInfo(name = "year_month")
    private String yearMonth;
    @ColumnInfo(name = "year_month_day")
    private String yearMonthDay;
    @ColumnInfo(name = "date_time")
    private String dateTime;
    @ColumnInfo(name = "date_created")
    private String dateCreated;
    @ColumnInfo(name = "date_modified")
    private String dateModified;
    @ColumnInfo(name = "add_to_db_time")
    private String addToDbTime;
    @ColumnInfo(name = "color_level")
    private String colorLevel;
    private String longitude;
    private String latitude;
    private String location;
    private String orientation;
    @ColumnInfo(name = "protection_status")
    private String protectionStatus;
    @ColumnInfo(name = "lens_info")
    private String lensInfo;
    private String aperture;
    private String exposure;
    private String iso;
    private String maker;
    private String model;
    @ColumnInfo(name = "focal_length")
    private String focalLength;
    @ColumnInfo(name = "white_balance")
    private String whiteBalance;
    @ColumnInfo(name = "flash_firing")
    private String flashFiring;
    @ColumnInfo(name = "metering_mode")
    private String meteringMode;
    private String prefix;
    private String keywords;
    private String rating;
    @ColumnInfo(name = "media_type")
    private String mediaType;
    private String writable;
    @PrimaryKey
    @NonNull
    private String uid = "";
    private String thumb;
    private int thumb4k;
    @ColumnInfo(name = "import_year_month_day")
    private String importYearMonthDay;
    /**
     * Stored in column voriginal. Like v1080p through v240p, this holds "1" or "0" when the object
     * comes from an entry.
     */
    @ColumnInfo(name = "voriginal")
    private String vorigin;
    private String v1080p;
    private String v720p;
    private String v480p;
    private String v360p;
    private String v240p;
    private String code;
    @ColumnInfo(name = "new")
    private String NEW;

    @ColumnInfo(name = "album_cover")
    private String albumCover;
    @ColumnInfo(name = "folder_image")
    private String folderImage;
    @ColumnInfo(name = "image_url")
    private String imageUrl;
    @ColumnInfo(name = "image_loader_file_id")
    private String imageloader_FileID;

    /**
     * volatile makes a write to the selection flag on one thread visible to later reads on any
     * other thread. A read followed by a toggle is still not atomic.
     */
    @ColumnInfo(name = "is_select")
    @NonNull
    private volatile boolean isSelect = false;
    @ColumnInfo(name = "is_local_file")
    private boolean isLocalFile = false;
    private String path;
    /**
     * Holds -1 until setPos sets a position or the entry constructor copies one from getPos.
     */
    private int pos = -1;
    @ColumnInfo(name = "play_url")
    private String playUrl;
    /**
     * qualityListSize and qualityUrlMapSize change only through their own setters. Neither
     * conversion reads or writes them, and qualityListSize is not derived from the length of
     * qualityList.
     */
    @ColumnInfo(name = "quality_list_size")
    private int qualityListSize = 0;
    /**
     * Array column, stored through the type converter.
     */
    @ColumnInfo(name = "quality_list")
    private String[] qualityList;
    @ColumnInfo(name = "quality_url_map_size")
    private int qualityUrlMapSize = 0;
    private String dimension;
    @ColumnInfo(name = "real_path")
    private String realPath;
    @ColumnInfo(name = "bucket_id")
    private String bucketId;
    @ColumnInfo(name = "is_scanned")
    private boolean isScanned = true;

    @ColumnInfo(name = "projection_type")
    private String projectionType;
    @ColumnInfo(name = "projection_status")
    private String projectionStatus;
    @ColumnInfo(name = "transcode_status")
    private String transcodeStatus;
    private String acodec;
    private String vcodec;
    private String status;
    private String stack;
    @ColumnInfo(name = "stack_cover")
    private String stackCover;
    @ColumnInfo(name = "live_photo")
    private String livePhoto;
    @ColumnInfo(name = "live_photo_codec")
    private String livePhotoCodec;
    private String task;

    @ColumnInfo(name = "last_update")
    private String lastUpdate;
    @ColumnInfo(name = "scanned_flag")
    private String scannedFlag;

    @NonNull
    private String timelineCountCacheKeys = "";
    @NonNull
    private String listCacheKeys = "";
    @NonNull
    private String nasUniqueId = "";


    @NonNull
    private String motionPhotoVideoSize = "0";
    @NonNull
    private String motionPhoto = "0";

    public Media() {
    }

    /**
     * Copies each mapped value from the entry. Three places transform the value instead of copying
     * it: a null favorite becomes "0", faces stays null if the entry has none, and each hasV…
     * boolean becomes "1" or "0".
     */
    @Ignore
    public Media(QCL_MediaEntry entry) {
        isHeader = entry.isHeader();
        isTitle = entry.isTitle();
        titleDate = entry.getTitleDate();
        dataCount = entry.getDataCount();
        id = entry.getId();
        fileName = entry.getFileName();
        pictureTitle = entry.getPictureTitle();
        comment = entry.getComment();
        // For example, an entry whose getFavorite() returns null gives favorite "0", and one
        // returning "1" gives "1".
        favorite = entry.getFavorite() == null ? "0" : entry.getFavorite();
        if (entry.getFaces() != null) {
            faces = entry.getFaces();
        }
        mime = entry.getMime();
        fileSize = entry.getFileSize();
        width = entry.getWidth();
        height = entry.getHeight();
        duration = entry.getDuration();
        yearMonth = entry.getYearMonth();
        yearMonthDay = entry.getYearMonthDay();
        dateTime = entry.getDateTime();
        dateCreated = entry.getDateCreated();
        dateModified = entry.getDateModified();
        addToDbTime = entry.getAddToDbTime();
        colorLevel = entry.getColorLevel();
        longitude = entry.getLongitude();
        latitude = entry.getLatitude();
        location = entry.getLocation();
        orientation = entry.getOrientation();
        protectionStatus = entry.getProtectionStatus();
        lensInfo = entry.getLensInfo();
        aperture = entry.getAperture();
        exposure = entry.getExposure();
        model = entry.getModel();
        iso = entry.getISO();
        maker = entry.getMaker();
        focalLength = entry.getFocalLength();
        whiteBalance = entry.getWhiteBalance();
        flashFiring = entry.getFlashFiring();
        meteringMode = entry.getMeteringMode();
        prefix = entry.getPrefix();
        keywords = entry.getKeywords();
        rating = entry.getRating();
        mediaType = entry.getMediaType();
        uid = entry.getUid();
        thumb = entry.getThumb();
        thumb4k = entry.getThumb4k();
        importYearMonthDay = entry.getImportYearMonthDay();
        // Each boolean becomes text. If hasV720P() is true, v720p is "1"; if false, it is "0".
        // getMediaEntry reverses this step.
        vorigin = entry.hasVOrigin() ? "1" : "0";
        v1080p = entry.hasV1080P() ? "1" : "0";
        v720p = entry.hasV720P() ? "1" : "0";
        v480p = entry.hasV480P() ? "1" : "0";
        v360p = entry.hasV360P() ? "1" : "0";
        v240p = entry.hasV240P() ? "1" : "0";
        code = entry.getCode();
        // Reads through getNew, while this class names its accessors getNEW and setNEW.
        NEW = entry.getNew();

        albumCover = entry.getAlbumCover();
        // folderImage is filled from the entry's folder-image value. getMediaEntry() writes it out
        // through setFolderImage.
        folderImage = entry.getFolderImage();
        imageUrl = entry.getImageUrl();
        imageloader_FileID = entry.getImageloader_FileID();

        // isSelect, isLocalFile and isScanned take the entry's booleans directly, replacing the
        // field defaults false, false and true.
        isSelect = entry.isSelect();
        isLocalFile = entry.isLocalFile();
        path = entry.getPath();
        pos = entry.getPos();
        playUrl = entry.getPlayUrl();
        qualityList = entry.getQualityList();
        isScanned = entry.isScanned();
        dimension = entry.getDimension();
        realPath = entry.getRealPath();
        bucketId = entry.getBucketId();
        projectionType = entry.getProjectionType();
        projectionStatus = entry.getProjectionStatus();
        transcodeStatus = entry.getTranscodeStatus();
        acodec = entry.getAcodec();
        vcodec = entry.getVcodec();
        status = entry.getStatus();
        stack = entry.getStack();
        stackCover = entry.getStackCover();
        livePhoto = entry.getLivePhoto();
        livePhotoCodec = entry.getLivePhotoCodec();
        task = entry.getTask();
        writable = entry.getWritable();

        // lastUpdate, scannedFlag and both motion-photo values are copied as they are.
        // getMediaEntry sends them back through the matching setters.
        lastUpdate = entry.getLastUpdate();
        scannedFlag = entry.getScannedFlag();
        motionPhoto = entry.getMotionPhoto();
        motionPhotoVideoSize = entry.getMotionPhotoVideoSize();

    }

    /**
     * Builds a fresh QCL_MediaEntry on each call and fills it from the fields, so setting a value
     * on the returned entry never reassigns a field here. The fields qualityListSize,
     * qualityUrlMapSize, timelineCountCacheKeys, listCacheKeys and nasUniqueId are never passed to
     * the entry.
     */
    public QCL_MediaEntry getMediaEntry() {
        QCL_MediaEntry entry = new QCL_MediaEntry();
        entry.setHeader(isHeader);
        entry.setTitle(isTitle);
        entry.setTitleDate(titleDate);
        entry.setDataCount(dataCount);
        entry.setId(id);
        entry.setFileName(fileName);
        entry.setPictureTitle(pictureTitle);
        entry.setComment(comment);
        entry.setKeywords(keywords);
        entry.setMime(mime);
        entry.setFileSize(fileSize);
        entry.setWidth(width);
        entry.setHeight(height);
        entry.setDuration(duration);
        entry.setYearMonth(yearMonth);
        entry.setYearMonthDay(yearMonthDay);
        entry.setDateTime(dateTime);
        entry.setDateCreated(dateCreated);
        entry.setDateModified(dateModified);
        entry.setAddToDbTime(addToDbTime);
        entry.setColorLevel(colorLevel);
        entry.setLongitude(longitude);
        entry.setLatitude(latitude);
        entry.setLocation(location);
        entry.setOrientation(orientation);
        entry.setProtectionStatus(protectionStatus);
        entry.setLensInfo(lensInfo);
        entry.setAperture(aperture);
        entry.setExposure(exposure);
        entry.setISO(iso);
        entry.setMaker(maker);
        entry.setModel(model);
        entry.setFocalLength(focalLength);
        entry.setWhiteBalance(whiteBalance);
        entry.setFlashFiring(flashFiring);
        entry.setMeteringMode(meteringMode);
        entry.setPrefix(prefix);
        entry.setKeywords(keywords);
        entry.setRating(rating);
        entry.setMediaType(mediaType);
        entry.setUid(uid);
        entry.setThumb(thumb);
        entry.setThumb4k(thumb4k);
        entry.setImportYearMonthDay(importYearMonthDay);
        // Any value other than null or "0" counts as present. So "1" gives true, "0" gives false,
        // and null gives false. A row whose flag columns were never set therefore reads back as
        // having none of these versions.
        entry.setVOrigin(vorigin != null && !vorigin.equals("0"));
        entry.setV1080P(v1080p != null && !v1080p.equals("0"));
        entry.setV720P(v720p != null && !v720p.equals("0"));
        entry.setV480P(v480p != null && !v480p.equals("0"));
        entry.setV360P(v360p != null && !v360p.equals("0"));
        entry.setV240P(v240p != null && !v240p.equals("0"));
        entry.setCode(code);
        entry.setNew(NEW);

        entry.setAlbumCover(albumCover);
        entry.setFolderImage(folderImage);
        entry.setImageUrl(imageUrl);
        entry.setImageloader_FileID(imageloader_FileID);

        entry.setSelect(isSelect);
        entry.setLocalFile(isLocalFile);
        entry.setPath(path);
        entry.setPos(pos);
        entry.setPlayUrl(playUrl);
        // Skipped when the array is null, so the new entry keeps whatever quality list it starts
        // with.
        if (qualityList != null) {
            entry.setQualityList(qualityList);
        }
        entry.setScanned(isScanned);
        entry.setDimension(dimension);
        entry.setRealPath(realPath);
        entry.setBucketId(bucketId);
        entry.setProjectionType(projectionType);
        entry.setProjectionStatus(projectionStatus);
        entry.setTranscodeStatus(transcodeStatus);
        entry.setAcodec(acodec);
        entry.setVcodec(vcodec);
        entry.setStatus(status);
        entry.setStack(stack);
        entry.setStackCover(stackCover);
        entry.setLivePhoto(livePhoto);
        entry.setLivePhotoCodec(livePhotoCodec);
        entry.setTask(task);

        entry.setFavorite(favorite);
        // May pass null when the source entry had no faces.
        entry.setFaces(faces);
        entry.setWritable(writable);

        entry.setLastUpdate(lastUpdate);
        entry.setScannedFlag(scannedFlag);
        entry.setMotionPhoto(motionPhoto);
        entry.setMotionPhotoVideoSize(motionPhotoVideoSize);

        return entry;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public Date getTitleDate() {
        return titleDate;
    }

    public void setTitleDate(Date titleDate) {
        this.titleDate = titleDate;
    }

    public String getDataCount() {
        return dataCount;
    }

    public void setDataCount(String dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns "" instead of null, because TextUtils.isEmpty is true for both null and a
     * zero-length string. getMediaEntry reads the field directly, so a null id still reaches the
     * entry as null.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPictureTitle() {
        return pictureTitle;
    }

    public void setPictureTitle(String pictureTitle) {
        this.pictureTitle = pictureTitle;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Not null-guarded. "0" is only the default and the constructor fallback, so after
     * setFavorite(null) this returns null.
     */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes faces changes this object's
     * data.
     */
    public ArrayList<QCL_Faces> getFaces() {
        return faces;
    }

    public void setFaces(ArrayList<QCL_Faces> faces) {
        this.faces = faces;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getAddToDbTime() {
        return addToDbTime;
    }

    public void setAddToDbTime(String addToDbTime) {
        this.addToDbTime = addToDbTime;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getScannedFlag() {
        return scannedFlag;
    }

    public void setScannedFlag(String scannedFlag) {
        this.scannedFlag = scannedFlag;
    }

    public String getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(String colorLevel) {
        this.colorLevel = colorLevel;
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
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getProtectionStatus() {
        return protectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        this.protectionStatus = protectionStatus;
    }

    public String getLensInfo() {
        return lensInfo;
    }

    public void setLensInfo(String lensInfo) {
        this.lensInfo = lensInfo;
    }

    public String getAperture() {
        return aperture;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    /**
     * This class uses Iso, while QCL_MediaEntry uses getISO and setISO. Both conversions map
     * between the two names explicitly.
     */
    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public String getFlashFiring() {
        return flashFiring;
    }

    public void setFlashFiring(String flashFiring) {
        this.flashFiring = flashFiring;
    }

    public String getMeteringMode() {
        return meteringMode;
    }

    public void setMeteringMode(String meteringMode) {
        this.meteringMode = meteringMode;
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

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getWritable() {
        return writable;
    }

    public void setWritable(String writable) {
        this.writable = writable;
    }


    /**
     * Returns the primary key as it is held. getMediaEntry hands it to the entry unchanged.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getThumb4k() {
        return thumb4k;
    }

    public void setThumb4k(int thumb4k) {
        this.thumb4k = thumb4k;
    }

    public String getImportYearMonthDay() {
        return importYearMonthDay;
    }

    public void setImportYearMonthDay(String importYearMonthDay) {
        this.importYearMonthDay = importYearMonthDay;
    }

    /**
     * Returns the stored text flag, not a boolean. To read it as present or absent, test it the
     * way getMediaEntry does: null or "0" means absent.
     */
    public String getVorigin() {
        return vorigin;
    }

    public void setVorigin(String vorigin) {
        this.vorigin = vorigin;
    }

    public String getV1080p() {
        return v1080p;
    }

    public void setV1080p(String v1080p) {
        this.v1080p = v1080p;
    }

    public String getV720p() {
        return v720p;
    }

    public void setV720p(String v720p) {
        this.v720p = v720p;
    }

    public String getV480p() {
        return v480p;
    }

    public void setV480p(String v480p) {
        this.v480p = v480p;
    }

    public String getV360p() {
        return v360p;
    }

    public void setV360p(String v360p) {
        this.v360p = v360p;
    }

    public String getV240p() {
        return v240p;
    }

    public void setV240p(String v240p) {
        this.v240p = v240p;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Backs column new. Both conversions copy it through the entry's getNew and setNew.
     */
    public String getNEW() {
        return NEW;
    }

    public void setNEW(String NEW) {
        this.NEW = NEW;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public String getFolderImage() {
        return folderImage;
    }

    public void setFolderImage(String folderImage) {
        this.folderImage = folderImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getImageloader_FileID() {
        return imageloader_FileID;
    }

    public void setImageloader_FileID(String imageloader_FileID) {
        this.imageloader_FileID = imageloader_FileID;
    }


    /**
     * Reads the volatile flag, so it sees the latest setSelect made on any thread.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setLocalFile(boolean localFile) {
        isLocalFile = localFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Changed only by setQualityListSize, and not kept in step with the qualityList array.
     */
    public int getQualityListSize() {
        return qualityListSize;
    }

    public void setQualityListSize(int qualityListSize) {
        this.qualityListSize = qualityListSize;
    }

    public String[] getQualityList() {
        return qualityList;
    }

    /**
     * Stores the array reference as given. Null is allowed, and it makes getMediaEntry skip
     * setQualityList.
     */
    public void setQualityList(String[] qualityList) {
        this.qualityList = qualityList;
    }

    public int getQualityUrlMapSize() {
        return qualityUrlMapSize;
    }

    public void setQualityUrlMapSize(int qualityUrlMapSize) {
        this.qualityUrlMapSize = qualityUrlMapSize;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getProjectionType() {
        return projectionType;
    }

    public void setProjectionType(String projectionType) {
        this.projectionType = projectionType;
    }

    public String getProjectionStatus() {
        return projectionStatus;
    }

    public void setProjectionStatus(String projectionStatus) {
        this.projectionStatus = projectionStatus;
    }

    public String getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(String transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getAcodec() {
        return acodec;
    }

    public void setAcodec(String acodec) {
        this.acodec = acodec;
    }

    public String getVcodec() {
        return vcodec;
    }

    public void setVcodec(String vcodec) {
        this.vcodec = vcodec;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public String getStackCover() {
        return stackCover;
    }

    public void setStackCover(String stackCover) {
        this.stackCover = stackCover;
    }

    public String getLivePhoto() {
        return livePhoto;
    }

    public void setLivePhoto(String livePhoto) {
        this.livePhoto = livePhoto;
    }

    public String getLivePhotoCodec() {
        return livePhotoCodec;
    }

    public void setLivePhotoCodec(String livePhotoCodec) {
        this.livePhotoCodec = livePhotoCodec;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    /**
     * Neither conversion reads or writes this value, listCacheKeys or nasUniqueId. The entry
     * constructor leaves all three at "", and getMediaEntry does not pass them on.
     */
    public String getTimelineCountCacheKeys() {
        return timelineCountCacheKeys;
    }

    public void setTimelineCountCacheKeys(String timelineCountCacheKeys) {
        this.timelineCountCacheKeys = timelineCountCacheKeys;
    }

    public String getListCacheKeys() {
        return listCacheKeys;
    }

    public void setListCacheKeys(String listCacheKeys) {
        this.listCacheKeys = listCacheKeys;
    }

    public String getNasUniqueId() {
        return nasUniqueId;
    }

    public void setNasUniqueId(String nasUniqueId) {
        this.nasUniqueId = nasUniqueId;
    }

    public String getMotionPhotoVideoSize() {
        return motionPhotoVideoSize;
    }

    public void setMotionPhotoVideoSize(String motionPhotoVideoSize) {
        this.motionPhotoVideoSize = motionPhotoVideoSize;
    }

    public String getMotionPhoto() {
        return motionPhoto;
    }

    public void setMotionPhoto(String motionPhoto) {
        this.motionPhoto = motionPhoto;
    }
}
