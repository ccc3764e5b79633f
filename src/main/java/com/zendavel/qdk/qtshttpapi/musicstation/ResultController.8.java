package com.zendavel.qdk.qtshttpapi.musicstation;
import android.graphics.Bitmap;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class ResultController {
    /**
     * Timeout handed on by every overload that takes none. Nothing in this class assigns it, so
     * those calls always pass -1.
     */
    private int timeout = -1;

    /**
     * Save smart playlist.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param playlistId: Smart Playlist ID
     * @param smartPlaylistConfig: The config for Smart Playlist
     * @return the boolean
     */
    public boolean saveSmartPlaylist(QCL_Session session, QBW_CommandResultController resultController,
                                     String playlistId, SmartPlaylistConfig smartPlaylistConfig) {
        // Stays false on every path except a reply whose status tag is "1".
        boolean isSaveResult = false;

        // A null session, id or config skips the request and sets code 90.
        if (session != null && playlistId != null && smartPlaylistConfig != null) {
            try {
                String edit_by = smartPlaylistConfig.getEditBy();
                String pl_type = smartPlaylistConfig.getPlayListType();
                String share = smartPlaylistConfig.getShare();
                String opened = smartPlaylistConfig.getOpened();
                String expire = smartPlaylistConfig.getExpire();
                String playlistname = smartPlaylistConfig.getPlaylistName();

                String qtswall = smartPlaylistConfig.getQtswall();
                String folder = smartPlaylistConfig.getFolder();
                // Text filters are URL-encoded, so a null filter throws and ends up as code 88.
                // The year and rating values are inserted as given.
                String title = URLEncoder.encode(smartPlaylistConfig.getTitleFilter(), "UTF-8");
                String artist = URLEncoder.encode(smartPlaylistConfig.getArtistFilter(), "UTF-8");
                String album = URLEncoder.encode(smartPlaylistConfig.getAlbumFilter(), "UTF-8");
                String genre = URLEncoder.encode(smartPlaylistConfig.getGenreFilter(), "UTF-8");
                String year = smartPlaylistConfig.getYearFilter();
                String year_operator = URLEncoder.encode(smartPlaylistConfig.getYearOperator(), "UTF-8");
                String rating = smartPlaylistConfig.getRatingFilter();
                String rating_operator = URLEncoder.encode(smartPlaylistConfig.getRatingOperator(), "UTF-8");

                // Passed as the count parameter, beside the empty config value.
                String randomMat = getMathRandom();
                // The URL starts at "://" with no scheme. HTTP versus HTTPS is passed to the
                // executor separately as is_https.
                String command_string = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?" +
                                "act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&" +
                                "playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone&" +
                                "folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s" +
                                "&year=%s&year_operator=%s",
                        session.getServerHost(), session.getPortInt(),
                        "", randomMat, edit_by, expire, opened, playlistId, pl_type,
                        URLEncoder.encode(playlistname.trim(), "UTF-8"), qtswall, share, session.getSid(), folder,
                        title, artist, album, genre,
                        rating, rating_operator, year, year_operator);

                if(command_string != null && !command_string.equals(""))
                {
                    DebugLog.log("Command msg -> "+command_string);
                    // Splits at the "?" after mediatool_api.php. The head is the host and path,
                    // and the content is the query string that the executor receives on its own.
                    String[] command_parameter = command_string.split("\\?");
                    String command_head = "";
                    if(command_parameter[0] != null)
                        command_head = command_parameter[0];
                    String command_content = "";
                    if(command_parameter[1] != null)
                        command_content = command_parameter[1];


                    String[] result;
                    boolean is_https = false;

                    if(session.getSSL().equals("https://"))
                        is_https = true;
                    // A null result leaves the error code as the executor set it, and the method
                    // returns false.
                    result = Command_Execution(command_head, command_content, timeout, resultController, is_https, session.getServer());

                    if(result != null)
                    {
                        DebugLog.log("result[0]: "+result[0]);
                        if(result[0] != null)
                        {
                            // A reply without the QDocRoot root is treated as not XML and gets
                            // code 91.
                            if(result[0].contains("QDocRoot"))
                            {
                                QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                                String value = parser.getTagValue("status");
                                if(value!=null)
                                {
                                    // Code 81 marks a confirmed save. Any other status leaves the
                                    // code untouched and returns false.
                                    if(value.equals("1"))
                                    {
                                        if(resultController != null)
                                            resultController.setErrorCode(81);
                                        isSaveResult = true;
                                    }
                                }
                            }
                            else
                            {
                                if(resultController != null)
                                    resultController.setErrorCode(91);
                            }
                        }
                    }
                }

            }catch(UnsupportedEncodingException ex) {
                // Raised by URLEncoder.encode if UTF-8 is not available. It is reported as 99,
                // apart from other failures.
                DebugLog.log(ex);
                if(resultController != null)
                    resultController.setErrorCode(99);
            }
            catch (Exception ex) {
                // Every other failure, including a null filter or playlist name, is reported as
                // 88.
                DebugLog.log(ex);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else
        {
            // Code 90 means required input was missing.
            if(resultController != null)
                resultController.setErrorCode(90);
        }

        return isSaveResult;

    }


    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param sortBy the sort by
     * @param desc   the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController, String sortBy, String desc) {
        // Delegates with the class timeout, so the call has no paging parameters.
        return getMyFavorite(session,resultController,sortBy,desc, timeout);
    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController, String sortBy, String desc, int timeOut) {
        // The empty argument fills the %s before "api/", so the path is
        // /musicstation/api/medialist_api.php.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=myfavorite&sid=%s", session.getServerHost(), session.getPortInt(), "", session.getSid());

        // sortBy and desc are appended as given, without URL-encoding.
        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController,
                                               int pageSize, int page, String sortBy, String desc) {
        return getMyFavorite(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController,
                                               int pageSize, int page, String sortBy, String desc, int timeOut) {
        // Same favourites request, with optional paging added.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=myfavorite&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        // A pageSize of zero or less sends no paging parameters at all, so the server's default
        // listing applies.
        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            // With pageSize 20 and page 2, this appends "&pagesize=20&currpage=2", the third page.
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }




    /**
     * Get frequentely play qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getFrequentelyPlay(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getFrequentelyPlay(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get frequentely play qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut  timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getFrequentelyPlay(QCL_Session session, QBW_CommandResultController resultController,
                                                    int pageSize, int page, String sortBy, String desc, int timeOut) {
        // get_play_ranking is the list type behind "frequently played". It uses the same paging
        // and sorting rules as the favourites list.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=get_play_ranking&sid=%s", session.getServerHost(), session.getPortInt(), "", session.getSid());

        // pageSize of zero or less omits paging. A negative page is clamped to 0.
        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }




    /*Trash Can*/

    /**
     * Get trash can qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getTrashCan(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getTrashCan(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get trash can qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getTrashCan(QCL_Session session, QBW_CommandResultController resultController,
                                             int pageSize, int page, String sortBy, String desc, int timeOut) {
        // recycle is the trash-can list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=recycle&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }

    /**
     * Get private collection qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getPrivateCollection(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getPrivateCollection(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get private collection qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getPrivateCollection(QCL_Session session, QBW_CommandResultController resultController,
                                                      int pageSize, int page, String sortBy, String desc, int timeOut) {
        // personalcollection list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=personalcollection&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }


    /*------------------------QSync-----------------------------*/


    /**
     * Get qsync qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getQsync(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getQsync(session,resultController,pageSize,page,sortBy,desc, timeout);
    }
    /**
     * Get qsync qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getQsync(QCL_Session session, QBW_CommandResultController resultController,
                                          int pageSize, int page, String sortBy, String desc, int timeOut) {
        // qsync list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=qsync&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }



    /**
     * Gets audio cover.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param image_id  the image id
     * @return the audio cover
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public Bitmap getAudioCover(QCL_Session session, QBW_CommandResultController resultController,
                                String imagePath, boolean size, String image_id) throws OutOfMemoryError,Exception {
        // Delegates with the class timeout.
        return getAudioCover(session,resultController,imagePath, size, image_id, timeout);
    }

    /**
     * Gets audio cover.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param image_id  the image id
     * @param timeOut   the timeout
     * @return the audio cover
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public Bitmap getAudioCover(QCL_Session session, QBW_CommandResultController resultController,
                                String imagePath, boolean size, String image_id, int timeOut) throws OutOfMemoryError,Exception {
        // Null is returned for a rejected path, an exception, or both fetch attempts failing.
        Bitmap result = null;

        if(imagePath != null){
            if(!imagePath.equals("")){
                try{
                    String command_string;
                    String image_id_2 = "";
                    // Full URLs are rewritten to the session's host rather than fetched as they
                    // are.
                    if(imagePath.contains("http://") || imagePath.contains("https://"))
                    {
                        int start_point = imagePath.indexOf(":");

                        if(imagePath.contains(".png"))
                        {
                            command_string = imagePath.substring(start_point);
                        }
                        else if(imagePath.contains("imagepath"))
                        {

                            // If the path has no "=", indexOf gives -1 and substring throws, which
                            // is reported as 88.
                            int end_point = imagePath.indexOf("=");

                            // The value keeps its leading "="; for "…imagepath=abc" it is "=abc".
                            // It is never empty here, so the else branch is not reached once "="
                            // is found.
                            String command_string_array = imagePath.substring(end_point);
                            if(!command_string_array.equals("")) {
                                command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                        "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                        command_string_array, session.getSid());

                                // For a large request, image_id_2 holds the small variant's id for
                                // the retry below.
                                if(size){
                                    command_string = command_string + "&size=l";
                                    // image_id_2 must be built before image_id is suffixed, or it
                                    // would read "…size=lsize=s".
                                    image_id_2 = image_id + "size=s";
                                    image_id = image_id + "size=l";
                                }
                                else{
                                    command_string = command_string + "&size=s";
                                    image_id = image_id + "size=s";
                                }
                            }else{
                                return null;
                            }
                        }
                        else{
                            // A full URL that is neither a .png nor an imagepath link returns null
                            // without setting an error code.
                            return null;
                        }
                    }
                    else{
                        // A plain relative path is inserted into imagepath without encoding.
                        if(size){
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s&size=l", session.getServerHost(), session.getPortInt(),"",
                                    imagePath, session.getSid());
                            // image_id_2 is empty when size is false, so the retry uses an empty
                            // id.
                            image_id_2 = image_id + "size=s";
                            image_id = image_id + "size=l";
                        }
                        else{
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s&size=s", session.getServerHost(), session.getPortInt(),"",
                                    imagePath, session.getSid());
                            image_id = image_id + "size=s";
                        }

                    }

                    boolean is_https = false;

                    if(session.getSSL().equals("https://"))
                        is_https = true;

                    DebugLog.log("command msg -> "+command_string);
                    // image_id is the size-specific id given to the executor along with the
                    // request.
                    result = getBitmap_Execution(command_string, resultController,timeOut, is_https,  image_id, session.getServer());
                    if(result == null)
                    {
                        // Retry once with the fallback image id unless the error code is 81
                        if(resultController.getErrorCode() != 81)
                            result = getBitmap_Execution(command_string, resultController,timeOut, is_https,  image_id_2, session.getServer());
                    }
                }catch(Exception e){
                    // OutOfMemoryError is not an Exception, so it passes through to the caller as
                    // declared.
                    DebugLog.log(e);
                    if(resultController != null)
                        resultController.setErrorCode(88);
                }
            }
            else{
                // An empty path is rejected with code 90, the same as null.
                if(resultController != null)
                    resultController.setErrorCode(90);
                return null;
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
            return null;
        }

        return result;
    }

    /**
     * Gets audio cover bytes.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @return the audio cover bytes
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public byte[] getAudioCoverBytes(QCL_Session session, QBW_CommandResultController resultController,
                                     String imagePath, boolean size) throws OutOfMemoryError,Exception {
        // Delegates with the class timeout.
        return getAudioCoverBytes(session,resultController,imagePath, size, timeout);
    }

    /**
     * Gets audio cover bytes.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param timeOut   the timeout
     * @return the audio cover bytes
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public byte[] getAudioCoverBytes(QCL_Session session, QBW_CommandResultController resultController,
                                     String imagePath, boolean size, int timeOut) throws OutOfMemoryError,Exception {
        // Null means a rejected path, an exception, or a second failed fetch.
        byte[] result = null;
        String command_string = "";


        if(imagePath != null && !imagePath.equals("")){
            try{
                // Unlike getAudioCover, a bare "imagepath=" fragment without a scheme also takes
                // this rewriting branch.
                if(imagePath.contains("http://") || imagePath.contains("https://") || imagePath.contains("imagepath="))
                {
                    // For a bare "imagepath=" fragment with no ":", start_point is -1. The .png
                    // branch then throws, and the error is reported as 88.
                    int start_point = imagePath.indexOf(":");

                    if(imagePath.contains(".png"))
                    {
                        command_string = imagePath.substring(start_point);
                    }
                    else if(imagePath.contains("imagepath"))
                    {

                        // The value keeps its leading "=", as in getAudioCover.
                        int end_point = imagePath.indexOf("=");

                        String command_string_array = imagePath.substring(end_point);
                        if(!command_string_array.equals("")) {
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                    command_string_array, session.getSid());

                            if(size){
                                command_string = command_string + "&size=l";
                            }
                            else{
                                command_string = command_string + "&size=s";
                            }
                        }else{
                            return null;
                        }
                    }
                    else{
                        // Other full URLs return null and set no error code.
                        return null;
                    }
                }
                else{
                    // Both branches build the same format string. The boolean is concatenated into
                    // it as the text "true" or "false".
                    if(size){
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s"+size, session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }
                    else{
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s"+size, session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }

                }

                boolean is_https = false;

                if(session.getSSL().equals("https://"))
                    is_https = true;

                DebugLog.log("command msg -> "+command_string);
                // Unlike getAudioCover, there is no cache id here, so the retry repeats the
                // identical request.
                result = getBytes_Execution(command_string, resultController,timeOut, is_https, session.getServer());
                if(result == null)
                {
                    // Retry once unless the error code is 81
                    if(resultController.getErrorCode() != 81)
                        result = getBytes_Execution(command_string, resultController,timeOut, is_https, session.getServer());
                }
            }catch(Exception e){
                DebugLog.log(e);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
            // Null or empty paths give code 90 and null.
            return null;
        }


        return  result;
    }

    /**
     * Gets image path uri.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @return the image path uri
     */
    public String getImagePathUri(QCL_Session session, QBW_CommandResultController resultController, String imagePath, boolean size) {
        // Returns a complete URL with scheme, or "" when no cover URL can be built or an error
        // occurs.
        String command_string = "";
        boolean httpsTemp = false;

        if(imagePath != null && !imagePath.equals("")){
            try{
                if(session.getSSL().equals("https://"))
                    httpsTemp = true;

                int start_point;

                if(imagePath.contains("http://") || imagePath.contains("https://") || imagePath.contains("imagepath="))
                {
                    start_point = imagePath.indexOf(":");

                    // Unlike the bitmap and byte fetchers, .jpg URLs are also used as they are
                    // here.
                    if(imagePath.contains(".png") || imagePath.contains(".jpg"))
                    {
                        command_string = imagePath.substring(start_point);
                    }
                    else if(imagePath.contains("imagepath"))
                    {
                        // With no "=", substring(-1) throws and the result is "" with code 88.
                        int end_point = imagePath.indexOf("=");

                        String command_string_array = imagePath.substring(end_point);

                        if(!command_string_array.equals("")) {
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                    command_string_array, session.getSid());

                            if(size){
                                command_string = command_string + "&size=l";
                            }
                            else{
                                command_string = command_string + "&size=s";
                            }
                        }else{
                            // "" signals to callers that there is no cover URL; no error code is
                            // set for it.
                            return "";
                        }

                    }
                    else{
                        // Other full URLs produce "" and no error code.
                        return "";
                    }
                }

                else {
                    // Default placeholder images have no cover URL
                    if(imagePath.equals("image/music.png") || imagePath.equals("image/playlist.png")){
                        // The bundled placeholder paths return "" and set no error code.
                        return "";
                    }
                    if(size){
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s&size=l", session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }
                    else{
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s&size=s", session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }

                }

                if(httpsTemp){
                    return "https"+command_string;
                }else{
                    return "http"+command_string;
                }


            }catch(Exception e){
                DebugLog.log(e);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
        }
        // Reached only after an exception or a null or empty path.
        return  "";
    }





    /**
     * Add to public playlist boolean, with a timeout chosen by connection type.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param albumName the album name
     * @param share     the share
     * @param original_uri_array the original uri array
     * @return the boolean
     */
    public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController resultController,
                                       String albumName, String share, ArrayList<QCL_AudioEntry> original_uri_array) {
        // Unlike the other overloads, this one does not use the class timeout.
        final int timeout;
        if(session != null)
        {
            if (!session.getSSL().equals("https://"))
                timeout = 20*9*1000;
            else
                timeout = 20*12*1000;
        }
        else
            timeout = -1;

        return addToPublicPlaylist(session, resultController, albumName, share, original_uri_array, timeout);
    }

}
