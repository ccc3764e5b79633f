package com.lanmetro.qdk.qtsudp.protocol;

public class QtsUdpDataTag
{
	public byte    tagId;//0xff(Max tag id)
	public byte    len;
	public byte[]  tagData = new byte[128];

	/**
	*	Constructor
	* 	@param pData		tag data bytes
	**/
	public QtsUdpDataTag(byte[] pData)
	{
		dataTagParse(pData);
	}
	
	/**
	* 	Parsing Data Tag
	*   @param pData		TagData bytes
	* 	@return				True:Success False:Fail
	**/
	private boolean dataTagParse(byte[] pData)
	{
		tagId	= pData[0];
		len		= pData[1];

		// Copies exactly 128 bytes from offset 2, so pData must hold at least 130 bytes or
		// arraycopy throws; len is not used to bound the copy.
		System.arraycopy( pData, 2, tagData, 0, tagData.length);

		return true;
	}

	public int getTag()
	{
		// Masks to unsigned, so a tag id byte of 0xff reads as 255, not -1.
		return (0x00ff & tagId);
	}

	public int getLen()
	{
		return (0x000000ff & len);
	}

	public byte[] getTagData()
	{
		return tagData;
	}
}
