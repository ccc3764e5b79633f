/*
 * Finder control point that discovers devices through a multicast group rather than broadcast:
 * openSocket binds a MulticastSocket on port 8099 and joins the group, and closeSocket leaves it
 * again. The socket, group and device list are static, so every instance of this class shares one
 * socket and one list.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class QtsMulticastControllPoint extends QtsUdpBaseControl
{

	private static MulticastSocket			mSocket;
	private static InetAddress		  			mGroup;
	private static ArrayList<QtsUdpServerDeviceItem>	mServerDeviceList = new ArrayList<QtsUdpServerDeviceItem>();

	@Override
	public ArrayList<QtsUdpServerDeviceItem> getDeviceList()
	{
		return mServerDeviceList;
	}

	@Override
	protected DatagramSocket getSocket()
	{
		return mSocket;
	}

	@Override
	protected void openSocket() throws SocketException
	{
		try
		{
			closeSocket();
			mSocket = new MulticastSocket(getDefaultUdpPort());
			mGroup  = InetAddress.getByName("224.0.0.251");
			mSocket.joinGroup(mGroup);
		}catch (UnknownHostException e)
		{
			DebugLog.log(e);
			// Failures close any socket already created and come out as SocketException, so start
			// and asyncStartEx report them to their callers.
			throw openFailed(e);
		}catch (IOException e)
		{
			DebugLog.log(e);
			throw openFailed(e);
		}
	}

	private static SocketException openFailed(IOException e)
	{
		if ( mSocket != null )
			mSocket.close();
		if (e instanceof SocketException)
			return (SocketException) e;
		SocketException se = new SocketException(e.getMessage());
		se.initCause(e);
		return se;
	}

	@Override
	protected void closeSocket()
	{
		if ( mSocket != null )
		{
			try
			{
				if(mGroup != null)
					mSocket.leaveGroup(mGroup);
				
				// The reference is not cleared, so getSocket afterwards returns a closed socket; a
				// receive on it throws, which ends the receive loops in QtsUdpBaseControl.
				mSocket.close();
			} catch (IOException e)
			{
				DebugLog.log(e);
			}
		}
	}

	@Override
	protected InetAddress getAddress()
	{
		return mGroup;
	}

	@Override
	protected int getDefaultUdpPort()
	{
		return 8099;
	}

	@Override
	public boolean isQneServer()
	{
		return false;
	}

}
