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

public class ResultController
{
	/**
	 * This is the timeout used by the int[] overload of addToPublicPlaylist. Nothing here changes
	 * it from -1.
	 */
	private int timeout = -1;

	/**
	 *  Add song to a public playlist
	 * @param session curret server infomation
	 * @param controller the result information wrapper
	 * @param playlistName the playlist name
	 * @param itemsString the value sent as linkid; the entries are sent in chunks only when it is set
	 * @param qclAudioEntryArray the entries to add
	 * @param timeout the command timeout
	 * @return	isOK	TRUE	OK
	 *					FALSE	Failed
	 */
	public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, String playlistName, String itemsString, ArrayList<QCL_AudioEntry> qclAudioEntryArray, int timeout)
	{
		boolean isOK = false;

		if(playlistName != null && qclAudioEntryArray != null)
		{
			ArrayList<ArrayList<QCL_AudioEntry>> splitArrayList = new ArrayList<ArrayList<QCL_AudioEntry>>();
			final int MAX_ITEM_COUNT = 600;
			// Entries are split into chunks only when itemsString is non-empty and there are more
			// than 600 entries. Otherwise the whole list goes out in one request, however long it
			// is.
			if(itemsString != null && !itemsString.equals("") && qclAudioEntryArray.size() > MAX_ITEM_COUNT)
			{
				// Ceiling division. For example, 1250 entries gives 1250/600 = 2 with remainder
				// 50, so 3 chunks of 600, 600 and 50.
				int chunk = qclAudioEntryArray.size() / MAX_ITEM_COUNT;
				//split array
				if(qclAudioEntryArray.size() % MAX_ITEM_COUNT > 0)
				{
					chunk = chunk + 1;
				}
				ArrayList<QCL_AudioEntry> bigArray = new ArrayList<QCL_AudioEntry>();
				// Sublists are taken from this copy, and each is copied again into its own list,
				// so the chunks never point into the caller's list.
				bigArray.addAll(qclAudioEntryArray);

				for(int indfor = 0; indfor < chunk; indfor++)
				{
					List<QCL_AudioEntry> smallArray = new ArrayList<QCL_AudioEntry>();
					// Every chunk but the last holds exactly 600 entries. The last one runs to the
					// end of the list, so it holds between 1 and 600.
					if(indfor < chunk - 1)
					{
						smallArray.addAll(bigArray.subList(indfor*MAX_ITEM_COUNT, indfor*MAX_ITEM_COUNT + MAX_ITEM_COUNT));
					}
					else
					{
						smallArray.addAll(bigArray.subList(indfor*MAX_ITEM_COUNT, qclAudioEntryArray.size()));
					}
					splitArrayList.add((ArrayList<QCL_AudioEntry>) smallArray);
				}
			}
			else
			{
				splitArrayList.add(qclAudioEntryArray);
			}

			for(ArrayList<QCL_AudioEntry> individualQclAudioEntryArray : splitArrayList)
			{
				try
				{
					StringBuilder sb = new StringBuilder();
					// An empty chunk sends an empty postxml, with no datas element.
					if(individualQclAudioEntryArray.size() > 0)
					{
						sb.append("<datas>");
						for(int i=0; i < individualQclAudioEntryArray.size(); i++)
						{

							String filename = individualQclAudioEntryArray.get(i).getFileName();
							String filetype = individualQclAudioEntryArray.get(i).getFileType();
							String extension = individualQclAudioEntryArray.get(i).getExtension();
							String link_id = individualQclAudioEntryArray.get(i).getLinkID();
							String song_id = individualQclAudioEntryArray.get(i).getSongID();
							String albumart = individualQclAudioEntryArray.get(i).getImagePath();
							String audio_playtime = individualQclAudioEntryArray.get(i).getAudioPlayTime();
							String title = individualQclAudioEntryArray.get(i).getTitle();
							String artist = individualQclAudioEntryArray.get(i).getArtist();
							String album = individualQclAudioEntryArray.get(i).getAlbum();
							String tracknumber = individualQclAudioEntryArray.get(i).getTrackNumber();
							String genre = individualQclAudioEntryArray.get(i).getGenre();
							String year = individualQclAudioEntryArray.get(i).getYear();
							String favorite = individualQclAudioEntryArray.get(i).getFavorite();
							String url = individualQclAudioEntryArray.get(i).getUrl();
							String formatid = individualQclAudioEntryArray.get(i).getFormatID();
							String mediatype = individualQclAudioEntryArray.get(i).getMediaType();
							String albumartist = individualQclAudioEntryArray.get(i).getAlbumArtist();
							String filepath = individualQclAudioEntryArray.get(i).getFilePath();

							sb.append("<data>");

							sb.append("<FileName>");
							sb.append("<![CDATA[");
							sb.append(filename);
							sb.append("]]>");
							sb.append("</FileName>");

							sb.append("<FileType>");
							sb.append("<![CDATA[");
							sb.append(filetype);
							sb.append("]]>");
							sb.append("</FileType>");

							sb.append("<Extension>");
							sb.append("<![CDATA[");
							sb.append(extension);
							sb.append("]]>");
							sb.append("</Extension>");

							sb.append("<SongID>");
							sb.append("<![CDATA[");
							sb.append(song_id);
							sb.append("]]>");
							sb.append("</SongID>");

							sb.append("<LinkID>");
							sb.append("<![CDATA[");
							sb.append(link_id);
							sb.append("]]>");
							sb.append("</LinkID>");

							sb.append("<ImagePath>");
							sb.append("<![CDATA[");
							sb.append(albumart);
							sb.append("]]>");
							sb.append("</ImagePath>");

							sb.append("<audio_playtime>");
							sb.append("<![CDATA[");
							sb.append(audio_playtime);
							sb.append("]]>");
							sb.append("</audio_playtime>");

							sb.append("<Title>");
							sb.append("<![CDATA[");
							sb.append(title);
							sb.append("]]>");
							sb.append("</Title>");

							sb.append("<Artist>");
							sb.append("<![CDATA[");
							sb.append(artist);
							sb.append("]]>");
							sb.append("</Artist>");

							sb.append("<Album>");
							sb.append("<![CDATA[");
							sb.append(album);
							sb.append("]]>");
							sb.append("</Album>");

							sb.append("<Albumartist>");
							sb.append("<![CDATA[");
							sb.append(albumartist);
							sb.append("]]>");
							sb.append("</Albumartist>");

							sb.append("<Tracknumber>");
							sb.append("<![CDATA[");
							sb.append(tracknumber);
							sb.append("]]>");
							sb.append("</Tracknumber>");

							sb.append("<Genre>");
							sb.append("<![CDATA[");
							sb.append(genre);
							sb.append("]]>");
							sb.append("</Genre>");

							sb.append("<Year>");
							sb.append("<![CDATA[");
							sb.append(year);
							sb.append("]]>");
							sb.append("</Year>");

							sb.append("<favorite>");
							sb.append("<![CDATA[");
							sb.append(favorite);
							sb.append("]]>");
							sb.append("</favorite>");

							sb.append("<Formatid>");
							sb.append("<![CDATA[");
							sb.append(formatid);
							sb.append("]]>");
							sb.append("</Formatid>");

							sb.append("<FilePath>");
							sb.append("<![CDATA[");
							sb.append(filepath);
							sb.append("]]>");
							sb.append("</FilePath>");

							sb.append("<url>");
							sb.append("<![CDATA[");
							sb.append(url);
							sb.append("]]>");
							sb.append("</url>");

							sb.append("<MediaType>");
							sb.append("<![CDATA[");
							sb.append(mediatype);
							sb.append("]]>");
							sb.append("</MediaType>");

							sb.append("</data>");
						}
						sb.append("</datas>");
					}


					// Locale.US keeps the %d port in ASCII digits whatever the device locale is.
					String msg = String.format(
							Locale.US,
							"://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s",
							session.getServerHost(),
							session.getPortInt(),
							session.getSid(),
							session.getServerUserID(),
							URLEncoder.encode(playlistName, "UTF-8"),
							URLEncoder.encode(sb.toString(), "UTF-8"),
							itemsString
							);
					if(msg != null && !msg.equals(""))
					{
						QCL_DocXMLParser xmlParser;
						// The URL is cut at the first "?" into the scheme-less host and path and
						// the query. Playlist name and postxml are URL-encoded, but sid, userid
						// and linkid go in as given.
						String[] arr = msg.split("\\?");
						String seg1 = arr[0];
						if(seg1 == null) seg1 = "";
						String seg2 = arr[1];
						if(seg2 == null) seg2 = "";

						final boolean isConnectSSL = session.getSSL().equals("https://");
						DebugLog.log("Command msg -> " + seg1);
						// Unlike addToPublicPlaylistMethod2, which passes the whole URL, this
						// passes the path and the query as two separate arguments.
						String[] result = Command_Execution(seg1, seg2, timeout, controller, isConnectSSL, session.getServer());
						if(result != null)
						{
							DebugLog.log("result[0]: " + result[0]);
							String resultString = result[0];
							boolean isXMLResponse = false;
							if(resultString != null)
							{
								if(resultString.contains("QDocRoot"))
								{
									isXMLResponse = true;
									// The reply is turned into bytes with the platform default
									// charset before it is parsed.
									xmlParser = new QCL_DocXMLParser(result[0].getBytes());
									String status = xmlParser.getTagValue("status");
									if(status != null && status.equals("1"))
									{
										isOK = true;
										if(controller != null)	controller.setErrorCode(81);
									}
									else
									{
										String errorcode = xmlParser.getTagValue("errorcode");
										// Error code 8 from the server is reported as 100.
										if(errorcode != null && errorcode.equals("8"))
										{
											if(controller != null)	controller.setErrorCode(100);
										}
										else
										{
											// An XML reply that failed with any error code other
											// than 8 is handled like a non-XML reply, so it gets
											// error code 91 below.
											isXMLResponse = false;
										}
									}
								}
								else
								{
									isXMLResponse = false;
								}
							}

							// A reply that is not XML, or is XML without success or error code 8,
							// is reported as 91. A null result array sets no code here.
							if( !isOK && !isXMLResponse)
							{
								if(controller != null)	controller.setErrorCode(91);
							}
						}
					}
				}
				catch (UnsupportedEncodingException e)
				{
					isOK = false;
					DebugLog.log(e);
					// Error code 99 is set when UTF-8 encoding fails, and 88 for any other
					// exception. Either one ends the chunk loop.
					if(controller != null)	controller.setErrorCode(99);
				}
				catch (Exception e)
				{
					isOK = false;
					DebugLog.log(e);
					if(controller != null)	controller.setErrorCode(88);
				}
				// Chunks are sent in order, and sending stops at the first one that is not OK.
				// Chunks sent before it are not undone, and the method returns false.
				if(!isOK)
				{
					break;
				}
			}
		}
		else
		{
			// A null playlist name or a null entry list sends nothing and reports error code 90.
			if(controller != null)	controller.setErrorCode(90);
			isOK = false;
		}


		return isOK;
	}



	/**
	 *  Add song to a public playlist
	 * @param session curret server infomation
	 * @param controller the result information wrapper
	 * @param playlistName the playlist name
	 * @param linkIDArray the linkID list. Will be joined with ("," comma)
	 * @return	isOK	TRUE	OK
	 *					FALSE	Failed
	 */
	public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, String playlistName, int[] linkIDArray)
	{
		// Passes the -1 field timeout on.
		return addToPublicPlaylistMethod2(session, controller, playlistName, linkIDArray, this.timeout);
	}

	public boolean addToPublicPlaylistMethod2(QCL_Session session, QBW_CommandResultController controller, String playlistName, int[] linkIDArray, int timeout)
	{
		boolean isOK = false;

		if(playlistName != null && linkIDArray != null)
		{
			try
			{

				// IDs are joined with commas, for example {3, 7, 9} becomes "3,7,9". An empty
				// array sends an empty linkidlist. The list is not URL-encoded, since it holds
				// only digits, minus signs and commas.
				String linkidString = "";
				if(linkIDArray != null && linkIDArray.length > 0)
				{
					for(int i = 0; i < linkIDArray.length; i ++)
					{
						linkidString = linkidString + linkIDArray[i];
						if(i < linkIDArray.length - 1)	linkidString = linkidString + ",";
					}
				}
				String msg = String.format(
						Locale.US,
						"://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s",
						session.getServerHost(),
						session.getPortInt(),
						session.getSid(),
						session.getServerUserID(),
						URLEncoder.encode(playlistName, "UTF-8"),
						linkidString
						);
				if(msg != null && !msg.equals(""))
				{
					QCL_DocXMLParser xmlParser;
					final boolean isConnectSSL = session.getSSL().equals("https://");
					DebugLog.log("Command msg -> " + msg);
					// Here the whole URL, query included, is passed as one string.
					String[] result = Command_Execution(msg, timeout, controller, isConnectSSL, session.getServer());
					if(result != null)
					{
						DebugLog.log("result[0]: " + result[0]);
						// A null first result sets no error code, so the method returns false with
						// the code unchanged.
						if(result[0] != null)
						{
							if(result[0].contains("QDocRoot"))
							{
								xmlParser = new QCL_DocXMLParser(result[0].getBytes());
								String status = xmlParser.getTagValue("status");
								if(status != null && status.equals("1"))
								{
									isOK = true;
									if(controller != null)	controller.setErrorCode(81);
								}
								else
								{
									// A failed XML status leaves the controller's error code as it
									// was. Only a non-XML reply sets 91.
									isOK = false;
								}
							}
							else
							{
								if(controller != null)	controller.setErrorCode(91);
							}
						}
					}

				}
			}
			catch (UnsupportedEncodingException e)
			{
				isOK = false;
				DebugLog.log(e);
				if(controller != null)	controller.setErrorCode(99);
			}
			catch (Exception e)
			{
				isOK = false;
				DebugLog.log(e);
				if(controller != null)	controller.setErrorCode(88);
			}

		}
		else
		{
			// A null playlist name or a null ID array sends nothing and reports error code 90.
			if(controller != null)	controller.setErrorCode(90);
			isOK = false;
		}

		return isOK;
	}

	public boolean addToUserPlaylist(QCL_Session session, QBW_CommandResultController controller, String userPlaylistName, String itemsString, ArrayList<QCL_AudioEntry> qclAudioEntryArray)
	{
		// The timeout stays -1 when there is no session. Otherwise it is 240000 for HTTPS and
		// 180000 for plain HTTP.
		int timeout = -1;
		if(session != null)
		{
			final boolean isSSLConnection = session.getSSL().equals("https://");
			if(isSSLConnection)
			{
				timeout = 240000;
			}
			else
			{
				timeout = 180000;
			}
		}
		return addToUserPlaylist(session, controller, userPlaylistName, itemsString, qclAudioEntryArray, timeout);
	}

}
