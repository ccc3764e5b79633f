/*
 * Tracks which byte sections of a partly downloaded file are already held in its ".tmp" file,
 * stores them through CacheFileDBHelper, and works out the next missing range to request. A build
 * method loads the file record and, only while the .tmp file exists on disk, its saved sections.
 * updateCacheFileSectionsInfo merges each newly cached block into the list, keeping it in
 * ascending order with overlapping or touching sections joined, and getHttpRange walks that order
 * to find the next gap. updateToDatabase saves the state or, once one section covers the whole
 * file, renames the .tmp file to the final name and deletes the records.
 */
package com.zendavel.TransferHttpServer.Common;

import android.database.sqlite.SQLiteDatabase;

import com.zendavel.TransferHttpServer.Database.CacheFileDBHelper;
import com.zendavel.TransferHttpServer.Database.CacheFileInfo;
import com.zendavel.TransferHttpServer.Database.CacheFileSectionsInfo;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequest;

public class RangeCacheFile extends Object{
	
	/**
	 * All fields are filled in by the build methods; an instance from the default constructor has
	 * none of them.
	 */
	private SQLiteDatabase mDatabase = null;
	private CacheFileDBHelper mCacheFileDBHelper = null;
	private String mRedirectUrl = null;
	private String mCacheFileName = null;
	private CacheFileInfo mCacheFileInfo = null;
	/**
	 * Cached sections as inclusive [beginAddr, endAddr] pairs; never null after build.
	 */
	private List<CacheFileSectionsInfo> mCacheFileSectionsInfoList = null;
	private HttpRange mHttpRequestRange = null;
	
	//range is taken from the HTTP request
    public static RangeCacheFile build(SQLiteDatabase database, CacheFileDBHelper cacheFileDBHelper, HttpRequest httpRequest, String redirectUrl, String cacheFilename)
   	{
   		// Any missing argument or empty string makes build return null instead of an instance.
   		if(database == null || cacheFileDBHelper == null || httpRequest == null 
   				|| redirectUrl == null || redirectUrl.length() <= 0 || cacheFilename == null || cacheFilename.length() <= 0)
   			return null;   		
   		if(httpRequest.getRequestLine().getUri() == null)
   			return null;
    	
   		RangeCacheFile cacheFile = new RangeCacheFile();
   		cacheFile.mDatabase = database;
   		cacheFile.mHttpRequestRange = HttpRange.getHttpRequestRange(httpRequest);
   		
   		cacheFile.mCacheFileDBHelper = cacheFileDBHelper;
   		cacheFile.mRedirectUrl = redirectUrl;
   		cacheFile.mCacheFileName = cacheFilename;
   		// The database record is looked up by the .tmp name, not the final name.
   		cacheFile.mCacheFileInfo = cacheFileDBHelper.queryCacheFileInfo(database, CommFunc.getTempCacheFileName(cacheFilename));
   		// No record yet: a new CacheFileInfo is made for the .tmp name and the section list starts
   		// empty.
   		if(cacheFile.mCacheFileInfo == null) {
   			cacheFile.mCacheFileInfo = new CacheFileInfo();
   			cacheFile.mCacheFileInfo.setFileName(CommFunc.getTempCacheFileName(cacheFile.mCacheFileName));
   		}
   		else
   		{
   			// Saved sections are loaded only if the .tmp file still exists; otherwise the record
   			// is kept but nothing counts as cached.
   			File file = new File(CommFunc.getTempCacheFileName(cacheFile.mCacheFileName));
   			if(file.exists() && file.isFile() )
   			{
   				cacheFile.mCacheFileSectionsInfoList = cacheFileDBHelper.queryCacheFileSectionsInfo(database, cacheFile.mCacheFileInfo.getId());
   				if(cacheFile.mCacheFileSectionsInfoList != null)
   					cacheFile.dumpCacheFileSectionsInfo();

   			}
   		}

   		// Gives the other methods a non-null list in every case.
   		if(cacheFile.mCacheFileSectionsInfoList == null)
   			cacheFile.mCacheFileSectionsInfoList = new ArrayList();
   		
   		return cacheFile;
   	}
	
     //whole file from the beginning; fails if the cache file already exists
     public static RangeCacheFile build(SQLiteDatabase database, CacheFileDBHelper cacheFileDBHelper, String redirectUrl, String cacheFilename)
    {
 		if(database == null || cacheFileDBHelper == null || redirectUrl == null || redirectUrl.length() <= 0 || cacheFilename == null || cacheFilename.length() <= 0)
 			return null;
 		// getFileSize is -1 for no file and 0 for an empty one, so only an existing non-empty
 		// final file stops the build.
 		long fileLength = CommFunc.getFileSize(cacheFilename);
 		if(fileLength > 0)
 		{
 			DebugLog.log(cacheFilename+" - cacheFile is existing !!!");
 			return null;
 		}
 			
 		RangeCacheFile cacheFile = new RangeCacheFile();
 		cacheFile.mDatabase = database;
 		// First byte 0 with no last position, meaning the whole file.
 		cacheFile.mHttpRequestRange = new HttpRange(0, -1);
 		
 		cacheFile.mCacheFileDBHelper = cacheFileDBHelper;
 		cacheFile.mRedirectUrl = redirectUrl;
 		cacheFile.mCacheFileName = cacheFilename;
 		cacheFile.mCacheFileInfo = cacheFileDBHelper.queryCacheFileInfo(database, CommFunc.getTempCacheFileName(cacheFilename));
		if(cacheFile.mCacheFileInfo == null) {
			cacheFile.mCacheFileInfo = new CacheFileInfo();
			cacheFile.mCacheFileInfo.setFileName(CommFunc.getTempCacheFileName(cacheFile.mCacheFileName));
		}
		else
		{
			File file = new File(CommFunc.getTempCacheFileName(cacheFile.mCacheFileName));
			if(file.exists() && file.isFile() )
			{
				cacheFile.mCacheFileSectionsInfoList = cacheFileDBHelper.queryCacheFileSectionsInfo(database, cacheFile.mCacheFileInfo.getId());
				if(cacheFile.mCacheFileSectionsInfoList != null)
					cacheFile.dumpCacheFileSectionsInfo();
			}
		}

		if(cacheFile.mCacheFileSectionsInfoList == null)
			cacheFile.mCacheFileSectionsInfoList = new ArrayList();
 		
 		return cacheFile;
   }
    
    public SQLiteDatabase getSQLiteDatabase() {
    	return mDatabase;
    }
    
    public CacheFileDBHelper getCacheFileDBHelper() {
    	return mCacheFileDBHelper;
    }
    
    public List<CacheFileSectionsInfo> getCacheFileSectionsInfoList() {
    	return mCacheFileSectionsInfoList;
    }

    public HttpRange getRequestRange()
    {
    	return this.mHttpRequestRange;
    }
    
    //finds the next range not yet cached, starting from filePos
    public HttpRange getHttpRange(long filePos)
   	{
       	// Example with a 1000-byte file and sections [0-99] and [200-299]: filePos 50 falls in the
       	// first section and gives 100-199, 150 lies in the gap and gives 150-199, and 350 is past
       	// the last section and gives 350-999.
       	HttpRange range = new HttpRange();
       	
       	long fileLength = mCacheFileInfo.getFileSize();
       	int n = mCacheFileSectionsInfoList.size();
       	// Unknown size (negative) or nothing cached: the range is open-ended from filePos, or left
       	// as -1, -1 when filePos is negative.
       	if(fileLength < 0 || n <= 0)
       	{
       		if(filePos >= 0) {
    			range.mFirstBytePos = filePos;
    		}
   			return range;
       	}
       	
       	// A position outside the file restarts the search at byte 0.
       	if(filePos < 0 || filePos >= fileLength)
       		filePos = 0;

       	for(int i=0;i<n;i++)
       	{
       		CacheFileSectionsInfo cacheFileSectionInfo = mCacheFileSectionsInfoList.get(i);

       		if( filePos < cacheFileSectionInfo.getBeginAddr() )//gap before this section
       		{
       			range.mFirstBytePos = filePos;
       			range.mLastBytePos = cacheFileSectionInfo.getBeginAddr()-1;
       			return range;
       		}
       		else if(filePos >= cacheFileSectionInfo.getBeginAddr() && filePos <= cacheFileSectionInfo.getEndAddr() )//filePos is inside this section
       		{
       			range.mFirstBytePos = cacheFileSectionInfo.getEndAddr()+1;
       			if((i+1) != n) {
	       			CacheFileSectionsInfo nextCacheFileSectionsInfo = mCacheFileSectionsInfoList.get(i+1);
	       			range.mLastBytePos = nextCacheFileSectionsInfo.getBeginAddr()-1;
	       			return range;
       			}
       			// A last section ending before the file end leaves the tail to fetch; one that
       			// reaches the end stops the loop and the search wraps to the start of the file.
       			if( (cacheFileSectionInfo.getEndAddr()+1) != fileLength )
       			{
       				range.mLastBytePos = fileLength -1;
           			return range;
       			}
       			break;
       		}
       		//filePos is past this section
       		if((i+1) == n)		//the last cacheFileSectionsInfo
       		{
       			range.mFirstBytePos = filePos;
       			range.mLastBytePos = fileLength -1;
       			return range;
       		}
       	}
       	
       	//the tail is cached, look for a gap from the start of the file
       	CacheFileSectionsInfo cacheFileSectionInfo = mCacheFileSectionsInfoList.get(0);
       	// After the wrap a gap before the first section comes first, e.g. sections [200-999] give
       	// 0-199.
       	if(cacheFileSectionInfo.getBeginAddr() > 0)
       	{
       		range.mFirstBytePos = 0;
       		range.mLastBytePos = cacheFileSectionInfo.getBeginAddr()-1;
       		return range;
       	}       	
       	range.mFirstBytePos = cacheFileSectionInfo.getEndAddr()+1;
       	// One section from 0 to the last byte means nothing is missing, and null is returned, so
       	// callers must check for null.
       	if(n==1) {
       		if( (cacheFileSectionInfo.getEndAddr()+1) == fileLength )
       			return null;
       		range.mLastBytePos = fileLength -1;
       		return range;
       	}
       	else {
       				// Otherwise the gap runs from the end of the first section to just before the
       				// second.
       				CacheFileSectionsInfo nextCacheFileSectionsInfo = mCacheFileSectionsInfoList.get(1);
       		range.mLastBytePos = nextCacheFileSectionsInfo.getBeginAddr()-1;
       		return range;
       	}       	       	
   	}
    
   	public void setFileSize(long size)
    {
    	mCacheFileInfo.setFileSize(size);
    }
    
    public long getFileSize()
    {
    	return  mCacheFileInfo.getFileSize();
    }

	public String getRedirectUrl()
	{
		return mRedirectUrl;
	}
	
	public String getCacheFileName()
	{
		return mCacheFileName;
	}

	/**
	 * Merges the inclusive block into the sorted list: it goes before the first section it neither
	 * overlaps nor touches, widens a section it overlaps or adjoins, or is appended after all of
	 * them. Example: [100-199] plus 0-49 gives [0-49],[100-199]; adding 50-99 then extends the
	 * first to 99, which touches 100, so both merge into [0-199].
	 */
	public void updateCacheFileSectionsInfo(long beginAddr, long endAddr)
	{
		// A negative start or reversed block is ignored.
		if(beginAddr < 0 || beginAddr > endAddr)
		{
			return;
		}
		
		CacheFileSectionsInfo cacheFileSectionsInfo = null;
		long addr = 0;
		int n = mCacheFileSectionsInfoList.size();
		int i=0;
		for(i=0;i<n;i++)
		{
			cacheFileSectionsInfo = mCacheFileSectionsInfoList.get(i);
			if(beginAddr < cacheFileSectionsInfo.getBeginAddr() )//new section starts before this one
			{
				addr = endAddr+1;
				// Touching counts as joining: an end of 99 next to a begin of 100 widens the
				// section rather than inserting a new one.
				if( addr < cacheFileSectionsInfo.getBeginAddr())//new section ends before this one and is not adjacent
				{
					mCacheFileSectionsInfoList.add(i, new CacheFileSectionsInfo(beginAddr, endAddr));
					return;
				}
				// The section's start moves back; its end only changes if the new block reaches
				// further.
				cacheFileSectionsInfo.setBeginAddr(beginAddr);
				updateEndAddrForCacheFileSectionsInfo(cacheFileSectionsInfo,n,i,endAddr);
				return;
			}
			else if( beginAddr <= (cacheFileSectionsInfo.getEndAddr()+1) )//new section overlaps or touches this one
			{
				// beginAddr lies inside this section or right after it (end+1), so only the end
				// may grow.
				updateEndAddrForCacheFileSectionsInfo(cacheFileSectionsInfo,n,i,endAddr);
				return;
			}			
		}

		mCacheFileSectionsInfoList.add(new CacheFileSectionsInfo(beginAddr, endAddr));
	}
	
	/**
	 * Raises the section's end to endAddr and absorbs each following section this end now overlaps
	 * or touches; a section not fully covered gives its own end to the widened one, and the scan
	 * stops at the first section out of reach. n is the list size at the call and is decreased as
	 * entries are removed.
	 */
	private void updateEndAddrForCacheFileSectionsInfo(CacheFileSectionsInfo cacheFileSectionsInfo, int n, int startIndex, long endAddr)
	{
		if(endAddr <= cacheFileSectionsInfo.getEndAddr())
		{
			return;
		}

		//merge the following sections that the new end reaches
		cacheFileSectionsInfo.setEndAddr(endAddr);
		startIndex = startIndex+1;
		while(startIndex < n && startIndex != n)
		{
			cacheFileSectionsInfo = mCacheFileSectionsInfoList.get(startIndex);
			if(endAddr >= cacheFileSectionsInfo.getBeginAddr()-1)
			{
				// Removal shifts the next section into startIndex, so the index is not advanced.
				mCacheFileSectionsInfoList.remove(startIndex);
				n--;
				if(endAddr > cacheFileSectionsInfo.getEndAddr()) {
					continue;
				}
				// startIndex-1 is the widened section, which takes over the removed section's end.
				mCacheFileSectionsInfoList.get(startIndex-1).setEndAddr(cacheFileSectionsInfo.getEndAddr());
				return;
			}
			return;
		}
	}
	
	/**
	 * Synchronized on this instance. A single section from byte 0 to fileSize-1 means the file is
	 * complete: the .tmp file is renamed to the final name and both the file record and its
	 * section records are deleted; otherwise the record and the whole section list are written to
	 * the database.
	 */
	public synchronized void updateToDatabase()
	{
		DebugLog.log("RangeCacheFile: updateToDatabase");
		if(mCacheFileSectionsInfoList.size() == 1){
			CacheFileSectionsInfo cacheFileSectionsInfo = mCacheFileSectionsInfoList.get(0);
			if(cacheFileSectionsInfo.getBeginAddr() == 0 && (cacheFileSectionsInfo.getEndAddr()+1) == mCacheFileInfo.getFileSize())
			{
				//rename
				CommFunc.renameFile(CommFunc.getTempCacheFileName(getCacheFileName()), getCacheFileName()); 
				mCacheFileDBHelper.deleteCacheFileInfo(mDatabase, mCacheFileInfo.getId());
				mCacheFileDBHelper.deleteCacheFileSectionsInfo(mDatabase, mCacheFileInfo.getId());	
				return;
			}
		}
		mCacheFileDBHelper.updateCacheFileInfo(mDatabase, mCacheFileInfo);
		mCacheFileDBHelper.updateCacheFileSectionsInfo(mDatabase, mCacheFileInfo.getId(), mCacheFileSectionsInfoList);					
	}
	
	public void dumpCacheFileInfo()
	{
		DebugLog.log("dumpCacheFileInfo: start");
		DebugLog.log("id="+mCacheFileInfo.getId()+"");
		DebugLog.log("fileName="+mCacheFileInfo.getFileName()+"");
		DebugLog.log("fileSize="+mCacheFileInfo.getFileSize()+"");
		DebugLog.log("updateTime="+mCacheFileInfo.getUpdateTime()+"");
		
		DebugLog.log("dumpCacheFileInfo: stop");
	}

	public void dumpCacheFileSectionsInfo()
	{
		long beginAddr,endAddr;
		int n=mCacheFileSectionsInfoList.size();
		int j;
		
		DebugLog.log("dumpCacheFileSectionsInfo: start ( count="+n+" )" );
		
		for(j=0;j<n;j++)
		{
			CacheFileSectionsInfo cacheFileSectionsInfo = mCacheFileSectionsInfoList.get(j);
			beginAddr =  cacheFileSectionsInfo.getBeginAddr();
			endAddr = cacheFileSectionsInfo.getEndAddr();
			DebugLog.log("beginAddr="+beginAddr+", endAddr="+endAddr);
		}
		
		DebugLog.log("dumpCacheFileSectionsInfo: stop");
	}
	
	public void dumpHttpRange(HttpRange range)
	{
		if(range == null) return;
		
		DebugLog.log("dumpHttpRange: start");
		DebugLog.log("firstBytePos="+range.mFirstBytePos+", lastBytePos="+range.mLastBytePos);
		DebugLog.log("dumpHttpRange: stop");
	}
}
