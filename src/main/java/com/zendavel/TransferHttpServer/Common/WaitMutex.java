/*
 * Lets threads block in acquire until another thread calls release; each release grants one
 * waiter, and release(true) grants every current waiter. A release with no thread waiting is
 * dropped, and grants are trimmed to the number still waiting, so none are saved for later
 * callers.
 */
package com.zendavel.TransferHttpServer.Common;

public class WaitMutex
{
	private final Object mMutex = new Object();
	private volatile boolean mWaiting = false;
	private int mWaiters = 0;
	private int mReleases = 0;

	public boolean isWaiting()
	{
		return mWaiting;
	}

	public boolean acquire()
	{
		synchronized (mMutex)
		{
			mWaiters++;
			try
			{
				mWaiting = true;
				while (mReleases == 0)
					mMutex.wait();
				mReleases--;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// Interruption gives up the wait and reports false without using a grant.
				return false;
			}
			finally
			{
				mWaiters--;
				// Grants beyond the remaining waiters are discarded, e.g. two grants with one
				// waiter left become one.
				mReleases = Math.min(mReleases, mWaiters);
				mWaiting = mWaiters > mReleases;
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
			if (!mWaiting)
				return;
			if (notifyAll)
			{
				mReleases = mWaiters;
				mMutex.notifyAll();
			}
			else
			{
				mReleases++;
				mMutex.notify();
			}
			// mWaiting is volatile, so isWaiting reads it without taking the lock.
			mWaiting = mWaiters > mReleases;
		}
	}
}
