/*
 * Holds one byte range of a cached file, mirroring a row of the sections table, together with its
 * row id and the id of the file that owns it.
 */
package com.zendavel.TransferHttpServer.Database;

public class CacheFileSectionsInfo
{
	/**
	 * -1 marks an id that has not been assigned yet; the two-argument constructor leaves both ids
	 * at -1 until the range is stored.
	 */
	private long mId = -1; 									// _id
	private long mFileId = -1;	// cache_file_info_id
	private long mBeginAddr = -1;							// begin_addr
	private long mEndAddr = -1;								// end_addr
	
	public CacheFileSectionsInfo()
	{
	}
	
	public CacheFileSectionsInfo(long beginAddr, long endAddr)
	{
		mBeginAddr = beginAddr;
		mEndAddr = endAddr;
	}
	
	
	public long getId()
	{
		return mId;
	}

	public void setId(long id)
	{
		this.mId = id;
	}

	public long getFileId()
	{
		return this.mFileId;
	}

	public void setFileId(long fileId)
	{
		this.mFileId = fileId;
	}

	public long getBeginAddr()
	{
		return this.mBeginAddr;
	}

	public void setBeginAddr(long beginAddr)
	{
		this.mBeginAddr = beginAddr;
	}

	public long getEndAddr()
	{
		return this.mEndAddr;
	}

	public void setEndAddr(long endAddr)
	{
		this.mEndAddr = endAddr;
	}

}
