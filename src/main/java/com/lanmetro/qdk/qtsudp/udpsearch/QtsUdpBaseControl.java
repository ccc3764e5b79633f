/*
 * Runs device discovery over UDP for the concrete socket classes: each start sends one 16-byte
 * header with cmd 1 to getAddress() on getDefaultUdpPort(), then reads replies on the same socket.
 * start collects replies into the shared device list on a background thread, while asyncStart and
 * asyncStartEx pass each reply to a callback. A reply counts only when it has at least eight bytes
 * with 'S' and 'e' at bytes 6 and 7. mRecvThread and mCancel coordinate the callback thread with
 * asyncStop.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpFinderCmdHeader;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpProtocols;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the base of QTS's UDP broadcast searching
 *@see QtsUdpControllPoint
 **/
public abstract class QtsUdpBaseControl
{
    /**
     *  WebService Dispatcher default port
     */
    public static final int DEFAULT_SYSTEM_PORT 		= 8080;
    /**
     *  WebService Dispatcher default secure port
     */
    public static final int DEFAULT_SYSTEM_SECURE_PORT 	= 443;
    /**
     *  Default Web Platform port, for Admin
     */
    public static final int DEFAULT_WEB_PORT 			= 80;
    /**
     *  Default Web Platform secure port, for Admin
     */
    public static final int DEFAULT_WEB_SECURE_PORT		= 8081;

	/**
	 * Names the one receive thread allowed to keep looping; a thread that finds another value here
	 * stops after its current packet.
	 */
	private volatile Thread 			mRecvThread = null;
	/**
	 * Set by asyncStop and read by the receive thread before it sends, so a stop that arrives
	 * while the socket is opening is not lost.
	 */
	private volatile boolean 		mCancel = false;

	protected abstract DatagramSocket getSocket();
	protected abstract InetAddress getAddress();
	protected abstract void openSocket() throws SocketException;
	protected abstract void closeSocket();
	protected abstract int getDefaultUdpPort();
	public abstract ArrayList<QtsUdpServerDeviceItem> getDeviceList();
	/**
	 *	Checks the server is QNE's finder
	 *	@return true: QNE, false: QTS
	 */
	public abstract boolean isQneServer();

	/**
	*	Start Socket
	**/
	public void start() throws SocketException {
		// Open, send, then receive: searchDevice reads on the socket opened here, and a
		// SocketException thrown by openSocket reaches the caller before anything is sent.
		openSocket();
		sendPacket();
        // searchDevice returns at once; its own thread adds replies to getDeviceList() until the
        // socket closes or fails.
        searchDevice();
	}

	/**
	 * Stop Socket
	 */
	public void stop(){
		// Closing the socket is what ends the searchDevice thread, whose blocked receive then
		// throws.
		closeSocket();
	}

	/**
	*	Start Async Socket
	*	@param iReceiveEvent Packet receive event.
	**/
	public void asyncStart(final QtsUdpPacketReceivedEvent iReceiveEvent) {

		// An older receive thread is interrupted and its socket closed, so a thread blocked in
		// receive ends as well.
		if (mRecvThread != null)
		{
			if (mRecvThread.isAlive())
			{
				mRecvThread.interrupt();
				mRecvThread = null;
				closeSocket();
			}
			// Also clears a reference to a thread that has already finished.
			mRecvThread = null;
		}
		// Reset before the new thread starts, so a cancel left from an earlier asyncStop does not
		// end it at once.
		mCancel = false;

	    mRecvThread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				try {
					// An open failure is only logged; sendPacket then logs its own failure, and
					// the loop below ends on the null check or on the receive error.
					openSocket();
				} catch (SocketException e1) {
					DebugLog.log(e1);
				}
				// A cancel from asyncStop that came before the socket was opened closes it here.
				if (mCancel)
				{
					closeSocket();
					return;
				}
				sendPacket();//Send UDP Packet to server.
				try
				{
					// Stops when asyncStop sets mCancel or clears mRecvThread, or when a newer
					// asyncStart has replaced this thread; the check runs only between packets, so
					// a blocked receive ends through the socket being closed.
					while(!mCancel && mRecvThread == Thread.currentThread())
					{
						try {
							if(getSocket() == null)
							{
								DebugLog.log("Socket isn't open or Socket is closed");
								return;
							}
							
							DatagramPacket v_Packet = QtsUdpProtocols.createUdpPacket();
							getSocket().receive(v_Packet);
							
							byte[] v_RecvBuffer = QtsUdpProtocols.extractPacketData(v_Packet);

							// Shorter replies cannot hold the two bytes checked next and are
							// skipped without a callback.
							if(v_RecvBuffer.length < 8)
							{
								continue;
							}

							// The discovery request carries 'C' and 'l' in these positions, so if
							// the own request is received on the same port it is dropped as well.
							if(v_RecvBuffer[6]!='S' || v_RecvBuffer[7]!='e')
							{
								continue;
							}
							
							if(iReceiveEvent != null)
							{
                                QtsUdpPacketReceivedEventParam iReceiveEventParam = new QtsUdpPacketReceivedEventParam();

								String v_IpAddress = v_Packet.getAddress().toString();
								// InetAddress.toString yields host name, a slash, then the numeric
								// address, with an empty host part when none is known, so the text
								// after the first slash is just the numeric address.
								v_IpAddress = v_IpAddress.substring(v_IpAddress.indexOf("/")+1, v_IpAddress.length());
								iReceiveEventParam.setLocalAddress (v_IpAddress);
								iReceiveEventParam.setByteArrayData(v_RecvBuffer);
								// Marks the source by subclass: QtsQneUpdControlPoint reports
								// true, the broadcast and multicast control points false.
								iReceiveEventParam.setFromMulticast(isQneServer());//true:QnE
								iReceiveEvent.fire(iReceiveEventParam);//Callback event
							}
						} catch (SocketTimeoutException e){
							// A timeout or any other error ends the loop and, for the current
							// receive thread, closes the shared socket.
							DebugLog.log("Status: Socket time out");
							if (mRecvThread == Thread.currentThread())
							{
								closeSocket();
							}
							break;
						} catch (Exception e){
							DebugLog.log(e);
							if (mRecvThread == Thread.currentThread())
							{
								closeSocket();
							}
							break;
						}
					}
				}
				finally {
					// Runs on every exit from the loop, including the null-socket return, but not
					// on the earlier return after a cancel.
					QtsUdpProtocols.cleanupThreadLocalResources();
				}
			}
		});
		
		mRecvThread.start();
	}

	/**
	 * Start Async Socket(Re-Start)
	 *@param iReceiveEvent Packet receive event. 
	 *@see QtsUdpPacketReceivedEvent
	 *@throws SocketException failed to open socket
	 **/
	public void asyncStartEx(final QtsUdpPacketReceivedEvent iReceiveEvent) throws SocketException
	{
		if (mRecvThread != null)
		{
			if (mRecvThread.isAlive())
			{
				mRecvThread.interrupt();
				mRecvThread = null;
				closeSocket();
			}
			mRecvThread = null;
		}

		// Unlike asyncStart, opening and sending happen on the calling thread, so a
		// SocketException from openSocket reaches the caller and no thread is started.
		openSocket();
		sendPacket();
        mCancel = false;

		mRecvThread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					while(!mCancel && mRecvThread == Thread.currentThread())
					{
						try {
							if(getSocket() == null)
							{
								DebugLog.log("Socket isn't open or Socket is closed");
								return;
							}

							DatagramPacket v_Packet = QtsUdpProtocols.createUdpPacket();
							getSocket().receive(v_Packet);
							byte[] v_RecvBuffer = QtsUdpProtocols.extractPacketData(v_Packet);

							if (v_RecvBuffer.length < 8)
							{
								continue;
							}

							if (v_RecvBuffer[6] != 'S' || v_RecvBuffer[7] != 'e')
							{
								continue;
							}

							if (iReceiveEvent != null)
							{
                                QtsUdpPacketReceivedEventParam iReceiveEventParam = new QtsUdpPacketReceivedEventParam();

								String v_IpAddress = v_Packet.getAddress().toString();
								v_IpAddress = v_IpAddress.substring(v_IpAddress.indexOf("/") + 1, v_IpAddress.length());
								iReceiveEventParam.setLocalAddress(v_IpAddress);
								iReceiveEventParam.setByteArrayData(v_RecvBuffer);
								iReceiveEventParam.setFromMulticast(isQneServer());
								iReceiveEvent.fire(iReceiveEventParam);
							}
						} catch (SocketTimeoutException e){
							DebugLog.log("Status: Socket time out");
							if (mRecvThread == Thread.currentThread())
							{
								closeSocket();
							}
							break;
						} catch (Exception e){
							DebugLog.log(e);
							if (mRecvThread == Thread.currentThread())
							{
								closeSocket();
							}
							break;
						}
					}
				}
				finally
				{
					QtsUdpProtocols.cleanupThreadLocalResources();
				}
			}
	    });
	    
	    mRecvThread.start();
	}
	
	/**
	*	Stop Async Socket
	**/
	public void asyncStop()
	{
		// Set before closing so a receive thread that has not yet opened its socket returns at its
		// cancel check instead of starting to receive.
		mCancel = true;
		closeSocket();
		if (mRecvThread != null)
		{
			if (mRecvThread.isAlive())
			{
				mRecvThread.interrupt();
			}
			// Clearing the field also fails the mRecvThread == currentThread test, so the old
			// thread leaves its loop even if it wakes without an error.
			mRecvThread = null;
		}
	}

	/**
	 * Transmit UDP Packet to NAS Server(Send UDP Packet to server.)
	 */
	private void sendPacket()
	{
		try
		{
			// The no-argument header has an all-zero preamble, seqNum, result and pad; only
			// preamble bytes 6 and 7 and cmd are set.
			QtsUdpFinderCmdHeader efCmdH = new QtsUdpFinderCmdHeader();
			//Command Codes
			efCmdH.preamble[6] = 'C';//Command Codes
			efCmdH.preamble[7] = 'l';
			efCmdH.cmd = 1; //discover device

			//send UDP Packet: header bytes, little endian format
			byte[] v_Buff = efCmdH.ObjectToByte();
			// Sends getLength() bytes, the whole 16-byte header, to the subclass's target: the
			// broadcast address or the multicast group, on getDefaultUdpPort().
			DatagramPacket v_SendPacket = new DatagramPacket(v_Buff, efCmdH.getLength(), getAddress() , getDefaultUdpPort());//Send UDP Packet to server
	        getSocket().send(v_SendPacket);
		}
		catch(Exception e)
		{
			// Any failure, including a null socket after a failed open, is only logged; the caller
			// goes on to receive.
			DebugLog.log(e);
		}
	}

	/**
     * Receive device responses and collect them into the device list
     */
    public void searchDevice() {

        new Thread(){
			@Override
			public void run() {
                try {
                    // Clearing first keeps only replies to this search in the list.
                    if ( getDeviceList() != null )
                        getDeviceList().clear();

                    try {
                        // Ends only through the null check, a timeout or an error; stop() closes
                        // the socket to end it.
                        while (true) {
                            if (getSocket() == null)
                            {
                                DebugLog.log("Socket isn't open or Socket is closed");
                                break;
                            }
                            DatagramPacket packet = QtsUdpProtocols.createUdpPacket();
                            getSocket().receive(packet);
                            byte[] rcvBuff = QtsUdpProtocols.extractPacketData(packet);
                            if (rcvBuff.length < 8)
                            {
                                continue;
                            }
                            if (rcvBuff[6] != 'S' || rcvBuff[7] != 'e') // check MAGIC BYTE's preamble
                            {
                                continue;
                            }

							DebugLog.log("=======================================");

                            String address = packet.getAddress().toString();
                            address = address.substring(address.indexOf("/") + 1, address.length());

							DebugLog.log("address: " + address);

                            byte[] sName = new byte[1024];
                            QtsUdpProtocols.getTagData(rcvBuff, rcvBuff.length, 1, sName, 1024);
                            // All 1024 bytes become the string; trim() later removes the trailing
                            // zero bytes because they are below space.
                            String serverName = new String(sName, 0, 1024);
							DebugLog.log("Server name: " + serverName.trim());

            				// This value is the key for the duplicate check below and is stored as
            				// the item's preamble.
            				String deviceID = QtsUdpProtocols.getCmdHeaderMacAddress(rcvBuff);

                            int isConfigured = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 32);
							DebugLog.log("Server is configured: " + isConfigured);

                            String fw_ver = QtsUdpProtocols.getVersionNumber(rcvBuff, rcvBuff.length);
							DebugLog.log("Server FW version: " + fw_ver);

                            for (int i = 0; i < sName.length; i++) {sName[i] = 0;}

                            int isWebEnable = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 257);
							DebugLog.log("Server is Web Enable: " + isWebEnable);

							int isSecureWebEnable = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 258);
							DebugLog.log("Server is Secure Web Enable: " + isSecureWebEnable);

							int isSecureAdminEnable = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 259);
							DebugLog.log("Server is Secure Admin Enable: " + isSecureAdminEnable);

							int adminPort =  QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 53);
							// The admin port needs only a positive tag value; zero or negative
							// becomes -1.
							if (adminPort <= 0)
							{
								adminPort = -1;
							}
							DebugLog.log("Server system port: " + adminPort);

                            int adminSecurePort = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 263);
							if (adminSecurePort <= 0 || isSecureAdminEnable == 0)
							{
								adminSecurePort = -1;
							}
							DebugLog.log("Server system secure port: " + adminSecurePort);

                            int httpPort = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 261);
                            // A port needs both a positive value and its enable flag: tag 261
                            // giving 8080 with isWebEnable 0 still yields httpPort -1.
                            if (httpPort <= 0 || isWebEnable == 0)
							{
								httpPort = -1;
							}
							DebugLog.log("Server web port: " + httpPort);

							int httpSslPort = QtsUdpProtocols.getTagDataInt(rcvBuff, rcvBuff.length, 262);
							if (httpSslPort <= 0 || isSecureWebEnable == 0)
							{
								httpSslPort = -1;
							}
							DebugLog.log("Server web secure port: " + httpSslPort);

							byte[] myqnapBuf = new byte[1024];
							QtsUdpProtocols.getTagData(rcvBuff, rcvBuff.length, 552, myqnapBuf, 1024);

							int isNotNullBuf = 0;
							// Any non-zero byte marks the buffer as filled; all zeros give an
							// empty string rather than 1024 zero characters.
							for(int i = 0; i < myqnapBuf.length ; i++)
							{
								if(myqnapBuf[i] != 0x00)
								{
									isNotNullBuf = 1;
								}
							}

							String myqnapserver = new String(myqnapBuf, 0, 1024);

							if(isNotNullBuf == 0) {
								myqnapserver = "";
							}
							DebugLog.log("myqnapcloud = " + myqnapserver.trim());

                            // Locking the list keeps reSearch from clearing it in the middle of
                            // the duplicate check and add.
                            synchronized (getDeviceList()) {
                            boolean isExist = false;

                            if ( getDeviceList() != null && getDeviceList().size() > 0 )
                            {
                                Iterator<QtsUdpServerDeviceItem> it = getDeviceList().iterator();
                                while(it.hasNext())
                                {
                                    QtsUdpServerDeviceItem item = it.next();
                                    // Devices match by deviceID alone, so a later reply from the
                                    // same device, even from another address, leaves the stored
                                    // item unchanged.
                                    if ( item.getPreamble().equals(deviceID))
                                    {
                                        isExist = true;
                                    }
                                }
                            }

                            ArrayList<byte []> byteMacAddressList = QtsUdpProtocols.getMacAddressListInBytes(rcvBuff);
                            if ( isExist != true )
                            {
                                QtsUdpServerDeviceItem item = new QtsUdpServerDeviceItem.Builder()
                                        .setServerName(serverName.trim())
                                        .setLocalAddress(address.toString())
                                        .setIsConfigured(isConfigured)
                                        .setAdminPortNumber(adminPort)
                                        .setAdminSecurePortNumber(adminSecurePort)
                                        .setWebPort(httpPort)
                                        .setWebSecurePort(httpSslPort)
                                        .setMacList(byteMacAddressList)
                                        .setPreamble(deviceID)
                                        .setFirmwareVersion(fw_ver)
                                        .setIsSecureWebEnable(isSecureWebEnable)
                                        .setIsSecureAdminEnable(isSecureAdminEnable)
                                        .setMyqnapCloud(myqnapserver.trim())
                                        .build();

                                // The list is shared; access here and in reSearch is
                                // synchronized on the list.
                                getDeviceList().add(item);
                            }
                            }
                        }
                    } catch (SocketTimeoutException e) {
						DebugLog.log("Status: Socket time out");
                        // A timeout or any error ends this search and closes the socket, so no
                        // more replies are read until start runs again.
                        closeSocket();
                    } catch (Exception e) {
                        DebugLog.log(e);
                        closeSocket();
                    }
                } finally {
                    QtsUdpProtocols.cleanupThreadLocalResources();
                }

			}
        }.start();

    }

	public void reSearch() {
		// Locks the same list as searchDevice; a running search then refills it with the next
		// replies it receives.
		synchronized (getDeviceList()) {
			getDeviceList().clear();
		}
	}
}
