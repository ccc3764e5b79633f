package com.lanmetro.qdk.qtsudp.protocol;

/**
* Extend Tag bytes area
* Protocol area : 123 bytes
**/
public class QtsUdpExtDataTag {
	public int 		tagId;			//4 bytes, little endian
	public byte     len;
	public byte[]   tagData = new byte[123]; //123 bytes

	/**
	 * 	Constructor Extend Data Tag
	 * 	@param pData		tag data bytes
	 **/
	public QtsUdpExtDataTag(byte[] pData)
	{
		dataTagParse(pData);
	}

	/**
	 * 	Parsing Extend Data Tag
	 *   @param pData		Extend TagData bytes
	 * 	@return				True:Success False:Fail
	 **/
	private boolean dataTagParse(byte[] pData)
	{
		tagId	= byteArrayToInt(pData, 0);
		len 	= pData[4];

		// Always copies 123 bytes from offset 5, so pData must be at least 128 bytes long; len
		// does not limit the copy.
		System.arraycopy( pData, 5, tagData, 0, tagData.length);

		return true;
	}

	public int getTag()
	{
		return tagId;
	}

	public int getLen()
	{
		return( data_to_uint8(len) );
	}

	public byte[] getTagData()
	{
		return tagData;
	}
	
	/**
	 * Convert byte array to Integer.<BR>
	 * The format of byte[] should like this: byte[0] = 02(low);
	 * byte[1] = 03; byte[2] = 04; byte[3] = 05(high);<BR>
	 * result will be 05040302.
	 *
	 * @param byteArr
	 *            The length of byte[] must be 4 byte
	 * @param offset
	 *            The offset of byteArr
	 * @return the little-endian integer read at offset
	 */
	private static int byteArrayToInt(byte[] byteArr, int offset) {
		final int INT_SIZE = 4;
		
		int originalRes = 0;
		int tmp = 0;
		int byteMask = 0xff;
		for (int i = 0; i < INT_SIZE; i++) {
			// Each byte is masked before shifting so sign extension cannot spill into higher
			// bytes; bytes 02 03 04 05 give 0x05040302.
			tmp = (byteArr[i + offset] & byteMask) << (i * 8);
			originalRes = tmp + originalRes;
		}
		return originalRes;
	}
	
	private int data_to_uint8 (byte data)
	{
		return(data&0xff);
	}
}
