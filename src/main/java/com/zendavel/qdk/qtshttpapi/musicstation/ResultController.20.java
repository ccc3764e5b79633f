package com.zendavel.qdk.qtshttpapi.musicstation;

import android.content.Context;
import android.text.TextUtils;
import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.util.HelpUtil;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class ResultController {
	
	private int timeout = -1;
	private Context context;

	private static class ResultControllerInfo{
		private QCL_Server server = null;
		private int nasFirmwareVersion = 0;
		private String systemSID = "";
		private boolean isSystemAdmin = false;
		private long verfiedPeriod = -1;
		
		public QCL_Server getServer() {
			return server;
		}
		public void setServer(QCL_Server server) {
			this.server = server;
		}
		public int getNasFirmwareVersion() {
			return nasFirmwareVersion;
		}
		public void setNasFirmwareVersion(int nasFirmwareVersion) {
			this.nasFirmwareVersion = nasFirmwareVersion;
		}
		public String getSystemSID() {
			return systemSID;
		}
		public void setSystemSID(String systemSID) {
			this.systemSID = systemSID;
		}
		public boolean isSystemAdmin() {
			return isSystemAdmin;
		}
		public void setSystemAdmin(boolean isSystemAdmin) {
			this.isSystemAdmin = isSystemAdmin;
		}
		public synchronized long getVerfiedPeriod() {
			return verfiedPeriod;
		}
		public synchronized void setVerfiedPeriod(long verfiedPeriod) {
			this.verfiedPeriod = verfiedPeriod;
		}
	}
	
    public QTSHttpMusicAPIResult setMMCSource(QCL_Session session, String source , QBW_CommandResultController resultController)
	{
	    QTSHttpMusicAPIResult musicAPIResult = null;
		String Command_Path =null;
		if(session!=null && !TextUtils.isEmpty(source)){
			 String url = "";
			 String commandMessage = "";
		    try {
				// The source directory is inserted into the query without URL encoding, unlike the
				// radio fields in addMyFavoriteRadio; a value containing "&", "?" or "#" changes
				// the request.
				url= String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=add_media_folder&dir=%s",session.getServerHost(),session.getPortInt(), session.getSid(), source);
				boolean isFun = false ;
				if(!TextUtils.isEmpty(url)){
					DebugLog.log("Command msg -> "+url);
					// Everything before the first "?" is the command path and the next segment is
					// the query; a second "?" in the source would truncate the query sent.
					Command_Path = url.split("\\?")[0];
					commandMessage = url.split("\\?")[1];
					if(Command_Path == null)Command_Path = "";
					if(commandMessage == null)commandMessage = "";
					String[] result = Command_Execution(Command_Path, commandMessage,timeout, resultController, session.getSSL().equals("https://"),session.getServer());
					if(result != null) {
						DebugLog.log("result[0]: " + result[0]);
						if(result[0] != null)
						{
							if(result[0].contains("QDocRoot"))
							{
								// A QDocRoot reply whose status is not "1" falls through to error
								// code 80, the same code used for a null reply; a missing status
								// tag throws and ends as 88.
								if(new QCL_DocXMLParser(result[0].getBytes()).getTagValue("status").equals("1"))
								{
									// On success the returned result is an empty object; callers
									// can only tell success from failure by null versus non-null
									// and the 81 error code.
									musicAPIResult = new QTSHttpMusicAPIResult();
									if(resultController != null){
										resultController.setErrorCode(81);
									}
									return musicAPIResult;
								}
								isFun = true;
							}else{
								if(resultController != null){
									resultController.setErrorCode(91);
								}
							}
						}else{
							isFun = true;
						}
					}else{
						isFun = true;
					}
				}else{
					isFun = true;
				}
				if(isFun){
					if(resultController != null){
						resultController.setErrorCode(80);
					}
				}
		    }catch (Exception e) {
				DebugLog.log(e);
				if(resultController != null){
		    		resultController.setErrorCode(88);
				}
		    }
		} else {
			if(resultController != null){
				resultController.setErrorCode(90);
			}
		}
		return musicAPIResult;
	}

	/**
	 * Unlike setMMCSource, the session is not null-checked here and a null session throws. Paging
	 * is added only when pagesize is positive, with a negative page clamped to 0, e.g. pagesize
	 * 20, currpage -1 gives "&pagesize=20&currpage=0".
	 */
	public QTSHttpMusicAPIResult getTuneInList(QCL_Session session,QBW_CommandResultController resultController,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=tunein&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}
		HashMap<String, String> header = new HashMap<>();
		// The language is sent as a nas_lang cookie so the server can localise the TuneIn listing;
		// the favourite radio list sends no such header.
		header.put("Cookie", String.format("nas_lang=%s",HelpUtil.getLanguage()));
		return getMediaList(url, header, session, resultController, timeout);
	}

	public QTSHttpMusicAPIResult getTuneInDetailInfoList(QCL_Session session,QBW_CommandResultController resultController,String linkId,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		// An empty linkId reports 90 and returns null before any request is built.
		if (TextUtils.isEmpty(linkId)) {
			if (resultController != null) {
				resultController.setErrorCode(90);
			}
			return null;
		}

		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=tunein&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		url += "&linkid=" + linkId;
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}
		HashMap<String, String> header = new HashMap<>();
		header.put("Cookie", String.format("nas_lang=%s",HelpUtil.getLanguage()));
		return getMediaList(url, header, session, resultController, timeout);
	}

	public QTSHttpMusicAPIResult getMyFavoriteRadioList(QCL_Session session, QBW_CommandResultController resultController,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=radio&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}

		return getMediaList(url, session, resultController, timeout);
	}

	/**
	 * Each field is URL encoded as UTF-8, so a null field throws inside the try and is reported as
	 * 88. Returns true only for a QDocRoot reply with status "1".
	 */
	public boolean addMyFavoriteRadio(QCL_Session session, QBW_CommandResultController result, String radioName, String radioURL, String radioDscription, String radioIcon)
	{
		boolean isSuccess = false;

		try {
			String url = String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?act=add_radio&radio_name=%s&radio_url=%s&radio_desc=%s&radio_image=%s&sid=%s",session.getServerHost(),session.getPortInt(), URLEncoder.encode(radioName, "UTF-8"), URLEncoder.encode(radioURL, "UTF-8"), URLEncoder.encode(radioDscription, "UTF-8"), URLEncoder.encode(radioIcon, "UTF-8"), session.getSid());
			String Command_Path = null;
			String commandMessage = null;
			DebugLog.log("Command msg -> "+url);
			String[] temp = url.split("\\?");
			Command_Path = temp[0];
			commandMessage = temp[1];
			if(Command_Path == null)
				Command_Path = "";
			if(commandMessage == null)
				commandMessage = "";
			String[] queryData = Command_Execution(Command_Path, commandMessage,timeout, result, session.getSSL().equals("https://"),
					session.getServer());
			if(queryData != null) {
				DebugLog.log("result[0]: " + queryData[0]);
				if(queryData[0] != null)
				{
					if(queryData[0].contains("QDocRoot"))
					{
						String status = new QCL_DocXMLParser(queryData[0].getBytes()).getTagValue("status");
						isSuccess = status != null && status.equals("1");
						if (isSuccess)
						{
							if(result != null){
								result.setErrorCode(81);
							}
						}
					}else{
						if(result != null){
							result.setErrorCode(91);
						}
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			if(result != null){
				result.setErrorCode(88);
			}
		}

		return isSuccess;
	}

	/**
	 * URLEncoder encodes spaces as "+"; this turns them into "%20" for paths where "+" would be
	 * read literally.
	 */
	private String replaceBlank(String str){
        if(str.contains("+")){
            return str.replace("+", "%20");
        }else{
            return str;
        }
    }
	
	private int getFileSize(String fullUri, int timeout, QBW_CommandResultController resultController, QCL_Server qcl_server) {
		Command mCmd = new Command(context, fullUri,timeout, qcl_server);
		return mCmd.getFileSize(resultController);
	}

	private String getPlayMode(QtsMusicStationDefineValue.PlayMode playMode)
	{
		// NORMAL is the fallback when no case matches; a null playMode throws NullPointerException
		// at the switch.
		String playModeString = "NORMAL";

		switch (playMode)
		{
			case NORMAL:
				playModeString = "NORMAL";
				break;
			case SHUFFLE:
				playModeString = "SHUFFLE";
				break;
			case REPEAT:
				playModeString = "REPEAT";
				break;
			case REPEAT_ONE:
				playModeString = "REPEAT_ONE";
				break;
			case SHUFFLE_REPEAT:
				playModeString = "SHUFFLE_REPEAT";
				break;
			case SHUFFLE_REPEAT_ONE:
				playModeString = "SHUFFLE_REPEAT_ONE";
				break;

		}

		return playModeString ;
	}

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
