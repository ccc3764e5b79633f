/*
 * Declares the operations a client runs against the photo service: reading station info, albums,
 * folders, timelines and item details; changing album membership and item metadata; handling
 * trash; driving devices addressed by udn; and keeping HLS streams alive. Every method takes a
 * QtsHttpCancelController so the caller can abort the request. Every method also declares
 * Exception, so callers must handle failure from any call. Some calls return the PhotoAlbumData,
 * PhotoListData and PhotoTimelineListData containers, while others return response classes from
 * the json package.
 */
package com.zendavel.qdk.qtshttp.photostation;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumData;
import com.zendavel.qdk.qtshttp.photostation.json.PSItemInfoResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSVideoInstantUploadResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSWebSocketToken;
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig;
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig;
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

import java.util.ArrayList;

public interface PhotoStationInterface
{
    PhotoLoginInfo getStationInformation(QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Overloads of this name differ by paging and the face-list flag; the other takes a page
     * number and album count.
     */
    PhotoAlbumData getAlbumListXML(String policy, boolean isSmartAlbum, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Paged form: offset and count set the window, and albumType, sortDirection and sortBy shape
     * the result.
     */
    public PSAlbumData getAlbumList(String albumType, String sortDirection, String sortBy, String subfolder, int offset, int count, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Pages by pageNo rather than by offset and count, with sort field, sort order and media type
     * all given as strings.
     */
    PhotoListData getFolderViewListXML(String folderName, String sortBy, String sortAcs, String policy, int pageNo, String mediaType, QtsHttpCancelController cancelCtrl) throws Exception;
    PSShareFolderInfo getShareFolderList(QtsHttpCancelController cancel) throws Exception;
    ArrayList<FaceItem> getFaceInPhoto(String photoID, QtsHttpCancelController cancelCtrl) throws Exception;
    boolean addShareFolder(String shareName, boolean isStaticVolume, int volumeIdOrPoolId, QtsHttpCancelController cancelCtrl) throws Exception;
    PSVolumeInfo getVolumeList(QtsHttpCancelController cancelCtrl) throws Exception;
    ArrayList<String> getFolderSetting(QtsHttpCancelController cancelCtrl) throws Exception;
    ArrayList<String> getTagList(QtsHttpCancelController cancelCtrl) throws Exception;
    ArrayList<String> getCameraBrand(QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Returns only a count for one album type, with no entries.
     */
    int getAlbumCount(String albumType, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoAlbumData getAlbumListXML(String policy, int pageNo, int count, boolean isSmartAlbum, boolean isAlbumInFaces, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Timeline data comes from two calls. This one returns a PhotoTimelineListData of grouped
     * entries, and getTimelineItemListXML returns a page of items for one dateInfo, using the same
     * fileType, albumId and nodeId filters.
     */
    PhotoTimelineListData getTimelineCountListXML(int fileType, String albumId, String nodeId, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoListData getTimelineItemListXML(int pageNo, int fileType, String albumId, String nodeId, String dateInfo, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * The library-wide lists name their paging argument differently: pageNo here, and pageindex in
     * the video, media, getAllRecentlyListXML and trash calls.
     */
    PhotoListData getAllPhotoListXML(String sortBy, String sortAcs, String mediaType, String policy, int pageNo, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoListData getAllVideoListXML(String sort, String sortDirection, String photoFilter, String policy, int pageindex, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoListData getAllMediaListXML(String sort, String sortDirection, String photoFilter, String policy, int pageindex, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Paged by pageindex and pageCount.
     */
    PhotoListData getAllRecentlyListXML(int fileType, String albumId, String sort, String sortDirection, String photoFilter, String policy, int pageindex, int pageCount, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoListData getTrashListXML(String sort, String sortDirection, String filter, String policy, int pageindex, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Deprecated. getTimelineItemListXML takes the same pageNo, fileType, albumId and nodeId, but
     * no sort or media-type strings.
     */
    @Deprecated
    PhotoListData getAlbumPhotoVideoListXML(int pageNo, int fileType, String albumId, String nodeId, String sortBy, String sortAcs, String mediaTypeViewString, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Deprecated. Unlike the other album list calls, it takes isSmartAlbum as a boxed Boolean, so
     * null is a possible argument.
     */
    @Deprecated
    PhotoAlbumData searchAlbumListXML(String searchString, String sortBy, String sortAcs, int pageNo, int nCountPerPage, String extraParams, Boolean isSmartAlbum, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Search forms of the two timeline calls, each adding an extraParams string ahead of the same
     * filters.
     */
    PhotoTimelineListData searchTimelineCountListXML(int fileType, String extraParams, String albumId, String nodeId, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    PhotoListData searchTimelineItemListXML(int pageNo, int fileType, String extraParams, String albumId, String nodeId, String dateInfo, String policy, QtsHttpCancelController cancelCtrl) throws Exception;
    /**
     * Membership changes come from an AddMediaToAlbumConfig, with photos and videos sent through
     * separate calls for adding and for deleting.
     */
    void addPhotosToAlbum(AddMediaToAlbumConfig config, String policy, QtsHttpCancelController cancel) throws Exception;
    void addVideosToAlbum(AddMediaToAlbumConfig config, String policy, QtsHttpCancelController cancel) throws Exception;
    void deletePhotosFromAlbum(AddMediaToAlbumConfig config, String policy, QtsHttpCancelController cancel) throws Exception;
    void deleteVideosFromAlbum(AddMediaToAlbumConfig config, String policy, QtsHttpCancelController cancel) throws Exception;
    /**
     * Single-item forms take ids as strings. The remove calls also name an album, while the delete
     * calls take only the file id.
     */
    void removeVideoFromAlbum(String fileId,String albumId,String policy, QtsHttpCancelController cancel) throws Exception;
    void removeFileFromAlbum(String fileId,String albumId,String policy, QtsHttpCancelController cancel) throws Exception;
    void deleteFile(String fileId,String policy, QtsHttpCancelController cancel) throws Exception;
    void deleteVideo(String fileId,String policy, QtsHttpCancelController cancel) throws Exception;
    /**
     * Takes the album type alongside the id, so the caller must know both for the album it
     * removes.
     */
    void removeAlbum(String albumId,String albumType, String policy, QtsHttpCancelController cancel) throws Exception;
    /**
     * Overloads differ only by photoType; this one states the photo type.
     */
    PSItemInfoResponse getItemInfo(String photoPrivateId, String photoType, String accessCode, QtsHttpCancelController cancel) throws Exception;
    PSItemInfoResponse getItemInfo(String itemId, String accessCode, QtsHttpCancelController cancel) throws Exception;
    /**
     * Returns a PhotoAlbumData, the same container the album list calls fill.
     */
    PhotoAlbumData createNewAlbum(AlbumConfig albumConfig, QtsHttpCancelController cancel) throws Exception;
    /**
     * Each deprecated metadata edit takes its value as a string plus an int photoOrVideo.
     * editColorLabel has the same shape and is not deprecated.
     */
    @Deprecated
    void editRating(String fileId,String rating, int photoOrVideo,String policy, QtsHttpCancelController cancel) throws Exception;
    @Deprecated
    void editDescription(String fileId,String description, int photoOrVideo,String policy, QtsHttpCancelController cancel) throws Exception;
    @Deprecated
    void editTag(String fileId,String keyword, int photoOrVideo,String policy, QtsHttpCancelController cancel) throws Exception;
    @Deprecated
    void editTitle(String fileId,String title, int photoOrVideo,String policy, QtsHttpCancelController cancel) throws Exception;
    void editColorLabel(String fileId, String color, int photoOrVideo, String policy, QtsHttpCancelController cancel) throws Exception;
    PSVideoInstantUploadResponse checkVideoInstantUploadStatus(String token, QtsHttpCancelController cancel) throws Exception;
    boolean setMMCSource(String path, QtsHttpCancelController cancel) throws Exception;
    /**
     * cleanFile and recoverFile each take one photoId, while cleanAllFile takes only the int type.
     */
    void cleanFile(int type, String photoId, QtsHttpCancelController cancel) throws Exception;
    void cleanAllFile(int type, QtsHttpCancelController cancel) throws Exception;
    void recoverFile(int type, String photoId, QtsHttpCancelController cancel) throws Exception;
    PSWebSocketToken getWebSocketToken(QtsHttpCancelController cancel) throws Exception;
    /**
     * Returns an int rather than a boolean, and is the only call here that takes a QCL_Server.
     */
    public int isCanVideoTranscode(QCL_Server server,QtsHttpCancelController cancel) throws Exception;

    // DMC
    boolean dmcSetSlideShowInterval(String udn, long millis, QtsHttpCancelController cancel) throws Exception;
    /**
     * Apart from the two list getters, the dmc calls address a device by its udn string and most
     * return a boolean. dmcSetSlideShowInterval and dmcSeek pass time as a long named millis.
     */
    boolean dmcSetPlayMode(String udn, int mode, QtsHttpCancelController cancel) throws Exception;
    boolean dmcPlay(String udn, QtsHttpCancelController cancel) throws Exception;
    boolean dmcStop(String udn, QtsHttpCancelController cancel) throws Exception;
    boolean dmcPause(String udn, QtsHttpCancelController cancel) throws Exception;
    boolean dmcNext(String udn, QtsHttpCancelController cancel) throws Exception;
    boolean dmcPrevious(String udn, QtsHttpCancelController cancel) throws Exception;
    /**
     * Selects a position by int index; dmcSetPlayContent likewise takes a firstIndex alongside its
     * id array.
     */
    boolean dmcJump(String udn, int index, QtsHttpCancelController cancel) throws Exception;
    /**
     * Paged with pageIndex and itemCount.
     */
    ArrayList<QCL_MediaEntry> getDmcPlayList(String playlistTitle, int pageIndex, int itemCount, QtsHttpCancelController cancel) throws Exception;
    /**
     * Returns a QCL_DmcPlayerStatus instead of a boolean.
     */
    QCL_DmcPlayerStatus getDmcPlaybackStatus(String udn, QtsHttpCancelController cancel) throws Exception;
    boolean dmcSeek(String udn, long millis, QtsHttpCancelController cancel) throws Exception;
    /**
     * Takes no udn and returns a list of QCL_RenderDeviceInfo entries.
     */
    ArrayList<QCL_RenderDeviceInfo> getDmcRenderList(QtsHttpCancelController cancel) throws Exception;
    boolean dmcVolume(String udn, int volume, QtsHttpCancelController cancel) throws Exception;
    /**
     * Takes an array of ids and a starting index and returns the player status. dmcAddPlayContent
     * takes ids without an index and returns nothing.
     */
    QCL_DmcPlayerStatus dmcSetPlayContent(String udn, String[] contentIdList, int firstIndex, QtsHttpCancelController cancel) throws Exception;
    void dmcAddPlayContent(String udn, String[] contentIdList, QtsHttpCancelController cancel) throws Exception;
    boolean dmcRemovePlayList(String udn, QtsHttpCancelController cancel) throws Exception;

    /**
     * Both HLS calls send photoId as f and token as tid.
     */
    public void stopHLSStream(String photoId, String token, QtsHttpCancelController cancel) throws Exception;
    /**
     * Takes the same photoId and token as stopHLSStream.
     */
    public void keepHLSAlive(String photoId, String token, QtsHttpCancelController cancel) throws Exception;

}
