package com.zendavel.TransferHttpServer.Database;

/**
 * The Content-Type the origin server gave for a cached file, stored as a row of
 * CacheFileContentTypeInfo so that later answers from the cache carry it too.
 */
public class CacheFileContentTypeInfo
{
	private long mId = -1;					// _id
	private String mFileName = null;		// file_name
	private String mFileContentType = null;	// file_content_type

	public CacheFileContentTypeInfo()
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

	public String getFileContentType()
	{
		return mFileContentType;
	}

	public void setFileContentType(String fileContentType)
	{
		this.mFileContentType = fileContentType;
	}
}
