package com.zendavel.qdk.qtshttpapi.musicstation;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import java.util.Locale;

/**
 * Builds Music Station medialist_api.php list URLs from the session's host, port and sid and hands
 * each to getMediaList. Every URL starts with "://" and no scheme, so the part before it has to
 * come from getMediaList or the session.
 */
public class ResultController {
    /**
     * Default timeout for the overloads that take no timeout argument. It is never changed in this
     * class, so those overloads always pass -1.
     */
    private int timeout = -1;
    public QTSHttpMusicAPIResult getFolderDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        // A null or empty linkid stops the request before any URL is built. Error code 90 is set
        // on the controller if there is one, and the method returns null without calling
        // getMediaList.
        if(linkid != null && linkid.equals("") == false){
            // linkid, sortBy, desc and the sid go into the URL unencoded. Callers must pass values
            // that are already valid in a query string.
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&linkid=%s&sid=%s&folder=all", session.getServerHost(), session.getPortInt(),linkid, session.getSid());
            // Paging is added only when pageSize > 0, so pageSize 0 or less asks for the list
            // without pagesize or currpage. A negative page becomes 0, so page=-1 with pageSize=50
            // sends "&pagesize=50&currpage=0".
            if(pageSize > 0){
                if(page < 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + page;
            }
            // A null sortBy or desc leaves that parameter out. Any other string, including an
            // empty one, is appended as it is.
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getPrivateCollectionFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getPrivateCollectionFolderList(session, controller, pageSize, page,sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getPrivateCollectionFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){

        // Same as the folder list but with folder=private and no linkid, so there is no
        // empty-linkid check.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=private", session.getServerHost(), session.getPortInt(), session.getSid());

        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }


        return getMediaList(url, session, controller, timeout);
    }


    /**
     * This name delegates to getSyncFolderList, which requests folder=qsync.
     */
    public QTSHttpMusicAPIResult getQsyncFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getSyncFolderList(session, controller, pageSize, page, sortBy, desc, timeout);
    }


    public QTSHttpMusicAPIResult getSyncFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=qsync", session.getServerHost(), session.getPortInt(), session.getSid());

        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSongList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getSongList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getSongList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getArtistList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getArtistList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getArtistList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * Unlike the album and folder detail methods, this one does not check linkid. A null linkid is
     * formatted as the text "null", and an empty one as an empty value.
     */
    public QTSHttpMusicAPIResult getArtistDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * Same as getArtistDetailInfoList with s_type=album added. It also has no linkid check and
     * uses the field timeout.
     */
    public QTSHttpMusicAPIResult getArtistDetailAlbumList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s&linkid=%s&s_type=album", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getAlbumList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=album&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getAlbumDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getAlbumDetailInfoList(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        if(linkid != null && linkid.equals("") == false){
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=album&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
            if(pageSize > 0){
                if(page < 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + page;
            }
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getGenreList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getGenreList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getGenreList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=genre&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getGenreDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getGenreDetailInfoList(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getGenreDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        // Genre detail does not check linkid either, so null or empty values reach the server in
        // the URL.
        String url = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=genre&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getRecentNewList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getRecentNewList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getRecentNewList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=recent&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The spotlight methods take no paging, sort or timeout arguments, and always use the field
     * timeout.
     */
    public QTSHttpMusicAPIResult getSpotlightList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightRandom100List(QCL_Session session, QBW_CommandResultController controller){
        // The spotlight variants differ only in the fixed linkid value in each URL. Those values
        // are used as they appear.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=MQ-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightLastImportList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mg-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightMostPlayedList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mw-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightTopRatingList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=NA-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightNeverPlayList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Ng-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getNowPlayingList(QCL_Session session, QBW_CommandResultController controller){
        return getNowPlayingList(session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getNowPlayingList(QCL_Session session, QBW_CommandResultController controller, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=nowplaying&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomPlayListSongs(QCL_Session session, QBW_CommandResultController controller){
        return getRandomPlayListSongs(session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomPlayListSongs(QCL_Session session, QBW_CommandResultController controller, int timeout){
        // This uses act=random instead of act=list and takes no paging or sort parameters.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=random&type=playlist_songs&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The page argument comes before pageSize here, while most list methods in this class take
     * pageSize first. Swapping them at a call site still compiles.
     */
    public QTSHttpMusicAPIResult getPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPublicPlaylist(session, controller, page, pageSize, sortBy,desc, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, int timeout){
        // An empty string stands for "no value". It goes into the format string so the parameter
        // name is still present.
        String currpage = "";
        String strPageSize = "";
        // Page and size always appear in this URL. A value of 0 or less is sent as an empty value,
        // e.g. page=0 and pageSize=20 gives "currpage=&pagesize=20", instead of the parameter
        // being left out.
        if(page > 0){
            currpage = Integer.toString(page);
        }

        if(pageSize > 0){
            strPageSize = Integer.toString(pageSize);
        }
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=public_playlist&sid=%s&currpage=%s&pagesize=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize);

        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getPublicPlaylistDetail(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        String currpage = "";
        String strPageSize = "";
        // The empty-linkid check runs first, so the paging strings are only built for a request
        // that will actually be sent.
        if(linkid != null && linkid.equals("") == false){

            if(page > 0){
                currpage = Integer.toString(page);
            }

            if(pageSize > 0){
                strPageSize = Integer.toString(pageSize);
            }
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=public_playlist&sid=%s&currpage=%s&pagesize=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize, linkid);
            // Paging is sent twice on this path: once in the format string above and again here
            // whenever pageSize > 0. With page=2 and pageSize=50 the URL holds
            // "currpage=2&pagesize=50" and then "&pagesize=50&currpage=2".
            if(pageSize > 0){
                // Negative and zero pages both become 0 here. The format string above only gets a
                // page number when page > 0, so with page=0 it sends "currpage=" and then
                // "&currpage=0".
                if(page <= 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + (page);
            }
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getUserPlaylist(session, controller, page, pageSize, sortBy,desc, timeout);
    }

    /**
     * Same paging rules as getPublicPlaylist: each parameter is always present, and a value of 0
     * or less is sent empty.
     */
    public QTSHttpMusicAPIResult getUserPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, int timeout){
        String currpage = "";
        String strPageSize = "";
        if(page > 0){
            currpage = Integer.toString(page);
        }
        if(pageSize > 0){
            strPageSize = Integer.toString(pageSize);
        }
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=user_playlist&sid=%s&currpage=%s&pagesize=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize);

        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getUserPlaylistDetail(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        String currpage = "";
        String strPageSize = "";
        // This method has no second paging append, so its paging appears only in the format
        // string. A value of 0 or less is sent empty.
        if(linkid != null && linkid.equals("") == false){

            if(page > 0){
                currpage = Integer.toString(page);
            }
            if(pageSize > 0){
                strPageSize = Integer.toString(pageSize);
            }
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=user_playlist&sid=%s&currpage=%s&pagesize=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize, linkid);

            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The two booleans go to an eight-argument getPlaylist. Here both are false; the overload
     * below takes isPublic from the caller.
     */
    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, false, false, timeout);
    }

    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, boolean isPublic){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, isPublic, false, timeout);
    }

    /**
     * This is the same call with the second flag set to true. Note that page comes before
     * pageSize, as in the other getPlaylist overloads.
     */
    public QTSHttpMusicAPIResult getShareLinkList(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, false, true, timeout);
    }

}
