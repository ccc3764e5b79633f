package com.zendavel.qdk.qtshttpapi.musicstation;

import android.text.TextUtils;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds Music Station medialist_api.php URLs from a session and hands them to getMediaList; every
 * URL starts at "://" with no scheme, so the scheme must be prepended further along.
 */
public class ResultController {
/**
 * Default timeout for the overloads that take none; -1 is passed through unchanged to
 * getMediaList.
 */
private int timeout = -1;

public QTSHttpMusicAPIResult getRandomSongList(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomSongList(session, controller, counts, timeout);
    }
    public QTSHttpMusicAPIResult getRandomSongList(QCL_Session session, QBW_CommandResultController controller, int counts, int timeout) {
        //get random songs list
        //act=random&type=songs&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=songs&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomOneArtistSongList(QCL_Session session, QBW_CommandResultController controller){
        return getRandomOneArtistSongList(session,controller,timeout);
    }
    public QTSHttpMusicAPIResult getRandomOneArtistSongList(QCL_Session session, QBW_CommandResultController controller,int timeout) {
        //get random songs by one artist list
        //act=random&type=artist_songs&sid={sid}

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist_songs&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomOneAlbumSongList(QCL_Session session, QBW_CommandResultController controller){
        return getRandomOneAlbumSongList(session, controller, timeout);
    }
    public QTSHttpMusicAPIResult getRandomOneAlbumSongList(QCL_Session session, QBW_CommandResultController controller, int timeout) {
        //get random songs by one album list
        //act=random&type=album_songs&sid={sid}

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album_songs&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomArtists(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomArtists(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomArtists(QCL_Session session, QBW_CommandResultController controller, int counts , int timeout) {
        //get random artist list
        //act=random&type=artist&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomAlbums(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomAlbums(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomAlbums(QCL_Session session, QBW_CommandResultController controller,int counts,int timeout) {
        //get random album list
        //act=random&type=album&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomGenre(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomGenre(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomGenre(QCL_Session session, QBW_CommandResultController controller, int counts, int timeout) {
        //get random genre list
        //act=random&type=genre&sid={sid}&counts=(integer like 5)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=genre&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(),counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSearchPrivateCollectionSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        // Same search as the public one, but with type=userhome; the format's argument order must
        // match getSearchSongList's String.format call.
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=userhome&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    public QTSHttpMusicAPIResult getSearchQsyncSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        // Same search with type=qsync; argument order host, port, q, qt, sid is fixed by the
        // shared formatter.
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=qsync&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    public QTSHttpMusicAPIResult getSearchSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=public&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    /**
     * urlFormat must hold exactly %s, %d, %s, %s, %s in that order (host, port, encoded query,
     * search type, sid), or String.format throws or fills the wrong fields.
     */
    public QTSHttpMusicAPIResult getSearchSongList(QCL_Session session, QBW_CommandResultController controller,String urlFormat,int pagesize, int currpage, String searchMediaFolder, String searchType, int timeout) {

        //search songs
        //act=search&type=public&q=(string)&qt=(string)&sid={sid}

        String urlCmdSpecialSequence ="";
        // Both the query and the search type are required; either null sets error code 90 and
        // returns null without a request.
        if(searchMediaFolder != null && searchType != null)
        {
            try
            {
                // Only the query is URL-encoded; searchType and sid are inserted as given, so they
                // must already be URL-safe.
                urlCmdSpecialSequence = String.format(Locale.US, urlFormat,
                        session.getServerHost(), session.getPortInt(), URLEncoder.encode(searchMediaFolder, "UTF-8"), searchType, session.getSid());
                // Paging is only added for a positive page size; a negative page is sent as 0,
                // e.g. pagesize=20, currpage=-1 gives "&pagesize=20&currpage=0".
                if(pagesize > 0)
                    urlCmdSpecialSequence = urlCmdSpecialSequence + "&pagesize=" + pagesize + "&currpage=" + (currpage<0?0:currpage);
            }
            catch (UnsupportedEncodingException e) {
                // On an encoding failure the URL stays the empty string, and getMediaList below is
                // still called with it.
                DebugLog.log(e);
            }
            return getMediaList(urlCmdSpecialSequence, session, controller, timeout);
        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
    }

    public QTSHttpMusicAPIResult getSearchTuneinRadio(QCL_Session session, QBW_CommandResultController controller, String searchMediaFolder, String orderBy, String sortDirection){
        QTSHttpMusicAPIResult result = null;
        String urlCmdSpecialSequence = "";
        // Only the query is required here; a null query sets error code 90 and returns null.
        if(searchMediaFolder != null)
        {
            try {
                urlCmdSpecialSequence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=search&type=tunein&q=%s&sid=%s",
                        session.getServerHost(), session.getPortInt(), URLEncoder.encode(searchMediaFolder, "UTF-8"), session.getSid());
                // TextUtils.isEmpty skips both null and "" here, unlike the advanced search, which
                // only checks for null.
                if(!TextUtils.isEmpty(orderBy)){
                    // orderBy and sortDirection are appended without encoding, so they must
                    // already be URL-safe.
                    urlCmdSpecialSequence += "&sortBy=" + orderBy ;
                }
                if(!TextUtils.isEmpty(sortDirection)){
                    urlCmdSpecialSequence += "&desc="+sortDirection ;
                }
                // The request runs inside the try, so any exception thrown by getMediaList is also
                // mapped to error code 88 and a null result.
                result = getMediaList(urlCmdSpecialSequence,session, controller,timeout);
            } catch (UnsupportedEncodingException e) {
                // Error code 99 marks an encoding failure; 88 below covers any other exception.
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(99);
                return null;
            } catch (Exception e){
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(88);
                return null;
            }

        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
        return result;
    }

    public QTSHttpMusicAPIResult getAdvanceSearchList(QCL_Session session, QBW_CommandResultController controller,
                                                      int pagesize, int currpage ,String orderBy, String sortDirection, SmartPlaylistConfig config){
        QTSHttpMusicAPIResult result = null;
        String urlCmdSpecialSequence = "";
        // A null config sets error code 90 and returns null with no request.
        if(config != null)
        {
            try {
                String folder = config.getFolder();
                // Every filter passed to URLEncoder.encode must be non-null: a null throws, which
                // the generic catch turns into error code 88.
                String title = URLEncoder.encode(config.getTitleFilter(), "UTF-8");
                String artist = URLEncoder.encode(config.getArtistFilter(), "UTF-8");
                String album = URLEncoder.encode(config.getAlbumFilter(), "UTF-8");
                String genre = URLEncoder.encode(config.getGenreFilter(), "UTF-8");
                // Folder, year and rating are inserted without encoding, so they must already be
                // URL-safe.
                String year = config.getYearFilter();
                String yearOp = URLEncoder.encode(config.getYearOperator(), "UTF-8");
                String rating = config.getRatingFilter();
                String ratingOp = URLEncoder.encode(config.getRatingOperator(), "UTF-8");

                // The order of the query parameters must follow the argument list exactly: sid,
                // folder, title, artist, album, genre, rating, rating_operator, year,
                // year_operator.
                urlCmdSpecialSequence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=advance_search&sid=%s&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s"
                        ,session.getServerHost(), session.getPortInt(), session.getSid(), folder, title, artist, album, genre, rating, ratingOp, year, yearOp);
                // Paging is added only when pagesize is positive, with a negative page sent as 0.
                if(pagesize > 0)
                    urlCmdSpecialSequence = urlCmdSpecialSequence + "&pagesize=" + pagesize + "&currpage=" + (currpage<0?0:currpage);
                // Only null is skipped here, so an empty orderBy or sortDirection still appends an
                // empty "&sortBy=" or "&desc=".
                if(orderBy != null){
                    urlCmdSpecialSequence += "&sortBy=" + orderBy ;
                }
                if(sortDirection != null){
                    urlCmdSpecialSequence += "&desc="+sortDirection ;
                }
                result = getMediaList(urlCmdSpecialSequence,session, controller,timeout);
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(99);
                return null;
            } catch (Exception e){
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(88);
                return null;
            }
        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
        return result;
    }
}
