/*
 * Declares the operations a video station client offers. These cover login and logout, paged lists
 * and counts of media, collections, timelines, trash can and TV show entries, metadata edits,
 * share links, subtitles, play progress and control of remote player devices. Most methods take a
 * QtsHttpCancelController so a caller can abort them, and declare throws Exception. Apart from
 * logout, the methods without a controller return URL strings, a share URL list or station info,
 * or read or set one boolean flag. Many list methods have a count method that takes the same
 * filter arguments, so a caller can size pages before fetching them.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkInfo;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * The declared exception is plain Exception, so from this contract alone a caller cannot tell a
 * cancelled request from any other failure by its type.
 */
public interface VideoStationInterface {
    /**
     * login receives no address or credentials, so the implementing object must already hold
     * whatever identifies the server and user before this is called.
     */
    void login(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * logout takes no cancel controller, so a caller cannot abort it through this contract, though
     * it may still throw.
     */
    void logout() throws Exception;

    /**
     * Pages by a start index and an item count, while the collection search queries below take a
     * start and an end index instead.
     */
    ArrayList<VSMediaEntry> getPlaylistOnDMCPlayer(String playlistTag, int startIndex, int itemCount, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSVolumeInfo getVolumeList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSFilterInfo getFilterInfo(int type, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * This overload takes no controller and declares no exception, so it cannot report a failed
     * request by throwing; the overload that takes a controller can.
     */
    VSStationInfo getStationInformation();

    ArrayList<VSTimeLineEntry> getSystemCollectionTimelineList(int mediaType, int transcode, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Bounds the result with a single limit, while the search variant below takes startIndex,
     * endIndex and a keyword.
     */
    ArrayList<VSTimeLineEntry> getCollectionTimelineList(String collectionId, int limit, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    ArrayList<VSTimeLineEntry> getCollectionSearchTimelineList(String collectionId, int startIndex, int endIndex, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * mediaType and transcode match the non-search system timeline list; key and column add the
     * search filter.
     */
    ArrayList<VSTimeLineEntry> getSystemCollectionSearchTimelineList(int mediaType, int key, int transcode, String column, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Takes both a page with pageSize and an offset with limit; getCollectionCount with the same
     * type gives the total these windows are drawn from.
     */
    ArrayList<VSCollectionEntry> getCollectionList(int type, int page, int pageSize, int offset, int limit, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * getSearchCollectionCount takes the same type, sortBy and keyword, so the two should be
     * called with equal values for one search.
     */
    ArrayList<VSCollectionEntry> getSearchCollectionList(int type, int page, int pageSize, int sortBy, String keyword, int offset, int limit, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Builds its result only from the entry and a width, with no controller or checked exception.
     */
    String getCollectionCoverThumbUrl(VSCollectionEntry vsCollectionEntry, int width);

    VSMediaCount getCollectionCount(int type, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSearchCollectionCount(int type, int sortBy, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * The VSNasInfo argument is the type getDomainIPList returns, so a caller can fetch it with
     * that method first and pass it in here.
     */
    VSMediaShareUrlList getCollectionShareUrl(VSCollectionEntry vsCollectionEntry, VSNasInfo vsNasInfo);

    /**
     * getSystemCollectionMediaCountByTimeline takes the same timelineType and timelineParameter,
     * so the count and the pages it sizes should use equal values.
     */
    VSMediaInfo getSystemCollectionMediaListByTimeline(int timelineType, String timelineParameter, int sortDirection, int pageSize, int pageIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSystemCollectionMediaCountByGridListView(int transcode, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * getSystemCollectionSearchMediaCountByFolderView takes the same transcode, dir, key and
     * column, so keep them equal when sizing these pages.
     */
    VSMediaInfo getSystemCollectionSearchMediaListByFolderView(int transcode, String dir, int range, int num, int key, String column, int sortType, int keyTag, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getSystemCollectionSearchMediaListByTimeline(int transcode, String date, int range, int num, String column, int sortType, int keyTag, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * getSystemCollectionSearchMediaCountByGridListView takes the same transcode, key and column.
     */
    VSMediaInfo getSystemCollectionSearchMediaListByGridListView(int transcode, int range, int num, int key, String column, int sortType, int keyTag, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSystemCollectionMediaCountByFolderView(int transcode, String dir, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSystemCollectionMediaCountByTimeline(int timelineType, String timelineParameter, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getSystemCollectionMediaListByFolderView(int transcode, String dir, int range, int num, int sortType, int keyTag, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * range and num window the result, and sortType with keyTag order it;
     * getSystemCollectionMediaCountByGridListView takes the same transcode.
     */
    VSMediaInfo getSystemCollectionMediaListByGridListView(int transcode, int range, int num, int sortType, int keyTag, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSystemCollectionSearchMediaCountByFolderView(int transcode, String dir, int key, String column, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getSystemCollectionSearchMediaCountByGridListView(int transcode, int key, String column, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Here column comes before key and a keyword follows, unlike the folder and grid search
     * counts, which take key before column; the int and String types make a swapped call fail to
     * compile.
     */
    VSMediaCount getSystemCollectionSearchMediaCountByTimeline(int transcode, String column, int key, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * searchType and searchValue match getTrashCanSearchMediaList, so both should get equal values
     * for one search.
     */
    VSMediaCount getTrashCanSearchMediaCount(int searchType, String searchValue, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getCollectionSearchMediaListByTimeline(String collectionId, String timelineType, int page, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * gridviewThreshold and minColumnCount match getCollectionMediaListByGridListView; sortBy and
     * keyword match getCollectionSearchMediaCountByGridListView.
     */
    VSMediaInfo getCollectionSearchMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getCollectionMediaCountByTimeline(String collectionId, String timelineType, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getCollectionMediaCountByGridListView(String collectionId, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getCollectionSearchMediaCountByGridListView(String collectionId, int sortBy, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * collectionId, timelineType, sortBy and keyword line up with the arguments of
     * getCollectionSearchMediaListByTimeline, without its page and index window.
     */
    VSMediaCount getCollectionSearchMediaCountByTimeline(String collectionId, String timelineType, int sortBy, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * getTrashCanMediaCount takes no filter, so it sizes this unfiltered list.
     */
    VSMediaInfo getTrashCanMediaList(int listType, int pageIndex, int sortType, int sortOrder, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getTrashCanMediaCount(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getCollectionMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int startIndex, int endIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getCollectionMediaListByTimeline(String collectionId, String timelineType, int page, int startIndex, int endIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Acts on a list of entries; recoverMediaFromTrashCan and cleanMediaFromTrashCan take the same
     * kind of list, while cleanTrashCan takes none.
     */
    void deleteMediaToTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaInfo getTrashCanSearchMediaList(int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void recoverMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void cleanMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * startIndex is passed together with the list of entries, so it is read against that list.
     */
    String createPlaylistOnDMCPlayer(VSDMCEntry vsdmcEntry, ArrayList<VSMediaEntry> list, int startIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void playOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void pauseOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setTitle(VSMediaEntry vsMediaEntry, String title, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * index is passed together with isSubtitleForced.
     */
    void setAutoSubtitleOnDMCPlayer(VSDMCEntry vsdmcEntry, int index, boolean isSubtitleForced, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void stopOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void playNextOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void jumpToMediaOnDMCPlayer(VSDMCEntry vsdmcEntry, int index, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * time is an int here, while getSeekStartTime takes a long seekSecond and returns a long.
     */
    void playSeekOnDMCPlayer(VSDMCEntry vsdmcEntry, int time, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void playPreviousOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSDMCPlayerStatusEntry getPlayerStatusOnDMCPlayer(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Takes both a VSSubtitleEntry and a separate subtitleFile string, plus the display settings
     * velocity, fliptype, position and font name, in one call.
     */
    void setSubtitleOnDMCPlayer(VSDMCEntry vsdmcEntry, VSMediaEntry vsMediaEntry, VSSubtitleEntry vsSubtitleEntry, int velocity, int fliptype, String subtitleFile, int subtitlePosition, String subtitleFontName, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setVolumeOnDMCPlayer(VSDMCEntry vsdmcEntry, int volume, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void addFolder(String dir, String folderName, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void addTVshowToCollection(VSCollectionEntry vsCollectionEntry, ArrayList<VSTVshowEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * degreeIndex and transCodeIndex are int indices.
     */
    void addVideoTranscode(VSMediaEntry vsMediaEntry, int degreeIndex, int transCodeIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void addMediasToCollection(VSCollectionEntry vsCollectionEntry, ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void removeMediasFromCollection(VSCollectionEntry vsCollectionEntry, ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    String getMacAddress0(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSShareFolderInfo getShareFolderList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Reports its outcome as a boolean as well as through exceptions.
     */
    boolean setMMCSource(String filePath, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSStationInfo getStationInformation(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * genre, year, director and actor are Strings, even year; the search variant below adds
     * keywordType and keywordValue.
     */
    VSTVshowInfo getTVshowListByGridListView(String tvShowId, int sortType, int sortOrder, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * reorderPlaylistItemOnDMCPlayer, removePlaylistItemOnDMCPlayer and removePlaylistOnDMCPlayer
     * also take a String playlistID.
     */
    void addPlaylistItemOnDMCPlayer(String playlistID, ArrayList<VSMediaEntry> list, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSTVshowInfo getTVshowSearchListByGridListView(String tvShowId, int sortType, int sortOrder, int keywordType, String keywordValue, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void showPasscodeOnAirPlay(VSDMCEntry vsdmcEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setRating(VSMediaEntry vsMediaEntry, String rating, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void cleanTrashCan(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    ArrayList<VSClassificationEntry> getClassificationList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Builds a URL with no controller or exception; the stream is chosen by a String resolution
     * and a long audio track id.
     */
    String getHlsPlayUrl(VSMediaEntry vsMediaEntry, String streamResolution, long audioTrackID);

    /**
     * Takes a sessionId, which getClassificationMediaCountByGridListView does not; classType and
     * classValue are shared by both.
     */
    VSMediaInfo getClassificationMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMediaCount getClassificationMediaCountByGridListView(String classType, String classValue, QtsHttpCancelController vsCancelController) throws Exception;

    void verifyPasscodeOnAirPlay(VSDMCEntry vsdmcEntry, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * keepHlsAlive takes the same VSMediaEntry and long hlsSession pair, so both should get the
     * same pair for one stream.
     */
    void stopHlsAlive(VSMediaEntry vsMediaEntry, long hlsSession, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void removePlaylistOnDMCPlayer(String playlistID, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSUserQuota getUserQuota(String account, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    ArrayList<String> getTagList(String tagType, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void keepHlsAlive(VSMediaEntry vsMediaEntry, long hlsSession, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void reorderPlaylistItemOnDMCPlayer(String playlistID, int from, int to, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * volumeIdOrPoolId is an int and is passed together with isCreateOnNAS; the boolean result
     * reports the outcome.
     */
    boolean addShareFolder(String folderName, boolean isCreateOnNAS, int volumeIdOrPoolId, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Takes an entry and returns an entry of the same type.
     */
    VSMediaEntry getMediaInfo(VSMediaEntry vsMediaEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setColorLabel(VSMediaEntry vsMediaEntry, int index, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setKeyword(VSMediaEntry vsMediaEntry, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Filters come in a VSAdvancedSearchEntry, and paging is set by shift and offset.
     */
    VSMediaInfo getAdvancedSearchMediaListByGridListView(int sort, int order, int shift, int offset, VSAdvancedSearchEntry vsAdvancedSearchEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setMuteOnDMCPlayer(VSDMCEntry vsdmcEntry, boolean enableMute, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setComment(VSMediaEntry vsMediaEntry, String comment, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSSharelinkResponse createShareLink(VSSharelinkInfo vsSharelinkInfo, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setClassification(VSMediaEntry vsMediaEntry, int index, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * The returned VSCollectionEntry is the type that the add, remove and share collection methods
     * accept.
     */
    VSCollectionEntry createCollection(VSCollectionConfig vsCollectionConfig, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Identifies the collection by a String id, as upgradeCollectionSetting does.
     */
    void removeCollection(String collectionID, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setPlayModeOnDMCPlayer(VSDMCEntry vsdmcEntry, int playModeId, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void removePlaylistItemOnDMCPlayer(String playlistID, int playFileIndex, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Adds searchType and searchValue to the arguments of
     * getClassificationMediaListByGridListView.
     */
    VSMediaInfo getClassificationSearchMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSMovieImdbInfo getMovieImdbInfo(VSMediaEntry vsMediaEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Returns a File and also receives destPath, subtitleIndex and ffmpegVersion.
     * getDownloadSubtitleUrl takes the same subtitleIndex and ffmpegVersion pair, so values meant
     * for one should match the other when both are used for the same subtitle.
     */
    File downloadSubtitle(VSMediaEntry vsMediaEntry, VSSubtitleEntry vsSubtitleEntry, String destPath, long subtitleIndex, String ffmpegVersion, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * The id selects the collection, and the VSCollectionConfig parameter, named
     * vsCollectionEntry, carries the settings, of the same type createCollection takes.
     */
    void upgradeCollectionSetting(String collectionID, VSCollectionConfig vsCollectionEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Returns VSSubtitleEntry values, the type that downloadSubtitle, getDownloadSubtitleUrl and
     * setSubtitleOnDMCPlayer take.
     */
    ArrayList<VSSubtitleEntry> getSubtitleInfoList(VSMediaEntry vsMediaEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    String getMediaThumbUrl(VSMediaEntry vsMediaEntry, int size);

    String getMediaFileUrl(VSMediaEntry vsMediaEntry);

    String getPosterUrl(VSMediaEntry vsMediaEntry);

    /**
     * Builds a URL with no controller or exception, from the same subtitleIndex and ffmpegVersion
     * pair as downloadSubtitle.
     */
    String getDownloadSubtitleUrl(VSMediaEntry vsMediaEntry, VSSubtitleEntry vsSubtitleEntry, long subtitleIndex, String ffmpegVersion);

    ArrayList<VSDMCEntry> getDMCRemoteDeviceList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Takes a long seekSecond and returns a long result for the entry.
     */
    long getSeekStartTime(VSMediaEntry vsMediaEntry, long seekSecond, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSNasInfo getDomainIPList(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Returns a VSPlayProgressEntry, the type setPlayProgress takes back for the same media entry.
     */
    VSPlayProgressEntry getPlayProgress(VSMediaEntry vsMediaEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void setPlayProgress(VSMediaEntry vsMediaEntry, VSPlayProgressEntry vsPlayProgressEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    ArrayList<VSBookmarkEntry> getBookmarkList(VSMediaEntry vsMediaEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * Returns VSSearchSubtitleEntry values, the type downloadSearchSubtitle takes.
     */
    ArrayList<VSSearchSubtitleEntry> getSearchSubtitleInfoList(VSMediaEntry vsMediaEntry, String searchStr, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    void downloadSearchSubtitle(VSMediaEntry vsMediaEntry, VSSearchSubtitleEntry vsSearchSubtitleEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception;

    VSSearchSubtitleSetting getSearchSubtitleSettings(QtsHttpCancelController qtsHttpCancelController) throws Exception;

    /**
     * No list method has a parameter for this flag, so the implementation must keep it between
     * calls; it is set through setIsGettingListWithoutThumbIndex.
     */
    boolean isGettingListWithoutThumbIndex();

    void setIsGettingListWithoutThumbIndex(boolean isGettingListWithoutThumbIndex);
}
