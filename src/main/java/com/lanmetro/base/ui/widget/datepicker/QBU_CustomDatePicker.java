/*
 * Subclasses the platform DatePicker only to change touch routing: when a gesture starts on the
 * picker, it asks its ancestors to stop intercepting, so an enclosing scroll container does not
 * take over scrolling of the date wheels. The four constructors pass straight through to
 * DatePicker.
 */
package com.lanmetro.base.ui.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class QBU_CustomDatePicker extends DatePicker {
    public QBU_CustomDatePicker(Context context) {
        super(context);
    }

    public QBU_CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QBU_CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Keep the parent (e.g. a scroll container) from stealing the picker's touch gestures
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent p = getParent();
                if (p != null)
                    p.requestDisallowInterceptTouchEvent(true);
                // Returning false means the picker itself never intercepts, so its child wheels
                // still receive the whole gesture.
                return false;
        }
        return false;
    }
}
