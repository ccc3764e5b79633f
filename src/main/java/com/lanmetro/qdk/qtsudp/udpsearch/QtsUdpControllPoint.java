/*
 * Broadcast variant of the finder control point: openSocket binds a reusable, broadcast-enabled
 * socket on all interfaces at the port given to the constructor, and discovery goes to
 * 255.255.255.255. The device list is static, so every instance of this class and of
 * QtsQneUpdControlPoint, which overrides the port with 8099, shares it.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;

/**
 * Implements QTS's UDP broadcast searching
 *@see QtsUdpBaseControl
 **/
public class QtsUdpControllPoint extends QtsUdpBaseControl
{
    private  DatagramSocket					mSocket = null;
    private	 InetAddress							mBroadcastAddr = null;
    private	 static ArrayList<QtsUdpServerDeviceItem>	mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();
    private int mUdpPort;

    public QtsUdpControllPoint(int udpPort)
    {
        mUdpPort = udpPort;
    }
    /**
     * Get Default UDP Port
     */
    @Override
	protected int getDefaultUdpPort()
	{
		return mUdpPort;
	}

    @Override
	protected DatagramSocket getSocket()
	{
		return mSocket;
	}

    @Override
	protected InetAddress getAddress()
	{
		return mBroadcastAddr;
	}

    @Override
	public ArrayList<QtsUdpServerDeviceItem> getDeviceList()
	{
		return mServerDeviceList;
	}
	
    @Override
	protected void openSocket() throws SocketException
	{
		try
		{
			closeSocket();
			mBroadcastAddr = InetAddress.getByName("255.255.255.255");
			DatagramChannel channel = DatagramChannel.open();
			mSocket = channel.socket();
			// Set before bind, where address reuse takes effect, so another socket already bound
			// to this port does not block binding.
			mSocket.setReuseAddress(true);
			mSocket.setBroadcast(true);
			InetAddress iAddress = InetAddress.getByName("0.0.0.0");
			InetSocketAddress address = new InetSocketAddress(iAddress,getDefaultUdpPort());
			mSocket.bind(address);
		}catch (UnknownHostException e)
		{
			DebugLog.log(e);
		}catch (SocketException e)
		{
			DebugLog.log(e);
			closeSocket();
			// Only SocketException reaches the caller, after the socket is closed; lookup and
			// channel-open failures are just logged.
			throw e;
		}catch (IOException e)
		{
			DebugLog.log(e);
		}
	}

    @Override
	protected void closeSocket()
	{
		if(mSocket != null && mSocket.isClosed() != true){
			mSocket.close();
			// Clearing the reference makes getSocket return null, which the receive loops in
			// QtsUdpBaseControl treat as the end.
			mSocket = null;
		}
	}
	
	@Override
	public boolean isQneServer()
	{
		return false;
	}
}
