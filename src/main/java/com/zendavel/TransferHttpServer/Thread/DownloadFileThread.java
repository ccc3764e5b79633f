/*
 * Copies an HTTP response body into a temporary cache file while a paired DownloadFileInputStream
 * reads the same file back for the client. build opens the temp file, empties it, creates a
 * ReentrantLock shared with the stream, and returns a ready thread, or null on bad arguments or
 * open failure. run reads the body in 2048-byte chunks, writes each chunk at the running offset
 * while holding the lock, and then reports the new total to the stream. markCacheFileSucceeded and
 * onClientDisconnected synchronize on this object, so the temp file is renamed to its final name
 * only once the copy has succeeded and the client has gone, whichever happens first.
 */
package com.zendavel.TransferHttpServer.Thread;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.InputStream.DownloadFileInputStream;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.protocol.HttpContext;

/**
 * Implements the server's client-disconnect listener, so the copy can be stopped from another
 * thread through onClientDisconnected.
 */
public class DownloadFileThread extends Thread implements TransferHttpServer.OnClientDisconnectedListener{
    
    /*
     * Field Variable
     */
    private HttpContext                   mHttpContext                   = null;
    /**
     * Source of the body; onClientDisconnected closes it, so a read in progress returns or throws.
     */
    private InputStream                   mInputStream                   = null;       
    /**
     * Expected body size. It can be zero or negative only when verification is off, because build
     * rejects that case otherwise.
     */
    private long                          mContentLength                 = 0;
    
    private String                        mCacheFileName                 = null;
    
    /**
     * When false, a length of zero is accepted, and an "unexpected end of stream" IOException
     * counts as a finished download.
     */
    private boolean                       mVerifyContentLength           = true;
    /**
     * The file, the lock and the stream all come from build and are shared by the writer and the
     * reader side.
     */
    private RandomAccessFile              mRandomAccessFile              = null;
    private ReentrantLock                 mReentrantLock                 = null;
    private DownloadFileInputStream       mDownloadFileInputStream       = null;
    
    /**
     * Bytes written so far. Because build empties the file, this is also the offset of the next
     * write.
     */
    private long                          mDownloadedSize                = 0;
    
    /**
     * Both flags are volatile because the disconnect thread sets them and the copy thread reads
     * them.
     */
    private volatile boolean              mIsClosed                      = false;
    private volatile boolean              mSucceedToCacheFile            = false;
    
    public static DownloadFileThread build(HttpContext httpContext, InputStream inputStream, long contentLength, 
            String cacheFileName, boolean verifyContentLength){
        // Example: contentLength 0 with verification on returns null, while contentLength 0 with
        // verification off is allowed.
        if (inputStream == null || cacheFileName == null || cacheFileName.length() <= 0 
            || (contentLength <= 0 && verifyContentLength) ){

            return null;
        }

        RandomAccessFile randomAccessFile = null;
        
        try {
            // The file opens under the temp name, so a partial download never sits at the final
            // cache name. Mode "rws" writes content and metadata through synchronously.
            randomAccessFile = new RandomAccessFile(CommFunc.getTempCacheFileName(cacheFileName), "rws");
            // Discards any bytes left from an earlier attempt, so offsets start at zero.
            randomAccessFile.setLength(0);
        } catch (FileNotFoundException e) {
            DebugLog.log("DownloadFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            DebugLog.log("DownloadFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
        } catch (IOException e) {
            DebugLog.log("DownloadFileThread - fail to open RandomAccessFile !!!");
            e.printStackTrace();
            // The constructor's failure is caught as FileNotFoundException above, so an
            // IOException here comes from setLength, on a file that is already open and must be
            // closed.
            try {
                randomAccessFile.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            randomAccessFile = null;
        }
        
        if ( randomAccessFile != null ){
            ReentrantLock reentrantLock = new ReentrantLock();
            // The stream spans offsets 0 to contentLength of the file.
            DownloadFileInputStream downloadFileInputStream = DownloadFileInputStream.build(randomAccessFile, 0, contentLength, reentrantLock, verifyContentLength);
            if (downloadFileInputStream != null) {
                // Nothing is readable yet.
                downloadFileInputStream.updateDownloadedSize(0);
                
                // successfully open RandomAccessFile, create DownloadFileInputStream and then create DownloadFileThread
                DownloadFileThread downloadFileThread = new DownloadFileThread();
                downloadFileThread.mHttpContext  = httpContext; 
                downloadFileThread.mInputStream = inputStream;
                downloadFileThread.mContentLength = contentLength;
                downloadFileThread.mCacheFileName = cacheFileName;
                downloadFileThread.mVerifyContentLength = verifyContentLength;
                downloadFileThread.mRandomAccessFile = randomAccessFile; 
                downloadFileThread.mReentrantLock = reentrantLock;
                downloadFileThread.mDownloadFileInputStream = downloadFileInputStream;
                return downloadFileThread; 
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
    
    /**
     * Returns the reader paired with this writer; it reads the bytes this thread writes.
     */
    public DownloadFileInputStream getDownloadFileInputStream(){
        return mDownloadFileInputStream;
    }
    
    @Override
    public void run() {
        DebugLog.log("DownloadFileThread - start");
        
        try {
            byte[] buffer = new byte[2048];
            int readSize = 0;
            
            mDownloadedSize = 0;
            // The loop also ends at end of stream. A read can block, which is why disconnect
            // closes mInputStream as well as interrupting.
            while ( !mIsClosed && !isInterrupted() ) {
                readSize = mInputStream.read(buffer);
                
                // A readSize of -1 means end of stream. The loop also stops once the reading side
                // has been closed.
                if ( readSize <= 0 || mIsClosed || isInterrupted() || mDownloadFileInputStream.isClosed() ) 
                    break;
                
                // write to cache file
                mReentrantLock.lock();
                try {
                    // Seeks before every chunk, so the write lands at mDownloadedSize wherever the
                    // shared file pointer was left.
                    mRandomAccessFile.seek(mDownloadedSize);
                    mRandomAccessFile.write(buffer, 0, readSize);
                } finally {
                    mReentrantLock.unlock();
                }
                
                mDownloadedSize += readSize;
                
                // Published only after the write completes, so the stream is never told about
                // bytes that are not yet in the file.
                mDownloadFileInputStream.updateDownloadedSize(mDownloadedSize);
            }
            
            // Full success requires at least mContentLength bytes, and no close or interrupt unless
            // the length is positive. With verification off and length 0, any clean end of stream counts.
            if ( (mContentLength > 0 || (!mIsClosed && !isInterrupted())) && mDownloadedSize >= mContentLength ){
                DebugLog.log("succeed to cache file by Content-Length");
                // Example: with contentLength 1000, writing 1000 bytes marks success even after a
                // disconnect, while 800 bytes does not.
                markCacheFileSucceeded();
            }
        } catch (IOException e) {
            e.printStackTrace();
            
            // Only without verification: an IOException whose message equals "unexpected end of
            // stream", ignoring case, is treated as the normal end of a body of unknown length.
            if ( !mVerifyContentLength ){
                String errMsg = e.getMessage();
                if ( errMsg != null && "unexpected end of stream".equalsIgnoreCase(errMsg) ){
                    DebugLog.log("succeed to cache file by IOException");
                    markCacheFileSucceeded();
                }
            }
        } finally {
            // Runs on every exit path, including success, error and disconnect, telling the paired
            // stream that the writer has stopped.
            mDownloadFileInputStream.abortToDownload();
        } 
        
        DebugLog.log("DownloadFileThread - stop");
    }
    
    @Override
    public synchronized void onClientDisconnected() {
        // Only the first call does any work.
        if ( mIsClosed )
            return;
        
        DebugLog.log("DownloadFileThread - onClientDisconnected - start");
        
        if ( mHttpContext != null ){
            mHttpContext.setAttribute("ClientDisconnectedListenerAttrName", null);
        }
        
        // interrupt() sets the flag that the loop checks. Closing the source next unblocks a read
        // that is waiting for data.
        interrupt();
        
        try {
            if ( mInputStream != null )
                mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            if ( mDownloadFileInputStream != null )
                mDownloadFileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Renaming happens here, or in the download thread if caching completes after the client
        // disconnects, so a fully downloaded file stays under its temp name until then.
        if ( mSucceedToCacheFile ){
            // rename cache file
            DebugLog.log("rename caceh file: " + mCacheFileName);
            CommFunc.renameFile(CommFunc.getTempCacheFileName(mCacheFileName), mCacheFileName);
        }
        
        DebugLog.log("DownloadFileThread - onClientDisconnected - stop");
        // Set last and under the monitor. If success came first, the rename happened above; if it
        // comes later, markCacheFileSucceeded sees mIsClosed and renames. Either way the rename
        // happens exactly once.
        mIsClosed = true;
    }
    
    /**
     * Called from run. It renames immediately only when the client has already disconnected;
     * otherwise it leaves the rename to onClientDisconnected.
     */
    private synchronized void markCacheFileSucceeded() {
        mSucceedToCacheFile = true;
        if ( mIsClosed ){
            DebugLog.log("rename caceh file: " + mCacheFileName);
            CommFunc.renameFile(CommFunc.getTempCacheFileName(mCacheFileName), mCacheFileName);
        }
    }
}
