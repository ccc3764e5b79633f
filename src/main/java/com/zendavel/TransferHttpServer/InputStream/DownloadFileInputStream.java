/*
 * Serves a byte window of a RandomAccessFile, starting at mFileOffset, while another party is
 * still filling that file. A reader in read blocks on mWaitMutex until updateDownloadedSize
 * reports that enough bytes past the window start exist. It can also be released by
 * abortToDownload, after which it returns what is present and then ends. Each seek and read runs
 * under the ReentrantLock supplied by the caller, and a client disconnect closes the stream and
 * the file.
 */
package com.zendavel.TransferHttpServer.InputStream;

import com.zendavel.TransferHttpServer.Common.WaitMutex;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadFileInputStream extends InputStream implements TransferHttpServer.OnClientDisconnectedListener
{
	private RandomAccessFile mRandomAccessFile = null;
	private long mFileOffset = 0;
	private long mInputStreamSize = 0;
	/**
	 * When false, a size of zero or less is accepted and means the window length is unknown, so
	 * reads are bounded only by mDownloadedSize and an abort.
	 */
	private boolean mVerifyInputStreamSize = true;
	
	private ReentrantLock mReentrantLock = null;
	
	// for continue downloading file
	private final WaitMutex mWaitMutex = new WaitMutex();
	private long mReadSize = 0;
	/**
	 * Bytes available counted from mFileOffset, as last reported by updateDownloadedSize; read
	 * waits while a request would go past it.
	 */
	private long mDownloadedSize = 0;
	private boolean mAbortToDownload = false;
	
	private boolean mIsClosed = false;

	public static DownloadFileInputStream build(RandomAccessFile file, long fileOffset, long inputStreamSize, ReentrantLock reentrantLock)
	{
		return DownloadFileInputStream.build(file, fileOffset, inputStreamSize, reentrantLock, true);
	}
	
	public static DownloadFileInputStream build(RandomAccessFile file, long fileOffset, long inputStreamSize, ReentrantLock reentrantLock, boolean verifyInputStreamSize)
	{
		// Bad arguments give null instead of an exception, so callers must check the result.
		if(file==null || fileOffset<0 || reentrantLock==null)
		{
			return null;
		}
		if(inputStreamSize<=0 && verifyInputStreamSize)
		{
			return null;
		}
		
		DebugLog.log("DownloadFileInputStream: fileOffset=" + fileOffset + ", inputStreamSize=" + inputStreamSize + ", verifyInputStreamSize=" + verifyInputStreamSize);
		
		DownloadFileInputStream inputStream = new DownloadFileInputStream();
		inputStream.mRandomAccessFile = file;
		inputStream.mFileOffset = fileOffset;
		inputStream.mInputStreamSize = inputStreamSize;
		inputStream.mVerifyInputStreamSize = verifyInputStreamSize;
		inputStream.mReentrantLock = reentrantLock;

		return inputStream;
	}

	public int available() throws IOException
	{
		if(isClosed())
		{
			throw new IOException("stream is closed !");
		}
		if(mInputStreamSize>0 || mVerifyInputStreamSize)
		{
			return (int) (mInputStreamSize - mReadSize);
		}
		else
		{
			// size is unknown, report a fixed amount as available
			return 1024;
		}
	}

	@Override
	public void close() throws IOException
	{
		super.close();
		
		if(isClosed())
		{
			return;
		}
		
		DebugLog.log("DownloadFileInputStream - close");
		
		mIsClosed = true;
		
		try
		{
			if(mRandomAccessFile != null)
			{
				mRandomAccessFile.close();
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public int read(byte[] buffer, int offset, int length) throws IOException
	{
		// With a known size, reaching it ends the stream; a closed stream skips these checks and
		// reaches the exception at the end.
		if(!isClosed() && mInputStreamSize>0 && mReadSize >= mInputStreamSize)
		{
			return -1;
		}
		
		int readLength = length;
		// With a known size the request is cut to the bytes left in the window.
		if(mInputStreamSize>0 && mReadSize + length > mInputStreamSize)
		{
			// For instance, size 1000, 900 bytes already read and a 4096-byte request give
			// readLength 100.
			readLength = (int) (mInputStreamSize - mReadSize);
		}
		// Waits until the whole request has been downloaded, so a short read happens only after
		// an abort.
		while(!isClosed() && mReadSize + readLength > mDownloadedSize)
		{
			if(mAbortToDownload)
			{
				if(mReadSize >= mDownloadedSize)
				{
					return -1;
				}
				// After an abort, a request past the downloaded end is trimmed: with 950 bytes
				// downloaded and 900 read, a 100-byte request becomes 50; with nothing left, -1
				// ends the stream.
				readLength = (int) (mDownloadedSize - mReadSize);
				break;
			}
			
			// Waits for the next release from updateDownloadedSize or abortToDownload, then the
			// loop rechecks; a failed wait is treated as a closed stream.
			if(!mWaitMutex.acquire())
			{
				throw new IOException("stream is closed !");
			}
		}
		
		if(!isClosed() && mRandomAccessFile != null)
		{
			if(mReentrantLock!=null)
			{
				mReentrantLock.lock();
			}
			
			try
			{
				// The position is set from mFileOffset + mReadSize on each call instead of
				// trusting the file pointer, which may have moved while the lock was free.
				mRandomAccessFile.seek(mFileOffset + mReadSize);
				int size = mRandomAccessFile.read(buffer, offset, readLength);

				if(size>0)
				{
					mReadSize += size;
				}
				return size;
			}
			finally
			{
				if(mReentrantLock!=null)
				{
					mReentrantLock.unlock();
				}
			}
		}
		else
		{
			throw new IOException("stream is closed !");
		}
	}

	public int read(byte[] buffer) throws IOException
	{
		return read(buffer, 0, buffer.length);
	}

	public int read() throws IOException
	{
		byte[] buffer = new byte[1];
		int length = read(buffer, 0, 1);
		if(length == 1)
		{
			return buffer[0] & 0xFF;
		}
		else
		{
			// End of stream surfaces as -1 from this single-byte read.
			return -1;
		}
	}
	
	public boolean isClosed()
	{
		return mIsClosed;
	}
	
	public long getInputStreamSize()
	{
		return mInputStreamSize;
	}
	
	public long getFileOffset()
	{
		return mFileOffset;
	}
	
	/***** Thread Safe *****/
	public synchronized void updateDownloadedSize(long downloadedSize)
	{
		mDownloadedSize = downloadedSize;
		// Releasing wakes a reader waiting in read so it rechecks against the new total.
		mWaitMutex.release();
	}
	
	public void abortToDownload()
	{
		mAbortToDownload = true;
		mWaitMutex.release();
	}

	@Override
	public void onClientDisconnected()
	{
		if(!isClosed())
		{
			DebugLog.log("DownloadFileInputStream: onClientDisconnected");
			try
			{
				close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
