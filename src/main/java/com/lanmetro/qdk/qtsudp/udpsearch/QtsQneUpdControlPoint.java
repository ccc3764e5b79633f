package com.lanmetro.qdk.qtsudp.udpsearch;

/**
 * Implements QTS's QneFinder's UDP broadcast searching
 *@see QtsUdpControllPoint
 **/
public class QtsQneUpdControlPoint extends QtsUdpControllPoint
{
	public QtsQneUpdControlPoint(int udpPort)
	{
		super(udpPort);
	}
	
	/**
	 * Get Default UDP Port, <br>
	 * The UDP protocol must receive QNE's UDP multicast broadcast packet:
	 * QNE UDP Port (Multicast UDP port):8099
	 */
	@Override
	protected int getDefaultUdpPort()
	{
		return 8099;
	}
	
	@Override
	public boolean isQneServer()
	{
		return true;
	}
}
