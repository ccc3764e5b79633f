package com.zendavel.qdk.qtshttpapi.musicstation;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultController {

    private int timeout = -1;
    

    public boolean addToUserPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, String listID, ArrayList<QCL_AudioEntry> AudioList, int timeout){
    	if(listName != null && AudioList != null){
    		// with a link id, large lists are sent in chunks of 600 songs
    		ArrayList<ArrayList<QCL_AudioEntry>> allArrayList = new ArrayList<ArrayList<QCL_AudioEntry>>();
    		// Chunking happens only when a non-empty link id is given and the list holds more than
    		// 600 songs; every other case posts the whole list as one request.
    		if(listID == null || listID.equals("") || AudioList.size() <= 600) {
    			allArrayList.add(AudioList);	
    		} else {
    			// Chunk count rounds up: 1250 songs give 2 full chunks plus a remainder of 50, so
    			// 3 chunks of 600, 600 and 50.
    			int arrayCount = AudioList.size() / 600;
        		int remainder =  AudioList.size() % 600;
        		if(remainder > 0) {
        			arrayCount += 1;
        		}
        		ArrayList<QCL_AudioEntry> tmpAudioList = new ArrayList<QCL_AudioEntry>();
        		tmpAudioList.addAll(AudioList);
        		for(int i = 0; i < arrayCount; i++) {
        			List<QCL_AudioEntry> mList = new ArrayList<QCL_AudioEntry>();
        			if(i < arrayCount-1) {
        				mList.addAll(tmpAudioList.subList(i*600, (i*600)+600));
        			} else { //the last array
        				// The last chunk runs to the end of the list, so it holds the remainder,
        				// or a full 600 when the size is an exact multiple.
        				mList.addAll(tmpAudioList.subList(i*600, AudioList.size()));
        			}
        			// The cast holds because mList is always created as an ArrayList.
        			allArrayList.add((ArrayList<QCL_AudioEntry>) mList);
        		}
    		}
        	boolean isSuccess = false; 
        	for(ArrayList<QCL_AudioEntry> currentList: allArrayList){
        		// Reset for each chunk so one chunk's success cannot carry over to the next.
        		isSuccess = false;
        		try
                {
        			StringBuilder xmlPostDataBlock = new StringBuilder();
                    // An empty chunk leaves the post block empty rather than writing an empty
                    // <datas> element.
                    if (currentList.size() > 0){
                        xmlPostDataBlock.append("<datas>");
                        for (int i = 0; i < currentList.size(); i++){
                            String filename = currentList.get(i).getFileName();
                            String filetype = currentList.get(i).getFileType();
                            String extension = currentList.get(i).getExtension();
                            String song_id = currentList.get(i).getLinkID();
                            // getSongID() feeds the variable named linkid, which is written to
                            // <SongID>; getLinkID() feeds song_id, which goes to <LinkID>. The
                            // names are swapped but the tags still receive the matching getters.
                            String linkid = currentList.get(i).getSongID();
                            String imagepath = currentList.get(i).getImagePath();
                            String audio_playtime = currentList.get(i).getAudioPlayTime();
                            String title = currentList.get(i).getTitle();
                            String artist = currentList.get(i).getArtist();
                            String album = currentList.get(i).getAlbum();
                            String tracknumber = currentList.get(i).getTrackNumber();
                            String genre = currentList.get(i).getGenre();
                            String year = currentList.get(i).getYear();
                            String favorite = currentList.get(i).getFavorite();
                            String audioUrl = currentList.get(i).getUrl();
                            String formatid = currentList.get(i).getFormatID();
                            String mediaType =  currentList.get(i).getMediaType();
                            String albumArtist = currentList.get(i).getAlbumArtist();
                            String filePath = currentList.get(i).getFilePath();
                            xmlPostDataBlock.append("<data>");
                            // Each value is wrapped in CDATA so characters like < and & in titles
                            // or paths need no escaping. A null value is appended as the text
                            // "null".
                            xmlPostDataBlock.append("<FileName>").append("<![CDATA[").append(filename).append("]]>").append("</FileName>");
                            xmlPostDataBlock.append("<FileType>").append("<![CDATA[").append(filetype).append("]]>").append("</FileType>");
                            xmlPostDataBlock.append("<Extension>").append("<![CDATA[").append(extension).append("]]>").append("</Extension>");
                            xmlPostDataBlock.append("<SongID>").append("<![CDATA[").append(linkid).append("]]>").append("</SongID>");
                            xmlPostDataBlock.append("<LinkID>").append("<![CDATA[").append(song_id).append("]]>").append("</LinkID>");
                            xmlPostDataBlock.append("<ImagePath>").append("<![CDATA[").append(imagepath).append("]]>").append("</ImagePath>");
                            xmlPostDataBlock.append("<audio_playtime>").append("<![CDATA[").append(audio_playtime).append("]]>").append("</audio_playtime>");
                            xmlPostDataBlock.append("<Title>").append("<![CDATA[").append(title).append("]]>").append("</Title>");
                            xmlPostDataBlock.append("<Artist>").append("<![CDATA[").append(artist).append("]]>").append("</Artist>");
                            xmlPostDataBlock.append("<Album>").append("<![CDATA[").append(album).append("]]>").append("</Album>");
                            xmlPostDataBlock.append("<Albumartist>").append("<![CDATA[").append(albumArtist).append("]]>").append("</Albumartist>");
                            xmlPostDataBlock.append("<Tracknumber>").append("<![CDATA[").append(tracknumber).append("]]>").append("</Tracknumber>");
                            xmlPostDataBlock.append("<Genre>").append("<![CDATA[").append(genre).append("]]>").append("</Genre>");
                            xmlPostDataBlock.append("<Year>").append("<![CDATA[").append(year).append("]]>").append("</Year>");
                            xmlPostDataBlock.append("<favorite>").append("<![CDATA[").append(favorite).append("]]>").append("</favorite>");
                            xmlPostDataBlock.append("<Formatid>").append("<![CDATA[").append(formatid).append("]]>").append("</Formatid>");
                            xmlPostDataBlock.append("<FilePath>").append("<![CDATA[").append(filePath).append("]]>").append("</FilePath>");
                            xmlPostDataBlock.append("<url>").append("<![CDATA[").append(audioUrl).append("]]>").append("</url>");
                            xmlPostDataBlock.append("<MediaType>").append("<![CDATA[").append(mediaType).append("]]>").append("</MediaType>");
                            xmlPostDataBlock.append("</data>");
                        }
                        xmlPostDataBlock.append("</datas>");
                    }
                    String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s";
                    String server = sessionObject.getServerHost();
                    int port = sessionObject.getPortInt();
                    String sid = sessionObject.getSid();
                    String user_id = sessionObject.getServerUserID();
                    // Playlist name and XML are URL-encoded because they go into the query string;
                    // sid, user id and link id go in as they are.
                    String encodedPlaylistName = URLEncoder.encode(listName, "UTF-8");
                    String encodedXMLPostData = URLEncoder.encode(xmlPostDataBlock.toString(), "UTF-8");
                    String msg = String.format(Locale.US, msgFormat, server, port, sid, user_id, encodedPlaylistName, encodedXMLPostData,listID);
                    if (msg != null && !msg.equals(""))
                    {
                        // Splitting on the first "?" sends the path and the query separately. This
                        // relies on the encoded values containing no raw "?", which URLEncoder
                        // ensures.
                        String [] msgArray = msg.split("\\?");
                        String commandPath = (msgArray[0] != null) ? msgArray[0] : "";
                        String commandContent = (msgArray[1] != null) ? msgArray[1] : "";
                        // A null getSSL() throws here and is caught below as error 88.
                        boolean isSSL = sessionObject.getSSL().equals("https://");
                        DebugLog.log("Command msg -> " + commandPath);
                        // The path starts with "://", with no scheme; isSSL chooses the scheme.
                        String[] result = Command_Execution(commandPath, commandContent, timeout, cmdController, isSSL, sessionObject.getServer());
                        if (result != null)
                        {
                            DebugLog.log("result[0]: " + result[0]);
                            boolean isAudioNotFound = false;
                            // Only a reply holding "QDocRoot" is parsed. Any other non-null reply
                            // falls through to error 91.
                            if (result[0] != null && result[0].contains("QDocRoot"))
                            {
                                QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(result[0].getBytes());
                                String statusValue = xmlParser.getTagValue("status");
                                // Status "1" is success and sets code 81.
                                if (statusValue != null && statusValue.equals("1"))
                                {
                                    if (cmdController != null)
                                        cmdController.setErrorCode(81);
                                    isSuccess = true;
                                }
                                else
                                {
                                    String errorCode = xmlParser.getTagValue("errorcode");
                                    // Server error code "8" is reported as 100 and is kept
                                    // separate from the generic failure 91.
                                    if (errorCode != null && errorCode.equals("8"))
                                    {
                                        if (cmdController != null)
                                            cmdController.setErrorCode(100);
                                        isAudioNotFound = true;
                                    }
                                }
                            }
                            // Any failure not already classified, including an unparsable reply,
                            // becomes 91. A null result array leaves the error code untouched.
                            if (isSuccess == false && !isAudioNotFound && cmdController != null) {
                                cmdController.setErrorCode(91);
                            }
                        }
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    DebugLog.log(e);
                    if (cmdController != null)
                        cmdController.setErrorCode(99);
                    isSuccess = false;
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                    if (cmdController != null)
                        cmdController.setErrorCode(88);
                    isSuccess = false;
                }
        		// Stops at the first failed chunk; chunks already sent stay added on the server,
        		// and the returned value reflects only the failing chunk.
        		if(isSuccess == false) break;
        	}
        	
            // An empty AudioList still produces one chunk, and one request with an empty post
            // block.
            return isSuccess;
    	}
    	// Reached only when listName or AudioList is null; code 90 marks a missing argument.
    	if (cmdController != null)
    		cmdController.setErrorCode(90);
    	return false;
    }

    public boolean addToUserPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, int[] linkidList)
    {
        return addToUserPlaylistMethod2(sessionObject, cmdController, listName, linkidList, this.timeout);
    }
    
    /**
     * Adds songs by numeric link id as a comma list, e.g. {3,7,9} becomes "3,7,9". An empty array
     * sends an empty linkidlist.
     */
    public boolean addToUserPlaylistMethod2(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, int[] linkidList, int outTime)
    {
        if (listName != null && linkidList != null)
        {
            try
            {
            	String linkidListString = "";
            	// The null check repeats the guard above; only the length check has an effect
            	// here.
            	if(linkidList != null && linkidList.length > 0) {
            		for(int i=0; i<linkidList.length; i++) {
            			linkidListString += linkidList[i];
            			if(i<linkidList.length-1) {
            				linkidListString += ",";
            			} 
            		}
            	}
                String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s";
                String server = sessionObject.getServerHost();
                int port = sessionObject.getPortInt();
                String sid = sessionObject.getSid();
                String user_id = sessionObject.getServerUserID();
                String encodedPlaylistName = URLEncoder.encode(listName, "UTF-8");

                String msg = String.format(Locale.US, msgFormat, server, port, sid, user_id, encodedPlaylistName, linkidListString);
                if (msg != null && !msg.equals(""))
                {
                	boolean isSSL = sessionObject.getSSL().equals("https://");
                	
                    DebugLog.log("Command msg -> " + msg);
                    // This overload takes the whole URL string rather than a path and a query, so
                    // msg is not split.
                    String[] result = Command_Execution(msg, outTime, cmdController,isSSL, sessionObject.getServer());
                    if (result != null)
                    {
                        DebugLog.log("result[0]: " + result[0]);
                        if (result[0] != null && result[0].contains("QDocRoot"))
                        {
                            QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(result[0].getBytes());
                            String statusValue = xmlParser.getTagValue("status");
                            if (statusValue != null && statusValue.equals("1"))
                            {
                                if (cmdController != null)
                                    cmdController.setErrorCode(81);
                                return true;
                            }
                        }
                        else if (result[0] != null)
                        {
                            if (cmdController != null)
                                cmdController.setErrorCode(91);
                        }
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(99);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(88);
            }
        }
        else if (cmdController != null)
        {
            cmdController.setErrorCode(90);
        }
        return false;
    }
    

    public QTSHttpMusicAPIResult newPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, PlaylistConfig config, ArrayList<QCL_AudioEntry> list)
    {
    	// Default timeout is 180000 ms, raised to 240000 ms over https. A null session gives -1,
    	// but the overload then dereferences the session and ends with error 88.
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
    	return newPlaylist(sessionObject, cmdController, config, list, outTime);
    }
    
    public QTSHttpMusicAPIResult newPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, PlaylistConfig config, ArrayList<QCL_AudioEntry> list, int outtime)
    {
        if (config != null && list != null)
        {
            QTSHttpMusicAPIResult result = null;
            try
            {
                String config_edit = config.getEditBy();
                String config_type = config.getPlayListType();
                String config_share = config.getShare();
                String config_open = config.getOpened();
                String config_expire = config.getExpire();
                String config_playlistName = config.getPlaylistName();
                String config_wall = config.getQtswall();
                String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone";
                String server = sessionObject.getServerHost();
                int port = sessionObject.getPortInt();
                String song_count = "";
                // The random value fills the count parameter, while the empty song_count fills
                // config. The format arguments follow the format's placeholder order, not the
                // variable names.
                String von_num = getMathRandom();// Random number
                String encodedConfig_expire = URLEncoder.encode(config_expire, "UTF-8");
                // Throws NullPointerException if the name is null; it is caught below as error 88.
                String encodedConfig_playlistName = URLEncoder.encode(config_playlistName.trim(), "UTF-8");
                // The playlist is created with an empty song block; songs are added by a separate
                // request.
                String encodedXML = URLEncoder.encode("<datas></datas>", "UTF-8");
                String sid = sessionObject.getSid();
                String msg = String.format(Locale.US, msgFormat, server, port, song_count, von_num, config_edit, encodedConfig_expire, config_open,
                        config_type, encodedConfig_playlistName, encodedXML, config_wall, config_share, sid);
                if (msg != null && !msg.equals(""))
                {
                    DebugLog.log("Command msg -> " + msg);
                    String[] msgArray = msg.split("\\?");
                    String commandPath = (msgArray[0] != null) ? msgArray[0] : "";
                    String commandContent = (msgArray[1] != null) ? msgArray[1] : "";
                    boolean isSSL = sessionObject.getSSL().equals("https://");
                    String[] resultArray = Command_Execution(commandPath, commandContent, outtime, cmdController, isSSL, sessionObject.getServer());
                    if (resultArray != null)
                    {
                        DebugLog.log("result[0]: " + resultArray[0]);
                        if (resultArray[0] != null && resultArray[0].contains("QDocRoot"))
                        {
                            QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(resultArray[0].getBytes());
                            String status = xmlParser.getTagValue("status");
                            if (status != null && status.equals("1"))
                            {
                                result = new QTSHttpMusicAPIResult();
                                String playlistID = xmlParser.getTagValue("playlistid");
                                PlaylistResultInfo data = new PlaylistResultInfo();
                                data.setStatus(status);
                                data.setPlaylistID(playlistID);
                                result.setResultData(data);
                                if (cmdController != null)
                                    cmdController.setErrorCode(81);
                                return result;
                            }
                        }
                        else if (resultArray[0] != null)
                        {
                            if (cmdController != null)
                                cmdController.setErrorCode(91);
                        }
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(99);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(88);
            }
            // Returns null on every failure path; a non-null result only ever carries status "1".
            return result;
        }
        else if (cmdController != null)
        {
            cmdController.setErrorCode(90);
        }
        return null;
    }

    public boolean addToPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listID, ArrayList<QCL_AudioEntry> list)
    {
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
		// The flag is false for a plain add and true for reordering; no share config or path list
		// is passed.
		return addToPlaylist(sessionObject, cmdController, listID, list, (ShareLinkConfig)null, (ArrayList<String>) null, outTime, false);
    }

	public boolean changeSongOrderInPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listID, ArrayList<QCL_AudioEntry> list)
	{
		int outTime = 180000;
	    if(sessionObject == null) {
	        outTime = -1;
	    } else {
	        if(sessionObject.getSSL().equals("https://")) {
	            outTime = 240000;
	        }
	    }
	    return addToPlaylist(sessionObject, cmdController, listID, list, (ShareLinkConfig)null, (ArrayList<String>) null, outTime, true);
	}
    
    public boolean addToShareLink(QCL_Session sessionObject, QBW_CommandResultController cmdController, ShareLinkConfig config, ArrayList<QCL_AudioEntry> list, ArrayList<String> pathList)
    {
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
		// An empty list id is passed for share links, so the playlist target comes from the config
		// instead.
		return addToPlaylist(sessionObject, cmdController, "", list, config, pathList, outTime, false);
    }
}
