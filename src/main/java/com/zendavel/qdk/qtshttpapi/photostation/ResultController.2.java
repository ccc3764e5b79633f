package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;

/**
 * Each public method builds one Photo Station API request, runs it with a 30 second timeout, and
 * reports through the listener. The reported code is 1 on success and 8 on failure. The
 * album-removal methods can also report 11. The context field stays null unless set elsewhere, and
 * it is passed through to every request.
 */
public class ResultController {
    private boolean isTVRemoteServer   = false;
    private Context context            = null;

    /**
     * Removes the photos in config from the album config.getAlbumId(). json is appended unencoded
     * as the h parameter.
     */
    public void deletePhotosFromAlbum (QCL_Session session, ResultEventObjectListener listener, AddMediaToAlbumConfig config, String json, QBW_CommandResultController commandResultController) {
        // A cancelled controller ends the call without notifying the listener. This happens here
        // and at each later check, so callers must not wait for a callback after cancelling.
        if (commandResultController != null && commandResultController.isCancelled()) return;
        try
        {
            // The request strings below start at "://" with no scheme. The scheme is chosen from
            // this flag by Command_Execution, so the string compared here must match the session's
            // SSL prefix exactly.
            boolean isSecureLogin = session.getSSL().equals("https://");
            String url = "";
            // One photo uses a plain f parameter. Several use repeated f[] parameters. If the list
            // is empty, neither branch runs and url stays empty when it is sent.
            if (config.getPhotoList().size() == 1)
                url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), config.getPhotoList().get(0).getId(), json);
            else if (config.getPhotoList().size() > 1)
            {
                // The ids are gathered into url first, and the next line then wraps them into the
                // full request. This works because url starts empty and no request text has been
                // written yet.
                for (int i = 0; i < config.getPhotoList().size(); i ++)
                    url += String.format("&f[]=%s", config.getPhotoList().get(i).getId());
                // The collected "&f[]=" pairs go last, after h. For ids 5 and 9 the query ends
                // "...&h=<json>&f[]=5&f[]=9". This form has no single f parameter, unlike the
                // one-photo branch.
                url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), json, url);
            }

            // The cancel state is checked again just before the network call, so a cancel made
            // while the URL is built avoids sending the request.
            if (commandResultController != null && commandResultController.isCancelled()) return;
            // The last argument is true only when the session targets QCL_Server.QTS_HOST and this
            // object's isTVRemoteServer flag is set. The flag is false at construction, and no
            // shown code changes it.
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            // The cancel state is checked after the call as well, so a request cancelled while in
            // flight produces no listener callback, whatever the server returned.
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            // A null result from Command_Execution is reported as failure code 8, the same as a
            // non-81 error code.
            if (result != null)
            {
                // Success needs both the controller's error code to be 81 and a body containing
                // "QDocRoot"; any other code reports 8 and the body is not examined.
                if (commandResultController.getErrorCode() == 81)
                {
                    // Only the first element of the result array is read as the response body.
                    responeText = result[0];
                    // In this method and deleteVideosFromAlbum, a body without "QDocRoot" reports
                    // 11, not 8. The single-file edit, trash, clean and recover methods report 8
                    // in that case, so callers can tell these two outcomes apart only for album
                    // removal.
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(11, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            // Any exception while building or sending the request is reported to the listener as
            // 8, so the listener is still called once unless cancellation returned early.
            e.printStackTrace();
            listener.executeFinished(8, null);
        }
    }

    /**
     * Works like deletePhotosFromAlbum but uses video.php and config.getVideoList().
     */
    public void deleteVideosFromAlbum (QCL_Session session, ResultEventObjectListener listener, AddMediaToAlbumConfig config, String json, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        try
        {
            boolean isSecureLogin = session.getSSL().equals("https://");
            String url = "";
            // One video uses f. Several videos use repeated f[] entries appended after h. An empty
            // list leaves url empty.
            if (config.getVideoList().size() == 1)
                url = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), config.getVideoList().get(0).getId(), json);
            else if (config.getVideoList().size() > 1)
            {
                // The ids are accumulated before the full request is formatted, so this loop must
                // run while url is still empty.
                for (int i = 0; i < config.getVideoList().size(); i ++)
                    url += String.format("&f[]=%s", config.getVideoList().get(i).getId());
                url = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), json, url);
            }

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                // Error code 81 from the controller is the only code treated as a completed
                // request.
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    // A body lacking "QDocRoot" reports 11 here, matching the photo variant.
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(11, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener.executeFinished(8, null);
        }
    }

    @Deprecated
    public void editRating(QCL_Session session, ResultEventObjectListener listener, String file_id, String rating, int type, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // type 0 selects photo.php. Any other value selects video.php.
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, rating, json);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, rating, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                // Only code 81 combined with a "QDocRoot" body counts as success. Every other
                // outcome, including a body without the marker, reports 8.
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            // Exceptions here are logged through DebugLog instead of printStackTrace, and the
            // listener still receives 8.
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    @Deprecated
    public void editDescription(QCL_Session session, ResultEventObjectListener listener, String file_id, String description, int type, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The description is percent-encoded as UTF-8 and then passed through replaceBlank
            // before it is inserted into the query. The other arguments, file_id and json, are
            // inserted as given.
            description = URLEncoder.encode(description, "UTF-8");
            description = replaceBlank(description);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, description, json);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, description, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    @Deprecated
    public void editTag(QCL_Session session, ResultEventObjectListener listener, String file_id, String keyword, int type, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The keyword is encoded like the description, with UTF-8 percent-encoding followed by
            // replaceBlank.
            keyword = URLEncoder.encode(keyword, "UTF-8");
            keyword = replaceBlank(keyword);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, keyword, json);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, keyword, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    @Deprecated
    public void editColorLabel(QCL_Session session, ResultEventObjectListener listener, String file_id, String color, int type, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The color value is inserted into the query without URL encoding, so it must already
            // be query-safe.
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, color, json);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, color, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if  (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    @Deprecated
    public void editTitle(QCL_Session session, ResultEventObjectListener listener, String file_id, String title, int type, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The title is encoded the same way as description and keyword.
            title = URLEncoder.encode(title, "UTF-8");
            title = replaceBlank(title);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, title, json);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, title, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if  (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    //start trash 1 file for photo
    public void deleteFile(QCL_Session session, ResultEventObjectListener listener, String file_id, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // This always targets photo.php with the trash action. Videos use deleteVideo.
            url = String.format("://%s:%s/photo/api/photo.php?a=trash&sid=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

    }
    //end trash 1 file for photo

    //start trash 1 file for video
    public void deleteVideo(QCL_Session session, ResultEventObjectListener listener, String file_id, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // This is the video counterpart of deleteFile, using video.php with the trash action.
            url = String.format("://%s:%s/photo/api/video.php?a=trash&sid=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }
    //end trash 1 file for video

    public void cleanFile(QCL_Session session, ResultEventObjectListener listener, int media_type, String photoId, QBW_CommandResultController commandResultController)
    {
        // A cancelled controller returns before any work, and no listener callback is made.
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // media_type 0 means photo.php. Any other value means video.php. No h parameter is
            // sent for clean, recover or cleanAll.
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=cleanFile&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=cleanFile&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Restores one item from the trash. The endpoint is chosen by media_type in the same way as in
     * cleanFile.
     */
    public void recoverFile(QCL_Session session, ResultEventObjectListener listener, int media_type, String photoId, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=recover&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=recover&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sends cleanAll for the whole photo or video set. No file id is sent, so the request affects
     * every item of that media type rather than a single file.
     */
    public void cleanAllFile(QCL_Session session, ResultEventObjectListener listener, int media_type, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=cleanAll&sid=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid());
            else
                url = String.format("://%s:%s/photo/api/video.php?a=cleanAll&sid=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid());

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    public void removeFileFromAlbum(QCL_Session session, ResultEventObjectListener listener, String id, String album, String json, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // A single id is always sent as f to photo.php, so this method does not reach videos.
            // It reports 8 when the marker is missing, unlike the config-based album methods,
            // which report 11.
            url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), id, album, json);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, 30000, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responeText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responeText = result[0];
                    // A non-null body containing "QDocRoot" is the success marker that leads to
                    // code 1.
                    if (responeText != null && responeText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
                listener.executeFinished(8, null);
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }
}
