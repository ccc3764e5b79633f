package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.codec.binary.Base64;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ResultController {

	private  Context context;
	private boolean isTVRemoteServer = false;
	
	public void removeVideoFromAlbum(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String albums, String folder, String p_file, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			try{
				String destUrl = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), albums, folder, p_file);
				
				if(finishByUserController == null || !finishByUserController.isCancelled()){
					String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
					
					if(finishByUserController == null || !finishByUserController.isCancelled()){
						if(dataSequence != null){
							if(finishByUserController.getErrorCode() == 81){
								if(dataSequence[0] != null && dataSequence[0].contains("QDocRoot")){
									resultEventObjectListener.executeFinished(1,null);
								}else{
									resultEventObjectListener.executeFinished(8,null);	
								}
							}else{
								resultEventObjectListener.executeFinished(8,null);
							}
						}else{
							resultEventObjectListener.executeFinished(8,null);
						}
					}
				}
			}catch(Exception e){
				DebugLog.log(e);
				resultEventObjectListener.executeFinished(8,null);				
			}
		}
	}

	public void removeAlbum(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String album, String vf, String p_file, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			try{
				String destUrl;
				if("faces".equals(vf)){
					destUrl = String.format("://%s:%s/photo/api/album.php?a=removeFace&sid=%s&f=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), album);
				}else{
					destUrl = String.format("://%s:%s/photo/api/album.php?a=removeAlbum&sid=%s&f=%s&from=gphone&h=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), album, p_file);
				}
				
				if(finishByUserController == null || !finishByUserController.isCancelled()){
					String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
					
					if(finishByUserController == null || !finishByUserController.isCancelled()){
						if(dataSequence != null){
							if(finishByUserController.getErrorCode() == 81){
								if(dataSequence[0] != null && dataSequence[0].contains("QDocRoot")){
									resultEventObjectListener.executeFinished(1,null);
								}else{
									resultEventObjectListener.executeFinished(8,null);	
								}
							}else{
								resultEventObjectListener.executeFinished(8,null);
							}
						}else{
							resultEventObjectListener.executeFinished(8,null);
						}
					}
				}
			}catch(Exception e){
				DebugLog.log(e);
				resultEventObjectListener.executeFinished(8,null);				
			}
		}
	}
	
	@Deprecated
	public void getAllVideoListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener,String sort, String sortDirection,  String photoFilter, String folder,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, photoFilter, folder);
			
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);

			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				if(finishByUserController.getErrorCode() == 81){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}

	}
	
	@Deprecated
	public void getAllMediaListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener,String sort, String sortDirection,  String photoFilter, String folder,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, photoFilter, folder);
			
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				if(finishByUserController.getErrorCode() == 81){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}

	}

	@Deprecated
	public void getAllRecentlyListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener, int type, String d, String sort, String sortDirection,  String photoFilter, 
			String folder,int pageindex,int pageCount, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			String destUrl;
			if(type == 0){
				destUrl = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), d, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, folder);
			}else if(type == 1){
				destUrl = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), d, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, folder);
			}else{
				destUrl = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), d, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, folder);
			}
			
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				if(finishByUserController.getErrorCode() == 81){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}
	}
	
	@Deprecated
	public void getTrashListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String sortDirection, String filter, String folder,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=trash&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, filter, folder);
			
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, 30000, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				if(finishByUserController.getErrorCode() == 81){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}
	}

	public String getFW3Auth(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "1";
		}
		
		try{
			Base64 base64 = new Base64();
			String encodedPassword = new String(base64.encode(serverInfo.getPassword().getBytes("UTF-8")));
			
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/photostation/api/auth_api.php?&from=gphone", 
					serverHost, port);
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, 30000, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "1";
			}
			
			if(dataSequence1 == null){
				return "1";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							if(xmlData.getAuth().size() > 0){
								return xmlData.getAuth().get(0);
							}
							
							return "0";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	
	public String isAdminUser(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "1";
		}
		
		try{
			Base64 base64 = new Base64();
			String encodedPassword = new String(base64.encode(serverInfo.getPassword().getBytes("UTF-8")));
			
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?user=%s&pwd=%s&from=gphone", 
					serverHost, port, serverInfo.getUsername(),encodedPassword);
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, 30000, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "1";
			}
			
			if(dataSequence1 == null){
				return "1";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							if(xmlData.getIsAdmin().size() > 0){
								return xmlData.getIsAdmin().get(0);
							}
							
							return "0";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	
	public String getFWVersion(String serverHost, String port, String flag_ssl, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "";
		}
		
		try{
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				sslEnable = flag_ssl.equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?&from=gphone", 
					serverHost, port);
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, 30000, finishByUserController);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "";
			}
			
			if(dataSequence1 == null){
				return "";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							if(xmlData.getFwVersion().size() > 0){
								return xmlData.getFwVersion().get(0);
							}
							
							return "";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	public String getFWVersion(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "";
		}
		
		try{
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?&from=gphone", 
					serverHost, port);
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, 30000, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "";
			}
			
			if(dataSequence1 == null){
				return "";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							if(xmlData.getFwVersion().size() > 0){
								return xmlData.getFwVersion().get(0);
							}
							
							return "";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	
}
