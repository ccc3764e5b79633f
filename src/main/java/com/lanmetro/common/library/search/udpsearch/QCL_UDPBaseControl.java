/*
 * Searches the local network for devices by broadcasting one UDP query to port 8097 and reading
 * replies on a socket bound to that same port. The socket, broadcast address and found-device list
 * are static, so every instance shares them, and opening a socket closes whichever one was opened
 * before. start() opens the socket, sends the query and launches a thread that parses each reply
 * into a device item in the shared list. asyncStart and asyncStartEx instead hand each matching
 * raw reply to a callback. These loops run until asyncStop closes the socket or a receive fails.
 */
package com.lanmetro.common.library.search.udpsearch;

import com.lanmetro.common.library.search.udp.protocol.QCL_FinderCmdHeader;
import com.lanmetro.common.library.search.udp.protocol.QCL_Protocols;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;

public class QCL_UDPBaseControl 
{
	/**
	 * The same port serves as the broadcast destination and as the local bind port, so the socket
	 * that sends the query also listens on it.
	 */
	private static final int DEFAULT_UDP_PORT 				 = 8097;
	public static final int DEFAULT_WEB_PORT 				 = 80;
	public static final int DEFAULT_WEB_SECURE_PORT 		 = 8081;
	public static final int DEFAULT_SYSTEM_PORT 			 = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
	public static final int DEFAULT_SYSTEM_SECURE_PORT		 = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
	
	/**
	 * Shared by all instances. openSocket replaces it and closeSocket nulls it, and each receive
	 * loop checks it for null before every receive.
	 */
	private static DatagramSocket socket					 = null;
	private static InetAddress brocastAddr					 = null;
	/**
	 * Only searchDevice's thread adds to this list, and getDeviceList returns it by reference, so
	 * readers see it grow while a search is running.
	 */
	private static ArrayList<QCL_ServerDeviceItem> serverDeviceList = new ArrayList<QCL_ServerDeviceItem>();
	
	private Thread mRecvThread = null;
	/**
	 * Checked only between receives. A thread blocked in receive wakes when the socket is closed,
	 * which is why asyncStop closes the socket after setting this flag.
	 */
	private boolean mCancel = false;

	/**
	 * The order matters: sendPacket needs the socket and broadcast address that openSocket sets,
	 * and searchDevice reads replies on that socket. The method returns at once, and results
	 * appear in getDeviceList in the background.
	 */
	public void start() throws SocketException {    
	    openSocket();
	    sendPacket();
	    searchDevice();
	}
	
	public void stop() {
		closeSocket();
	}

	/**
	 * Opening, sending and receiving all run on the new thread, so this returns at once. A
	 * SocketException from openSocket is only logged, and the loop then stops at its null-socket
	 * check.
	 */
	public void asyncStart(final QCL_PacketReceivedEvent event){

	  if (mRecvThread != null){
	      if (mRecvThread.isAlive())
	          mRecvThread.interrupt();

	      mRecvThread = null;
	  }

    mRecvThread = new Thread(new Runnable(){
	      public void run()	{
	          try{
	              openSocket();
	          }catch(SocketException e){
	              DebugLog.log(e);
	          }
	          // Records which socket this thread opened. Later error handling then closes the
	          // shared socket only if a newer start has not replaced it.
	          final DatagramSocket mySocket = socket;
	          sendPacket();
	          mCancel = false;
	          while(!mCancel)
	          {
	              try {
	                  if(socket!=null)
	                  {
	                      // The whole 1024-byte buffer is passed on, not just the received length,
	                      // so any bytes past the end of the datagram remain 0.
	                      byte buffer[]=new byte[1024];
	                      DatagramPacket rpkt = new DatagramPacket(buffer, 1024);

	                      socket.receive(rpkt);

	                      // Datagrams with any other pair of values at bytes 6 and 7 are dropped
	                      // silently.
	                      if(buffer[6]==83 && buffer[7]==101){
	                          if(event!=null){
	                              QCL_PacketReceivedEventParam arg = new QCL_PacketReceivedEventParam();
	                              String localaddress = rpkt.getAddress().toString();
	                              localaddress = localaddress.substring(localaddress.indexOf("/")+1, localaddress.length());

	                              arg.setLocalAddress(localaddress);
	                              arg.setByteArrayData(buffer);
	                              event.fire(arg);
	                          }
	                      }
	                  }else{
	                      DebugLog.log("Socket isn't open or Socket is closed");
	                      break;
	                  }

	              }
	              catch(SocketTimeoutException ex) {
	                  DebugLog.log("Status: Socket time out");
	                  closeSocket();
	                  break;
	              }catch(AsynchronousCloseException ex){
	                  DebugLog.log("Status: AsynchronousCloseException");
	                  // The socket is closed only if it is still this thread's own; closing a
	                  // newer one would end the search that replaced this one.
	                  if (socket == mySocket) closeSocket();
	                  break;
	              }catch(Exception e){
	                  DebugLog.log(e);
	                  if (socket == mySocket) closeSocket();
	                  break;
	              }
	          }
	      }
	  });

	  mRecvThread.start();
	}
	
	/**
	 * Unlike asyncStart, opening and sending run on the caller's thread, so a SocketException
	 * reaches the caller. Only the receive loop runs on the new thread.
	 */
	public void asyncStartEx(final QCL_PacketReceivedEvent event) throws SocketException{
	    // openSocket first closes the previous shared socket, so an older receive thread wakes
	    // with an error. Its socket == mySocket check then stops it from closing this new socket.
	    openSocket();
	    final DatagramSocket mySocket = socket;
	    sendPacket();
	    mCancel = false;

	    if (mRecvThread != null){
	        if (mRecvThread.isAlive())
	            mRecvThread.interrupt();

	        mRecvThread = null;
	    }

	    mRecvThread = new Thread(new Runnable(){
	        public void run(){
	            while(!mCancel){
	                try {
	                    if(socket!=null)
	                    {
	                        byte buffer[]=new byte[1024];
	                        DatagramPacket rpkt = new DatagramPacket(buffer, 1024);

	                        socket.receive(rpkt);

	                        if(buffer[6]==83 && buffer[7]==101){
	                            if(event!=null){
	                                QCL_PacketReceivedEventParam arg = new QCL_PacketReceivedEventParam();
	                                String localaddress = rpkt.getAddress().toString();
	                                localaddress = localaddress.substring(localaddress.indexOf("/")+1, localaddress.length());

	                                arg.setLocalAddress(localaddress);
	                                arg.setByteArrayData(buffer);
	                                event.fire(arg);
	                            }
	                        }
	                    }else{
	                        DebugLog.log("Socket isn't open or Socket is closed");
	                        break;
	                    }

	                }
	                catch(SocketTimeoutException ex) {
	                    DebugLog.log("Status: Socket time out");
	                    closeSocket();
	                    break;
	                }catch(Exception e){
	                    DebugLog.log(e);
	                    if (socket == mySocket) closeSocket();
	                    break;
	                }
	            }
	        }
	    });

	    mRecvThread.start();
	}
	
	/**
	 * Sets the cancel flag and then closes the shared socket, so a thread blocked in receive,
	 * including a searchDevice thread, returns with an exception and leaves its loop. The thread
	 * reference is then interrupted and dropped.
	 */
	public void asyncStop(){
		mCancel = true;
		closeSocket();

        if (mRecvThread != null){
            if (mRecvThread.isAlive())
                mRecvThread.interrupt();

            mRecvThread = null;
        }
	}

	/**
	 * Builds a finder header with cmd 1 and bytes 6 and 7 of its preamble set, serializes it, and
	 * broadcasts getLength() bytes to port 8097. Any failure, including a null socket after a
	 * failed open, is only logged, so the caller goes on to the receive step.
	 */
	private void sendPacket() {
	    byte[] sendbyte;

		try {
		    QCL_FinderCmdHeader cmdh = new QCL_FinderCmdHeader();
		    cmdh.preamble[6]=(byte)'C';
		    cmdh.preamble[7]=(byte)'l';
		    cmdh.cmd = 1;

		    sendbyte = cmdh.ObjectToByte();

		    DatagramPacket packet = new DatagramPacket(sendbyte, cmdh.getLength(), brocastAddr, DEFAULT_UDP_PORT);
		    socket.send(packet);
		} catch (Exception e) {
		    DebugLog.log(e);
		}
	}

	public void searchDevice()
	{
		final DatagramSocket mySocket = socket;
	      // Thread for receiving Broadcast packets
		Thread t = 	new Thread()
		{
		    @Override
		    public void run() 
		    {
				boolean isFind;
				String localAddress;
				String serName;
				String fwVer;
				int tidSystemPort;
				int tidSystemSecurePort;
				int tidWebPort;
				int tidWebSecurePort;
				int tidWebEnable;
				int tidWebSecureEnable;
				int tidAdminSecureEnable;
                int tidIsConfigured;

				String myQNAPCloud;					
				
				byte[] cmdByteSerName;
				byte[] cmdByteMyqnapcloud;
				
				int bufferSize  = 1024;
				int hasValue	= 0;
				
				// The list is cleared on the receive thread, not the caller's, so getDeviceList
				// called right after start() may briefly still show the previous search's items.
				if(serverDeviceList!=null){
					serverDeviceList.clear();
				}
				try
				{
					while(true)
					{
						if(socket!=null)
						{
		    				byte buffer[]=new byte[1024];
		    				DatagramPacket rpkt = new DatagramPacket(buffer, 1024);
							socket.receive(rpkt);
							
							if(buffer[6]==83 && buffer[7]==101)
							{
							    DebugLog.log("=======================================");
								
								localAddress = rpkt.getAddress().toString();
								localAddress = localAddress.substring(localAddress.indexOf("/")+1, localAddress.length());
								DebugLog.log("address: " + localAddress);
								
								cmdByteSerName = new byte[bufferSize];
								// Tag 1 is copied into a zeroed 1024-byte array, and the string
								// keeps all 1024 chars. trim() then removes the trailing zero
								// chars, because it drops every char at or below a space.
								QCL_Protocols.getTagData(buffer, 1024, 1, cmdByteSerName, cmdByteSerName.length);
								serName = new String(cmdByteSerName, 0, cmdByteSerName.length);
								DebugLog.log("Server name: " + serName.trim());
								
								String preamble = QCL_Protocols.getCmdHeaderMacAddress(buffer);

                                tidIsConfigured = QCL_Protocols.getTagDataInt(buffer, buffer.length, 32);
                                DebugLog.log("Server is configured: " + tidIsConfigured);
								
								fwVer = QCL_Protocols.getVersionNumber(buffer, 1024);
								DebugLog.log("Server FW version: " + fwVer);
								
								for(int i=0;i<bufferSize;i++){
									cmdByteSerName[i]=0;
								}
								tidWebEnable = QCL_Protocols.getTagDataInt(buffer, 1024, 257);
								DebugLog.log("Server is Web Enable: " + tidWebEnable);

								tidWebSecureEnable = QCL_Protocols.getTagDataInt(buffer, 1024, 258);
								DebugLog.log("Server is Secure Web Enable: " + tidWebSecureEnable);

								tidAdminSecureEnable = QCL_Protocols.getTagDataInt(buffer, 1024, 259);
								DebugLog.log("Server is Secure Admin Enable: " + tidAdminSecureEnable);

                                tidSystemPort = QCL_Protocols.getTagDataInt(buffer, 1024, 53);
                                // A port of 0 or less becomes -1; for example, a read of 0 is
                                // stored as -1 rather than as the builder default.
                                tidSystemPort = tidSystemPort > 0 ? tidSystemPort : -1;
                                DebugLog.log("Server system port: " + tidSystemPort);

                                tidSystemSecurePort = QCL_Protocols.getTagDataInt(buffer, 1024, 263);
                                // The secure admin port also needs tag 259 to be non-zero: a port
                                // of 443 with that flag at 0 is stored as -1. The web port and
                                // secure web port below are gated the same way, by tags 257 and
                                // 258.
                                tidSystemSecurePort = tidSystemSecurePort > 0 && tidAdminSecureEnable != 0 ? tidSystemSecurePort : -1;
                                DebugLog.log("Server system secure port: " + tidSystemSecurePort);

                                tidWebPort = QCL_Protocols.getTagDataInt(buffer, 1024, 261);
                                tidWebPort = tidWebPort > 0 && tidWebEnable != 0 ? tidWebPort : -1;
                                DebugLog.log("Server web port: " + tidWebPort);

                                tidWebSecurePort = QCL_Protocols.getTagDataInt(buffer, 1024, 262);
                                tidWebSecurePort = tidWebSecurePort > 0 && tidWebSecureEnable != 0 ? tidWebSecurePort : -1;
                                DebugLog.log("Server web secure port: " + tidWebSecurePort);

								cmdByteMyqnapcloud = new byte[bufferSize];
								QCL_Protocols.getTagData(buffer, 1024, 552, cmdByteMyqnapcloud, cmdByteMyqnapcloud.length);
								// hasValue becomes 1 if any byte of tag 552 is non-zero. When none
								// is, the string of 1024 zero chars is replaced by an empty
								// string.
								hasValue = 0;
								for(int i=0;i<bufferSize;i++){
									if(cmdByteMyqnapcloud[i]!=0){
										hasValue=1;
									}
								}
								
								myQNAPCloud = new String(cmdByteMyqnapcloud, 0, cmdByteMyqnapcloud.length);	
								if(hasValue==0){
									myQNAPCloud="";
								}
								DebugLog.log("myqnapcloud = " + myQNAPCloud.trim());

								// Duplicates are detected by preamble alone, so the first reply
								// for a preamble is kept, and later ones with the same preamble
								// are ignored even when they come from another address.
								isFind = false;
								if (serverDeviceList != null && serverDeviceList.size()>0) {
									for(QCL_ServerDeviceItem item : serverDeviceList){
										if(item.getPreamble().equals(preamble)){
											isFind = true;
										}

									}
								}
								
								ArrayList<byte[]> macAddrList = QCL_Protocols.getMacAddressListInBytes(buffer);
								
								if(isFind!=true){
									// Every parsed value, including ports stored as -1, replaces
									// the builder defaults.
									QCL_ServerDeviceItem item = new QCL_ServerDeviceItem.Builder()
                                            .setServerName(serName.trim())
                                            .setLocalAddress(localAddress.toString())
                                            .setIsConfigured(tidIsConfigured)
                                            .setAdminPortNumber(tidSystemPort)
											.setAdminSecurePortNumber(tidSystemSecurePort)
											.setWebPort(tidWebPort)
											.setWebSecurePort(tidWebSecurePort)
											.setMacList(macAddrList)
											.setPreamble(preamble)
											.setFirmwareVersion(fwVer)
											.setIsSecureWebEnable(tidWebSecureEnable)
											.setIsSecureAdminEnable(tidAdminSecureEnable)
		            						.setMyqnapCloud(myQNAPCloud.trim())
		            						.build();
		            								
									serverDeviceList.add(item);
								}
							}
						}else{
							DebugLog.log("Socket isn't open or Socket is closed");
							break;
						}
					}
				}
				catch(SocketTimeoutException ex) {
					DebugLog.log("Status: Socket time out");
					closeSocket();
				}catch(Exception e){
					DebugLog.log(e);
					if (socket == mySocket) closeSocket();
				}
		    }
		};
		t.start();   	
	}
	
	/**
	 * Returns the shared list itself rather than a copy, while a search thread may still be adding
	 * to it.
	 */
	public ArrayList<QCL_ServerDeviceItem> getDeviceList(){
		return serverDeviceList;
	}
	
	/**
	 * Only empties the shared list and sends no query, so the list refills only from replies read
	 * by a search thread that is still running.
	 */
	public void reSearch(){
		serverDeviceList.clear();
	}

	/**
	 * Nulls the field only after closing an open socket. A socket that was already closed stays
	 * referenced, and a receive on it fails, which ends the loops through their catch blocks.
	 */
	private void closeSocket() {
	    try {
		if (socket != null) {
		    if (!socket.isClosed()) {
			socket.close();
			socket = null;
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	
	/**
	 * Closes any previous socket, then opens a channel-backed socket with address reuse and
	 * broadcast enabled and binds it to port 8097 on all interfaces. Only a SocketException is
	 * rethrown, after the partly set-up socket is closed; other failures are logged and leave the
	 * socket as it is.
	 */
	private void openSocket() throws SocketException
	{
		try {
		    closeSocket();
		    brocastAddr = InetAddress.getByName("255.255.255.255");

		    DatagramChannel channel = DatagramChannel.open();
		    socket = channel.socket();

		    if(socket!=null)
		    {
			socket.setReuseAddress(true);
			socket.setBroadcast(true);

			InetAddress localip = InetAddress.getByName("0.0.0.0");
			InetSocketAddress addr = new InetSocketAddress(localip, DEFAULT_UDP_PORT);
			socket.bind(addr);
		    }
		} catch (UnknownHostException e) {
		    DebugLog.log(e);
		} catch (SocketException e) {
		    DebugLog.log(e);
		    closeSocket();
		    throw e;
		} catch (IOException e) {
		    DebugLog.log(e);
		} catch(Exception e) {
		    DebugLog.log(e);
		}

	}
}
