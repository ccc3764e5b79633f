package com.zendavel.TransferHttpServer.Database;

/**
 * One cached file, stored as a row of CacheFileInfo: its cache file name, the whole size of the
 * original file and the time (seconds) the row was last written.
 */
public class CacheFileInfo
{
	private long mId = -1;				// _id
	private String mFileName = null;	// file_name
	private long mFileSize = -1;		// file_size
	private long mUpdateTime = 0;		// update_time

	public CacheFileInfo()
	{
	}

	public long getId()
	{
		return mId;
	}

	public void setId(long id)
	{
		this.mId = id;
	}

	public String getFileName()
	{
		return mFileName;
	}

	public void setFileName(String fileName)
	{
		this.mFileName = fileName;
	}

	public long getFileSize()
	{
		return mFileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.mFileSize = fileSize;
	}

	public long getUpdateTime()
	{
		return mUpdateTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.mUpdateTime = updateTime;
	}
}
