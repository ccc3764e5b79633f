/*
 * Fills a range cache file one range at a time from HTTP range responses, while a
 * DownloadFileInputStream serves the client's requested range from the same file. build opens the
 * temp cache file without emptying it, sizes the stream from the RangeCacheFile's request range
 * and file size, and advances it over bytes that are already cached. run writes each response at
 * its range offset, records the finished piece as a section, asks the RangeCacheFile for the next
 * range to fetch and opens a new connection for it, repeating until none is left; it then starts a
 * PredownloadRangeFileThread. onClientDisconnected stops the transfer, records partial progress,
 * saves it to the database and forwards the disconnect to the predownload thread.
 */
package com.zendavel.TransferHttpServer.Thread;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.Common.HttpRange;
import com.zendavel.TransferHttpServer.Common.RangeCacheFile;
import com.zendavel.TransferHttpServer.Database.CacheFileSectionsInfo;
import com.zendavel.TransferHttpServer.InputStream.DownloadFileInputStream;
import com.zendavel.TransferHttpServer.RequestHandler.BaseHttpRequestHandler;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.protocol.HttpContext;

public class DownloadRangeFileThread extends Thread implements TransferHttpServer.OnClientDisconnectedListener{
    
    /*
     * Field Variable
     */
    private HttpContext                   mHttpContext                   = null;
    /**
     * The current range response; run replaces it with a new connection's stream for each further
     * range.
     */
    private InputStream                   mInputStream                   = null;
    
    private RangeCacheFile                mRangeCacheFile                = null;
    /**
     * The range being fetched. It is null once the cache file reports nothing left to fetch.
     */
    private HttpRange                     mCurHttpRange                  = null;
    
    private RandomAccessFile              mRandomAccessFile              = null;
    private ReentrantLock                 mReentrantLock                 = null;
    private DownloadFileInputStream       mDownloadFileInputStream       = null;
    
    /**
     * The file position where the current range's bytes begin. It is -1 after that range has been
     * recorded as a section.
     */
    private long                          mFileOffset                    = 0;
    /**
     * Bytes of the current range written so far. The -1 marker after recording makes a second
     * record call a no-op.
     */
    private long                          mDownloadedSize                = 0;
    
    private boolean                       mIsClosed                      = false;
    
    /**
     * The predownload URL and cache name are used only after every range is done. The thread is
     * kept so that a disconnect can be forwarded to it.
     */
    private String mPredownloadUrl                                       = null;
    private String mPredownloadCacheFile                                 = null;
    private PredownloadRangeFileThread    mPredownloadRangeFileThread    = null;
    
    /**
     * Passed to each createURLConnection call.
     */
    private String mServerId = "";
 
    public static DownloadRangeFileThread build(HttpContext httpContext, InputStream inputStream,
            RangeCacheFile rangeCacheFile, HttpRange curHttpRange, String predonloadUrl, String predonloadCacheFile, String serverId){
        if (inputStream == null || rangeCacheFile == null || curHttpRange == null ){
            return null;
        }

        RandomAccessFile randomAccessFile = null;
        
        try {
            // Not emptied, so bytes cached by earlier downloads stay at their offsets.
            randomAccessFile = new RandomAccessFile(CommFunc.getTempCacheFileName(rangeCacheFile.getCacheFileName()), "rws");
        } catch (FileNotFoundException e) {
            DebugLog.log("DownloadRangeFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            DebugLog.log("DownloadRangeFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
        }
        
        if ( randomAccessFile != null ){
            ReentrantLock reentrantLock = new ReentrantLock();            
            
            // create DownloadFileInputStream
            HttpRange requestHttpRange = rangeCacheFile.getRequestRange();
            // The stream covers the client's request range, resolved against the full file size.
            long contentLength = requestHttpRange.getContentLength(rangeCacheFile.getFileSize());
            long firstBytePos = requestHttpRange.getFistBytePos(rangeCacheFile.getFileSize());
               
            DownloadFileInputStream downloadFileInputStream = DownloadFileInputStream.build(randomAccessFile, firstBytePos, contentLength, reentrantLock);
            if (downloadFileInputStream != null) {                
                // update downloaded file size if cache file is exist
                if ( curHttpRange.mFirstBytePos >= firstBytePos ){
                    DebugLog.log("updateDownloadSize: " + (curHttpRange.mFirstBytePos - firstBytePos));
                    downloadFileInputStream.updateDownloadedSize(curHttpRange.mFirstBytePos - firstBytePos);
                }else if ( firstBytePos > 0 ){
                    List<CacheFileSectionsInfo> cacheFileSectionsInfoList = rangeCacheFile.getCacheFileSectionsInfoList();
                    for (CacheFileSectionsInfo cacheFileSectionsInfo : cacheFileSectionsInfoList) {
                        if ( cacheFileSectionsInfo.getBeginAddr() <= firstBytePos && firstBytePos <= cacheFileSectionsInfo.getEndAddr() ){
                            DebugLog.log("updateDownloadSize: " + (cacheFileSectionsInfo.getEndAddr() - firstBytePos + 1));
                            downloadFileInputStream.updateDownloadedSize(cacheFileSectionsInfo.getEndAddr() - firstBytePos + 1);
                            break;
                        }
                    }
                }
     
                // successfully open RandomAccessFile, create DownloadFileInputStream and then create DownloadRangeFileThread
                DownloadRangeFileThread downloadRangeFileThread = new DownloadRangeFileThread();
                downloadRangeFileThread.mHttpContext = httpContext; 
                downloadRangeFileThread.mInputStream = inputStream;
                downloadRangeFileThread.mRangeCacheFile = rangeCacheFile;
                downloadRangeFileThread.mCurHttpRange = curHttpRange;
                downloadRangeFileThread.mRandomAccessFile = randomAccessFile; 
                downloadRangeFileThread.mReentrantLock = reentrantLock;
                downloadRangeFileThread.mDownloadFileInputStream = downloadFileInputStream;
                downloadRangeFileThread.mPredownloadUrl = predonloadUrl;
                downloadRangeFileThread.mPredownloadCacheFile = predonloadCacheFile;
                downloadRangeFileThread.mServerId = serverId;

                return downloadRangeFileThread; 
            }

            // fail to create DownloadFileInputStream, close RandomAccessFile and return null 
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    @Override
    public void run() {
        DebugLog.log("DownloadRangeFileThread - start");
        
        try {
            byte[] buffer = new byte[2048];
            int readSize = 0;
            
            // The client's start offset in the file, used to turn file positions into counts
            // relative to the stream.
            long clientFirstBytePos = mDownloadFileInputStream.getFileOffset();
            
            do{
                // A first byte of zero or less is written from offset 0.
                mFileOffset = mCurHttpRange.mFirstBytePos <= 0 ? 0 : mCurHttpRange.mFirstBytePos;
                mDownloadedSize = 0;
                
                DebugLog.log("DownloadRangeFileThread - start to range download");
                
                while ( !mIsClosed && !isInterrupted() ) {
                    readSize = mInputStream.read(buffer);
                    
                    if ( readSize <= 0 || mIsClosed || isInterrupted() || mDownloadFileInputStream.isClosed() ) 
                        break;
                    
                    // write to cache file
                    mReentrantLock.lock();
                    try {
                        mRandomAccessFile.seek(mFileOffset + mDownloadedSize);
                        mRandomAccessFile.write(buffer, 0, readSize);
                    } finally {
                        mReentrantLock.unlock();
                    }
                    
                    mDownloadedSize += readSize;
                    
                    // update client downloaded size
                    if ( mFileOffset + mDownloadedSize > clientFirstBytePos ){
                        mDownloadFileInputStream.updateDownloadedSize(mFileOffset + mDownloadedSize - clientFirstBytePos);
                    }
                }
                
                // Stops without advancing if the transfer was closed or this range yielded
                // nothing; the finally block still records whatever was written.
                if ( mIsClosed || isInterrupted() || mDownloadFileInputStream.isClosed() || mDownloadedSize <= 0 ) 
                    break;
                
                DebugLog.log("DownloadRangeFileThread - updateDownloadingCacheFileSectionsInfo: finish to range download");
                
                // update downloading cache file section
                updateDownloadingCacheFileSectionsInfo();

                // download next range
                mCurHttpRange = mRangeCacheFile.getHttpRange(mRangeCacheFile.getRequestRange().mFirstBytePos);
                // curFirstBytePos is where the next fetch begins, or the file size when none is
                // left or when that fetch starts at or before the client's start. Example: client
                // at 1000, next range at 4000 gives 3000 readable bytes.
                long curFirstBytePos = mRangeCacheFile.getFileSize();
                if ( mCurHttpRange != null ){
                    curFirstBytePos = mCurHttpRange.mFirstBytePos > 0 ? mCurHttpRange.mFirstBytePos : 0;
                }
                if ( curFirstBytePos <= clientFirstBytePos ){
                    curFirstBytePos = mRangeCacheFile.getFileSize();
                }
                
                // updateDownloadedSize
                mDownloadFileInputStream.updateDownloadedSize(curFirstBytePos - clientFirstBytePos);
                
                // Leaving with mCurHttpRange null is what lets the predownload step below run.
                if ( mIsClosed || isInterrupted() || mCurHttpRange ==  null )
                    break;
                
                // close current connection
                mInputStream.close();
                DebugLog.log("DownloadRangeFileThread - next range download");
                
                // dump current inputstream http range
                mRangeCacheFile.dumpHttpRange(mCurHttpRange);
                
                // create new connection
                URLConnection connection = BaseHttpRequestHandler.createURLConnection(mRangeCacheFile.getRedirectUrl(), null, mCurHttpRange, mServerId);
                // A failed connection exits with mCurHttpRange still set, so no predownload
                // starts.
                if ( connection == null )
                    break;
                
                mInputStream = connection.getInputStream();
            }while( !mIsClosed && !isInterrupted() && mCurHttpRange != null );
            
            // Predownload starts only when every range has been fetched with no disconnect or
            // interrupt.
            if ( !mIsClosed && !isInterrupted() && mCurHttpRange == null ){
                 mPredownloadRangeFileThread = PredownloadRangeFileThread.build(mRangeCacheFile.getSQLiteDatabase(), mRangeCacheFile.getCacheFileDBHelper(), mPredownloadUrl, mPredownloadCacheFile, mServerId);
                 if ( mPredownloadRangeFileThread != null )
                     mPredownloadRangeFileThread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch(NullPointerException e){ 
            e.printStackTrace();
        } finally {
            DebugLog.log("DownloadRangeFileThread - updateDownloadingCacheFileSectionsInfo: finally");
            // Records a range that was cut short. If run already recorded it, the -1 markers make
            // this a no-op.
            updateDownloadingCacheFileSectionsInfo();
            
            // Runs on every exit path, telling the paired stream that the writer has stopped.
            mDownloadFileInputStream.abortToDownload();
        }
        
        DebugLog.log("DownloadRangeFileThread - stop");
    }
    
    /**
     * Synchronized because both run and onClientDisconnected call it. It records the inclusive
     * span [offset, offset + size - 1], for example offset 4000 and size 2048 give 4000–6047, then
     * sets -1 so that only the first caller records.
     */
    private synchronized void updateDownloadingCacheFileSectionsInfo(){
        if (mFileOffset < 0 || mDownloadedSize <= 0)
            return;
        
        DebugLog.log("updateDownloadingCacheFileSectionsInfo - before");
        
        DebugLog.log("Download: beginAddr=" + mFileOffset + " endAddr=" + (mFileOffset + mDownloadedSize - 1));
        mRangeCacheFile.dumpCacheFileSectionsInfo();
        mRangeCacheFile.updateCacheFileSectionsInfo(mFileOffset, mFileOffset + mDownloadedSize - 1);
        
        mFileOffset = -1;
        mDownloadedSize = -1;
        
        DebugLog.log("updateDownloadingCacheFileSectionsInfo - after");
        mRangeCacheFile.dumpCacheFileSectionsInfo();   
    }
    
    public DownloadFileInputStream getDownloadFileInputStream(){
        return mDownloadFileInputStream;
    }
    
    /**
     * Delegates to the paired stream's own size.
     */
    public long getDownloadFileInputStreamSize(){
        return mDownloadFileInputStream.getInputStreamSize();
    }
    
    @Override
    public synchronized void onClientDisconnected() {
        if ( mIsClosed )
            return;
        
        DebugLog.log("DownloadRangeFileThread - onClientDisconnected - start");

        // Sets the flag that run's loops check. Closing the source below unblocks a waiting read.
        interrupt();
        
        if ( mHttpContext != null ){
            mHttpContext.setAttribute("ClientDisconnectedListenerAttrName", null);
        }
        
        try {
            if ( mInputStream != null )
                mInputStream.close();
        } catch (NullPointerException e) {
            e.printStackTrace();            
        }catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            if ( mDownloadFileInputStream != null )
                mDownloadFileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch(NullPointerException e){ 
            e.printStackTrace();            
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        DebugLog.log("DownloadRangeFileThread - updateDownloadingCacheFileSectionsInfo: onClientDisconnected");
        
        // Records partial progress before it is persisted on the next line.
        updateDownloadingCacheFileSectionsInfo();
        
        // Saves the section information held by the RangeCacheFile to the database.
        mRangeCacheFile.updateToDatabase();

        // Stops the background predownload too, if run has started one.
        if ( mPredownloadRangeFileThread != null )
            mPredownloadRangeFileThread.onClientDisconnected();
        
        DebugLog.log("DownloadRangeFileThread - onClientDisconnected - stop");
        mIsClosed = true;
    }
}
