/*
 * Carries one received datagram's payload and sender address to a packet event, copying the byte
 * array both when it is stored and when it is read.
 */
package com.lanmetro.common.library.search.udpsearch;

public class QCL_PacketReceivedEventParam
{
	private byte[] mByteArrayData = null;
	private String mLocalAddress = "";
	
	/**
	 * 
	 * @return byte data
	 */
	public byte[] getByteArrayData() {
		byte [] retBytes = null;
		if(mByteArrayData != null) {
			retBytes = mByteArrayData.clone();
		}
		return retBytes;
	}
	

	public void setByteArrayData(byte[] nByteArrayData) {
		// A null argument is ignored, so the array stored earlier, or null, is kept.
		if(nByteArrayData != null) {
			mByteArrayData = nByteArrayData.clone();
		}
	}
	

	public String getLocalAddress() {
		return new String(mLocalAddress);
	}
	

	public void setLocalAddress(String nLocalAddress) {
		mLocalAddress = new String(nLocalAddress);
	}	
	
}
