package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that reports a choice even when the user picks the item already selected, so picking
 * the same filter again still runs it.
 */
public class SpinnerTrigger extends AppCompatSpinner {

    public SpinnerTrigger(Context context) {
        super(context);
    }

    public SpinnerTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerTrigger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
