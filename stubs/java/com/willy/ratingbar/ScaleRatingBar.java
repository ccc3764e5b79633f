// Stand-in for ScaleRatingBar (com.willy.ratingbar, a library that no registry serves): a star
// rating bar built on the framework's RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private boolean scrollable = true;

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When not scrollable, a drag doesn't change the rating; a tap still does. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChange(this, rating, fromUser));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
