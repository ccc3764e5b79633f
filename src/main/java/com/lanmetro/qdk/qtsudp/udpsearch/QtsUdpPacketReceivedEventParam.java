package com.lanmetro.qdk.qtsudp.udpsearch;

/**
*	UDP Packet Receive Data Parameter
**/
public class QtsUdpPacketReceivedEventParam
{
	private byte[] mByteArrayData = null;
	private String mLocalAddress = "";
	private boolean isFromMulticast = false;
	
	/**
	*	Get Byte Array Data
	*	@return		copy of the data bytes, or null if not set
	**/
	public byte[] getByteArrayData()
	{
		if(mByteArrayData!=null){
			// Copies in and out keep callers from changing the stored packet bytes.
			return mByteArrayData.clone();
		}
		else
		{
			return null;
		}
	}
	/**
	*	Set Byte Array Data
	*	@param byteData     Data Bytes
	**/
	public void setByteArrayData(byte[] byteData)
	{
		// A null argument is ignored and any earlier data is kept.
		if(byteData==null){
			return;
		}
		else
		{
			mByteArrayData = byteData.clone();
		}
	}
	/**
	*	Get Local Address
	*	@return		Local address
	**/
	public String getLocalAddress()
	{
		return new String(mLocalAddress);
	}
	/**
	*	Set Local Address
	*	@param localAddress     Local IP
	**/
	public void setLocalAddress(String localAddress)
	{
		mLocalAddress = new String(localAddress);
	}
	/**
	 *	Get 'isFromMulticast'
	 * @return    true=Multicast (QneFinder), false=UDP (QtsFinder), default is false
	 */
	public boolean isFromMulticast()
	{
		return isFromMulticast;
	}
	/**
	 * @param isFromMulticast  	true=Multicast (QneFinder), false=UDP (QtsFinder)
	 */
	public void setFromMulticast(boolean isFromMulticast)
	{
		this.isFromMulticast = isFromMulticast;
	}

}
