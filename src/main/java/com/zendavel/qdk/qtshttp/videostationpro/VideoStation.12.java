package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcelable;

import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.IQtsHttpTransferedProgressListener;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Client for the Video Station subtitle, play-progress and HLS keep-alive calls. Every request is
 * built from the session's protocol, host and port, plus its SID, and the XML answer is then read.
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable{

    private QtsHttpSession mSession;

	/**
	 * Lists the subtitles known for a media item. Returns null when the reply status is not "0" or
	 * no XML reader is available. Entries with a null or empty file name are left out.
	 */
	@Override
	public ArrayList<VSSubtitleEntry> getSubtitleInfoList(VSMediaEntry entry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=captionexist&sid=%s&f=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, entry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSubtitleInfoList destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		// These response codes are turned into exceptions. Any other code falls through, and its
		// content is parsed as XML.
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSubtitleInfoList xmlstring:"+xmlstring);
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSubtitleInfoListParser mParser = new VSXmlSubtitleInfoListParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSubtitleInfoListResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				ArrayList<VSSubtitleEntry>mSubtitleList = new ArrayList<VSSubtitleEntry>();
				int count = result.getItemCount();
				for(int i=0;i<count;i++){
					// Entries without a file name are skipped before the other fields are read.
					// The returned list can therefore be shorter than the item count.
					if(result.getFileName().get(i)==null || result.getFileName().get(i).isEmpty()){
						continue;
					}
					VSSubtitleEntry tmpEntry=new VSSubtitleEntry();
					// An empty field list falls back to a default value. A non-empty list is
					// indexed by i, so it has to hold at least as many entries as the item count.
					tmpEntry.setFileName((result.getFileName().size()>0?result.getFileName().get(i):""));
					tmpEntry.setSubtitleStatus((result.getSubtitleStatus().size()>0?result.getSubtitleStatus().get(i):"1"));
					tmpEntry.setTrackId((result.getTrackId().size()>0?result.getTrackId().get(i):0));
					tmpEntry.setTrackLang((result.getTrackLang().size()>0?result.getTrackLang().get(i):""));
					tmpEntry.setTrackCodec((result.getTrackCodec().size()>0?result.getTrackCodec().get(i):""));
					// Server type names map to numeric codes: same_folder 0, download 1, import 2,
					// embedded 100. Unknown names and a missing type list both map to -1.
					if(result.getType().size()>0){
						switch(result.getType().get(i)){
						case "same_folder":
							tmpEntry.setType(0);
							break;
						case "download":
							tmpEntry.setType(1);
							break;
						case "import":
							tmpEntry.setType(2);
							break;
						case "embedded":
							tmpEntry.setType(100);
							break;
						default:
							tmpEntry.setType(-1);
							break;
						}
					}else{
						tmpEntry.setType(-1);
					}
					mSubtitleList.add(tmpEntry);
				}
				return mSubtitleList;
			}	
        }
		return null;
	}

	/**
	 * Builds the same caption download request that downloadSubtitle sends, returned as a URL
	 * string. Returns "" when not logged in, when either entry is null, or when building the URL
	 * throws.
	 */
	@Override
	public String getDownloadSubtitleUrl(VSMediaEntry entry,VSSubtitleEntry subEntry,long subtitleIndex, String ffmpegVersion) {
		if(!isLogin() || entry==null || subEntry==null)
			return "";
		
		String url = "";
		try{
			String qtsRequestFormat = "a=caption&mode=dl&vt=srt&sid=%s&ss=%s&f=%s&filename=%s&from=gphone&e=%s";
			String sid = mSession.getSID();
			// The subtitle file name is URL-encoded as UTF-8. The media id and ffmpegVersion go
			// into the query as they are.
			String query = String.format(qtsRequestFormat, sid, subtitleIndex, entry.getMediaId(), 
					URLEncoder.encode(subEntry.getFileName(), "UTF-8"),ffmpegVersion);
			String protocol = (mSession.isSecureConnection() ? "https://" : "http://");
			int port = (mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
			url = String.format("%s%s:%s/video/api/video.php?", protocol, mSession.getHostName(), port);
			url = String.format("%s%s", url, query);
		}catch(Exception e){
			return "";
		}
		return url;
	}

	/**
	 * Downloads a subtitle to destPath and returns that file. The File is returned even when
	 * createNewFile fails and nothing was downloaded.
	 */
	@Override
	public File downloadSubtitle(VSMediaEntry entry,
			VSSubtitleEntry subEntry, String destPath, long subtitleIndex,
			String ffmpegVersion, QtsHttpCancelController monitor)
			throws Exception {
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSubtitle destPath:"+destPath);
		
		// destPath has to contain File.separatorChar. Otherwise lastIndexOf returns -1 and
		// substring throws.
		String parentPath = destPath.substring(0, destPath.lastIndexOf(File.separatorChar));
		
		QCL_File downloadFile = new QCL_File(mSession.getContext(), destPath);
		QCL_File parentFile = new QCL_File(mSession.getContext(), parentPath);
		// An existing file is deleted so that createNewFile can succeed. Parent directories are
		// only created when the file did not exist before.
		if(downloadFile.exists()){
			downloadFile.delete();
		}else{
			parentFile.mkdirs();
		}
		
		if(downloadFile.createNewFile()){
			String paramsData = String.format("a=caption&mode=dl&vt=srt&sid=%s&ss=%s&f=%s&filename=%s&from=gphone&e=%s", 
						mSession.getSID(), 
						subtitleIndex, 
						entry.getMediaId(), 
				        URLEncoder.encode(subEntry.getFileName(), "UTF-8"),
					    ffmpegVersion);
			DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSubtitle paramsData:"+paramsData);
			// The progress listener is empty, so transfer progress is not reported.
			QtsHttpConnection.doDownloadFile(mSession, destPath,"video/api/video.php", paramsData, monitor,new IQtsHttpTransferedProgressListener() {
		        @Override
		        public void onProgress(long transferedData) {
		        }
		    });
		}
		return downloadFile;
	}

	/**
	 * Asks the server to search for subtitles for a media item. Returns null when the reply status
	 * is not "0" or no XML reader is available.
	 */
	@Override
	public ArrayList<VSSearchSubtitleEntry> getSearchSubtitleInfoList(
			VSMediaEntry entry, String searchStr,
			QtsHttpCancelController monitor) throws Exception {
		
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=search_caption&sid=%s&f=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, entry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);
		// The keyword parameter is added only for a non-empty search string, so an empty string
		// sends the search without "k".
		if(!searchStr.equals("")){
			destUrl += "&k="+URLEncoder.encode(searchStr, "UTF-8");
		}
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleInfoList destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleInfoList xmlstring:"+xmlstring);
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSearchSubtitleInfoListParser mParser = new VSXmlSearchSubtitleInfoListParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSearchSubtitleInfoListResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				ArrayList<VSSearchSubtitleEntry>mSubtitleList = new ArrayList<VSSearchSubtitleEntry>();
				int count = result.getItemCount();
				for(int i=0;i<count;i++){
					VSSearchSubtitleEntry tmpEntry=new VSSearchSubtitleEntry();
					// Each field falls back to "" when its list is empty. A non-empty list must
					// have an entry for every index below the item count.
					tmpEntry.setFileName((result.getMovieName().size()>0?result.getMovieName().get(i):""));
					tmpEntry.setType((result.getType().size()>0?result.getType().get(i):""));
					tmpEntry.setLanguage((result.getLanguage().size()>0?result.getLanguage().get(i):""));
					tmpEntry.setSites((result.getSites().size()>0?result.getSites().get(i):""));
					tmpEntry.setUrl((result.getUrl().size()>0?result.getUrl().get(i):""));
					
					mSubtitleList.add(tmpEntry);
				}
				return mSubtitleList;
			}	
        }
		return null;
	}

	/**
	 * Asks the server to fetch a subtitle found by a search, identified by its URL. Throws
	 * QtsHttpParameterInvalidException when the reply status is not 0.
	 */
	@Override
	public void downloadSearchSubtitle(VSMediaEntry entry,
			VSSearchSubtitleEntry subEntry, QtsHttpCancelController monitor)
			throws Exception {
		String protocol = (mSession.isSecureConnection() ? "https://" : "http://");
		int port = (mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
				
		String qtsRequestFormat = "%s/video/api/video.php?";
		String paramFmt = "a=download_caption&sid=%s&f=%s&url=%s";
				
		Object[] hostnameInfo = {
				String.format("%s%s:%s", protocol, mSession.getHostName(), port)
		};
		String paramUrl = String.format(paramFmt, 
				mSession.getSID(), 
				entry.getMediaId(),
				subEntry.getUrl());
		String destUrl = String.format(qtsRequestFormat, hostnameInfo) + paramUrl;
		
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSearchSubtitle destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
			
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSearchSubtitle xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		// The status tag is parsed as an int, so a reply without a numeric status makes
		// Integer.parseInt throw NumberFormatException.
		String statusStr = function.getTagValue("status");
		
		int status = Integer.parseInt(statusStr);
		if(status!=0){
			throw new QtsHttpParameterInvalidException();
		}
		
		return;
	}
	
	/**
	 * Reads the subtitle search configuration from utility.php rather than video.php. Returns null
	 * when the reply status is not "0" or no XML reader is available.
	 */
	@Override
	public VSSearchSubtitleSetting getSearchSubtitleSettings(
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=get_subtitle_config&sid=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat, sid);
		String destUrl = String.format("%s%s", String.format("%s/video/api/utility.php?", hostnameInfo), query);

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleSettings destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();

		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		// the response holds the subtitle account password, so only its length is logged
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleSettings xmlstring length:"+xmlstring.length());
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSearchSubtitleSettingParser mParser = new VSXmlSearchSubtitleSettingParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSearchSubtitleSettingResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				VSSearchSubtitleSetting setting = new VSSearchSubtitleSetting();
				// Only the exact string "1" counts as enabled. Any other value, including an empty
				// one, gives false.
				setting.setSearchEnable(result.getEnable().equals("1")?true:false);
				setting.setLoginAccount(result.getLogin().equals("1")?true:false);
				setting.setLoginId(result.getId());
				setting.setPassword(result.getPw());
				// setLangs is called once for each language in reply order.
				for(int i=0;i<result.getLangs().size();i++){
					setting.setLangs(result.getLangs().get(i));
				}
				return setting;
			}	
        }
		return null;
	}

	/**
	 * Fetches the saved playback position, subtitle and encoding for a media item. Any status
	 * other than 0 throws QtsHttpParameterInvalidException.
	 */
	@Override
	public VSPlayProgressEntry getPlayProgress(VSMediaEntry mMediaEntry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=recall_play_progress&sid=%s&f=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayProgress destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayProgress xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		String statusStr = function.getTagValue("status");
		
		int status = Integer.parseInt(statusStr);
		VSPlayProgressEntry playProgressEntry = new VSPlayProgressEntry();
		if(status == 0){
			// An empty progress tag means no saved position and gives 0. Otherwise the value is
			// parsed as a float.
			playProgressEntry.setProgress(function.getTagValue("progress").equals("")?0:Float.parseFloat(function.getTagValue("progress")));
			playProgressEntry.setSubtitle((function.getTagValue("subtitle")));
			playProgressEntry.setEncoding((function.getTagValue("encoding")));
			return playProgressEntry;
		}else{
			throw new QtsHttpParameterInvalidException();
		}
	}

	/**
	 * Saves the playback position together with the chosen subtitle and encoding. Succeeds only
	 * when status is 0 and save_progress is 1.
	 */
	@Override
	public void setPlayProgress(VSMediaEntry entry, VSPlayProgressEntry playProgressEntry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		String qtsRequestFormat="%s/video/api/video.php?";
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		// Negative progress is sent as 0, so a progress of -3.5 becomes ss=0.
		String paramUrl=String.format("a=save_play_progress&sid=%s&f=%s&filename=%s&ss=%s&e=%s", 
				mSession.getSID(), 
				entry.getMediaId(), 
				URLEncoder.encode(playProgressEntry.getSubtitle(), "UTF-8"),
				(playProgressEntry.getProgress()<0?0:playProgressEntry.getProgress()), 
				playProgressEntry.getEncoding());
		String destUrl = String.format(qtsRequestFormat, hostnameInfo) + paramUrl;

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayProgress destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayProgress xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		String statusStr = function.getTagValue("status");
		int status = Integer.parseInt(statusStr);
		// save_progress must be numeric as well, or parseInt throws before the status check runs.
		int saveProgress = Integer.parseInt(function.getTagValue("save_progress"));
		if(status != 0 || saveProgress != 1){
			throw new QtsHttpParameterInvalidException();
		}
	}

    /**
     * Sends a keep-alive for the HLS stream whose session id is sent as tid. A non-zero status
     * throws QtsHttpParameterInvalidException.
     */
    @Override
    public void keepHlsAlive(VSMediaEntry mMediaEntry,long hlsSession, QtsHttpCancelController monitor) throws Exception {
        String protocol = (mSession.isSecureConnection() ? 
                "https://" : "http://");
        int port = (mSession.isSecureConnection() ? 
                mSession.getSSLPortNum() : mSession.getPortNum());
        
        Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
        String qtsRequestFormat="a=display&sid=%s&vt=keep_HLS_alive&f=%s&tid=%s";
        String sid = mSession.getSID();
        String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId(),hlsSession);
        String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] keepHlsAlive destUrl:"+destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
        
        int statusCode = response.getResponseCode();
        if(statusCode==84 ||
                statusCode == 96)
            throw new QtsHttpException();
        else if (statusCode==101)
            throw new QtsHttpServerNotExistException();
        else if (statusCode==102)
            throw new QtsHttpSSLCertificateException();
        
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] keepHlsAlive xmlstring:"+xmlstring);
        QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
        String statusStr = function.getTagValue("status");
        
        int status = Integer.parseInt(statusStr);
        if(status!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }
    /**
     * Interrupts the HLS stream whose session id is sent as tid. A non-zero status throws
     * QtsHttpParameterInvalidException.
     */
    @Override
    public void stopHlsAlive(VSMediaEntry mMediaEntry,long hlsSession, QtsHttpCancelController monitor) throws Exception {
        String protocol = (mSession.isSecureConnection() ? 
                "https://" : "http://");
        int port = (mSession.isSecureConnection() ? 
                mSession.getSSLPortNum() : mSession.getPortNum());
        
        Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
        String qtsRequestFormat="a=display&sid=%s&vt=INTERRUPT_HLS&f=%s&tid=%s";
        String sid = mSession.getSID();
        String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId(),hlsSession);
        String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] stopHlsAlive destUrl:"+destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
        
        int statusCode = response.getResponseCode();
        if(statusCode==84 ||
                statusCode == 96)
            throw new QtsHttpException();
        else if (statusCode==101)
            throw new QtsHttpServerNotExistException();
        else if (statusCode==102)
            throw new QtsHttpSSLCertificateException();
        
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] stopHlsAlive xmlstring:"+xmlstring);
        QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
        String statusStr = function.getTagValue("status");
        
        int status = Integer.parseInt(statusStr);
        if(status!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }
}
