/*
 * Holds the metadata for one local or remote file or folder and carries it between Android
 * components as a Parcelable. The metadata covers names, several paths, media tags, transcoding
 * availability and transfer progress. Static factories build items from a local File or path
 * string, deriving the extension and a coarse type (audio, video, image, document or Folder)
 * through filterType and the extension tables in QCL_FileListDefineValue. writeToParcel and
 * fileItem(Parcel) must handle the same fields in the same order; booleans travel as 1/0 ints, and
 * the videoSupportInfo map is flattened by ConverHashMapToString and rebuilt by
 * ConverStringToHashMap. The copy constructor assigns each field, gives the copy its own copy of a
 * non-null map and shares the thumbnail Bitmap. Equality is by identity only.
 */
package com.lanmetro.common.library.datastruct;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_AndroidDevice;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class QCL_FileItem implements Parcelable {

    /**
     * String fields start as "" rather than null, so their getters return "" for anything never
     * set; actionTodo and serverName are the exceptions and start as null.
     */
    protected String name = "";
    /**
     * Extension without the dot; setExtention also recomputes type from it, but the constructors
     * store whatever extension and type they are given.
     */
    protected String extention = "";
    protected String image = "";
    protected String path = "";
    protected String webDavPath = "";
    protected String httpPath = "";
    protected String time = "";
    protected String insertTime = "";
    protected String completeTime = "";
    /**
     * Holds "audio", "video", "image", "document" or "" from filterType, "Folder" from the
     * factories, or any value passed to a constructor or setType; isFolderType tests only its
     * prefix.
     */
    protected String type = "";
    protected String searchPath = "";
    protected String destName = "";

    //audio
    protected String album = "";
    protected String artist = "";
    protected String title = "";
    protected String trackNumber = "";
    protected String did = "";
    /**
     * The audio constructor fills this from its duration argument, so it is kept apart from the
     * duration field.
     */
    protected String audioPlaytime = "";

    protected String size = "";
    protected String convertStatus = "";
    protected String length = "";
    protected String description = "";

    protected String originalPath = "";
    protected String targetPath = "";
    protected String newLocalPath = "";
    protected String newRemotePath = "";

    protected String downloadDestPath = "";
    protected String displayPath = "";
    protected String airplayPath = "";

    protected String duration = "";
    protected String bitrate = "";
    protected String videoCodec = "";
    protected String audioCodec = "";
    protected String rotate = "";
    protected String folderPath = "";
    protected String genre = "";
    protected String linkID = "";
    protected String year = "";
    protected String albumArtist = "";
    protected String discNumber = "";
    protected String serverUniqueId = "";
    protected String localLastModifyTime = "";
    protected String actionTodo = null;

    /**
     * All of these booleans are written to the parcel as ints, 1 for true and 0 for false.
     */
    protected boolean hasSubFolder = false;
    protected boolean convertFileExist = false;
    protected boolean videoSupport = false;
    protected boolean downloadThumbFail = false;
    protected boolean isAlbumReady = false;
    protected boolean isReady = false;

    /**
     * Only the five-argument constructor sets this to true, so items from convertToMediaFileItem,
     * both valueOf methods and newFileItem are all marked local.
     */
    protected boolean isLocalFile = false;
    protected int height = 0;
    protected int width = 0;

    // for transfer list
    protected int listType = 0;
    protected int transferStatus = 0;
    protected int thumbRetryCount = 0;

    // for transcoded status
    protected HashMap<String, String> videoSupportInfo = null;

    /**
     * Travels through the parcel with writeParcelable; the copy constructor shares this Bitmap
     * object instead of duplicating it.
     */
    protected Bitmap thumbnail = null;

    protected int subthumbnail = 0;
    /**
     * -1 is the unset value for progress, projectionType and itemId; is360File counts only
     * projectionType 1.
     */
    protected int progress = -1;
    protected int projectionType = -1;
    protected int itemId = -1;
    /**
     * No initializer, so serverName is null until set, unlike the string fields above.
     */
    protected String serverName;
    protected float transferRate;
    protected long transferredSize;
    protected long transferTotalSize;
    protected boolean isSelected = false;

    /**
     * Leaves every field at its declared default.
     */
    public QCL_FileItem() {

    }

    /**
     * Used by CREATOR; reads the fields in the order writeToParcel wrote them.
     */
    public QCL_FileItem(Parcel in) {
        fileItem(in);
    }

    /**
     * Copies the other item through fileItem(QCL_FileItem); a null argument leaves all defaults in
     * place.
     */
    public QCL_FileItem(QCL_FileItem fileItem) {
        fileItem(fileItem);
    }
 
    /**
     * The only constructor that sets isLocalFile; it stores type as given, without consulting
     * filterType, and leaves all media tags empty.
     */
    public QCL_FileItem(String name, String extension, String type, String path, String originalPath) {
        this.name = name;
        this.extention = extension;
        this.type = type;
        this.path = path;
        this.originalPath = originalPath;
        this.isLocalFile = true;
    }

    /**
     * playTime is stored in time and duration in audioPlaytime; the duration field, extension and
     * type keep their defaults.
     */
    public QCL_FileItem(String did, String name, String path, String originalPath, String playTime, String duration,
                        String album, String artist, String title, String trackNumber) {
        setDid(did);
        this.name = name;
        this.path = path;
        this.time = playTime;
        setAudioPlaytime(duration);
        this.album = album;
        this.artist = artist;
        this.title = title;
        this.trackNumber = trackNumber;
        this.originalPath = originalPath;
    }


    /**
     * dir becomes hasSubFolder; no type is derived from the extension here, so type stays ""
     * unless set later.
     */
    public QCL_FileItem(String name, String extension, String path, String modifyTime, boolean dir, String size) {
        this.name = name;
        this.extention = extension;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.size = size;
    }

    /**
     * The parameters map onto fields by meaning rather than name: modifyTime goes to time, dir to
     * hasSubFolder, artistName to artist and track to trackNumber.
     */
    public QCL_FileItem(String searchPath, String name, String extension, String image, String path,
                        String originalPath, String modifyTime, boolean dir, String type, String album, String artistName, String title, String track, String size) {
        this.name = name;
        this.extention = extension;
        this.image = image;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.type = type;
        this.album = album;
        this.artist = artistName;
        this.title = title;
        this.trackNumber = track;
        this.originalPath = originalPath;
        this.size = size;
        this.searchPath = searchPath;
    }

    /**
     * Same as the previous constructor, except that size keeps its default "".
     */
    public QCL_FileItem(String searchPath, String name, String extension, String image, String path,
                        String originalPath, String modifyTime, boolean dir, String type, String album, String artistName, String title, String track) {
        this.name = name;
        this.extention = extension;
        this.image = image;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.type = type;
        this.album = album;
        this.artist = artistName;
        this.title = title;
        this.trackNumber = track;
        this.originalPath = originalPath;
        this.searchPath = searchPath;
    }

    /**
     * Like the constructor above, but without searchPath, which stays "".
     */
    public QCL_FileItem(String name, String extension, String image, String path, String originalPath,
                        String modifyTime, boolean dir, String type, String album, String artistName, String title, String track) {
        this.name = name;
        this.extention = extension;
        this.image = image;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.type = type;
        this.album = album;
        this.artist = artistName;
        this.title = title;
        this.trackNumber = track;
        this.originalPath = originalPath;
    }

    /**
     * Keeps a reference to the caller's videoSupportInfo map rather than copying it, so later
     * changes made through either reference are seen by both.
     */
    public QCL_FileItem(String name, String extension, String image, String path, String originalPath,
                        String modifyTime, boolean dir, String type, String album, String artistName, String title, String track, String size,
                        HashMap<String, String> videoSupportInfo) {
        this.name = name;
        this.extention = extension;
        this.image = image;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.type = type;
        this.album = album;
        this.artist = artistName;
        this.title = title;
        this.trackNumber = track;
        this.originalPath = originalPath;
        this.size = size;
        this.videoSupportInfo = videoSupportInfo;
    }

    /**
     * Listing form with no original path, media tags or size.
     */
    public QCL_FileItem(String name, String extension, String image, String path, String modifyTime, boolean dir, String type) {
        this.name = name;
        this.extention = extension;
        this.image = image;
        this.path = path;
        this.time = modifyTime;
        this.hasSubFolder = dir;
        this.type = type;
    }

    /**
     * Must read exactly the sequence writeToParcel writes. Adding, removing or reordering a field
     * in only one of the two methods shifts every later read onto the wrong value or type.
     */
    protected void fileItem(Parcel in) {
        name = in.readString();
        extention = in.readString();
        image = in.readString();
        path = in.readString();
        webDavPath = in.readString();
        httpPath = in.readString();
        time = in.readString();
        insertTime = in.readString();
        completeTime = in.readString();
        type = in.readString();
        searchPath = in.readString();
        destName = in.readString();

        //audio
        album = in.readString();
        artist = in.readString();
        title = in.readString();
        trackNumber = in.readString();
        did = in.readString();
        audioPlaytime = in.readString();

        size = in.readString();
        convertStatus = in.readString();
        length = in.readString();
        description = in.readString();

        originalPath = in.readString();
        targetPath = in.readString();
        newLocalPath = in.readString();
        newRemotePath = in.readString();

        downloadDestPath = in.readString();
        displayPath = in.readString();

        // listType is read between displayPath and airplayPath because writeToParcel writes it
        // there, not in declaration order.
        listType = in.readInt();
        airplayPath = in.readString();
        duration = in.readString();
        bitrate = in.readString();
        videoCodec = in.readString();
        audioCodec = in.readString();
        rotate = in.readString();
        folderPath = in.readString();
        genre = in.readString();
        linkID = in.readString();
        year = in.readString();
        albumArtist = in.readString();
        discNumber = in.readString();
        serverUniqueId = in.readString();
        localLastModifyTime = in.readString();
        actionTodo = in.readString();

        // Any int other than 1 reads back as false.
        hasSubFolder = in.readInt() == 1;
        convertFileExist = in.readInt() == 1;
        videoSupport = in.readInt() == 1;

        downloadThumbFail = in.readInt() == 1;
        isAlbumReady = in.readInt() == 1;
        isReady = in.readInt() == 1;
        isLocalFile = in.readInt() == 1;

        height = in.readInt();
        width = in.readInt();

        transferStatus = in.readInt();
        thumbRetryCount = in.readInt();
        // writeToParcel writes "" for a null map, and "" comes back as an empty map, not null.
        // After a round trip, the transcoding getters therefore return null for missing keys
        // instead of "".
        videoSupportInfo = ConverStringToHashMap(in.readString());

        // Bitmap's class loader lets the parcel rebuild the thumbnail; a null thumbnail written by
        // writeParcelable reads back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());

        subthumbnail = in.readInt();
        progress = in.readInt();
        projectionType = in.readInt();
        itemId = in.readInt();
        serverName = in.readString();
        transferRate = in.readFloat();
        transferredSize = in.readLong();
        transferTotalSize= in.readLong();
        isSelected = in.readInt() == 1;
    }

    /**
     * Overwrites this item's fields with those of in; strings, primitives and the Bitmap are
     * assigned directly.
     */
    protected void fileItem(QCL_FileItem in) {
        // A null source returns at once and leaves this item unchanged.
        if(in == null)
            return;

        name = in.name;
        extention = in.extention;
        image = in.image;
        path = in.path;
        webDavPath = in.webDavPath;
        httpPath = in.httpPath;
        time = in.time;
        insertTime = in.insertTime;
        completeTime = in.completeTime;
        type = in.type;
        searchPath = in.searchPath;
        destName = in.destName;

        //audio
        album = in.album;
        artist = in.artist;
        title = in.title;
        trackNumber = in.trackNumber;
        did = in.did;
        audioPlaytime = in.audioPlaytime;
        size = in.size;
        convertStatus = in.convertStatus;
        length = in.length;
        description = in.description;

        originalPath = in.originalPath;
        targetPath = in.targetPath;
        newLocalPath = in.newLocalPath;
        newRemotePath = in.newRemotePath;

        downloadDestPath = in.downloadDestPath;
        displayPath = in.displayPath;

        airplayPath = in.airplayPath;
        duration = in.duration;
        bitrate = in.bitrate;
        videoCodec = in.videoCodec;
        audioCodec = in.audioCodec;
        rotate = in.rotate;
        folderPath = in.folderPath;
        genre = in.genre;
        linkID = in.linkID;
        year = in.year;
        albumArtist = in.albumArtist;
        discNumber = in.discNumber;
        serverUniqueId = in.serverUniqueId;
        localLastModifyTime = in.localLastModifyTime;
        actionTodo = in.actionTodo;

        hasSubFolder = in.hasSubFolder;
        convertFileExist = in.convertFileExist;
        videoSupport = in.videoSupport;
        downloadThumbFail = in.downloadThumbFail;
        isAlbumReady = in.isAlbumReady;
        isReady = in.isReady;
        isLocalFile = in.isLocalFile;

        height = in.height;
        width = in.width;

        listType = in.listType;
        transferStatus = in.transferStatus;
        thumbRetryCount = in.thumbRetryCount;

        // Copying into a new HashMap keeps edits to one item's transcoding info out of the other.
        // When the source map is null, this item keeps its own current map.
        if(in.videoSupportInfo != null) {
            videoSupportInfo = new HashMap<>();
            videoSupportInfo.putAll(in.videoSupportInfo);
        }

        // Shared by reference, so changes made to the Bitmap through one item are visible through
        // the other.
        thumbnail = in.thumbnail;

        subthumbnail = in.subthumbnail;
        progress = in.progress;
        projectionType = in.projectionType;
        itemId = in.itemId;
        serverName = in.serverName;
        transferRate = in.transferRate;
        transferredSize = in.transferredSize;
        transferTotalSize = in.transferTotalSize;
        isSelected = in.isSelected;
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write has a matching read at the same position in fileItem(Parcel). Parcel.writeString
     * accepts null, so null strings such as actionTodo read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(extention);
        dest.writeString(image);
        dest.writeString(path);
        dest.writeString(webDavPath);
        dest.writeString(httpPath);
        dest.writeString(time);
        dest.writeString(insertTime);
        dest.writeString(completeTime);
        dest.writeString(type);
        dest.writeString(searchPath);
        dest.writeString(destName);

        //audio
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(title);
        dest.writeString(trackNumber);
        dest.writeString(did);
        dest.writeString(audioPlaytime);
        dest.writeString(size);
        dest.writeString(convertStatus);
        dest.writeString(length);
        dest.writeString(description);

        dest.writeString(originalPath);
        dest.writeString(targetPath);
        dest.writeString(newLocalPath);
        dest.writeString(newRemotePath);

        dest.writeString(downloadDestPath);
        dest.writeString(displayPath);

        // listType is written here, between the path strings, and fileItem(Parcel) reads it at the
        // same point.
        dest.writeInt(listType);

        dest.writeString(airplayPath);
        dest.writeString(duration);
        dest.writeString(bitrate);
        dest.writeString(videoCodec);
        dest.writeString(audioCodec);
        dest.writeString(rotate);
        dest.writeString(folderPath);
        dest.writeString(genre);
        dest.writeString(linkID);
        dest.writeString(year);
        dest.writeString(albumArtist);
        dest.writeString(discNumber);
        dest.writeString(serverUniqueId);
        dest.writeString(localLastModifyTime);
        dest.writeString(actionTodo);

        dest.writeInt(hasSubFolder ? 1 : 0);
        dest.writeInt(convertFileExist ? 1 : 0);
        dest.writeInt(videoSupport ? 1 : 0);

        dest.writeInt(downloadThumbFail ? 1 : 0);
        dest.writeInt(isAlbumReady ? 1 : 0);
        dest.writeInt(isReady ? 1 : 0);
        dest.writeInt(isLocalFile ? 1 : 0);

        dest.writeInt(height);
        dest.writeInt(width);

        dest.writeInt(transferStatus);
        dest.writeInt(thumbRetryCount);
        // Flattens the map into key,value; pairs, with a null map becoming "".
        dest.writeString(ConverHashMapToString(videoSupportInfo));

        // must match readParcelable in fileItem(Parcel)
        dest.writeParcelable(thumbnail, flags);

        dest.writeInt(subthumbnail);
        dest.writeInt(progress);
        dest.writeInt(projectionType);
        dest.writeInt(itemId);
        dest.writeString(serverName);
        dest.writeFloat(transferRate);
        dest.writeLong(transferredSize);
        dest.writeLong(transferTotalSize);
        dest.writeInt(isSelected ? 1 : 0);
    }

    /**
     * Parcelable requires this field; Android looks it up by name to rebuild items from a parcel
     * and to allocate arrays of them.
     */
    public static final Creator<QCL_FileItem> CREATOR = new Creator<QCL_FileItem>() {

        @Override
        public QCL_FileItem createFromParcel(Parcel source) {
            return new QCL_FileItem(source);
        }

        @Override
        public QCL_FileItem[] newArray(int size) {
            return new QCL_FileItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtention() {
        return extention;
    }

    /**
     * Also replaces type with the category from filterType, so calling it after setType discards
     * that type. An extension found in none of the tables sets type to "". The argument must be
     * non-null because filterType lowercases it.
     */
    public void setExtention(String extention) {
        this.extention = extention;
        this.type = filterType(extention);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchPath() {
        return searchPath;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    public void setHasSubFolder(boolean hasSubFolder) {
        this.hasSubFolder = hasSubFolder;
    }

    public boolean isHasSubFolder() {
        return hasSubFolder;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public boolean isReady() {
        return isReady;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setDid(String did) {
        this.did = did;
    }
    public String getDid(){
        return did;
    }

    public void setAudioPlaytime(String audioPlaytime) {
        this.audioPlaytime = audioPlaytime;
    }
    public String getAudioPlaytime(){
        return audioPlaytime;
    }

    public void setLocalFile(boolean isLocalFile) {
        this.isLocalFile = isLocalFile;
    }
    public boolean isLocalFile() {
        return isLocalFile;
    }
    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return this.size;
    }
    public void setConvertStatus(String status) {
        this.convertStatus = status;
    }

    public String getConvertStatus() {
        return this.convertStatus;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLength() {
        return this.length;
    }

    public void setConvertFileExist(boolean exist) {
        this.convertFileExist = exist;
    }

    public boolean isConvertFileExist() {
        return this.convertFileExist;
    }

    public void setVideoSupport(boolean support) {
        this.videoSupport = support;
    }

    public boolean isVideoSupport() {
        return this.videoSupport;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setAlbumReady(boolean ready) {
        isAlbumReady = ready;
    }

    public boolean isAlbumReady() {
        return isAlbumReady;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setWebDavPath(String webDavPath) {
        this.webDavPath = webDavPath;
    }

    public String getWebDavPath() {
        return this.webDavPath;
    }

    public void setDownloadDestPath(String downloadDestPath) {
        this.downloadDestPath = downloadDestPath;
    }

    public String getDownloadDestPath() {
        return this.downloadDestPath;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public void setTargetPathAndDisplayPath(String targetPath, String displayPath) {
        this.targetPath = targetPath;
        if (targetPath != null && targetPath.startsWith("qtf://"))
            this.displayPath = displayPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetPath() {
        return this.targetPath;
    }

    public String getNewLocalPath() {
        return newLocalPath;
    }

    public void setNewLocalPath(String newLocalPath) {
        this.newLocalPath = newLocalPath;
    }

    public String getNewRemotePath() {
        return newRemotePath;
    }

    public void setNewRemotePath(String newRemotePath) {
        this.newRemotePath = newRemotePath;
    }

    /**
     * Each transcoding getter returns "" when no map is set, but null when a map exists without
     * the requested key.
     */
    public String getSupportRealTimeTranscoding() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("rtt_support");
        else
            return "";
    }

    public String getVideoTranscoded240P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("mp4_240");
        else
            return "";
    }

    public String getVideoTranscoded360P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("mp4_360");
        else
            return "";
    }

    public String getVideoTranscoded480P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("mp4_480");
        else
            return "";
    }

    public String getVideoTranscoded720P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("mp4_720");
        else
            return "";
    }

    public String getVideoTranscoded1080P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("mp4_1080");
        else
            return "";
    }

    /**
     * Reads the "flv_720" key, the only FLV entry among these getters.
     */
    public String getVideoTranscodedFLV720P() {
        if(videoSupportInfo != null)
            return videoSupportInfo.get("flv_720");
        else
            return "";
    }

    /**
     * Returns the live map, so a caller's changes alter this item's transcoding info.
     */
    public HashMap<String, String> getVideoSupportInfo() {
        return videoSupportInfo;
    }

    public void setVideoSupportInfo(HashMap<String, String> info) {
        videoSupportInfo = info;
    }

    /**
     * setDestFileName and setDestName both write the same destName field.
     */
    public void setDestFileName(String destName) {
        this.destName = destName;
    }

    public String getDestFileName() {
        return this.destName;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getListType() {
        return listType;
    }

    public String getAirplayPath() {
        return airplayPath;
    }

    public void setAirplayPath(String airplayPath) {
        this.airplayPath = airplayPath;
    }

    /**
     * Builds a local item for a photo or video path, or returns null for a directory or any other
     * extension. Only the name is examined, so a path that does not exist (isDirectory is false)
     * still yields an item.
     */
    public static QCL_FileItem convertToMediaFileItem(String localPath) {
        File file = new File(localPath);
        if (file.isDirectory()) {
            return null;
        } else {
            String filename = file.getName();
            int index = filename.lastIndexOf('.');
            String extension = "";
            // A dot at index 0, as in ".hidden", or as the last character yields no extension. For
            // "IMG_01.JPG" the dot is at 6, so the extension is "jpg".
            if (index > 0 && index < filename.length() - 1) {
                extension = filename.substring(index + 1).toLowerCase();
            }
            // The photo table is checked before the video table, so an extension in both becomes a
            // photo item. The stored type is the table's own value rather than filterType's
            // category, and originalPath is the parent directory.
            if (QCL_FileListDefineValue.PHOTO_TYPE_LIST.get(extension) !=  null) {
                String type = QCL_FileListDefineValue.PHOTO_TYPE_LIST.get(extension);
                return new QCL_FileItem(filename, extension, type, file.getAbsolutePath(), file.getParent());
            } else if (QCL_FileListDefineValue.VIDEO_TYPE_LIST.get(extension) !=  null) {
                String type = QCL_FileListDefineValue.VIDEO_TYPE_LIST.get(extension);
                return new QCL_FileItem(filename, extension, type, file.getAbsolutePath(), file.getParent());
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null when the file does not exist. Otherwise the item is marked local, originalPath
     * is the parent directory and size is the byte length as a decimal string.
     */
    public static QCL_FileItem valueOf(File file) {
        if (file.exists()) {
            // The extension is stored in its original case while filterType matches in lowercase,
            // so "Song.MP3" keeps "MP3" and takes its type from "mp3". A directory is "Folder"
            // whatever its name.
            String type = file.isDirectory() ? "Folder" : QCL_FileItem.filterType(FilenameUtils.getExtension(file.getName()));
            QCL_FileItem fileItem = new QCL_FileItem(file.getName(), FilenameUtils.getExtension(file.getName()), type, file.getAbsolutePath(), file.getParent());
            // File.length() is unspecified for directories, so a folder's size is whatever the
            // platform reports.
            fileItem.setSize(Long.toString(file.length()));
            return fileItem;
        } else {
            return null;
        }
    }
    /**
     * Works on the string alone, without touching the file system. A path ending in a separator
     * equals its own full path and is a folder: "/sdcard/Music/" gives dirPath "/sdcard/Music/",
     * name "" and type "Folder". "/sdcard/Music/a.mp3" gives dirPath "/sdcard/Music/", name
     * "a.mp3", extension "mp3" and a type from filterType.
     */
    public static QCL_FileItem valueOf(String localPath) {
        String dirPath = FilenameUtils.getFullPath(localPath);
        boolean isDir = localPath.equals(dirPath);
        String name = FilenameUtils.getName(localPath);
        String fileExtension = FilenameUtils.getExtension(name);
        String fileType = isDir ? "Folder" : QCL_FileItem.filterType(fileExtension);
        return new QCL_FileItem(name, fileExtension, fileType, localPath, dirPath);
    }
    public static QCL_FileItem newFileItem(boolean isFolder, String localPath, String remotePath) {
        // Folders get a trailing slash first so that getFullPath returns the folder itself rather
        // than its parent. "/sdcard/DCIM" becomes "/sdcard/DCIM/", and its full path is
        // "/sdcard/DCIM/".
        if (isFolder) {
            localPath = QCL_FileItem.formatDir(localPath);
            remotePath = QCL_FileItem.formatDir(remotePath);
        }
        String srcPath = localPath;
        String destDir = FilenameUtils.getFullPath(srcPath);
        String destPath = FilenameUtils.getFullPath(remotePath);
        // The name comes from the local path when there is one, otherwise from the remote path.
        // For local "/sdcard/a.jpg" and remote "/Share/a.jpg" the name is "a.jpg",
        // downloadDestPath is "/sdcard/" and targetPath is "/Share/".
        String name = srcPath != null && !srcPath.isEmpty() ? FilenameUtils.getName(srcPath) : FilenameUtils.getName(remotePath);
        String extension = FilenameUtils.getExtension(name);
        String type = isFolder ? "Folder" : QCL_FileItem.filterType(extension);
        // path holds the local path, and originalPath is left "".
        QCL_FileItem fileItem = new QCL_FileItem(name, extension, type, srcPath, "");
        fileItem.setDownloadDestPath(destDir);
        fileItem.setTargetPath(destPath);
        return  fileItem;
    }

    /**
     * True for any type beginning with "Folder" and false for null or ""; the factories here use
     * exactly "Folder".
     */
    public boolean isFolderType() {
        return type != null && !type.isEmpty() && type.startsWith("Folder");
    }

    /**
     * Needs both projectionType 1 and device support, so the default -1 never counts as a 360
     * item.
     */
    public boolean is360File() {
        return (projectionType == 1 && QCL_AndroidDevice.isDeviceSupport360Viewer());
    }

    /**
     * Returns "" for null or empty input. Otherwise it appends a slash only when the last
     * character is not already one: "a/b" gives "a/b/", and "a/b/" is returned unchanged.
     */
    public static String formatDir(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        } else {
            return path.charAt(path.length() - 1) != '/' ? path + "/" : path;
        }
    }

    /**
     * Identity only: two items describing the same path are unequal, so list lookups such as
     * contains or indexOf find only the same instance.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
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

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public String getDiscNumber() {
        return discNumber;
    }

    public void setDiscNumber(String discNumber) {
        this.discNumber = discNumber;
    }

    public int getTransferStatus() {
        return this.transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public boolean isDownloadThumbFail() {
        return downloadThumbFail;
    }

    public void setDownloadThumbFail(boolean downloadThumbFail) {
        this.downloadThumbFail = downloadThumbFail;
    }

    public int getThumbRetryCount() {
        return thumbRetryCount;
    }

    public void setThumbRetryCount(int thumbRetryCount) {
        this.thumbRetryCount = thumbRetryCount;
    }

    public int getSubthumbnail() {
        return subthumbnail;
    }

    public void setSubthumbnail(int subthumbnail) {
        this.subthumbnail = subthumbnail;
    }

    /**
     * Adds one to thumbRetryCount; the parcel and the copy constructor carry the count along.
     */
    public void addThumbRetryCount() {
        thumbRetryCount++;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProjectionType() {
        return projectionType;
    }

    public void setProjectionType(int projectionType) {
        this.projectionType = projectionType;
    }

    public String getServerUniqueId() {
        return serverUniqueId;
    }

    public void setServerUniqueId(String serverUniqueId) {
        this.serverUniqueId = serverUniqueId;
    }

    public String getLocalLastModifyTime() {
        return localLastModifyTime;
    }

    public void setLocalLastModifyTime(String localLastModifyTime) {
        this.localLastModifyTime = localLastModifyTime;
    }

    public String getActionTodo() {
        return actionTodo;
    }

    public void setActionTodo(String actionTodo) {
        this.actionTodo = actionTodo;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getTransferTotalSize() {
        return transferTotalSize;
    }

    public void setTransferTotalSize(long transferTotalSize) {
        this.transferTotalSize = transferTotalSize;
    }

    public float getTransferRate() {
        return transferRate;
    }

    public void setTransferRate(float transferRate) {
        this.transferRate = transferRate;
    }

    public long getTransferredSize() {
        return transferredSize;
    }

    public void setTransferredSize(long transferredSize) {
        this.transferredSize = transferredSize;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Lowercases the extension and checks the audio, video, photo and document tables in that
     * order. The first table holding it decides the category, and an extension in none of them
     * gives "". The input must be non-null.
     */
    private static String filterType(String ext) {
        String e = ext.toLowerCase();
        if (QCL_FileListDefineValue.AUDIO_TYPE_LIST.get(e) != null) {
            return "audio";
        } else if (QCL_FileListDefineValue.VIDEO_TYPE_LIST.get(e) != null) {
            return "video";
        } else if (QCL_FileListDefineValue.PHOTO_TYPE_LIST.get(e) != null) {
            return "image";
        } else if (QCL_FileListDefineValue.DOCUMENT_TYPE_LIST.get(e) != null) {
            return "document";
        } else {
            return "";
        }
    }

    private String converFileManagerPathToWebDavPath(String filemanagerPath, String webdavPort) {
        if(filemanagerPath == null || filemanagerPath.equals("")) {
            return "";
        } else {
            String path = "";
            String fileName = "";
            String [] front_path = filemanagerPath.split(":");
            String [] back_path =filemanagerPath.split("&");
            for(int i = 0;i < back_path.length; i++) {
                if(back_path[i].contains("source_path")) {
                    path = back_path[i].substring(12);//"source_path=" is 12 chars
                    path = path.replace("%2F","/");
                }
                if(back_path[i].contains("source_file")) {
                    fileName = back_path[i].substring(12);//"source_file=" is 12 chars
                }
            }
            if(front_path.length > 1) {
                return front_path[0]+":"+front_path[1]+":"+webdavPort+path+"/"+fileName;
            } else {
                return "";
            }
        }
    }
    /**
     * Writes each entry as key,value; in the map's iteration order, so {mp4_240=1} gives
     * "mp4_240,1;". A null or empty map gives "". Keys and values must not contain ',' or ';' for
     * ConverStringToHashMap to split them back.
     */
    private String ConverHashMapToString(HashMap<String, String> data) {
        String stringData = "";
        if(data != null) {
            Iterator it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                stringData = stringData + pair.getKey() + "," + pair.getValue() + ";";
            }
        }
        return stringData;
    }

    /**
     * Reverses ConverHashMapToString: "mp4_240,1;mp4_360,0;" becomes {mp4_240=1, mp4_360=0}. Null
     * or empty input gives an empty map, never null, and a repeated key keeps its last value.
     */
    private HashMap<String, String> ConverStringToHashMap(String stringData) {
        HashMap<String, String> data = new HashMap<>();
        if(stringData != null && !stringData.isEmpty()) {
            // String.split drops trailing empty strings, so the final ';' adds no empty entry.
            String [] Array_data = stringData.split(";");
            for (int i = 0; i < Array_data.length; i++) {
                // The -1 limit keeps a trailing empty piece, so "key," stores key with "" as its
                // value.
                String[] pair = Array_data[i].split(",", -1);
                data.put(pair[0], pair[1]);
            }
            // The split yields no pieces only for a string made entirely of ';'; in that case the
            // whole string is stored as both key and value.
            if(data.size() == 0) {
                data.put(stringData, stringData);
            }
        }
        return data;
    }
}
