/*
 * Wraps an item click listener so that a repeat tap on the same item view within 800 ms of the
 * previous tap is dropped, while a tap on a different view is passed on at once. A null wrapped
 * listener turns every tap into a no-op.
 */
package com.lanmetro.base.ui.widget.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public class QBU_OnItemSingleClickListener implements AdapterView.OnItemClickListener{

    public static final long MIN_CLICK_INTERVAL=800;
    private long mLastClickTime;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private View prevClickView = null;

    public QBU_OnItemSingleClickListener(AdapterView.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        if(mOnItemClickListener != null){
            long currentClickTime=SystemClock.uptimeMillis();
            long elapsedTime=currentClickTime-mLastClickTime;
            mLastClickTime=currentClickTime;

            // The time is stored on every tap, even a dropped one. Example: taps on one view at
            // 1000 and 1500 ms give an elapsed 500, so the second is dropped. A third tap at 2100
            // is measured from 1500, giving 600, so it is dropped too. The first tap passes
            // because prevClickView starts null.
            if(elapsedTime>MIN_CLICK_INTERVAL || prevClickView != itemView){
                mOnItemClickListener.onItemClick(adapterView, itemView, position, id);
                prevClickView = itemView;
            }
        }
    }
}
