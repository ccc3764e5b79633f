/*
 * Fetches the missing ranges of a second cache file in the background, with no client reading from
 * it. build creates a RangeCacheFile for the given URL and cache name and opens its temp file
 * without emptying it. run asks for the next range to fetch, opens a connection, takes the file
 * size from the first response if it is unknown, writes the body at the range offset and records
 * it as a section. It stops when no range is left, on an error, or on disconnect.
 * onClientDisconnected, which DownloadRangeFileThread forwards, closes the stream and the file,
 * records partial progress and saves it to the database.
 */
package com.zendavel.TransferHttpServer.Thread;

import android.database.sqlite.SQLiteDatabase;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.Common.HttpRange;
import com.zendavel.TransferHttpServer.Common.RangeCacheFile;
import com.zendavel.TransferHttpServer.Database.CacheFileDBHelper;
import com.zendavel.TransferHttpServer.RequestHandler.BaseHttpRequestHandler;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;

public class PredownloadRangeFileThread extends Thread implements TransferHttpServer.OnClientDisconnectedListener{
    /**
     * Holds the section information for the cache file and supplies the next range to fetch.
     */
    private RangeCacheFile    mRangeCacheFile    = null;
    private RandomAccessFile mRandomAccessFile  = null;
    
    private HttpRange         mCurHttpRange      = null;
    private InputStream       mInputStream       = null;
    /**
     * Start offset and written size of the current range; both are -1 after it has been recorded.
     */
    private long              mFileOffset        = 0;
    private long              mDownloadedSize    = 0;
    
    private boolean           mIsClosed          = false;
    
    private String            mServerId          = "";
    
    public static PredownloadRangeFileThread build(SQLiteDatabase sqliteDatabase, CacheFileDBHelper cacheFileDBHelper,
            String predownloadUrl, String predownloadCacheFile, String serverId){
        // Returns null when the RangeCacheFile cannot be built.
        RangeCacheFile rangeCacheFile = RangeCacheFile.build(sqliteDatabase, cacheFileDBHelper, predownloadUrl, predownloadCacheFile);
        if ( rangeCacheFile == null ){
            return null;
        }

        RandomAccessFile randomAccessFile = null;
        
        try {
            // Opened in "rws" mode and not emptied, so previously cached sections stay in place.
            randomAccessFile = new RandomAccessFile(CommFunc.getTempCacheFileName(rangeCacheFile.getCacheFileName()), "rws");
        } catch (FileNotFoundException e) {
            DebugLog.log("PredownloadRangeFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            DebugLog.log("PredownloadRangeFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
            return null;
        }
        
        PredownloadRangeFileThread predownloadRangeFileThread = new PredownloadRangeFileThread();
        predownloadRangeFileThread.mRangeCacheFile = rangeCacheFile;
        predownloadRangeFileThread.mRandomAccessFile = randomAccessFile;
        predownloadRangeFileThread.mServerId = serverId;
        return predownloadRangeFileThread; 
    }
    
    @Override
    public void run() {
        DebugLog.log("PredownloadRangeFileThread - start");
        
        try {
            byte[] buffer = new byte[2048];
            int readSize = 0;

            
            do{
                // Each pass searches again from the request's first byte. The section recorded at
                // the end of the previous pass feeds into this call.
                mCurHttpRange = mRangeCacheFile.getHttpRange(mRangeCacheFile.getRequestRange().mFirstBytePos);
                if ( mCurHttpRange ==  null )
                    break;

                URLConnection connection = BaseHttpRequestHandler.createURLConnection(mRangeCacheFile.getRedirectUrl(), null, mCurHttpRange, mServerId);
                if ( connection == null )
                    break;

                mInputStream = connection.getInputStream();

                // The file size is filled in from the first response when still unknown; later
                // passes skip this.
                if ( mRangeCacheFile.getFileSize() <= 0 ){
                    mRangeCacheFile.setFileSize(BaseHttpRequestHandler.getContentLengthFromURLConnection(connection, connection.getContentLength()));
                    mRangeCacheFile.dumpCacheFileInfo();
                }
                
                // A first byte of zero or less is written from offset 0.
                mFileOffset = mCurHttpRange.mFirstBytePos <= 0 ? 0 : mCurHttpRange.mFirstBytePos;
                mDownloadedSize = 0;
                
                DebugLog.log("PredownloadRangeFileThread - start to range download");
                
                while ( !mIsClosed && !isInterrupted() ) {
                    readSize = mInputStream.read(buffer);
                    
                    if ( readSize <= 0 || mIsClosed || isInterrupted() ) 
                        break;
                    
                    // write to cache file
                    mRandomAccessFile.seek(mFileOffset + mDownloadedSize);
                    mRandomAccessFile.write(buffer, 0, readSize);
                    
                    mDownloadedSize += readSize;
                }
                
                // Each connection is closed once its body has been read.
                mInputStream.close();
                
                // An empty or interrupted range ends the loop; the finally block records anything
                // partial.
                if ( mIsClosed || isInterrupted() || mDownloadedSize <= 0 ) 
                    break;
                
                DebugLog.log("PredownloadRangeFileThread - updatePredownloadingCacheFileSectionsInfo: finish to range download");
                
                // Records the range and resets the -1 markers before the next pass asks for a
                // range.
                updatePredownloadingCacheFileSectionsInfo();
                
                DebugLog.log("PredownloadRangeFileThread - next range download");
            }while( !mIsClosed && !isInterrupted() && mCurHttpRange != null );
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){ 
            e.printStackTrace();
        } finally {
            DebugLog.log("PredownloadRangeFileThread - updatePredownloadingCacheFileSectionsInfo: finally");
            updatePredownloadingCacheFileSectionsInfo();
        } 
        
        DebugLog.log("PredownloadRangeFileThread - stop");
    }
    
    /**
     * Synchronized because both run and onClientDisconnected call it. It records the inclusive
     * span [offset, offset + size - 1] once, then sets -1 so that later calls do nothing.
     */
    private synchronized void updatePredownloadingCacheFileSectionsInfo(){
        if (mFileOffset < 0 || mDownloadedSize <= 0)
            return;
        
        DebugLog.log("updatePredownloadingCacheFileSectionsInfo - before");
        
        DebugLog.log("Download: beginAddr=" + mFileOffset + " endAddr=" + (mFileOffset + mDownloadedSize - 1));
        mRangeCacheFile.dumpCacheFileSectionsInfo();
        mRangeCacheFile.updateCacheFileSectionsInfo(mFileOffset, mFileOffset + mDownloadedSize - 1);
        
        mFileOffset = -1;
        mDownloadedSize = -1;
        
        DebugLog.log("updatePredownloadingCacheFileSectionsInfo - after");
        mRangeCacheFile.dumpCacheFileSectionsInfo();   
    }
    
    @Override
    public synchronized void onClientDisconnected() {
        if ( mIsClosed )
            return;
        
        DebugLog.log("PredownloadRangeFileThread - onClientDisconnected - start");
        
        interrupt();
        
        try {
            if ( mInputStream != null )
                mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // Closing the file makes any further write in run throw, which ends the loop.
            if ( mRandomAccessFile != null )
                mRandomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        DebugLog.log("PredownloadRangeFileThread - updatePredownloadingCacheFileSectionsInfo: onClientDisconnected");
        
        updatePredownloadingCacheFileSectionsInfo();
        
        // Saves the RangeCacheFile's section information to the database after the final record.
        mRangeCacheFile.updateToDatabase();
        
        DebugLog.log("PredownloadRangeFileThread - onClientDisconnected - stop");
        mIsClosed = true;
    }
}
