/*
 * Holds one media item's metadata as plain fields and moves it between Android components through
 * the Parcelable contract. An entry is built empty and filled through setters, copied field by
 * field with the copy constructor, or flattened by writeToParcel and rebuilt by CREATOR through
 * the Parcel constructor. The Parcel write and read must touch every field in the same order and
 * with the same primitive width, because a Parcel stores values by position with no keys. The
 * projection flag is the only value whose getter adds a condition beyond returning the field.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_ABI_Helper;

/**
 * No field is final and no setter validates its argument, so any String field can be set to null
 * even though all of them start non-null.
 */
public class VSMediaEntry implements Parcelable{

    /**
     * String fields start as empty strings, so a fresh entry never returns null from a String
     * getter; a Parcel read can still put null back if null was written.
     */
    private String mediaId = "";
    private int mediaType = 0;
    private String filename = "";
    private String pictureTitle = "";
    private String mime = "";
    private long fileSize = 0l;
    private int width = 0;
    private int height = 0;
    private String duration = "";
    private String yearMonth = "";
    private String yearMonthDay = "";
    private String dateTime = "";
    private String dateCreated = "";
    private String dateModified = "";
    private String addToDbTime = "";
    private String importYearMonthDay = "";
    private String orientation = "";
    private int mask = 0;
    private int colorLevel = 0;
    private int rating = 0;
    private String keywords = "";
    private String comment = "";
    private String prefix = "";
    private String uid = "";
    private String path = "";
    private int transcodeStatus = 0;
    /**
     * The six rendition flags each travel through the Parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean hasVoriginalRTT = false;
    private boolean hasV1080p = false;
    private boolean hasV720p = false;
    private boolean hasV480p = false;
    private boolean hasV360p = false;
    private boolean hasV240p = false;
    private String realPath = "";
    private String posterPath = "";
    private String videoCodec = "";
    private String audioCodec = "";
    /**
     * -1 marks an unset episode order and season, unlike the other int fields, which start at 0.
     */
    private int episodeOrder = -1;
    private int extSeason = -1;
    private boolean isProjectionType = false;
    // Advanced info
    private String extYear = "0";
    private String extOutline = "";
    private String extRating = "0";

    /**
     * Leaves every field at its declared default, for callers that fill the entry through setters.
     */
    public VSMediaEntry() {

    }

    /**
     * Copies each field through its getter and matching setter, so a null otherEntry throws
     * NullPointerException at the first getter call; String values are shared references, which is
     * harmless because String is immutable.
     */
    public VSMediaEntry(VSMediaEntry otherEntry) {
        setMediaId(otherEntry.getMediaId());
        setMediaType(otherEntry.getMediaType());
        setFilename(otherEntry.getFilename());
        setPictureTitle(otherEntry.getPictureTitle());
        setMime(otherEntry.getMime());
        setFileSize(otherEntry.getFileSize());
        setWidth(otherEntry.getWidth());
        setHeight(otherEntry.getHeight());
        setDuration(otherEntry.getDuration());
        setYearMonth(otherEntry.getYearMonth());
        setYearMonthDay(otherEntry.getYearMonthDay());
        setDateTime(otherEntry.getDateTime());
        setDateCreated(otherEntry.getDateCreated());
        setDateModified(otherEntry.getDateModified());
        setAddToDbTime(otherEntry.getAddToDbTime());
        setImportYearMonthDay(otherEntry.getImportYearMonthDay());
        setOrientation(otherEntry.getOrientation());
        setMask(otherEntry.getMask());
        setColorLevel(otherEntry.getColorLevel());
        setRating(otherEntry.getRating());
        setKeywords(otherEntry.getKeywords());
        setComment(otherEntry.getComment());
        setPrefix(otherEntry.getPrefix());
        setUid(otherEntry.getUid());
        setPath(otherEntry.getPath());
        setTranscodeStatus(otherEntry.getTranscodeStatus());
        setHasVoriginalRTT(otherEntry.isHasVoriginalRTT());
        setHasV1080p(otherEntry.isHasV1080p());
        setHasV720p(otherEntry.isHasV720p());
        setHasV480p(otherEntry.isHasV480p());
        setHasV360p(otherEntry.isHasV360p());
        setHasV240p(otherEntry.isHasV240p());
        setRealPath(otherEntry.getRealPath());
        setPosterPath(otherEntry.getPosterPath());
        setVideoCodec(otherEntry.getVideoCodec());
        setAudioCodec(otherEntry.getAudioCodec());
        setEpisodeOrder(otherEntry.getEpisodeOrder());
        setExtSeason(otherEntry.getExtSeason());
        // The copy goes through isProjectionType, not the raw field, so the copy stores false
        // whenever that getter's ABI check rejects it, even if the source stored true.
        setProjectionType(otherEntry.isProjectionType());
        setExtYear(otherEntry.getExtYear());
        setExtOutline(otherEntry.getExtOutline());
        setExtRating(otherEntry.getExtRating());
    }

    /**
     * Rebuilds an entry from a Parcel holding data written by writeToParcel; each read must mirror
     * the write at the same position, so adding, removing or reordering a field on one side alone
     * misreads every later value.
     */
    protected VSMediaEntry(Parcel in) {
        mediaId = in.readString();
        mediaType = in.readInt();
        filename = in.readString();
        pictureTitle = in.readString();
        mime = in.readString();
        fileSize = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readString();
        yearMonth = in.readString();
        yearMonthDay = in.readString();
        dateTime = in.readString();
        dateCreated = in.readString();
        dateModified = in.readString();
        addToDbTime = in.readString();
        importYearMonthDay = in.readString();
        orientation = in.readString();
        mask = in.readInt();
        colorLevel = in.readInt();
        rating = in.readInt();
        keywords = in.readString();
        comment = in.readString();
        prefix = in.readString();
        uid = in.readString();
        path = in.readString();
        transcodeStatus = in.readInt();
        // Any byte other than 0 counts as true, which matches the 1/0 encoding in writeToParcel.
        hasVoriginalRTT = in.readByte() != 0;
        hasV1080p = in.readByte() != 0;
        hasV720p = in.readByte() != 0;
        hasV480p = in.readByte() != 0;
        hasV360p = in.readByte() != 0;
        hasV240p = in.readByte() != 0;
        realPath = in.readString();
        posterPath = in.readString();
        videoCodec = in.readString();
        audioCodec = in.readString();
        episodeOrder = in.readInt();
        extSeason = in.readInt();
        // Restores the raw stored projection flag, not the ABI-filtered getter value, so a Parcel
        // round trip keeps exactly what was stored.
        isProjectionType = in.readByte() != 0;
        extYear = in.readString();
        extOutline = in.readString();
        extRating = in.readString();
    }

    /**
     * Writes fields in the order the Parcel constructor reads them and ignores flags; writeString
     * carries a null set through a setter as null, and the reader then gets null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeInt(mediaType);
        dest.writeString(filename);
        dest.writeString(pictureTitle);
        dest.writeString(mime);
        dest.writeLong(fileSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(duration);
        dest.writeString(yearMonth);
        dest.writeString(yearMonthDay);
        dest.writeString(dateTime);
        dest.writeString(dateCreated);
        dest.writeString(dateModified);
        dest.writeString(addToDbTime);
        dest.writeString(importYearMonthDay);
        dest.writeString(orientation);
        dest.writeInt(mask);
        dest.writeInt(colorLevel);
        dest.writeInt(rating);
        dest.writeString(keywords);
        dest.writeString(comment);
        dest.writeString(prefix);
        dest.writeString(uid);
        dest.writeString(path);
        dest.writeInt(transcodeStatus);
        // Booleans go out as a single byte because the reader uses readByte; writing one with a
        // different width would shift every later read.
        dest.writeByte((byte) (hasVoriginalRTT ? 1 : 0));
        dest.writeByte((byte) (hasV1080p ? 1 : 0));
        dest.writeByte((byte) (hasV720p ? 1 : 0));
        dest.writeByte((byte) (hasV480p ? 1 : 0));
        dest.writeByte((byte) (hasV360p ? 1 : 0));
        dest.writeByte((byte) (hasV240p ? 1 : 0));
        dest.writeString(realPath);
        dest.writeString(posterPath);
        dest.writeString(videoCodec);
        dest.writeString(audioCodec);
        dest.writeInt(episodeOrder);
        dest.writeInt(extSeason);
        // Writes the stored field directly rather than isProjectionType(), so the ABI condition
        // applies only when the value is read through the getter.
        dest.writeByte((byte) (isProjectionType ? 1 : 0));
        dest.writeString(extYear);
        dest.writeString(extOutline);
        dest.writeString(extRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals Parcelable types through a public static field named CREATOR;
     * createFromParcel delegates to the protected Parcel constructor, and newArray supplies typed
     * arrays for Parcel array reads.
     */
    public static final Creator<VSMediaEntry> CREATOR = new Creator<VSMediaEntry>() {
        @Override
        public VSMediaEntry createFromParcel(Parcel in) {
            return new VSMediaEntry(in);
        }

        @Override
        public VSMediaEntry[] newArray(int size) {
            // Every element starts as null and is filled in by the caller.
            return new VSMediaEntry[size];
        }
    };


    /**
     * The accessors below store and return fields unchanged, with no null, range or format checks.
     */
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPictureTitle() {
        return pictureTitle;
    }

    public void setPictureTitle(String pictureTitle) {
        this.pictureTitle = pictureTitle;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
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

    public String getImportYearMonthDay() {
        return importYearMonthDay;
    }

    public void setImportYearMonthDay(String importYearMonthDay) {
        this.importYearMonthDay = importYearMonthDay;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(int colorLevel) {
        this.colorLevel = colorLevel;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public boolean isHasV1080p() {
        return hasV1080p;
    }

    public void setHasV1080p(boolean hasV1080p) {
        this.hasV1080p = hasV1080p;
    }

    public boolean isHasVoriginalRTT() {
        return hasVoriginalRTT;
    }

    public void setHasVoriginalRTT(boolean hasVoriginalRTT) {
        this.hasVoriginalRTT = hasVoriginalRTT;
    }

    public boolean isHasV720p() {
        return hasV720p;
    }

    public void setHasV720p(boolean hasV720p) {
        this.hasV720p = hasV720p;
    }

    public boolean isHasV480p() {
        return hasV480p;
    }

    public void setHasV480p(boolean hasV480p) {
        this.hasV480p = hasV480p;
    }

    public boolean isHasV360p() {
        return hasV360p;
    }

    public void setHasV360p(boolean hasV360p) {
        this.hasV360p = hasV360p;
    }

    public boolean isHasV240p() {
        return hasV240p;
    }

    public void setHasV240p(boolean hasV240p) {
        this.hasV240p = hasV240p;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public int getEpisodeOrder() {
        return episodeOrder;
    }

    public void setEpisodeOrder(int episodeOrder) {
        this.episodeOrder = episodeOrder;
    }

    public int getExtSeason() {
        return extSeason;
    }

    public void setExtSeason(int extSeason) {
        this.extSeason = extSeason;
    }

    /**
     * Returns true only when the stored flag is true and QCL_ABI_Helper.isSupported("x86_64")
     * returns false; for example, a stored true reads as false whenever that check returns true,
     * and no shown accessor exposes the raw value.
     */
    public boolean isProjectionType() {
        return isProjectionType && !QCL_ABI_Helper.isSupported("x86_64");
    }

    /**
     * Stores the raw flag; the ABI condition is applied only on read, in isProjectionType.
     */
    public void setProjectionType(boolean projectionType) {
        isProjectionType = projectionType;
    }

    public String getExtYear() {
        return extYear;
    }

    /**
     * Takes any string as given, with no numeric check, even though the default is "0".
     */
    public void setExtYear(String extYear) {
        this.extYear = extYear;
    }

    public String getExtOutline() {
        return extOutline;
    }

    public void setExtOutline(String extOutline) {
        this.extOutline = extOutline;
    }

    public String getExtRating() {
        return extRating;
    }

    public void setExtRating(String extRating) {
        this.extRating = extRating;
    }
}
