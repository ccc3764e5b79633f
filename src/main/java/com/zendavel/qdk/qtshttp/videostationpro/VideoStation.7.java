package com.zendavel.qdk.qtshttp.videostationpro;
import android.os.Parcelable;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Client for the Video Station HTTP API. Every request is built from mSession's host, port and
 * SID, so the session must be set before any call.
 */
public class VideoStation implements Parcelable, VideoStationInterface, ExtraStationInterface{
	private QtsHttpSession mSession;
	//====================================collection===================================

    @Override
	public ArrayList<VSCollectionEntry> getCollectionList(int type, int page, int pageSize, int offset, int limit, QtsHttpCancelController controller) throws Exception {
        // Listing without search uses sortBy 0 and an empty keyword.
        return getGeneralCollectionList(type, true, false, page, pageSize, 0, "", offset, limit, controller);
    }

    @Override
    public VSMediaCount getCollectionCount(int type, QtsHttpCancelController controller) throws Exception {
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/list.php?", hostUrl);

        // This count request never calls isLogin(). An invalid SID shows up only as a non-"0"
        // status.
        String serverParam = String.format("t=summary&sid=%s", mSession.getSID());

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getCollectionCount destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        // Only these response codes become exceptions. Any other code falls through, and its body
        // is parsed as XML.
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getCollectionCount xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatus = tempClass.getTagValue("status");
        // Any status other than "0" returns null instead of throwing, unlike the other calls in
        // this class.
        if(reltStatus.equals("0"))
        {
            VSMediaCount info = new VSMediaCount();
            // type 0 counts albums, type 1 smart collections
            if(type == 0){
                // A missing or empty tag counts as 0. A non-numeric tag value makes parseInt throw
                // NumberFormatException.
                info.setCollectionCount(tempClass.getTagValue("album") == null || tempClass.getTagValue("album").equals("") ? 0 : Integer.parseInt(tempClass.getTagValue("album")));
            }else if(type == 1){
                info.setCollectionCount(tempClass.getTagValue("smart") == null || tempClass.getTagValue("smart").equals("") ? 0 : Integer.parseInt(tempClass.getTagValue("smart")));
            }
            // If type is neither 0 nor 1, info is returned without its collection count being set.
            return info;
        }
        else
            return null;
    }

    @Override
	public ArrayList<VSCollectionEntry> getSearchCollectionList(int type, int page, int pageSize, int sortBy, String keyword, int offset, int limit, QtsHttpCancelController controller) throws Exception {
        return getGeneralCollectionList(type, true, true, page, pageSize, sortBy, keyword, offset, limit, controller);
    }

    @Override
    public VSMediaCount getSearchCollectionCount(int type, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
        // Only the total is needed, so page, page size, offset and limit are all fixed at 1.
        return getGeneralCollectionCount(type, false, true, 1, 1, sortBy, keyword, 1, 1, controller);
    }

    @Override
	public VSCollectionEntry createCollection(VSCollectionConfig Config, QtsHttpCancelController controller) throws Exception {
		// This check fails before any request is sent.
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

		// Type 0 is sent as "default" and type 1 as "smart". Any other type throws before a
		// request is made. Both branches send the same parameters apart from type.
		if(Config.getCollectionType() == 0){
            serverParam = String.format("a=createAlbum&sid=%s&type=%s&name=%s&editbyo=%s&shared=%s&opened=%s&expire=%s",
                    mSession.getSID(),
                    "default",
                    URLEncoder.encode(Config.getCollectionName(),"UTF-8"),
                    Config.isHasEditRightByOwner() ? 1 : 0,
                    Config.isShared() ? 1 : 0,
                    Config.isOpened() ? 1 : 0 ,
                    URLEncoder.encode(Config.getExpire(),"UTF-8"));
        }else if(Config.getCollectionType() == 1){
            serverParam = String.format("a=createAlbum&sid=%s&type=%s&name=%s&editbyo=%s&shared=%s&opened=%s&expire=%s",
                    mSession.getSID(),
                    "smart",
                    URLEncoder.encode(Config.getCollectionName(),"UTF-8"),
                    Config.isHasEditRightByOwner() ? 1 : 0,
                    Config.isShared() ? 1 : 0,
                    Config.isOpened() ? 1 : 0 ,
                    URLEncoder.encode(Config.getExpire(),"UTF-8"));
        }
        else{
            throw new QtsHttpParameterInvalidException();
        }

        // The config parameter is added only when it is non-null and non-empty. An empty config
        // sends no parameter at all.
        if(Config.getConfig() != null && !Config.getConfig().isEmpty()){
            serverParam = serverParam + "&config=" + URLEncoder.encode(Config.getConfig(),"UTF-8");
        }

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] createCollection destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] createCollection xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        // parseInt throws NumberFormatException when the status tag is missing or not numeric.
        // That exception reaches the caller instead of a QtsHttp exception.
        int reltStatus = Integer.parseInt(reltStatusStr);

        VSCollectionEntry AlbumEntry = new VSCollectionEntry();
        if(reltStatus == 0)
        {
            // The new collection id is read from the "output" tag.
            AlbumEntry.setCollecionId(tempClass.getTagValue("output"));
        }
        else
        {
            // Any non-zero status is reported as QtsHttpParameterInvalidException, whatever the
            // server's reason was.
            throw new QtsHttpParameterInvalidException();
        }
		return AlbumEntry;
	}

    /**
     * Sends setAlbumName for one album. AlbumId is appended as given, so it must already be
     * URL-safe.
     */
    private void upgradeCollectionName(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumName";
        serverParam +="&f=" + AlbumId;
        serverParam +="&name=" + URLEncoder.encode(Config.getCollectionName(),"UTF-8");

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionName destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionName xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        // A non-zero status throws. The caller then stops the remaining update steps.
        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends setExpiration. Config.getExpire() must be non-null because it is URL-encoded.
     */
    private void upgradeCollectionExpiration(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setExpiration";
        serverParam +="&f=" + AlbumId;
        serverParam +="&expire=" + URLEncoder.encode(Config.getExpire(),"UTF-8");

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionExpiration destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionExpiration xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends setAlbumType along with the shared and opened flags.
     */
    private void upgradeCollectionType(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumType";
        serverParam +="&f=" + AlbumId;
        // If the collection type is neither 0 nor 1, no type parameter is sent, but the request
        // still goes out.
        if(Config.getCollectionType() == 0){
            serverParam +="&type=default";
        }else if(Config.getCollectionType() == 1){
            serverParam +="&type=smart";
        }
        if(Config.isShared()){
            serverParam +="&shared=1";
        }else{
            serverParam +="&shared=0";
        }
        if(Config.isOpened()){
            serverParam +="&opened=1";
        }else{
            serverParam +="&opened=0";
        }
        // editbyo is sent only when the album is shared or opened. For a private album the server
        // receives no edit-right flag.
        if(Config.isShared() || Config.isOpened()){
            if(Config.isHasEditRightByOwner()){
                serverParam +="&editbyo=1";
            }else{
                serverParam +="&editbyo=0";
            }

        }

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionType destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionType xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }

    }

    /**
     * Sends setAlbumConfig. Unlike createCollection, the config is always sent, so getConfig()
     * must be non-null.
     */
    private void upgradeCollectionConfig(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumConfig";
        serverParam +="&f=" + AlbumId;
        serverParam +="&config=" + URLEncoder.encode(Config.getConfig(),"UTF-8") ;

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionConfig destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionConfig xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

	@Override
    public void upgradeCollectionSetting(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller) throws Exception {
        // The steps run in this order: name, expiration, type, then config. Each step throws on a
        // non-zero status. A failure leaves the earlier steps applied and skips the later ones.
        upgradeCollectionName(AlbumId, Config, controller);
        // Expiration is updated only when expire is non-empty. The Config null check here comes
        // after upgradeCollectionName has already used Config.
        if(Config != null && !Config.getExpire().isEmpty()) {
            upgradeCollectionExpiration(AlbumId, Config, controller);
        }
        upgradeCollectionType(AlbumId, Config, controller);
        upgradeCollectionConfig(AlbumId, Config, controller);
    }

	@Override
	public void addMediasToCollection(VSCollectionEntry albumEntry, ArrayList<VSMediaEntry> mediaEntry, QtsHttpCancelController controller) throws Exception {
        // Operation 0 adds media entries. The TV-show list is null because only the media list is
        // used.
        generalAddRemoveMediaToCollection(0, albumEntry, mediaEntry, null, controller);
    }

    @Override
    public void addTVshowToCollection(VSCollectionEntry albumEntry, ArrayList<VSTVshowEntry> vstvshowEntry, QtsHttpCancelController controller) throws Exception {
        // Operation 2 adds TV shows, so the media list is null.
        generalAddRemoveMediaToCollection(2, albumEntry, null, vstvshowEntry, controller);
    }

    @Override
	public void removeMediasFromCollection(VSCollectionEntry albumEntry, ArrayList<VSMediaEntry> mediaEntry, QtsHttpCancelController controller) throws Exception {
        // Operation 1 removes media entries.
        generalAddRemoveMediaToCollection(1, albumEntry, mediaEntry, null, controller);
    }

	@Override
	public void removeCollection(String AlbumId, QtsHttpCancelController controller) throws Exception {
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        // The album id is appended without encoding.
        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=removeAlbum";
        serverParam +="&f=" + AlbumId;

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] removeCollection destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] removeCollection xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
		{
			throw new QtsHttpParameterInvalidException();
		}
	}

    // collection id -2 is queried in section 2, every other collection in section 7
    @Override
    public VSMediaInfo getCollectionMediaListByTimeline(String collectionId, String timelineType, int page, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
        // Uses view type 3 with mode 0 for timeline browsing. The search flag is false, so sortBy
        // is 0 and the keyword and the other filters are empty.
        return getGeneralMediaList(3, 0, true, false, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                page,
                0,
                "","","","","","",
                startIndex, endIndex, controller);
    }

    @Override
    public VSMediaCount getCollectionMediaCountByTimeline(String collectionId, String timelineType, QtsHttpCancelController controller) throws Exception {
        // Counts use page 1 and a range of 1 to 1, because only the total is read.
        return getGeneralMediaCount(3, 0, true, false, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                1, 0,
                "", 1, 1, controller);
    }

    @Override
    public ArrayList<VSTimeLineEntry> getCollectionTimelineList(String collectionId, int limit, QtsHttpCancelController controller) throws Exception {
        // The limit is passed where the search variant passes startIndex. The end index is 0 and
        // the keyword is empty.
        return getGeneralTimelineList(3, false, collectionId, limit, 0, "", controller);
    }

    @Override
    public VSMediaInfo getCollectionSearchMediaListByTimeline(String collectionId, String timelineType, int page, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
        return getGeneralMediaList(3, 0, true, true, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                page,
                sortBy, keyword,
                "","","","","",
                startIndex, endIndex, controller);
    }

    @Override
    public VSMediaCount getCollectionSearchMediaCountByTimeline(String collectionId, String timelineType, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
        return getGeneralMediaCount(3, 0, true, true, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                1,
                sortBy, keyword, 1, 1, controller);
    }

    @Override
    public ArrayList<VSTimeLineEntry> getCollectionSearchTimelineList(String collectionId, int startIndex, int endIndex, String keyword, QtsHttpCancelController controller) throws Exception {
        return getGeneralTimelineList(3, true, collectionId, startIndex, endIndex, keyword, controller);
    }

    @Override
	public VSMediaInfo getCollectionMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
		// Mode 2 selects the grid/list view. gridviewThreshold and minColumnCount fill the slots
		// that the timeline calls use for section and page.
		return getGeneralMediaList(3, 2, true, false, "", "", collectionId, "", "", gridviewThreshold, minColumnCount,
									0,"","","","","","",
						 			startIndex, endIndex, controller);
	}

    @Override
	public VSMediaCount getCollectionMediaCountByGridListView(String collectionId, QtsHttpCancelController controller) throws Exception {
		// The count query fixes the grid arguments at 1 and 0, since no layout is needed.
		return getGeneralMediaCount(3, 2, true, false, "", "", collectionId, "", "", 1, 0, 0, "", 1, 1, controller);
	}

    @Override
	public VSMediaInfo getCollectionSearchMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
		return getGeneralMediaList(3, 2, true, true, "", "", collectionId, "", "", gridviewThreshold, minColumnCount,
				sortBy, keyword,"","","","","", startIndex, endIndex, controller);
	}

    @Override
	public VSMediaCount getCollectionSearchMediaCountByGridListView(String collectionId, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
		return getGeneralMediaCount(3, 2, true, true, "", "", collectionId, "", "", 1, 0, sortBy, keyword, 1, 1, controller);
	}

	@Override
	public void deleteMediaToTrashCan(ArrayList<VSMediaEntry> medias, QtsHttpCancelController controller) throws Exception {
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/video.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=trash";
        // The ids are joined as repeated f[] parameters. For ids 5 and 9 this gives "f[]=5&f[]=9".
        // An '&' is added after every id except the last.
        int indexTemp=0;
        String fileId="";
        for(int i =0; i < medias.size(); i++)
        {
            indexTemp++;
            if(indexTemp != medias.size())
                fileId+="f[]="+medias.get(i).getMediaId()+"&";
            else
                fileId+="f[]="+medias.get(i).getMediaId();
        }
        // With an empty list no f[] parameter is sent, and the query ends in "&a=trash&".
        serverParam +="&" + fileId;

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] deleteMediaToTrashCan destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] deleteMediaToTrashCan xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        // Any non-zero status throws. The whole batch is reported as one failure, with no per-item
        // result.
        if(reltStatus != 0)
		{
			throw new QtsHttpParameterInvalidException();
		}
	}
}
