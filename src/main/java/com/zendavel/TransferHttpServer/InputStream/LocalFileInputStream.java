/*
 * Streams a local file from a given offset to its end, counting bytes read so reads stop at
 * exactly the remaining length. The RandomAccessFile is positioned once in build and then advanced
 * only by each read. When a request handler starts a predownload of a cache file, the resulting
 * thread is kept. That thread is told of a client disconnect when this stream closes, whether it
 * is closed directly or through onClientDisconnected.
 */
package com.zendavel.TransferHttpServer.InputStream;

import com.zendavel.TransferHttpServer.Common.CommFunc;
import com.zendavel.TransferHttpServer.RequestHandler.TransferRequestHandler;
import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.zendavel.TransferHttpServer.Thread.PredownloadRangeFileThread;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class LocalFileInputStream extends InputStream implements TransferHttpServer.OnClientDisconnectedListener
{
	private RandomAccessFile mRandomAccessFile = null;
	/**
	 * Bytes from the start offset to the end of file; for a 100-byte file opened at offset 40 this
	 * is 60.
	 */
	private long mTotalSize = 0;
	private long mReadSize = 0;
	private PredownloadRangeFileThread mPredownloadRangeFileThread = null;
	private boolean mIsClosed = false;
	
	public static LocalFileInputStream build(String filePath, long fileOffset)
	{
		return LocalFileInputStream.build(filePath, fileOffset, null, null, null);
	}
	
	public static LocalFileInputStream build(String filePath, long fileOffset, TransferRequestHandler requestHandler, String cacheFileKey, String cacheFileName)
	{
		if (filePath == null || filePath.length() <= 0 || fileOffset < 0)
		{
			return null;
		}

		long fileSize = CommFunc.getFileSize(filePath);
		// An offset equal to the file size passes and yields a total of zero, so the first read
		// returns -1.
		if (fileSize <= 0 || fileSize < fileOffset)
		{
			return null;
		}

		LocalFileInputStream inputStream = new LocalFileInputStream();
		try
		{
			long totalSize = fileSize - fileOffset;
			inputStream.mTotalSize = totalSize;
			inputStream.mRandomAccessFile = new RandomAccessFile(filePath, "r");
			inputStream.mRandomAccessFile.seek(fileOffset);
			
			// Only a successful predownload start keeps a thread reference; otherwise close has
			// nothing to notify.
			if(requestHandler!=null && requestHandler.doPredownloadCacheFile(cacheFileKey, cacheFileName))
			{
				inputStream.mPredownloadRangeFileThread = requestHandler.getPredownloadCacheFileThread();
			}
			return inputStream;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Reached only after an exception; the file may already be open, for example when seek
		// failed, so it is closed before returning null.
		if (inputStream.mRandomAccessFile != null)
		{
			try
			{
				inputStream.mRandomAccessFile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	public int available() throws IOException
	{
		if(isClosed())
		{
			throw new IOException("stream is closed !");
		}
		return (int) (mTotalSize - mReadSize);
	}

	@Override
	public void close() throws IOException
	{
		super.close();
		
		if(!isClosed())
		{
			DebugLog.log("LocalFileInputStream - close");
			
			mIsClosed = true;
			
			try
			{
				if (mRandomAccessFile != null)
				{
					mRandomAccessFile.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// The field is read once into a local so the check and the call use the same
			// reference.
			PredownloadRangeFileThread predownloadRangeFileThread = mPredownloadRangeFileThread;
			if(predownloadRangeFileThread!=null)
			{
				predownloadRangeFileThread.onClientDisconnected();
			}
		}
	}

	public int read(byte[] buffer, int offset, int length) throws IOException
	{
		if(isClosed())
		{
			throw new IOException("stream is closed !");
		}
		if(mReadSize>=mTotalSize)
		{
			return -1;
		}
		
		int readLength = length;
		if(mReadSize + length > mTotalSize)
		{
			readLength = (int) (mTotalSize - mReadSize);
		}
		// No seek here: the position set in build plus the bytes of earlier reads already equals
		// fileOffset + mReadSize.
		int size = mRandomAccessFile.read(buffer, offset, readLength);
		if(size>0)
		{
			mReadSize += size;
		}
		return size;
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

	@Override
	public void onClientDisconnected()
	{
		if(!isClosed())
		{
			DebugLog.log("LocalFileInputStream - onClientDisconnected");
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
