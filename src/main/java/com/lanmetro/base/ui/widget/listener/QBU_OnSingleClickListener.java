/*
 * Forwards a view click to the wrapped listener only when more than the interval has passed since
 * the last forwarded click. The interval is 800 ms by default or the value given, and clicks
 * inside the window are dropped.
 */
package com.lanmetro.base.ui.widget.listener;

import android.os.SystemClock;
import android.view.View;

public class QBU_OnSingleClickListener implements View.OnClickListener

{

	public static final long MIN_CLICK_INTERVAL=800;

	private long mLastClickTime;

	private final long clickInterval;

	private View.OnClickListener mOnClickListener;

	public QBU_OnSingleClickListener(View.OnClickListener l)

	{

		mOnClickListener = l;

		clickInterval = 800;
	}

	public QBU_OnSingleClickListener(Long interval, View.OnClickListener l)
	{
		mOnClickListener = l;
		// A null interval throws NullPointerException on unboxing.
		clickInterval = interval;
	}

	@Override

	public void onClick(View v)

	{

		if(mOnClickListener != null)

		{

			long currentClickTime=SystemClock.uptimeMillis();

			long elapsedTime=currentClickTime-mLastClickTime;

			if(elapsedTime>clickInterval)

			{

				// The time is stored only when a click is forwarded, so the window runs from the
				// last accepted click.
				mLastClickTime=currentClickTime;

				mOnClickListener.onClick(v);

			}

		}

	}

}
