package com.github.amlcurran.showcaseview.targets;

import android.graphics.Point;
import android.view.View;

/**
 * A target at the centre of a view, moved by a fixed shift in pixels (right and down are
 * positive).
 */
public class ViewTargetWithShift implements Target {

    private final View mView;
    private final int mShiftX;
    private final int mShiftY;

    public ViewTargetWithShift(View view, int shiftX, int shiftY) {
        mView = view;
        mShiftX = shiftX;
        mShiftY = shiftY;
    }

    @Override
    public Point getPoint() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        return new Point(location[0] + mView.getWidth() / 2 + mShiftX, location[1] + mView.getHeight() / 2 + mShiftY);
    }
}
