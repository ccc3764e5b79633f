/*
 * Shows the month-level photo timeline in a GreedoLayoutManager with a lazily built month adapter.
 * Pinching outward opens the day view at the section of the first visible item. Pinching inward
 * passes the raw scale factor to the switch listener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fivehundredpx.greedolayout.GreedoLayoutManager;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosTimeLineMonthAdapter;

public class PhotosMonthView extends BasePhotoView {

    /**
     * Both are built on first request and reused afterwards.
     */
    PhotosTimeLineMonthAdapter mAdapter;
    GreedoLayoutManager mLayoutManager;

    public PhotosMonthView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        super.setPresenter(presenter);
        // getLayoutManager calls mPresenter.getTitlePosition(), so the presenter is handed to the
        // base class before initView.
        initView();
    }

    @Override
    protected ScaleGestureDetector getScaleDetector() {
        return new ScaleGestureDetector(
                context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Hidden on every scale event, whichever way the pinch goes.
                        mClFilterArea.setVisibility(View.GONE);
                        // A factor above 1 is a pinch outward, which zooms into days.
                        if (detector.getScaleFactor() > 1) {
                            View v = mRecyclerView.getChildAt(0);
                            // No attached child means nothing is laid out, so the gesture is
                            // consumed without switching.
                            if (v == null) {
                                return true;
                            }
                            int firstVisiblePosition = mRecyclerView.getLayoutManager().getPosition(v);
                            // Converts the month adapter position into the day view's section
                            // index.
                            int sectionIndex = mAdapter.getSectionInDayView(firstVisiblePosition);
                            mSwitchViewListener.onSwitchViewBySection(Constants.ViewType.DAY, sectionIndex);
                        } else if (detector.getScaleFactor() < 1) {
                            // Only the factor is passed here; no section is chosen for this
                            // direction.
                            mSwitchViewListener.onSwitchView(detector.getScaleFactor());
                        }
                        // Returning true marks the event as handled, so the detector measures the
                        // next factor from this point.
                        return true;
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new GreedoLayoutManager(context, getAdapter(), getViewType().ordinal(), mPresenter.getTitlePosition());
            // Rows are bounded between 138dp and 38dp, converted to pixels.
            mLayoutManager.setMaxMinRowHeight(Utils.convertDpToPixels(context,138),
                    Utils.convertDpToPixels(context,38));
        }
        return mLayoutManager;
    }

    @Override
    protected PhotosBaseAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new PhotosTimeLineMonthAdapter(context);
        }
        return mAdapter;
    }

    @Override
    protected Constants.ViewType getViewType() {
        return Constants.ViewType.MONTH;
    }
}
