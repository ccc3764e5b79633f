/*
 * Lets outside code take over touch handling of a RelativeLayout through two optional listeners,
 * one consulted when the layout decides whether to intercept events from its children and one
 * consulted before any dispatch. Each listener runs before the framework's own handling, and a
 * true result short-circuits it.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class QBU_InterceptTouchRelativeLayout extends RelativeLayout {

    public interface InterceptTouchEventListener{
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    public interface DispatchTouchEventListener{
        boolean dispatchTouchEvent(MotionEvent event);
    }


    public QBU_InterceptTouchRelativeLayout(Context context) {
        super(context);
    }

    public QBU_InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QBU_InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private InterceptTouchEventListener mInterceptTouchListener = null;

    private DispatchTouchEventListener mDispatchTouchListener = null;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isHandled = false;
        if(mInterceptTouchListener != null){
            isHandled = mInterceptTouchListener.onInterceptTouchEvent(ev);
        }
        // When the listener returns true, super is not called and the gesture is taken from the
        // children, so the events that follow go to this layout's own onTouchEvent.
        return isHandled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        if(mDispatchTouchListener != null){
            isHandled = mDispatchTouchListener.dispatchTouchEvent(event);
        }
        // A true result skips the default dispatch entirely, so neither the children nor this
        // layout's touch handling see the event.
        return isHandled || super.dispatchTouchEvent(event);
    }

    public void setInterceptTouchListener(InterceptTouchEventListener listener){
        mInterceptTouchListener = listener;
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener){
        mDispatchTouchListener = listener;
    }
}
