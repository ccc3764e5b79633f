/*
 * Converts the 16-byte finder command header between fields and wire bytes: eight raw preamble
 * bytes, then seqNum, cmd, result and pad as little-endian 16-bit values. The byte constructor
 * decodes received data and ObjectToByte encodes the fields for sending, so the layout survives a
 * round trip while preamble stays eight bytes long.
 */
package com.lanmetro.qdk.qtsudp.protocol;

import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
* QTS Protocol-Header Parse
**/
public class QtsUdpFinderCmdHeader implements Serializable
{
	public byte[]    preamble;
	public short     seqNum;
	public short     cmd;
	public short     result;
	public short     pad;
	/**
	 * default constructor
	 */
	public QtsUdpFinderCmdHeader()
	{
		preamble = new byte[8];	//8 bytes
		seqNum   = 0;		//2 bytes
		cmd      = 0;		//2 bytes
		result   = 0;		//2 bytes
		pad      = 0;		//2 bytes
	}

	public QtsUdpFinderCmdHeader(byte[] data)
	{
		// this() supplies the zeroed eight-byte preamble whose length sets how many bytes are read
		// first; input shorter than 16 bytes leaves missing fields zero, because each two-byte
		// buffer is cleared before its read.
		this();

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		byte[] temp = new byte[preamble.length];
		bais.read(temp, 0, temp.length);

		preamble = temp;

		//16bit value: little endian. low byte first
		temp = new byte[2];
		bais.read(temp, 0, 2);
		// Little-endian decode: bytes 0x01, 0x02 give seqNum 0x0201, that is 513.
		seqNum = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getShort();

		temp[0] = temp[1] = 0x00;
		bais.read(temp, 0, 2);
		cmd = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getShort();

		temp[0] = temp[1] = 0x00;
		bais.read(temp, 0, 2);
		result = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getShort();

		temp[0] = temp[1] = 0x00;
		bais.read(temp, 0, 2);
		pad = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}

	private static final long serialVersionUID = 1L;

	/**
	* func: ObjectToByte with Protocol
	* @return byte[] in Protocol
	*/
	public byte[] ObjectToByte()
	{
		try
		{
			ByteArrayOutputStream v_BArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream v_DataOutputStream = new DataOutputStream(v_BArrayOutputStream);
	
			v_DataOutputStream.write(preamble); //preamble[8]
			// DataOutputStream writes shorts high byte first, so reversing first puts the low byte
			// first on the wire: cmd 1 becomes 0x0100 and is written as 01 00.
			v_DataOutputStream.writeShort(Short.reverseBytes(seqNum));//seqNum[2]: little endian(low byte first)
			v_DataOutputStream.writeShort(Short.reverseBytes(cmd)); //cmd[2]: little endian
			v_DataOutputStream.writeShort(Short.reverseBytes(result)); //result[2]: little endian
			v_DataOutputStream.writeShort(Short.reverseBytes(pad));    //pad[2]: little endian
	
			v_DataOutputStream.flush();
			v_DataOutputStream.close();
			v_BArrayOutputStream.close();
			return v_BArrayOutputStream.toByteArray();
		}
		catch (Exception e)
		{
			System.err.println("translation: " + e.getMessage());
			DebugLog.log(e);
		}
		// Reached only when writing fails; callers then get null instead of header bytes.
		return null;
	}

	/**
	 * Get QTS Protocol Header length
	 * @return 16
	 */
	public int getLength()
	{
		// Fixed at 8 + 4 × 2 bytes; it matches ObjectToByte output only while preamble holds eight
		// bytes.
		return 16;
	}
}
