/*
 * Carries one audio track's metadata on top of a QCL_FileItem and moves it between Android
 * components as a Parcel. Several fields here (name, type, extension, link ID, play time, title,
 * artist, track number, genre, path, size) also exist in the parent: their setters write both
 * copies, and most of their getters return this class's copy unless it is null or empty, then fall
 * back to the parent's. Entries are built empty, from a Parcel, from a plain QCL_FileItem, or as a
 * copy of another entry via audioEntry. writeToParcel and the Parcel constructor must stay in
 * step: parent data first, then every field here in one fixed order.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

public class QCL_AudioEntry extends QCL_FileItem implements Parcelable{

    /**
     * Every String field starts as an empty string rather than null, so the plain getters below
     * return "" until a value is set; a Parcel or a copied entry can still put null into them.
     */
    private String fileName = "";
    private String fileType = "";
    private String extension = "";
    private String linkID = "";
    private String songID = "";
    private String imagePath = "";
    private String audioPlayTime = "";
    private String title = "";
    private String artist = "";
    private String album = "";
    private String trackNumber = "";
    private String genre = "";
    private String year = "";
    private String favorite = "";
    private String path = "";
    private String url = "";
    private String publicValue = "";
    private String albumArtist = "";
    private String useCount = "";
    private String filePath = "";
    private String formatID = "";
    private String mediaType = "";
    private String iOrderNr = "";
    private String did = "";
    private String rating = "";
    private String expiration = "";
    private String isExpired = "";
    private String owner = "";
    private String shared = "";
    private String editbyo = "";
    private String plType = "";
    private String dateCreated = "";
    private String disc = "";
    private String order = "";
    private String prefix = "";
    private String fileSize = "";
    private String realPath = "";
    private String filterFolder = "";
    private String filterTitle = "";
    private String filterArtist = "";
    private String filterAlbum = "";
    private String filterGenre = "";
    private String filterYear = "";
    private String filterRating = "";
    private String filterYearOperator = "";
    private String filterRatingOperator = "";
    /**
     * The only non-string field; it starts at -1 and travels through the Parcel as a float.
     */
    private float fastRating = -1;
    private String lyric = "";
    private String plId = "";
    private String allowDownload = "";
    private String songCount = "";
    private String password = "";
    private String ssl = "";

    /**
     * Leaves every field here at its declared default.
     */
    public QCL_AudioEntry() {
    }

    /**
     * Rebuilds an entry written by writeToParcel; each read must match the write at the same
     * position in type and order, or every later field picks up the wrong value.
     */
    public QCL_AudioEntry(Parcel in) {
        // A null Parcel yields an entry with all defaults, the same as the no-argument
        // constructor.
        if(in == null){
            return;
        }

        // The parent's fields come first, matching super.writeToParcel at the start of
        // writeToParcel.
        super.fileItem(in);
        fileName = in.readString();
        fileType = in.readString();
        extension = in.readString();
        linkID = in.readString();
        songID = in.readString();
        imagePath = in.readString();
        audioPlayTime = in.readString();

        title = in.readString();
        artist = in.readString();
        album = in.readString();
        trackNumber = in.readString();
        genre = in.readString();
        year = in.readString();
        favorite = in.readString();
        path = in.readString();
        url = in.readString();
        publicValue = in.readString();
        albumArtist = in.readString();
        useCount = in.readString();
        filePath = in.readString();
        formatID = in.readString();
        mediaType = in.readString();
        iOrderNr = in.readString();
        did = in.readString();
        rating = in.readString();
        expiration = in.readString();
        isExpired = in.readString();
        owner = in.readString();
        shared = in.readString();
        editbyo = in.readString();
        plType = in.readString();
        dateCreated = in.readString();
        disc = in.readString();
        order = in.readString();
        prefix = in.readString();
        fileSize = in.readString();
        realPath = in.readString();

        filterFolder = in.readString();
        filterTitle = in.readString();
        filterArtist = in.readString();
        filterAlbum = in.readString();
        filterGenre = in.readString();
        filterYear = in.readString();
        filterRating = in.readString();
        filterYearOperator = in.readString();
        filterRatingOperator = in.readString();

        // Read with readFloat because writeToParcel writes fastRating with writeFloat; a
        // readString here would shift every later read.
        fastRating = in.readFloat();
        lyric = in.readString();
        plId = in.readString();
        allowDownload = in.readString();
        songCount = in.readString();
        password = in.readString();
        ssl = in.readString();
    }

    /**
     * Copy constructor; it delegates to audioEntry, so a null source leaves the defaults.
     */
    public QCL_AudioEntry(QCL_AudioEntry fileItem) {
        audioEntry(fileItem);
    }

    /**
     * Promotes a plain file item, copying the parent data and only the fields a file item exposes;
     * this class's title, songID, rating and the other audio fields keep their empty defaults. A
     * null item leaves everything at default.
     */
    public QCL_AudioEntry(QCL_FileItem fileItem){
        if(fileItem == null){
            return;
        }
        super.fileItem(fileItem);
        fileName = fileItem.getName();
        extension = fileItem.getExtention();
        // Prefers the item's play time and falls back to its duration when the play time is null
        // or empty; for example a play time of "" with a duration of "215" stores "215".
        audioPlayTime = (fileItem.getAudioPlaytime() == null || fileItem.getAudioPlaytime().equals("")) ? fileItem.getDuration():fileItem.getAudioPlaytime();
        artist = fileItem.getArtist();
        album = fileItem.getAlbum();
        trackNumber = fileItem.getTrackNumber();
        genre = fileItem.getGenre();
        path = fileItem.getPath();
        linkID = fileItem.getLinkID();
        year = fileItem.getYear();
        albumArtist = fileItem.getAlbumArtist();
        // discNumber has no field in this class, so this assigns the inherited one.
        discNumber = fileItem.getDiscNumber();
        // Built from the item's path and name joined by a slash, e.g. path "/Music" and name
        // "a.mp3" give "/Music/a.mp3".
        filePath = fileItem.getPath() + "/" + fileItem.getName();
        fileSize = fileItem.getSize();
    }



    /**
     * Writes the parent data first, then every field in the same order the Parcel constructor
     * reads them; adding a field means adding it at the matching position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first because the Parcel constructor reads the parent part before any field
        // here.
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(extension);
        dest.writeString(linkID);
        dest.writeString(songID);
        dest.writeString(imagePath);
        dest.writeString(audioPlayTime);

        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(trackNumber);
        dest.writeString(genre);
        dest.writeString(year);
        dest.writeString(favorite);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(publicValue);
        dest.writeString(albumArtist);
        dest.writeString(useCount);
        dest.writeString(filePath);
        dest.writeString(formatID);
        dest.writeString(mediaType);
        dest.writeString(iOrderNr);
        dest.writeString(did);
        dest.writeString(rating);
        dest.writeString(expiration);
        dest.writeString(isExpired);
        dest.writeString(owner);
        dest.writeString(shared);
        dest.writeString(editbyo);
        dest.writeString(plType);
        dest.writeString(dateCreated);
        dest.writeString(disc);
        dest.writeString(order);
        dest.writeString(prefix);
        dest.writeString(fileSize);
        dest.writeString(realPath);

        dest.writeString(filterFolder);
        dest.writeString(filterTitle);
        dest.writeString(filterArtist);
        dest.writeString(filterAlbum);
        dest.writeString(filterGenre);
        dest.writeString(filterYear);
        dest.writeString(filterRating);
        dest.writeString(filterYearOperator);
        dest.writeString(filterRatingOperator);

        dest.writeFloat(fastRating);
        dest.writeString(lyric);
        dest.writeString(plId);
        dest.writeString(allowDownload);
        dest.writeString(songCount);
        dest.writeString(password);
        dest.writeString(ssl);

    }

    /**
     * Returns 0 because the Parcel holds no file descriptors or other special objects flagged by
     * this bitmask.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild entries from a Parcel and to size
     * arrays of them.
     */
    public static final Creator<QCL_AudioEntry> CREATOR = new Creator<QCL_AudioEntry>() {
        @Override
        public QCL_AudioEntry createFromParcel(Parcel in) {
            return new QCL_AudioEntry(in);
        }

        @Override
        public QCL_AudioEntry[] newArray(int size) {
            return new QCL_AudioEntry[size];
        }
    };


    /**
     * Overwrites this entry with a copy of another's data, parent part first. Values are read
     * through the source's getters, so for fields with a fallback an empty own value is replaced
     * by the parent's, e.g. a source whose title is "" but whose parent title is "Song" yields
     * title "Song" here.
     */
    public void audioEntry(QCL_AudioEntry fileItem){
        if(fileItem == null){
            return;
        }
        super.fileItem(fileItem);
        fileName = fileItem.getFileName();
        fileType = fileItem.getFileType();
        // Reads getExtention, the inherited getter, rather than getExtension defined in this
        // class.
        extension = fileItem.getExtention();
        linkID = fileItem.getLinkID();
        songID = fileItem.getSongID();
        imagePath = fileItem.getImagePath();
        // This reads getAudioPlaytime, not this class's getAudioPlayTime, so the fallback in
        // getAudioPlayTime is not applied here.
        audioPlayTime = fileItem.getAudioPlaytime();

        title = fileItem.getTitle();
        artist = fileItem.getArtist();
        album = fileItem.getAlbum();
        trackNumber = fileItem.getTrackNumber();
        genre = fileItem.getGenre();
        year = fileItem.getYear();
        favorite = fileItem.getFavorite();
        path = fileItem.getPath();
        url = fileItem.getUrl();
        publicValue = fileItem.getPublicValue();
        albumArtist = fileItem.getAlbumArtist();
        useCount = fileItem.getUseCount();
        filePath = fileItem.getFilePath();
        formatID = fileItem.getFormatID();
        mediaType = fileItem.getMediaType();
        iOrderNr = fileItem.getiOrderNr();
        did = fileItem.getDid();
        rating = fileItem.getRating();
        expiration = fileItem.getExpiration();
        isExpired = fileItem.getIsExpired();
        owner = fileItem.getOwner();
        shared = fileItem.getShared();
        editbyo = fileItem.getEditbyo();
        plType = fileItem.getPlType();
        dateCreated = fileItem.getDateCreated();
        disc = fileItem.getDisc();
        order = fileItem.getOrder();
        prefix = fileItem.getPrefix();
        fileSize = fileItem.getFileSize();
        realPath = fileItem.getRealPath();

        filterFolder = fileItem.getFilterFolder();
        filterTitle = fileItem.getFilterTitle();
        filterArtist = fileItem.getFilterArtist();
        filterAlbum = fileItem.getFilterAlbum();
        filterGenre = fileItem.getFilterGenre();
        filterYear = fileItem.getFilterYear();
        filterRating = fileItem.getFilterRating();
        filterYearOperator = fileItem.getFilterYearOperator();
        filterRatingOperator = fileItem.getFilterRatingOperator();

        // Copied as a float, keeping -1 if the source never set it.
        fastRating = fileItem.getFastRating();
        lyric = fileItem.getLyric();
        plId = fileItem.getPlId();
        allowDownload = fileItem.getAllowDownload();
        songCount = fileItem.getSongCount();
        password = fileItem.getPassword();
        ssl = fileItem.getSsl();

    }

    /**
     * Returns this class's copy unless it is null or empty, then the parent's name; e.g. when
     * fileName is "" and name is "a.mp3", this returns "a.mp3".
     */
    public String getFileName() {

        if(fileName != null && !fileName.equals("")){
            return fileName;
        }else{
            return this.name;
        }
    }

    /**
     * Writes both copies so this getter and the parent's name agree; passing null or "" makes
     * getFileName fall back to the parent value, which was just set to the same thing.
     */
    public void setFileName(String fileName) {

        this.fileName = fileName;
        this.name = fileName;
    }

    /**
     * Same fallback as getFileName, onto the parent's type.
     */
    public String getFileType() {

        if(fileType != null && !fileType.equals("")){
            return fileType;
        }else{
            return this.type;
        }
    }

    public void setFileType(String fileType) {

        this.fileType = fileType;
        this.type = fileType;
    }

    /**
     * Falls back to the parent field spelled extention.
     */
    public String getExtension() {

        if(extension != null && !extension.equals("")){
            return extension;
        }else{
            return this.extention;
        }
    }

    public void setExtension(String extension) {

        this.extension = extension;
        this.extention = extension;
    }

    /**
     * Falls back to the parent's linkID, which this field hides, so super.linkID is needed to
     * reach it.
     */
    public String getLinkID() {

        if(linkID != null && !linkID.equals("")){
            return linkID;
        }else{
            return super.linkID;
        }
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
        super.linkID = linkID;
    }

    /**
     * songID, imagePath and most fields after them have no parent copy and are stored as given.
     */
    public String getSongID() {
        return songID;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Falls back to audioPlaytime, an inherited field whose name differs from this one only in the
     * case of T.
     */
    public String getAudioPlayTime() {

        if(audioPlayTime != null && !audioPlayTime.equals("")){
            return audioPlayTime;
        }else{
            return audioPlaytime;
        }
    }

    public void setAudioPlayTime(String audioPlayTime) {

        this.audioPlayTime = audioPlayTime;
        this.audioPlaytime = audioPlayTime;
    }

    /**
     * Same fallback pattern, reaching the hidden parent title through super.
     */
    public String getTitle() {

        if(title != null && !title.equals("")){
            return title;
        }else{
            return super.title;
        }
    }

    /**
     * Like every mirroring setter, it also writes the hidden parent field, so code reading the
     * parent's title sees the same value.
     */
    public void setTitle(String title) {

        this.title = title;
        super.title = title;
    }

    public String getArtist() {

        if(artist != null && !artist.equals("")){
            return artist;
        }else{
            return super.artist;
        }
    }

    public void setArtist(String artist) {

        this.artist = artist;
        super.artist = artist;
    }

    /**
     * Unlike getArtist, this returns only this class's copy with no fallback, though setAlbum
     * still writes both copies.
     */
    public String getAlbum() {

        return album;
    }

    public void setAlbum(String album) {

        this.album = album;
        super.album = album;

    }

    public String getTrackNumber() {

        if(trackNumber != null && !trackNumber.equals("")){
            return trackNumber;
        }else{
            return super.trackNumber;
        }
    }

    public void setTrackNumber(String trackNumber) {

        this.trackNumber = trackNumber;
        super.trackNumber = trackNumber;
    }

    public String getGenre() {

        if(genre != null && !genre.equals("")){
            return genre;
        }else{
            return super.genre;
        }
    }

    public void setGenre(String genre) {

        this.genre = genre;
        super.genre = genre;
    }

    /**
     * Like getAlbum, no fallback; setYear still mirrors into the parent's year.
     */
    public String getYear() {

        return year;
    }

    public void setYear(String year) {

        this.year = year;
        super.year = year;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /**
     * Falls back to the parent's path when this copy is null or empty.
     */
    public String getPath() {

        if(path != null && !path.equals("")){
            return path;
        }else{
            return super.path;
        }
    }

    /**
     * Writes both copies but leaves filePath as it was.
     */
    public void setPath(String path) {

        this.path = path;
        super.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublicValue() {
        return publicValue;
    }

    public void setPublicValue(String publicValue) {
        this.publicValue = publicValue;
    }

    /**
     * Holds only this class's copy, even though the QCL_FileItem constructor fills it from the
     * item's album artist; setAlbumArtist does not touch the parent.
     */
    public String getAlbumArtist() {
        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    /**
     * Set directly or by the QCL_FileItem constructor as path plus name; setPath and setFileName
     * do not update it.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFormatID() {
        return formatID;
    }

    public void setFormatID(String formatID) {
        this.formatID = formatID;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getiOrderNr() {
        return iOrderNr;
    }

    public void setiOrderNr(String iOrderNr) {
        this.iOrderNr = iOrderNr;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {

        this.did = did;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public String getEditbyo() {
        return editbyo;
    }

    public void setEditbyo(String editbyo) {
        this.editbyo = editbyo;
    }

    public String getPlType() {
        return plType;
    }

    public void setPlType(String plType) {
        this.plType = plType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Falls back to the inherited size field, which setFileSize keeps equal to this one.
     */
    public String getFileSize() {


        if(fileSize != null && !fileSize.equals("")){
            return fileSize;
        }else{
            return this.size;
        }

    }

    public void setFileSize(String fileSize) {


        this.fileSize = fileSize;
        this.size = fileSize;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    /**
     * The filter fields and their two operator fields are stored as given; nothing in this class
     * reads or checks them.
     */
    public String getFilterFolder() {
        return filterFolder;
    }

    public void setFilterFolder(String filterFolder) {
        this.filterFolder = filterFolder;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public String getFilterArtist() {
        return filterArtist;
    }

    public void setFilterArtist(String filterArtist) {
        this.filterArtist = filterArtist;
    }

    public String getFilterAlbum() {
        return filterAlbum;
    }

    public void setFilterAlbum(String filterAlbum) {
        this.filterAlbum = filterAlbum;
    }

    public String getFilterGenre() {
        return filterGenre;
    }

    public void setFilterGenre(String filterGenre) {
        this.filterGenre = filterGenre;
    }

    public String getFilterYear() {
        return filterYear;
    }

    public void setFilterYear(String filterYear) {
        this.filterYear = filterYear;
    }

    public String getFilterRating() {
        return filterRating;
    }

    public void setFilterRating(String filterRating) {
        this.filterRating = filterRating;
    }

    public String getFilterYearOperator() {
        return filterYearOperator;
    }

    public void setFilterYearOperator(String filterYearOperator) {
        this.filterYearOperator = filterYearOperator;
    }

    public String getFilterRatingOperator() {
        return filterRatingOperator;
    }

    public void setFilterRatingOperator(String filterRatingOperator) {
        this.filterRatingOperator = filterRatingOperator;
    }

    /**
     * Returns -1 until set, or whatever a Parcel or copied entry supplied.
     */
    public float getFastRating() {
        return fastRating;
    }

    public void setFastRating(float fastRating) {
        this.fastRating = fastRating;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public String getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(String allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getSongCount() {

        return songCount;
    }

    public void setSongCount(String songCount) {

        this.songCount = songCount;
    }

    /**
     * Stored and parcelled like the other strings, with no transformation in this class.
     */
    public String getPassword() {

        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSsl() {
        return ssl;
    }

    /**
     * Like the other plain setters, this writes only this class's field.
     */
    public void setSsl(String ssl) {
        this.ssl = ssl;
    }
}
