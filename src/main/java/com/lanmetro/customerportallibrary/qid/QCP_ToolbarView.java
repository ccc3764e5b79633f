/*
 * Toolbar that reports its bounds to one optional listener after each layout pass. Callers use it
 * to react to the toolbar's position once children are placed.
 */
package com.lanmetro.customerportallibrary.qid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class QCP_ToolbarView extends Toolbar {
    private OnLayoutChangedListener mListener = null;
    public QCP_ToolbarView(Context context) {
        super(context);
    }

    public QCP_ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCP_ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after super.onLayout so the child positions are final, and on every pass, even
        // when changed is false.
        if(mListener != null){
            mListener.onLayoutChanged(l,t,r,b);
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null stops the callbacks.
     */
    public void setOnLayoutChangedListener(OnLayoutChangedListener l) {
        mListener = l;
    }

    public interface OnLayoutChangedListener {
        public void onLayoutChanged(int l, int t, int r, int b);
    }
}
