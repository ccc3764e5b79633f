package com.zendavel.TransferHttpServer.Common;

public class WaitMutex
{
	private final Object mMutex = new Object();
	private boolean mWaiting = false;

	public boolean isWaiting()
	{
		return mWaiting;
	}

	/**
	 * Always blocks until release is called; returns false only if interrupted.
	 */
	public boolean acquire()
	{
		synchronized (mMutex)
		{
			try
			{
				mWaiting = true;
				mMutex.wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public void release()
	{
		release(false);
	}

	public void release(boolean notifyAll)
	{
		synchronized (mMutex)
		{
			// A release with no waiter is dropped rather than remembered, so an earlier release
			// does not wake a later acquire.
			if (!mWaiting)
				return;
			if (notifyAll)
				mMutex.notifyAll();
			else
				mMutex.notify();
			mWaiting = false;
		}
	}
}
