package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A target placed horizontally midway between the view's left edge and the
 * screen's right edge, and vertically within the bottom quarter of the view
 */
public class ViewTargetForFab implements Target {

    private final View mView;

    /**
     * Stays null when the single-argument constructor is used. getPoint then reads the
     * screen size from the view's resources.
     */
    Activity activity;

    public ViewTargetForFab(View view) {
        mView = view;
    }

    public ViewTargetForFab(View view, Activity activity) {
        mView = view;
        this.activity = activity;
    }

    public ViewTargetForFab(int id, Activity activity) {
        mView = activity.findViewById(id);
        this.activity = activity;
    }

    @Override
    public Point getPoint() {
        final int[] location = new int[2];
        mView.getLocationInWindow(location);

        int size[] = getScreenSize();

        // Midpoint between the view's left edge and the screen's right edge. For example, left 100
        // on a 1080 px screen gives 100 + 490 = 590.
        int x = location[0] + (size[0] - location[0]) / 2;
        // This works out to about seven eighths of the view height. For example, height 80 gives
        // 60 + (80 - 60) / 2 = 70 below the view's top.
        int y = location[1] + ((mView.getHeight() * 3) / 4) + (((4*mView.getHeight()/4) - (3 * mView.getHeight() / 4)) / 2);
        return new Point(x, y);
    }
    /**
     * Returns {widthPixels, heightPixels} from the default display, or from the view's
     * resources when activity is null.
     */
    public int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = mView.getResources().getDisplayMetrics();
        }

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int[] size = {width, height};

        return size;
    }
    public View getView() {
        return mView;
    }

}
