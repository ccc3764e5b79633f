package com.zendavel.qdk.qtshttpapi.musicstation;

import android.text.TextUtils;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersShareFolderList;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersVolumeList;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class ResultController {
	private int timeout = -1;

	
	/**
	 * Set bluetooth repeat mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param r: repeat mode, 1 to 3
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothRepeatMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int r,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		// The repeat mode must be 1, 2 or 3. Out-of-range values are rejected with 90 before any
		// request is sent.
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("")||r<1||r>3){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		// Stays 80 when Command_Execution returns null, meaning no response body came back.
		int extra_code = 80;
		try{
			if(r<=0){
				r=1;
			}
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&r=%s&type=setrepeatmode", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8"),
				r
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				// Only a reply containing a QDocRoot document is parsed. Any other non-null body
				// is reported as 91.
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					// A missing status tag, or any value other than "1", counts as a failed
					// command with code 91, not 80.
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			// Covers the UTF-8 encoding of the device id as well as XML parsing. The method then
			// returns false.
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Set bluetooth shuffle mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param shuffle: 0 or 1, other values become 0
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothShuffleMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int shuffle,
			QBW_CommandResultController met_ctrl){
		// The short overload passes the timeout field, which is always -1 in this class, as
		// commandState.
		return setBluetoothShuffleMode(session, aid, deviceID, shuffle, met_ctrl, timeout);
	}
	/**
	 * Set bluetooth shuffle mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param shuffle: 0 or 1, other values become 0
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothShuffleMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int shuffle,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			// Any shuffle value other than 0 or 1 is sent as 0 (off) rather than rejected.
			if(shuffle<0||shuffle>1){
				shuffle=0;
			}
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&shuffle=%s&type=setshufflemode", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8"),
				shuffle
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Connect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothConnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl){
		return setBluetoothConnectDevice(session, aid, deviceID, met_ctrl, timeout);
	}
	/**
	 * Connect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothConnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=conn", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8")
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml!= null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Disconnect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothDisconnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl){
		return setBluetoothDisconnectDevice(session, aid, deviceID, met_ctrl, timeout);
	}
	/**
	 * Disconnect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothDisconnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=disconn", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8")
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	
	/**
	 * Get Songs info
	 * @param session
	 * @param song_id_list
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult,
	 * 				When met_ctrl is not null, the controller(QBW_CommandResultController) set value.
	 */
	public QTSHttpMusicAPIResult getSongsInfo(
			QCL_Session session, 
			ArrayList<String> song_id_list, 
			QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || song_id_list == null){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		String linkidlist="";
		// Ids are joined with commas in list order. For example, ["12","34"] gives "12,34", and an
		// empty list sends an empty linkidlist. The ids are inserted without URL encoding.
		for(int i=0; i<song_id_list.size(); i++){
			linkidlist += song_id_list.get(i);
			if(i < song_id_list.size()-1)
				linkidlist += ",";
		}
		String url = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs_info&sid=%s&linkidlist=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkidlist);
		result = getMediaList(url, session, met_ctrl, timeout);
		return result;
	}
	
	
	/**
	 * Get Lyric
	 * @param session
	 * @param linkid
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(String lyric),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getLyric(QCL_Session session, String linkid, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || TextUtils.isEmpty(linkid)){
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String msg="";
			
			msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_lyric&linkid=%s", 
							session.getServerHost(), 
							session.getPortInt(), 
							session.getSid(), 
							linkid
							);
	
			if(!TextUtils.isEmpty(msg)){
				DebugLog.log("Command msg -> " + msg);
				// Splits at "?" into the path and the query string for the overload that takes
				// them separately. For example,
				// "://h:80/musicstation/api/mediatool_api.php?sid=x&act=get_lyric&linkid=5" gives
				// the path and "sid=x&act=get_lyric&linkid=5".
				String[] CMD = msg.split("\\?");
                if(CMD[0] == null) {
                    CMD[0] = "";
                }
                if(CMD[1] == null) {
                    CMD[1] = "";
                }
                String[] result_xml = Command_Execution(
						CMD[0], 
						CMD[1], 
						timeout, 
						met_ctrl,
						session.getSSL().equals("https://"),
						session.getServer());
				if(result_xml != null){
					if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
                        QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
                        String status = doc_parser.getTagValue("status");
                        // A missing or failed status leaves the result null with code 80, unlike
                        // the Bluetooth calls, which report 91.
                        if(status != null){
                            if(status.equals("1")){
                                // The lyric text may be null if the tag is absent. It is still
                                // wrapped in a result with code 81.
                                String lyric = doc_parser.getTagValue("lyric");
                                result = new QTSHttpMusicAPIResult();
                                result.setResultData(lyric);
                                extra_code = 81;
                            }else{
                                extra_code = 80;
                            }
                        }else{
                            extra_code = 80;
                        }
                    }else if(result_xml[0] != null){
                        // The same 91 is written again by the final block below, which always has
                        // the last word on the code.
                        extra_code = 91;
                        if(met_ctrl != null) met_ctrl.setErrorCode(extra_code);
                    }
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(extra_code);
            }
		}
		// Runs on every path, so the code written here is the one the caller sees.
		if(met_ctrl != null){
            met_ctrl.setErrorCode(extra_code);
        }
		return result;
	}


	/**
	 * Create Share Folder
	 * @param session
	 * @param folderNsfn
	 * @param isLocal
     * @param PoolAndVolumeId if local: volumeValue; otherwise: poolID
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult createShareFolder(QCL_Session session, String folderNsfn, boolean isLocal, int PoolAndVolumeId, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || TextUtils.isEmpty(folderNsfn)){
			if(met_ctrl != null) met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String msg="";

			// The folder name is URL-encoded because it is free text. The numeric id appended
			// below needs no encoding.
			msg = String.format(Locale.US,
					"://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=create_share_folder&nsfn=%s",
                    session.getServerHost(),
					session.getPortInt(),
                    session.getSid(),
					URLEncoder.encode(folderNsfn, "UTF-8")
			);

			// A local target is addressed by volume value and any other target by pool id. Only
			// one of the two parameters is ever sent.
			if(isLocal) {
				msg += String.format(Locale.US, "&volumeValue=%d", PoolAndVolumeId);
			} else {
				msg += String.format(Locale.US, "&poolID=%d", PoolAndVolumeId);
			}

			if(!TextUtils.isEmpty(msg)){
				DebugLog.log("Command msg -> " + msg);
				String[] CMD = msg.split("\\?");
                if(CMD[0] == null) {
                    CMD[0] = "";
                }
                if(CMD[1] == null) {
                    CMD[1] = "";
                }
                String[] result_xml = Command_Execution(
						CMD[0], 
						CMD[1], 
						timeout, 
						met_ctrl,
                    session.getSSL().equals("https://"),
                    session.getServer());
				if(result_xml != null){
					DebugLog.log("result[0]: "+result_xml[0]);
					if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
                        QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
                        String status = doc_parser.getTagValue("status");

                        // Only status "1" produces a non-null result, and that result carries no
                        // data.
                        if(status.equals("1")){
                            result = new QTSHttpMusicAPIResult();
                            extra_code = 81;
                        }else{
                            extra_code = 80;
                        }
                    }else if(result_xml[0] != null){
                        extra_code = 91;
                        if(met_ctrl != null) met_ctrl.setErrorCode(extra_code);
                    }
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(extra_code);
            }
		}
		if(met_ctrl != null){
            met_ctrl.setErrorCode(extra_code);
        }
		return result;
	}
	/**
	 * Get Share Folder List
	 * @param session
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(list of ShareFolderInfo),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getShareFolderList(QCL_Session session, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null){
			if(met_ctrl != null){
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String url = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_folder_list", 
					session.getServerHost(), 
					session.getPortInt(), 
					session.getSid()
					);
			boolean encrypt = session.getSSL().equals("https://");
			String server = session.getServer(); 
			DebugLog.log("Command msg -> " + url);
			String[] result_xml = Command_Execution(
					url, 
					timeout, 
					met_ctrl,
					encrypt,
					server);
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					// The result object is created before the status check. A reply with status
					// other than "1" therefore returns a non-null result with no data and code 89.
					// An exception thrown while parsing entries also returns that empty result,
					// with code 88.
					result = new QTSHttpMusicAPIResult();
					XMLGettersSettersShareFolderList getters_setters = new XMLGettersSettersShareFolderList();
					QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_xml[0].getBytes(), getters_setters);
					XMLGettersSettersShareFolderList xml_result = (XMLGettersSettersShareFolderList)parser.getParseData();
					
					// Each share folder becomes one ShareFolderInfo built from the name, prefix
					// and encoded path at the same index.
					if(xml_result.getStatus().equals("1")){
						int xml_count = xml_result.getDataCount();
						String name, prefix, encodePath;
						ArrayList<ShareFolderInfo> resultArrayList = new ArrayList<>();

						for(int i=0; i<xml_count; i++){
							name = "";
							prefix = "";
							encodePath = "";
							// An empty tag list yields "" for every entry. A non-empty list is
							// read at index i, so it must hold at least xml_count items, or the
							// exception path sets 88.
							if(xml_result.getName().size() > 0){
								name = xml_result.getName().get(i);
							}
							if(xml_result.getPrefix().size() > 0){
								prefix = xml_result.getPrefix().get(i);
							}
							if(xml_result.getEncodePath().size() > 0){
								encodePath = xml_result.getEncodePath().get(i);
							}
							resultArrayList.add(new ShareFolderInfo(name, prefix, encodePath));
						}
						result.setResultData(resultArrayList);
						extra_code = 81;
					}else{
						extra_code = 89;
					}
				}else if(result_xml[0] != null){
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		// Code 80 is deliberately not written here, so when Command_Execution returned null,
		// met_ctrl keeps whatever code that call already set. The Bluetooth, lyric and
		// folder-creation methods overwrite it unconditionally instead.
		if(met_ctrl != null && extra_code != 80){
            met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Get Volume Info
	 * @param session
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(VolumeInfo),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getVolumeList(QCL_Session session, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null){
			if(met_ctrl != null){
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String url = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_volume_info",
					session.getServerHost(),
					session.getPortInt(),
					session.getSid()
					);
			boolean encrypt = session.getSSL().equals("https://");
			String server = session.getServer();
			DebugLog.log("Command msg -> " + url);
			String[] result_xml = Command_Execution(
					url,
					timeout,
					met_ctrl,
					encrypt,
					server);
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					result = new QTSHttpMusicAPIResult();
					XMLGettersSettersVolumeList settersVolumeList = new XMLGettersSettersVolumeList();
					QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_xml[0].getBytes(), settersVolumeList);
					XMLGettersSettersVolumeList xml_result = (XMLGettersSettersVolumeList) parser.getParseData();
					// Volume and pool entries are read independently, so a reply may carry either
					// kind, both, or neither and still return 81.
					if (xml_result.getStatus().equals("1")) {
						VolumeInfo result_tag = new VolumeInfo();
						int volumeCount = xml_result.getVolumeCount();
						int poolCount = xml_result.getPoolCount();
						// Lists are set only when their count is positive. With zero volumes or
						// pools, the VolumeInfo keeps whatever its constructor provides for that
						// list.
						if(volumeCount > 0) {
							ArrayList<VolumeInfo.VolumeDetail> volumeDetailArrayList = new ArrayList<>();
							for (int i = 0; i < volumeCount; i++) {
								String volumeLabel = "";
								int volumeValue = 0;
								int isDefaultVolume = 0;
								int folderCount = 0;
								int freeSize = 0;

								if (xml_result.getVolumeLabel().size() > 0) {
									volumeLabel = xml_result.getVolumeLabel().get(i);
								}
								// A missing or empty value keeps the default 0. A non-numeric
								// value throws NumberFormatException, which ends the whole parse
								// with code 88.
								if (xml_result.getVolumeValue().size() > 0 && !TextUtils.isEmpty(xml_result.getVolumeValue().get(i))) {
									volumeValue = Integer.parseInt(xml_result.getVolumeValue().get(i));
								}
								if (xml_result.getIsDefaultVolume().size() > 0 && !TextUtils.isEmpty(xml_result.getIsDefaultVolume().get(i))) {
									isDefaultVolume = Integer.parseInt(xml_result.getIsDefaultVolume().get(i));
								}

								if (xml_result.getFolderCounter().size() > 0 && !TextUtils.isEmpty(xml_result.getFolderCounter().get(i))) {
									folderCount = Integer.parseInt(xml_result.getFolderCounter().get(i));
								}

								if (xml_result.getFreeSize().size() > 0 && !TextUtils.isEmpty(xml_result.getFreeSize().get(i))) {
									freeSize = Integer.parseInt(xml_result.getFreeSize().get(i));
								}
								volumeDetailArrayList.add(new VolumeInfo.VolumeDetail(volumeLabel, volumeValue, isDefaultVolume, folderCount, freeSize));
							}

							result_tag.setVolumeDetailArrayList(volumeDetailArrayList);
						}

						if (poolCount > 0) {
							ArrayList<VolumeInfo.PoolDetail> poolDetailArrayList = new ArrayList<>();
							for (int i = 0; i < poolCount; i++) {
								int poolId = 0;
								// Pool sizes are parsed as long, while the volume freeSize above
								// is an int. For example, "5000000000" bytes fits here but would
								// fail Integer.parseInt.
								long capacityBytes = 0;
								long freeSizeBytes = 0;

								if (xml_result.getPoolId().size() > 0 && !TextUtils.isEmpty(xml_result.getPoolId().get(i))) {
									poolId = Integer.parseInt(xml_result.getPoolId().get(i));
								}

								if (xml_result.getCapacityBytes().size() > 0 && !TextUtils.isEmpty(xml_result.getCapacityBytes().get(i))) {
									capacityBytes = Long.parseLong(xml_result.getCapacityBytes().get(i));
								}

								if (xml_result.getFreeSizeBytes().size() > 0 && !TextUtils.isEmpty(xml_result.getFreeSizeBytes().get(i))) {
									freeSizeBytes = Long.parseLong(xml_result.getFreeSizeBytes().get(i));
								}

								poolDetailArrayList.add(new VolumeInfo.PoolDetail(poolId, capacityBytes, freeSizeBytes));
							}
							result_tag.setPoolDetailArrayList(poolDetailArrayList);
						}

						result.setResultData(result_tag);
						extra_code = 81;
					} else {
						extra_code = 89;
					}
				}else if(result_xml[0] != null){
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null && extra_code != 80){
            met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
}
